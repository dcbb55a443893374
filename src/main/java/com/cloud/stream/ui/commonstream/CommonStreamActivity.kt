/*
 * Screen registered at /stream/common. It receives a DeviceBean under INFO_KEY through ARouter
 * injection, uses CommonStreamPresenter as its presenter and hides the status bar.
 */
package com.cloud.stream.ui.commonstream

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.cloud.common.base.BaseActivity
import com.cloud.common.bean.DeviceBean
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import app.base.BasePresenter
import app.stream.common.CommonStreamPresenter
import com.alibaba.android.arouter.launcher.ARouter

@Route(path = "/stream/common")
class CommonStreamActivity : BaseActivity() {
    @Autowired(name = "INFO_KEY")
    @JvmField
    var deviceInfo: DeviceBean? = DeviceBean()

    override fun createPresenter(): BasePresenter {
        return CommonStreamPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection happens before super.onCreate, so deviceInfo is already filled while the base
        // class's onCreate runs.
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this)
            .hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
            .init()
    }
}
