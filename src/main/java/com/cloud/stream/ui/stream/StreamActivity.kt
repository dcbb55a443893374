/*
 * Screen routed at /stream/stream whose presenter is a StreamInputController. onCreate injects
 * deviceInfo from the launch extras, then runs the base creation and hides the navigation bar.
 * When the presenter's view is a StreamActivity2, it routes that binding's clicks: the keyboard
 * icon toggles the keyboard model, settings goes to the controller, and other ids go to the
 * current screen layout.
 */
package com.cloud.stream.ui.stream

import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.cloud.common.base.BaseActivity
import com.cloud.common.bean.DeviceBean
import com.cloud.qdesk.R
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.alibaba.android.arouter.launcher.ARouter
import app.base.BasePresenter
import app.stream.control.ScreenLayout
import app.stream.input.StreamActivity2
import app.stream.input.StreamInputController

@Route(path = "/stream/stream")
class StreamActivity : BaseActivity() {

    @Autowired(name = "INFO_KEY")
    @JvmField
    var deviceInfo = DeviceBean()

    override fun createPresenter(): BasePresenter {
       return StreamInputController()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so deviceInfo is filled before the base creation
        // runs.
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this).apply {
            hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
            init()
        }
        if (getPresenter().view is StreamActivity2) {
            (getPresenter().view as StreamActivity2).binding.setClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // The presenter type is checked again at click time, and other presenters
                    // ignore all clicks.
                    if (this@StreamActivity.getPresenter() is StreamInputController) {
                        when (v.id) {
                            R.id.keyboardIv -> (getPresenter().view as StreamActivity2).keyboardModel.toggle()
                            R.id.settingsIv -> {
                                (getPresenter() as StreamInputController).handleRapidClick()
                            }
                            // The touch controller's panel buttons.
                            else -> (ScreenLayout.instance.screen as? View.OnClickListener)?.onClick(v)
                        }
                    }
                }


            })
        }
    }


}
