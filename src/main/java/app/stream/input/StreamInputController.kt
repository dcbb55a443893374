package app.stream.input

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.base.BasePresenter
import app.base.BaseView
import app.eventbus.util.EventBusRegistrar
import app.stream.control.SettingsCache
import app.stream.listener.StreamListener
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

    /** Gets the touches on the video surface; read when the view attaches. */
    @JvmField
    var touchPadListener: View.OnTouchListener? = null

    /** The device the screen was opened with (INFO_KEY). */
    val deviceBean: DeviceBean
        get() = (getActivity() as StreamActivity).deviceInfo

    override fun createView(): BaseView = StreamActivity2()

    fun exit() = finishActivity()

    /** The screen is destroyed (BaseActivity's onDestroy hook): chosen layouts stop reaching it. */
    override fun trackStart() {
        super.trackStart()
        EventBusRegistrar.unregister((view as StreamActivity2).keyboardModel)
    }

    /** The settings button. */
    fun handleRapidClick() {
    }

    override fun onTimeTick(time: Int) {}

    override fun onStreamInfo(info: StreamInfo) {}
}
