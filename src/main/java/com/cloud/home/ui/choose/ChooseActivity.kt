/*
 * Routable activity at "/home/choose" that presents a ChoosePage and takes a DeviceBean from the
 * route extras under "INFO_KEY", injected before the base onCreate runs.
 */
package com.cloud.home.ui.choose

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.cloud.common.base.BaseActivity
import com.cloud.common.bean.DeviceBean
import app.base.BasePresenter
import com.cloud.home.page.choose.ChoosePage

@Route(path = "/home/choose")
class ChooseActivity : BaseActivity() {
    @JvmField
    @Autowired(name = "INFO_KEY")
    var deviceInfo: DeviceBean? = DeviceBean()

    override fun createPresenter(): BasePresenter {
        return ChoosePage()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Fill the @Autowired fields from the route extras before the page is built
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)
    }
}
