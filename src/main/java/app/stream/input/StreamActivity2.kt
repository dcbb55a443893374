/*
 * Sets up the streaming screen once it is attached to an activity. It binds the layout and wraps
 * it, together with the presenter, in a StreamController. In display modes 0 and 4002 it limits
 * the video and overlay views to a centered 16:9 area. Surface callbacks are registered before the
 * session connects, and then touch and keyboard input are wired to the presenter.
 */
package app.stream.input

import android.content.Context
import android.graphics.PixelFormat
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import app.base.BaseView
import app.databinding.KeyboardLayoutBase
import app.stream.control.SettingsCache
import app.stream.control2.KeyboardController
import app.stream.control2.StreamController
import app.stream.control2.TouchModel
import com.cloud.qdesk.R
import app.cloud.callback.CloudSession

class StreamActivity2 : BaseView() {
    lateinit var touchModel: TouchModel
    lateinit var keyboardModel: KeyboardController
    lateinit var binding: KeyboardLayoutBase
    lateinit var controller: StreamController
    override fun attachActivity(activity: FragmentActivity) {
        binding = DataBindingUtil.setContentView(activity, R.layout.activity_stream)
        // The presenter is cast to StreamInputController here and below, so any other presenter
        // type throws ClassCastException.
        controller = StreamController(activity, binding, presenter as StreamInputController)
        val displayInt: Int = SettingsCache.companion.getSettings().getDisplayMode()
        if (displayInt == 0 || displayInt == 4002) {
            var screenWidthF = controller.activity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
            var dm = DisplayMetrics()
            screenWidthF.getDefaultDisplay().getMetrics(dm)
            var screenWidth = dm.widthPixels
            screenWidthF = controller.activity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
            dm = DisplayMetrics()
            screenWidthF.getDefaultDisplay().getMetrics(dm)
            val screenHeight = dm.heightPixels
            val ratio = screenWidth.toFloat() / screenHeight.toFloat()
            // Screens wider than 16:9 get a centered 16:9 area
            if (ratio > (16 / 9.toDouble())) {
                // For a 2400x1080 screen the ratio is about 2.22, above 1.78, so the width becomes
                // 1080 / 9 * 16 = 1920. A 1920x1200 screen (ratio 1.6) keeps its full width.
                screenWidth = (screenHeight.toDouble() / 9.toDouble() * 16).toInt()
            }
            // One sized and centered params object is shared by all four views, so the video,
            // cursor, shadow and draggable layers cover the same area.
            val layoutParamsNew: ViewGroup.LayoutParams = FrameLayout.LayoutParams(screenWidth, screenHeight)
            (layoutParamsNew as FrameLayout.LayoutParams).gravity = Gravity.CENTER
            controller.binding.surfaceView.setLayoutParams(layoutParamsNew)
            controller.binding.cursorSurface.setLayoutParams(layoutParamsNew)
            controller.binding.foregroundShadow.setLayoutParams(layoutParamsNew)
            controller.binding.draggableFrame.setLayoutParams(layoutParamsNew)
        }
        controller.binding.surfaceView.getHolder().addCallback(controller.surfaceCallback)
        controller.binding.cursorSurface.getHolder().addCallback(controller.cursorCallback)
        // The cursor surface sits above the video surface as a media overlay, and its translucent
        // format lets the video show through wherever the cursor layer is transparent.
        controller.binding.cursorSurface.setZOrderMediaOverlay(true)
        controller.binding.cursorSurface.getHolder().setFormat(PixelFormat.TRANSLUCENT)
        CloudSession.getInstance().connect("qdesk001", "123321.ui", controller.activity, controller.connectCallback)
        touchModel = TouchModel(binding)
        keyboardModel = KeyboardController(presenter as StreamInputController, binding)
        // Touches on the video surface go to the presenter's touchPadListener, and the floating
        // ball gets both the keyboard controller and the presenter.
        binding.surfaceView.setOnTouchListener((presenter as StreamInputController).touchPadListener)
        binding.floatBall.setKeyboardModel(keyboardModel)
        binding.floatBall.setStreamPresenter(presenter as StreamInputController)
    }
}
