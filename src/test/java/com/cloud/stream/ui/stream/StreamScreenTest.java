/*
 * Tests the stream screen at /stream/stream against CloudHost, which records init arguments,
 * options, started state and key events, and lets a test inject video, network, stats and system
 * callbacks. setUp serves the stream service so the session's bind succeeds. open() passes a fixed
 * device through Host.openStream, which also idles the session's handler thread so connect has
 * run. Tests read the StreamInputController presenter, surface holders through SurfaceViewShadow,
 * toasts, dialogs and script evaluated in an H5 page. tearDown resets RxJava hooks and the
 * SettingsCache settings before Host.reset, because one test swaps the IO scheduler and another
 * edits saved settings.
 */
package com.cloud.stream.ui.stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowInsets;
import android.webkit.WebView;

import app.cloud.callback.CloudSession;
import app.core.ServerConfig;
import app.logging.FileLogger;
import app.stream.control.SettingsCache;
import app.stream.input.StreamInputController;
import app.stream.listener.StreamListener;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cloud.common.bean.DeviceBean;
import com.cloud.common.bean.SettingsBean;
import com.cloud.common.bean.event.StreamInfo;
import com.cloud.qdesk.R;
import com.dorvavik.service.CloudService;
import com.ralrorel.cloudgame.CloudHost;
import com.ralrorel.cloudgame.Option;

