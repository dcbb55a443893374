/*
 * Connects one cloud streaming session to the screen's two surface views and turns session events
 * into UI changes. When the connection listener reports a connection, it installs the event
 * listener and starts the session with the device's name, client ID and password. It then binds
 * whichever surfaces are already valid and starts the stream, or reports an offline status
 * instead. The surface callbacks bind surfaces again when they change, and the event listener
 * forwards controller feedback, throttles round-trip reports and applies saved settings once on
 * the first good video state. It also shows toasts or dialogs for failures, with state shared
 * through firstFrame, reconnectCount and handler.
 */
package app.stream.control2;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.cloud.common.bean.event.StreamInfo;
import com.cloud.qdesk.R;
import com.google.gson.Gson;

import app.base.ActivityHolder;
import app.logging.FileLogger;
import app.util.ResUtilKt;
import app.util.ToastUtil;
import app.web.JsBridge;
import app.databinding.KeyboardLayoutBase;
import app.stream.control.SettingsCache;
import app.stream.input.StreamInputController;
import app.ui.connect.ConnectFailDialog;
import app.cloud.callback.EventServer;
import app.cloud.callback.CloudSession;

import java.util.Arrays;

/**
 * Runs one streaming session: binds the two surface views to CloudSession, starts the session once
 * connected, and turns stream events into UI updates on the UI thread through runOnUiThread or
 * handler.
 */
public final class StreamController extends ActivityHolder {
    public KeyboardLayoutBase binding;
    public StreamInputController host;

    /**
     * Starts at 0 and is only compared with maxReconnect in onNetState2, which sets it to
     * maxReconnect once the failure dialog has been shown.
     */
    public int reconnectCount;
    public final int maxReconnect = 5;
    /**
     * The no-argument Handler posts to the looper of the thread that constructs this controller,
     * which is where the first-frame settings work runs.
     */
    public Handler handler = new Handler();
    /**
     * True until the first video state of 0 arrives, so the bitrate command and the saved settings
     * are applied once per controller.
     */
    public boolean firstFrame;

    public SurfaceHolder.Callback surfaceCallback;
    public SurfaceHolder.Callback cursorCallback;
    public CloudSession.ConnectionListener connectCallback;
    public Gson gson;
    public CloudSession.EventListener streamCallback;

    public StreamController(Activity activity, KeyboardLayoutBase binding, StreamInputController host) {
        super(activity);
        this.binding = binding;
        this.host = host;

        firstFrame = true;
        gson = new Gson();

        // Binds both surfaces on every change and then calls startStream, and stops the stream
        // when the main surface is destroyed.
        surfaceCallback = new SurfaceHolder.Callback() {
            @Override
            public void surfaceChanged(SurfaceHolder holder,
                                       int format, int width, int height) {
                SurfaceView surfaceView = binding.surfaceView;
                SurfaceHolder surfaceHolder = surfaceView.getHolder();
                Surface surface = surfaceHolder.getSurface();
                // A surface is handed to CloudSession only while it is valid; an invalid one is
                // skipped without error, and startStream still runs below.
                if (surface.isValid()) {
                    CloudSession streamClient = CloudSession.getInstance();
                    surfaceView = binding.surfaceView;
                    surfaceHolder = surfaceView.getHolder();
                    streamClient.setDisplaySurface(1, surfaceHolder.getSurface());
                }

                surfaceView = binding.cursorSurface;
                surfaceHolder = surfaceView.getHolder();
                surface = surfaceHolder.getSurface();
                if (surface.isValid()) {
                    CloudSession streamClient = CloudSession.getInstance();
                    surfaceView = binding.cursorSurface;
                    surfaceHolder = surfaceView.getHolder();
                    streamClient.setDisplaySurface(2, surfaceHolder.getSurface());
                }

                CloudSession.getInstance().startStream();
            }

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                CloudSession.getInstance().stopStream();
            }
        };

