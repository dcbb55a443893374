/*
 * Screen at /stream/edit that takes a KeyboardListBean from INFO_KEY through ARouter injection. It
 * returns an EditKeyboardFragment as its presenter.
 */
package com.cloud.stream.ui.edit

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.cloud.common.base.BaseActivity
import com.cloud.common.bean.KeyboardListBean
import app.base.BasePresenter
import app.stream.keyboard.EditKeyboardFragment
import com.alibaba.android.arouter.launcher.ARouter

@Route(path = "/stream/edit")
class EditKeyboardActivity : BaseActivity() {

    @Autowired(name = "INFO_KEY")
    @JvmField
    var keyboardInfo: KeyboardListBean? = null

    override fun createPresenter(): BasePresenter {
        return EditKeyboardFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)
    }
}