import host.Host;
import host.SurfaceViewShadow;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/** The stream screen (/stream/stream) on the cloud-host stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StreamScreenTest {
    /**
     * Collects listener callbacks as text in call order, so a whole sequence can be compared as
     * one list string; JUnit makes a new instance per test, so the list starts empty each time.
     */
    private final List<String> heard = new ArrayList<>();
    /**
     * Set only by openPage; tests that never open the page leave it null.
     */
    private WebView page;

    @Before
    public void setUp() {
        Host.serveStream();
    }

    @After
    public void tearDown() {
        RxJavaHooks.reset();
        SettingsCache.settings = new SettingsBean();
        Host.reset();
    }

    /** Opens the route with a device, as login and the bridge do, and lets the session connect. */
    private StreamActivity open() {
        DeviceBean device = new DeviceBean();
        device.setName("dev-1");
        device.setPassword("pw");
        device.setClientID("c1");
        device.setBitRate(8);
        return Host.openStream(device);
    }

    /** The H5 page whose bridge gets the stream's status. */
    private void openPage() {
        // Tests that check status sent to the page call this before open(), so a bridged WebView
        // already exists when the stream reports.
        ARouter.getInstance().build("/common/web").withString("INFO_KEY", "http://h5.example/a").navigation();
        page = Host.startNext().findViewById(R.id.webview);
    }

    private static StreamInputController presenter(StreamActivity activity) {
        return (StreamInputController) activity.getPresenter();
    }

    /**
     * Shadow.extract returns the custom SurfaceViewShadow, whose holder lets a test invoke the
     * registered callbacks and emit surface changes.
     */
    private static SurfaceViewShadow.FakeSurfaceHolder holder(StreamActivity activity, int id) {
        return ((SurfaceViewShadow) Shadow.extract(activity.findViewById(id))).getFakeSurfaceHolder();
    }

    /**
     * The surface's toString serves as its identity here, compared with the string the host
     * recorded for the surface and cursor options.
     */
    private static String surface(StreamActivity activity, int id) {
        return ((SurfaceView) activity.findViewById(id)).getHolder().getSurface().toString();
    }

    @Test
    public void screenOpensFullScreenWithVideoCursorAndOverlayButtons() {
        StreamActivity activity = open();
        // getRequestedVisibleTypes is called reflectively because it is not public API; ANDing it
        // with navigationBars gives 0 when the bar is requested hidden.
        int shown = ReflectionHelpers.callInstanceMethod(activity.getWindow().getInsetsController(), "getRequestedVisibleTypes");
        assertEquals(0, shown & WindowInsets.Type.navigationBars());
        for (int id : new int[] {R.id.surfaceview, R.id.cursor, R.id.keyboardIv, R.id.settingsIv, R.id.float_ball, R.id.progresBar}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
        assertEquals("dev-1", presenter(activity).getDeviceBean().getName());
    }

    @Test
    public void connectStartsTheSessionWithTheDeviceBindsBothSurfacesAndStarts() {
        StreamActivity activity = open();
        // id|ip|key|codec flags (the host's decoders)|type
        assertTrue(CloudHost.initArgs().matches("qdesk001dev-1\\|c1\\|pw\\|\\d\\|2"));
        assertEquals(FileLogger.instance.logFilePath, CloudHost.option(Option.OPTION_SET_LOGFILE_PATH_NAME));
        assertEquals(surface(activity, R.id.surfaceview), CloudHost.option(Option.OPTION_SET_SURFACE));
        assertEquals(surface(activity, R.id.cursor), CloudHost.option(Option.OPTION_SET_CURSOR));
        assertTrue(CloudHost.started());
    }

    @Test
    public void offlineDeviceToastsAndTellsThePageAndDoesNotStart() {
        openPage();
        // The init result is set before open so the connect fails with 1008; the idle lets the
        // toast and the page call run.
        CloudHost.setInitResult(1008);
        open();
        Host.idle(100);
        assertFalse(CloudHost.started());
        assertEquals("设备已离线", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().contains("\"code\":1008"));
    }

    @Test
    public void surfaceDestroyStopsAndSurfaceChangeRebindsAndRestarts() {
        StreamActivity activity = open();
        SurfaceViewShadow.FakeSurfaceHolder main = holder(activity, R.id.surfaceview);
        // Every registered callback is told, as the system would, since the screen may not be the
        // only listener on the holder.
        for (SurfaceHolder.Callback callback : main.getCallbacks()) {
            callback.surfaceDestroyed(main);
        }
        assertFalse(CloudHost.started());
        // A change with format 1 at 1920 by 1080 makes the screen bind both surfaces again and
        // restart, as the following checks show.
        main.emitSurfaceChanged(1, 1920, 1080);
        assertTrue(CloudHost.started());
        assertEquals(surface(activity, R.id.surfaceview), CloudHost.option(Option.OPTION_SET_SURFACE));
        assertEquals(surface(activity, R.id.cursor), CloudHost.option(Option.OPTION_SET_CURSOR));
    }

    @Test
    public void firstFrameHidesProgressAndSendsBitrateAndSavedSettingsOnce() {
        // The settings are changed before open so the presenter has them when the first frame
        // arrives.
        SettingsCache.companion.getSettings().setTouchMode(1002);
        SettingsCache.companion.getSettings().setMouseSpeed(15);
        StreamActivity activity = open();
        // The listener is swapped in after connect but before the first frame, so it hears only
        // what the first-frame handling sends.
        presenter(activity).listener = new SettingsCache.Holder.Listener() {
            public void onKeyEvent(int code) { heard.add("touch " + code); }
            public void onKeyboardAlphaChanged(float value) { heard.add("alpha " + value); }
            public void onMouseSpeedChanged(float value) { heard.add("mouse " + value); }
            public void onQualityModeChanged(int value) { heard.add("quality " + value); }
            public void onFrameModeChanged(int value) { heard.add("frame " + value); }
            public void onShockChanged(boolean enabled) { heard.add("shock " + enabled); }
            public void onResolutionChanged(int value) { heard.add("resolution " + value); }
            public void onFloatBallAlphaChanged(float value) { heard.add("ball " + value); }
            public void onDisplayModeChanged(int value) { heard.add("display " + value); }
        };
        // State 0 counts as the first frame. bitRate 8 becomes 8 * 1024 * 1024 = 8388608 for the
        // bitrate option, and the saved mouse speed 15 reaches the listener as 1.5.
        CloudHost.videoState(0);
        Host.idle(100);
        assertEquals(String.valueOf(8 * 1024 * 1024), CloudHost.option(Option.OPTION_SET_DISPLAY_BITRATE));
        assertEquals(View.GONE, activity.findViewById(R.id.progresBar).getVisibility());
        assertEquals("[touch 1002, shock false, mouse 1.5]", heard.toString());
        // A second state 0 sends nothing more, so the list still holds three entries.
        CloudHost.videoState(0);
        Host.idle(100);
        assertEquals(3, heard.size());
    }

    @Test
    public void statsAndRoundTripTimeReachTheStatsListenerOnTheUiThread() {
        presenter(open()).statsListener = new StreamListener() {
            public void onTimeTick(int time) { heard.add("tick " + time + " " + Looper.getMainLooper().isCurrentThread()); }
            public void onStreamInfo(StreamInfo info) { heard.add("info " + Looper.getMainLooper().isCurrentThread()); }
        };
        // Stats and round-trip times come in through the host callbacks; the true flags show each
        // reaches the listener on the main looper, which is why the test idles before asserting.
        CloudHost.statsInfo("{\"fps\":60}");
        CloudHost.roundTripTime(2500);
        CloudHost.roundTripTime(3500);
        Host.idle(100);
        assertEquals("[info true, tick 2 true]", heard.toString());
    }

    @Test
    public void netFailureShowsTheFailDialogOnceWhoseReportToastsTheReplyAndConfirmFinishes() throws Exception {
        MockWebServer server = new MockWebServer();
        // The report endpoint answers success false, and its message is the text the failure toast
        // shows.
        server.enqueue(new MockResponse().setBody("{\"success\":false,\"code\":200,\"message\":\"设备不在线\"}"));
        server.start();
        String url = ServerConfig.serverUrl;
        ServerConfig.serverUrl = "http://127.0.0.1:" + server.getPort() + "/";
        // With the IO scheduler made immediate, the report request runs inline, so the server has
        // seen it once the looper idles; tearDown resets this hook.
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        try {
            StreamActivity activity = open();
            // Two failures in a row still lead to one report request and one dialog.
            CloudHost.netState(-1);
            CloudHost.netState(-1);
            Host.idle(100);
            assertEquals(1, server.getRequestCount());
            assertEquals("/mobile/stream/report/androidFail", server.takeRequest().getPath());
            assertEquals("设备不在线", ShadowToast.getTextOfLatestToast());
            // The dialog's confirm button is what finishes the stream screen.
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
            assertTrue(activity.isFinishing());
        } finally {
            // Runs even when an assertion fails, so later tests keep the real server URL and the
            // server port is released.
            ServerConfig.serverUrl = url;
            server.shutdown();
        }
    }

    @Test
    public void authErrorToastsTellsThePageAndExits() {
        openPage();
        StreamActivity activity = open();
        // System event 2001 makes the screen show its toast, pass the code on to the page and
        // finish.
        CloudHost.systemEvent(2001, 0, 0);
        Host.idle(100);
        assertEquals("授权码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().contains("\"code\":2001"));
        assertTrue(activity.isFinishing());
    }
}