        // Used for the cursor surface alone: it rebinds only display 2 and leaves starting or
        // stopping the stream to surfaceCallback.
        cursorCallback = new SurfaceHolder.Callback() {
            @Override
            public void surfaceChanged(SurfaceHolder holder,
                                       int format, int width, int height) {
                SurfaceView surfaceView = binding.cursorSurface;
                SurfaceHolder surfaceHolder = surfaceView.getHolder();
                Surface surface = surfaceHolder.getSurface();
                if (surface.isValid()) {
                    CloudSession streamClient = CloudSession.getInstance();
                    surfaceView = binding.cursorSurface;
                    surfaceHolder = surfaceView.getHolder();
                    streamClient.setDisplaySurface(2, surfaceHolder.getSurface());
                }
            }

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        };

        connectCallback = new CloudSession.ConnectionListener() {

            @Override
            public void onConnectionChanged(boolean bConnected) {
                // A false value (disconnect) is ignored here; only a connection starts the
                // session.
                if (bConnected) {
                    CloudSession session = CloudSession.getInstance();
                    // The streamCallback field is read when the event arrives, so this picks up
                    // the listener assigned later in this constructor, and it is installed before
                    // startSession is called.
                    session.callback = streamCallback;
                    FileLogger logger = FileLogger.instance;
                    // The session gets the shared FileLogger's file path before the session
                    // starts.
                    CloudSession.getInstance().setLogFilePath(logger.logFilePath);
                    // start session
                    int startSessionResult = CloudSession.getInstance().startSession(
                            host.getDeviceBean().getName(),
                            host.getDeviceBean().getClientID(),
                            host.getDeviceBean().getPassword(), 2);

                    Log.d("tracer", "result :" + startSessionResult);
                    SurfaceView surfaceView = binding.surfaceView;
                    SurfaceHolder surfaceHolder = surfaceView.getHolder();
                    Surface surface = surfaceHolder.getSurface();

                    // Binding here as well as in surfaceChanged covers both orders: surfaces that
                    // became valid before the connection, and a connection that arrives first.
                    if (surface.isValid()) {
                        CloudSession streamClient = CloudSession.getInstance();
                        surfaceView = binding.surfaceView;
                        surfaceHolder = surfaceView.getHolder();
                        streamClient.setDisplaySurface(1, surfaceHolder.getSurface());
                    }

                    surfaceView = binding.cursorSurface;
                    surfaceHolder = surfaceView.getHolder();
                    surface = surfaceHolder.getSurface();

                    if (surface.isValid()) {
                        CloudSession streamClient = CloudSession.getInstance();
                        surfaceView = binding.cursorSurface;
                        surfaceHolder = surfaceView.getHolder();
                        streamClient.setDisplaySurface(2, surfaceHolder.getSurface());
                    }

                    // Any start result other than 1008 goes on to startStream; 1008 skips the
                    // stream and instead sends that status to JsBridge and shows the
                    // toast_device_offline_1008 text.
                    if (startSessionResult != 1008) {
                        CloudSession.getInstance().startStream();
                    } else {
                        // 根据状态码显示对应提示文本
                        JsBridge.Notifier companion = JsBridge.companion;
                        Integer status = 1008;
                        companion.sendStatus(status,
                                ResUtilKt.appContext.getString(R.string.toast_device_offline_1008));

                        String statusStr = ResUtilKt.appContext.getString(R.string.toast_device_offline_1008);
                        // An empty resource string sends the status to JsBridge but shows no
                        // toast.
                        if (!TextUtils.isEmpty(statusStr)) {
                            Toast toast = ToastUtil.toast;
                            // ToastUtil keeps one shared Toast; it is created on first use with
                            // ToastUtil.context and only has its text replaced afterwards, so
                            // repeated messages reuse one toast.
                            if (toast == null) {
                                toast = Toast.makeText(ToastUtil.context, statusStr, Toast.LENGTH_SHORT);
                                ToastUtil.toast = toast;
                            }
                            toast.setText(statusStr);
                            Context context = ToastUtil.context;
                            // The pixel offset is density times 60, rounded; with density 2.0 that
                            // is 120.5, truncated to 120, and a null context makes the offset 0.
                            float density;
                            if (context != null) {
                                Resources resources = context.getResources();
                                density = resources.getDisplayMetrics().density;
                            } else {
                                density = 0.0F;
                            }
                            // 60dp above the bottom edge
                            ToastUtil.toast.setGravity(Gravity.BOTTOM, 0, (int) (density * 60.0F + 0.5F));
                            ToastUtil.toast.show();
                        }
                    }
                }
            }
        };

