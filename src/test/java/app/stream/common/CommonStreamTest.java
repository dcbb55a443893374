/*
 * Robolectric tests for the generic stream screen at route /stream/common, run against CloudHost,
 * which records init arguments, options, start state and events. A shadow SurfaceView hands out a
 * real Surface from a static field so the screen can bind it as its display. open navigates,
 * builds the started activity through setup, and then drains both the main looper and the
 * CloudSession handler thread so the connection result is handled before any assertion. setUp has
 * to serve the stream and save a user before a test opens the screen, and tearDown resets Host.
 */
package app.stream.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import app.cloud.callback.CloudSession;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cloud.common.bean.UserBean;
import com.cloud.qdesk.R;
import com.cloud.stream.ui.commonstream.CommonStreamActivity;
import com.dorvavik.service.CloudService;
import com.ralrorel.cloudgame.CloudHost;
import com.ralrorel.cloudgame.Option;

import host.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

/** The generic stream screen on the cloud-host stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CommonStreamTest.SurfaceViewWithSurface.class)
public class CommonStreamTest {
    /** Robolectric's surface holder has no Surface; this one hands out the test's. */
    @Implements(SurfaceView.class)
    public static class SurfaceViewWithSurface extends ShadowSurfaceView {
        /**
         * Static so a test can swap in a new Surface before firing a surface-changed event; setUp
         * replaces it for each test.
         */
        static Surface surface;
        /**
         * Extends Robolectric's FakeSurfaceHolder and overrides only getSurface, so callback
         * helpers such as emitSurfaceChanged keep working.
         */
        private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
            @Override
            public Surface getSurface() {
                return surface;
            }
        };

        @Override
        @Implementation
        protected SurfaceHolder getHolder() {
            return holder;
        }
    }

    @Before
    public void setUp() {
        // Texture names 1 and 2 give distinct Surfaces, which the tests tell apart by toString.
        SurfaceViewWithSurface.surface = new Surface(new SurfaceTexture(1));
        Host.serveStream();
        UserBean.Companion.save("dev-1", "secret");
    }

    @After
    public void tearDown() {
        Host.reset();
    }

    /** Opens the route and waits for the session's connection report to be handled. */
    private static ActivityController<CommonStreamActivity> open() {
        ARouter.getInstance().build("/stream/common").navigation();
        ActivityController<CommonStreamActivity> screen = Robolectric.buildActivity(CommonStreamActivity.class,
                shadowOf(Host.app()).getNextStartedActivity()).setup();
        idleSession();
        return screen;
    }

    private static void idleSession() {
        // Tasks due now on the main looper run first, and then the session's own looper is
        // drained, because the session handles its work on a separate handler thread.
        Host.idle(0);
        shadowOf(CloudSession.getInstance().handlerThread.getLooper()).idle();
    }

    private static int progress(ActivityController<CommonStreamActivity> screen) {
        return screen.get().findViewById(R.id.progresBar).getVisibility();
    }

    @Test
    public void routeStreamsTheSavedUserUntilClosed() {
        ActivityController<CommonStreamActivity> screen = open();
        // The init string joins the app id and device name, a ten-digit number, the saved
        // password, one digit and 0, separated by pipes.
        assertTrue(CloudHost.initArgs().matches("YOUR_APP_IDdev-1\\|\\d{10}\\|secret\\|\\d\\|0"));
        assertEquals(SurfaceViewWithSurface.surface.toString(), CloudHost.option(Option.OPTION_SET_SURFACE));
        assertEquals("2", CloudHost.option(Option.OPTION_SET_SHOW_CURSOR));
        assertTrue(CloudHost.started());
        // The progress bar stays up until CloudHost reports a video state; after videoState(0) and
        // a main-looper pass it is gone.
        assertEquals(View.VISIBLE, progress(screen));
        CloudHost.videoState(0);
        Host.idle(0);
        assertEquals(View.GONE, progress(screen));

        // Stopping the screen stops the stream. After a restart the bar shows again, but streaming
        // resumes only once the session thread has been idled.
        screen.pause().stop();
        assertFalse(CloudHost.started());
        screen.restart().start().resume();
        assertEquals(View.VISIBLE, progress(screen));
        idleSession();
        assertTrue(CloudHost.started());

        screen.get().findViewById(R.id.iv_close).performClick();
        assertTrue(screen.get().isFinishing());
        // Destroy, not finish alone, clears the init arguments and the session's server.
        screen.pause().stop().destroy();
        assertFalse(CloudHost.started());
        assertNull(CloudHost.initArgs());
        assertNull(CloudSession.getInstance().server);
    }

    @Test
    public void surfaceChangeBindsTheNewSurfaceAsTheMainDisplay() {
        ActivityController<CommonStreamActivity> screen = open();
        SurfaceViewWithSurface.surface = new Surface(new SurfaceTexture(2));
        SurfaceView view = screen.get().findViewById(R.id.surfaceview);
        ((ShadowSurfaceView.FakeSurfaceHolder) view.getHolder()).emitSurfaceChanged(1, 1920, 1080);
        assertEquals(SurfaceViewWithSurface.surface.toString(), CloudHost.option(Option.OPTION_SET_SURFACE));
        // Rebinding sets only the surface option; the cursor option is never set.
        assertNull(CloudHost.option(Option.OPTION_SET_CURSOR));
    }

    @Test
    public void offlineDeviceToastsAndDoesNotStart() {
        // With CloudHost's init result set to 1008, opening shows the offline toast and the stream
        // is never started.
        CloudHost.setInitResult(1008);
        open();
        assertEquals("设备已离线", ShadowToast.getTextOfLatestToast());
        assertFalse(CloudHost.started());
    }
}
