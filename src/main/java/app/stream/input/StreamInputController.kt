package app.stream.input

import android.os.RemoteException
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.base.BasePresenter
import app.base.BaseView
import app.cloud.callback.CloudSession
import app.eventbus.util.EventBusRegistrar
import app.stream.control.ScreenLayout
import app.stream.control.SettingsCache
import app.stream.control.SettingsDialog
import app.stream.control2.TouchModel
import app.stream.listener.StreamListener
import app.touchpad.TouchPadController
import app.ui.connect.ExitConfirmDialog
import app.util.DisplayUtils
import app.util.appContext
import com.cloud.common.bean.DeviceBean
import com.cloud.common.bean.event.StreamInfo
import com.cloud.stream.ui.stream.StreamActivity
import com.ralrorel.cloudgame.Option

/**
 * Presenter of the stream screen (/stream/stream), also named StreamPresenter. Its view
 * (StreamActivity2) connects the session; StreamController hands it the stream's stats and, at the
 * first frame, the saved settings.
 */
class StreamInputController : BasePresenter(), StreamListener {
    /** Gets the cloud host's stats on the UI thread: the presenter (dropped) until a settings panel opens. */
    @JvmField
    var statsListener: StreamListener = this

    /**
     * Gets the saved settings at the first frame and the settings panel's choices. Its own
     * object: the presenter's onVisibilityChanged is the window-focus hook, the listener's
     * onShockChanged is the vibration setting.
     */
    @JvmField
    var listener: SettingsCache.Holder.Listener = object : SettingsCache.Holder.Listener {
        /** Touch mode 1001 / 1002, or 6001: the settings panel's exit, which asks first. */
        override fun onKeyEvent(code: Int) {
            if (code == 6001) ExitConfirmDialog().show(getActivity() as FragmentActivity)
            if (code == 1001) TouchModel((view as StreamActivity2).binding)
            if (code == 1002) (view as StreamActivity2).binding.let { ScreenLayout.instance.init(TouchPadController(it), it) }
        }

        override fun onKeyboardAlphaChanged(value: Float) {}

        override fun onMouseSpeedChanged(value: Float) {}

        override fun onQualityModeChanged(value: Int) {}

        override fun onFrameModeChanged(value: Int) {}

        /** The vibration switch. */
        override fun onShockChanged(enabled: Boolean) {
            SettingsCache.hapticsEnabled = enabled
        }

        /**
         * Resolution 2001-2004, sent as the host's display-resolution option (sendCommand passes
         * numbers it does not map through unchanged).
         */
        override fun onResolutionChanged(value: Int) {
            CloudSession.getInstance().sendCommand(Option.OPTION_SET_DISPLAY_RESOLUTION, value)
        }

        override fun onFloatBallAlphaChanged(value: Float) {}

        /**
         * Display mode 4001 fill / 4002 real: real letterboxes the stream views to the resolution,
         * fill gives them and the touch controller the whole screen again.
         */
        override fun onDisplayModeChanged(value: Int) {
            if (value == 4002) {
                ScreenLayout.instance.applyResolution()
            }
            if (value == 4001) ScreenLayout.instance.run {
                layoutScreen(DisplayUtils.getScreenWidth(appContext), DisplayUtils.getScreenHeight(appContext))
                notifyChanged(screen)
            }
        }
    }

    /** Hands the touches on the video surface to the active touch controller; read when the view attaches. */
    @JvmField
    var touchPadListener: View.OnTouchListener? = View.OnTouchListener { _, event -> ScreenLayout.instance.screen?.onTouch2(event) ?: false }

    /** The device the screen was opened with (INFO_KEY). */
    val deviceBean: DeviceBean
        get() = (getActivity() as StreamActivity).deviceInfo

    override fun createView(): BaseView = StreamActivity2()

    fun exit() = finishActivity()

    /** The screen is destroyed (BaseActivity's onDestroy hook): chosen layouts stop reaching it. */
    override fun onDestroy() {
        EventBusRegistrar.unregister((view as StreamActivity2).keyboardModel)
    }

    /** The settings button: a new panel, which reports to listener and from now on shows the stats. */
    fun handleRapidClick() {
        val panel = SettingsDialog()
        panel.settingsListener = listener
        panel.show(getActivity())
        statsListener = panel
    }

    /** Mouse moves, buttons and wheel and joystick axes (dispatchGenericMotionEvent) go to the host. */
    override fun handleHover(event: MotionEvent): Boolean = CloudSession.getInstance().inputRelay.sendTouch(event)

    /** Physical keys and gamepad buttons (dispatchKeyEvent) go to the host. */
    override fun handleKey(event: KeyEvent): Boolean {
        val remote = CloudSession.getInstance().inputRelay.remote ?: return false
        return try {
            remote.dispatchKeyEvent(event)
        } catch (e: RemoteException) {
            false
        }
    }

    override fun onTimeTick(time: Int) {}

    override fun onStreamInfo(info: StreamInfo) {}
}
