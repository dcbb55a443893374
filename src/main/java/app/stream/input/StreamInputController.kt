package app.stream.input

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.base.BasePresenter
import app.base.BaseView
import app.stream.control.ScreenLayout
import app.stream.control.SettingsCache
import app.stream.control2.TouchModel
import app.stream.listener.StreamListener
import app.touchpad.TouchPadController
import app.ui.connect.ExitConfirmDialog
import com.cloud.common.bean.DeviceBean
import com.cloud.common.bean.event.StreamInfo
import com.cloud.stream.ui.stream.StreamActivity

/**
 * Presenter of the stream screen (/stream/stream), also named StreamPresenter. Its view
 * (StreamActivity2) connects the session; StreamController hands it the stream's stats and, at the
 * first frame, the saved settings.
 */
class StreamInputController : BasePresenter(), StreamListener {
    /** Gets the cloud host's stats on the UI thread. */
    @JvmField
    var statsListener: StreamListener = this

    /**
     * Gets the saved settings at the first frame. Its own object: the presenter's
     * onVisibilityChanged is the window-focus hook, the listener's is the vibration setting.
     */
    @JvmField
    var listener: SettingsCache.Holder.Listener = object : SettingsCache.Holder.Listener {
        /** Touch mode 1001 / 1002, or 6001: the settings panel's exit, which asks first. */
        override fun onKeyEvent(code: Int) {
            if (code == 6001) {
                ExitConfirmDialog().show(getActivity() as FragmentActivity)
            }
            if (code == 1001) TouchModel((view as StreamActivity2).binding)
            if (code == 1002) (view as StreamActivity2).binding.let { ScreenLayout.instance.init(TouchPadController(it), it) }
        }

        override fun onAlphaChanged(value: Float) {}

        override fun onScaleChanged(value: Float) {}

        override fun onLayoutChanged(value: Int) {}

        override fun onModeChanged(value: Int) {}

        override fun onVisibilityChanged(visible: Boolean) {}

        override fun onFpsChanged(value: Int) {}

        override fun onVolumeChanged(value: Float) {}

        override fun onSpeedChanged(value: Int) {}
    }

    /** Hands the touches on the video surface to the active touch controller; read when the view attaches. */
    @JvmField
    var touchPadListener: View.OnTouchListener? = View.OnTouchListener { _, event -> ScreenLayout.instance.screen?.onTouch2(event) ?: false }

    /** The device the screen was opened with (INFO_KEY). */
    val deviceBean: DeviceBean
        get() = (getActivity() as StreamActivity).deviceInfo

    override fun createView(): BaseView = StreamActivity2()

    fun exit() = finishActivity()

    /** The settings button. */
    fun handleRapidClick() {
    }

    override fun onTimeTick(time: Int) {}

    override fun onStreamInfo(info: StreamInfo) {}
}
