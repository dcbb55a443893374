/*
 * Screen at /stream/preview that receives a KeyboardListBean under INFO_KEY and uses
 * PreviewFragment as its presenter. Injection runs before super.onCreate.
 */
package com.cloud.stream.ui.preview

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.cloud.common.base.BaseActivity
import com.cloud.common.bean.KeyboardListBean
import app.base.BasePresenter
import app.keyboard.fragment.PreviewFragment
import com.alibaba.android.arouter.launcher.ARouter

@Route(path = "/stream/preview")
class PreviewActivity : BaseActivity() {

    @Autowired(name = "INFO_KEY")
    @JvmField
    var keyboardInfo: KeyboardListBean? = KeyboardListBean()

    override fun createPresenter(): BasePresenter {
        return PreviewFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)
    }
}