        streamCallback = new CloudSession.EventListener() {
            // Starts at 0, so the first round-trip report always passes the one-second check
            // below.
            public long lastTime;

            @Override
            public boolean onControllerFeedBack2(int type, byte param1, byte param2) {
                CloudSession session = CloudSession.getInstance();
                EventServer eventServer = session.inputRelay.remote;
                // With no remote event server the feedback is dropped, and the method still
                // reports true.
                if (eventServer != null) {
                    // A failure while sending is printed and swallowed, so the session callback
                    // never sees the exception.
                    try {
                        eventServer.sendControllerFeedBack(type, param1, param2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }

            @Override
            public void onNetRoundTripTime2(int roundTriptime) {
                // forward at most once per second
                if (System.currentTimeMillis() - lastTime > 1000) {
                    // The timestamp is updated before posting, so reports arriving within the next
                    // second are dropped even while the UI update is still pending.
                    lastTime = System.currentTimeMillis();
                    host.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            // Integer division by 1000 truncates: 1500 gives 1, and any value
                            // under 1000 gives 0.
                            host.statsListener
                                    .onTimeTick(roundTriptime / 1000);
                        }
                    });
                }
            }

            @Override
            public void onSystemEvent2(int event, int value, int param3) {
                Log.d("Tracer", "onSystemEvent : event " + event + " value " + value);
                // 根据状态码显示对应提示文本
                if (event == 2001 && value == 0) {
                    // Only event 2001 with value 0 is acted on; every other event is just logged.
                    JsBridge.Notifier companion = JsBridge.companion;
                    Integer status = 2001;
                    companion.sendStatus(status,
                            ResUtilKt.appContext.getString(R.string.toast_auth_code_error_2001));
                    String statusStr = ResUtilKt.appContext.getString(R.string.toast_auth_code_error_2001);
                    if (!TextUtils.isEmpty(statusStr)) {
                        Toast toast = ToastUtil.toast;
                        if (toast == null) {
                            toast = Toast.makeText(ToastUtil.context, statusStr, Toast.LENGTH_SHORT);
                            ToastUtil.toast = toast;
                        }
                        toast.setText(statusStr);
                        Context context = ToastUtil.context;
                        float density;
                        if (context != null) {
                            Resources resources = context.getResources();
                            density = resources.getDisplayMetrics().density;
                        } else {
                            density = 0.0F;
                        }
                        // 60dp above the bottom edge
                        ToastUtil.toast.setGravity(Gravity.BOTTOM, 0, (int) (density * 60.0F + 0.5F));
                        ToastUtil.toast.show();
                    }
                    // The screen exits after the toast is shown, whether or not the message text
                    // was empty.
                    host.exit();
                }
            }

            @Override
            public void onVideoState2(int errorCode) {
                String logBuilder = "onVideoState " + errorCode;
                System.out.println(logBuilder);
                // A state of 1 returns at once, and codes other than 0 and 1 are only logged.
                if (errorCode == 1) {
                    return;
                }
                if (errorCode == 0) {
                    // Cleared before any other work, so a later state of 0 repeats neither the
                    // bitrate command nor the settings below.
                    if (firstFrame) {
                        firstFrame = false;
                        // A bitrate of 0 sends nothing; otherwise it is multiplied by 1024 * 1024,
                        // so 8 becomes 8388608, and sent through sendCommand with code 3.
                        if (host.getDeviceBean().getBitRate() != 0) {
                            CloudSession.getInstance().sendCommand(3, host.getDeviceBean().getBitRate() * 1024 * 1024);
                        }
                        // Settings are applied through the handler, so the listener calls and the
                        // progress bar change run on the handler's looper thread rather than the
                        // session's callback thread.
                        handler.post(new Runnable() {
                            @Override
                            public final void run() {
                                // hide progres
                                LinearLayout progressBar = binding.progressBar;
                                progressBar.setVisibility(View.GONE);

                                SettingsCache.Holder.Listener listener = host.listener;

                                SettingsCache.Holder companion = SettingsCache.companion;
                                // A stored value of 0 counts as unset and is skipped, leaving the
                                // current mode; the same rule holds for each setting below except
                                // shock.
                                if (companion.getSettings().getTouchMode() != 0) {
                                    listener.onKeyEvent(companion.getSettings().getTouchMode());
                                }
                                // Shock is always pushed, because false is a real value here and
                                // not an unset one.
                                listener.onShockChanged(companion.getSettings().isShock());
                                if (companion.getSettings().getMouseSpeed() != 0) {
                                    // Mouse speed is scaled by 0.1, so a stored 5 becomes 0.5.
                                    listener.onMouseSpeedChanged(((float) companion.getSettings().getMouseSpeed()) * 0.1F);
                                }
                                if (companion.getSettings().getKeyboardAlpha() != 0) {
                                    // Alpha values are stored as percentages and scaled by 0.01,
                                    // so 80 becomes 0.8; the float ball alpha below works the same
                                    // way.
                                    listener.onKeyboardAlphaChanged(((float) companion.getSettings().getKeyboardAlpha()) * 0.01F);
                                }
                                if (companion.getSettings().getFloatballAlpha() != 0) {
                                    listener.onFloatBallAlphaChanged(((float) companion.getSettings().getFloatballAlpha()) * 0.01F);
                                }
                                if (companion.getSettings().getResolutionMode() != 0) {
                                    listener.onResolutionChanged(companion.getSettings().getResolutionMode());
                                }
                                if (companion.getSettings().getQualityMode() != 0) {
                                    listener.onQualityModeChanged(companion.getSettings().getQualityMode());
                                }
                                if (companion.getSettings().getFrameMode() != 0) {
                                    listener.onFrameModeChanged(companion.getSettings().getFrameMode());
                                }
                                if (companion.getSettings().getDisplayMode() != 0) {
                                    listener.onDisplayModeChanged(companion.getSettings().getDisplayMode());
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void onAudioState2(int errorCode) {
                String logBuilder = "onAudioState " + errorCode;
                System.out.println(logBuilder);
            }

            @Override
            public void onDataNotify2(byte[] data) {
                // Arrays.toString prints every byte, and a null array is logged as "null" instead
                // of throwing.
                StringBuilder sb = new StringBuilder("onDataNotify ");
                sb.append(Arrays.toString(data));
                String log = sb.toString();
                System.out.println(log);
            }

            @Override
            public void onInputState2(int errorCode) {
                String str = "onInputState " + errorCode;
                System.out.println(str);
            }

            @Override
            public void onStatsInfo2(final String stream) {
                // A null stats string is dropped; a non-null one is parsed on the UI thread, so
                // malformed JSON would throw there.
                if (stream != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            // Gson maps the JSON onto StreamInfo by field name, and the result is
                            // passed straight to the host's stats listener.
                            StreamInfo info = gson.fromJson(stream, StreamInfo.class);
                            host.statsListener.onStreamInfo(info);
                        }
                    });
                }
            }

            @Override
            public void onNetState2(int state) {
                String logBuilder = "onNetState " + state;
                System.out.println(logBuilder);
                // Only state -1 is treated as a failure; all other states are logged and nothing
                // more.
                if (state == -1) {
                    // show the failure dialog only once
                    if (reconnectCount != maxReconnect) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                new ConnectFailDialog().show(activity);
                            }
                        });
                        // Setting the count to maxReconnect makes every later -1 skip the dialog,
                        // so it appears at most once per controller.
                        reconnectCount = maxReconnect;
                    }
                }
            }
        };
    }
}
