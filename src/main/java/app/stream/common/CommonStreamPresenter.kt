/*
 * Runs a cloud streaming screen through the CloudSession singleton. onCreate binds the delegate,
 * registers the surface callback and connects. When the connection succeeds, streamCallback starts
 * a session with the stored user and attaches the surface. It then starts the stream unless the
 * result is 1008. Pausing stops the stream, and destroying also disconnects. playerCallback hides
 * the progress bar when the video state becomes 0, and onResume shows it again.
 */
package app.stream.common

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.SurfaceHolder
import android.view.View
import android.view.Window
import android.view.WindowManager
import app.base.BasePresenter
import app.base.BaseView
import app.cloud.callback.CloudSession
import app.logging.FileLogger
import app.util.SpUtil
import app.util.appContext
import app.util.showToast
import com.cloud.common.bean.UserBean
import com.cloud.qdesk.R
import com.cloud.stream.ui.commonstream.CommonStreamActivity

class CommonStreamPresenter : BasePresenter() {
    /**
     * Set in onCreate from the base view. Because it is lateinit, any callback that reads it
     * before then throws.
     */
    lateinit var delegate: StreamActivityDelegate
    /**
     * Handler() with no looper binds to the thread that builds the presenter, and playerCallback
     * posts its view changes through it.
     */
    private var handler = Handler()

    var surfaceCallback = object : SurfaceHolder.Callback {
        override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            // The surface goes to the session only while it is valid, but startStream runs on
            // every size or format change either way.
            if (delegate.binding.surfaceView.holder.surface.isValid) {
                CloudSession.getInstance().setDisplaySurface(1, delegate.binding.surfaceView.holder.surface)
            }
            CloudSession.getInstance().startStream()
        }

        override fun surfaceCreated(holder: SurfaceHolder) {
        }

        override fun surfaceDestroyed(holder: SurfaceHolder) {
            CloudSession.getInstance().stopStream()
        }
    }
    var streamCallback = object : CloudSession.ConnectionListener() {
        override fun onConnectionChanged(connected: Boolean) {
            if (connected) {
                CloudSession.getInstance().callback = playerCallback
                CloudSession.getInstance().setLogFilePath(FileLogger.instance.logFilePath)
                val type = SpUtil.get("type", 0) as Int
                // Keep only the last 10 digits of the timestamp.
                var timestamp = System.currentTimeMillis().toString()
                // For example, 1712345678901 has 13 digits and becomes 2345678901. Shorter strings
                // pass unchanged.
                if (timestamp.length > 10) {
                    timestamp = timestamp.substring(timestamp.length - 10)
                }
                val result = CloudSession.getInstance().startSession(UserBean.load().name, timestamp, UserBean.load().password, type)
                Log.d("fizz", "result :$result")
                if (delegate.binding.surfaceView.holder.surface.isValid) {
                    CloudSession.getInstance().setDisplaySurface(1, delegate.binding.surfaceView.holder.surface)
                }
                // Result 1008 shows the device-offline toast and leaves the stream unstarted. Any
                // other result starts the stream and sends command 10 with argument 2.
                if (result != 1008) {
                    CloudSession.getInstance().startStream()
                    CloudSession.getInstance().sendCommand(10, 2)
                } else {
                    appContext!!.getString(R.string.toast_device_offline_1008).showToast()
                }
            }
        }
    }
    var playerCallback = object : CloudSession.EventListener() {
        override fun onVideoState2(state: Int) {
            if (state == 0) {
                // The progress bar change is posted rather than done inline, so it runs on the
                // handler's looper.
                handler.post() {
                    delegate.binding.progressBar.visibility = View.GONE
                }

            }
        }

        override fun onInputState2(state: Int) {
        }

        override fun onControllerFeedBack2(code: Int, first: Byte, second: Byte): Boolean {
            return false
        }

        override fun onStatsInfo2(info: String?) {

        }

        override fun onAudioState2(state: Int) {
        }

        override fun onNetRoundTripTime2(time: Int) {
        }

        override fun onSystemEvent2(event: Int, arg1: Int, arg2: Int) {
        }

        override fun onNetState2(state: Int) {

        }

        override fun onDataNotify2(data: ByteArray?) {

        }

    }

    override fun createView(): BaseView {
        return StreamActivityDelegate()
    }

    /**
     * The window feature and flags are set before super.trackCreate, because Android requires a
     * window feature to be requested before content is added.
     */
    override fun trackCreate(savedInstanceState: Bundle?) {
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE)
        activity.window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.trackCreate(savedInstanceState)
        val activity = activity as CommonStreamActivity
    }

    override fun onDestroy() {
        CloudSession.getInstance().stopStream()
        CloudSession.getInstance().disconnect()
    }

    override fun onClick(v: View) {
        super.onClick(v)
        if (v.id == R.id.iv_close) {
            finishActivity()
        }
    }

    override fun onCreate() {
        delegate = view as StreamActivityDelegate
        // defaultFocusHighlightEnabled exists only from API 26, so only there is the root made
        // focusable without the highlight.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            delegate.binding.root.isFocusable = true
            delegate.binding.root.defaultFocusHighlightEnabled = false
        }
        delegate.binding.surfaceView.holder.addCallback(surfaceCallback)
        CloudSession.getInstance().connect("YOUR_APP_ID", "YOUR_APP_KEY", activity, streamCallback)
    }

    override fun onResume() {
        Log.e("tag", "回到桌面又回到串流页面")
        delegate.binding.progressBar.visibility = View.VISIBLE
        // Re-running onCreate adds surfaceCallback to the holder again and opens a new connection.
        // If that connection succeeds, the session and the stream restart.
        onCreate()
    }

    override fun onPause() {
        Log.e("tag", "回到桌面")
        // Only the stream stops here. The connection stays until onDestroy disconnects it.
        CloudSession.getInstance().stopStream()
    }
}
