/*
 * Checks how touches on the stream screen become host input in direct-touch mode, touch-pad mode
 * and on a small viewport, plus the floating mouse frame. Each test sets the touch mode and opens
 * the stream through open, then builds multi-pointer MotionEvents with touch, or the pinch and
 * scroll gestures, and dispatches them to the surface view. What the host received is read as text
 * lines from CloudHost.events and render options from CloudHost.option; sent clears the log on
 * each read, so every assertion covers only events since the last. Sizes come from the Robolectric
 * qualifiers, 1920x1080 unless a test overrides them.
 */
package app.touchpad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import app.cloud.callback.CloudSession;
import app.stream.control.SettingsCache;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cloud.common.bean.DeviceBean;
import com.cloud.qdesk.R;
import com.cloud.stream.ui.stream.StreamActivity;
import com.cloud.stream.ui.touch.DraggableFrameLayout;
import com.dorvavik.service.CloudService;
import com.ralrorel.cloudgame.CloudHost;
import com.ralrorel.cloudgame.Option;

import host.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Touch on the stream screen's surface (direct touch and touch pad) and the floating mouse frame, on the cloud-host stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp")
public class TouchTest {
    /**
     * Pointer index 1 goes in the bits above ACTION_POINTER_INDEX_SHIFT (8): ACTION_POINTER_DOWN 5
     * | 256 gives 261, the second finger going down; SECOND_UP does the same for the second finger
     * lifting.
     */
    private static final int SECOND_DOWN = MotionEvent.ACTION_POINTER_DOWN | 1 << 8;
    private static final int SECOND_UP = MotionEvent.ACTION_POINTER_UP | 1 << 8;
    private StreamActivity activity;
    private View surface;

    @Before
    public void setUp() {
        Host.serveStream();
    }

    @After
    public void tearDown() {
        Host.reset();
    }

    /** Opens /stream/stream in the saved touch mode and shows the first frame, which applies it. */
    private void open(int touchMode) {
        SettingsCache.companion.getSettings().setTouchMode(touchMode);
        activity = Host.openStream(new DeviceBean());
        CloudHost.videoState(0);
        Host.idle(100);
        surface = activity.findViewById(R.id.surfaceview);
    }

    /** One event with a pointer at each (x, y) pair. */
    private static void touch(View view, int action, float... xy) {
        // n is half the argument count, so a trailing odd value is ignored; pointer ids equal
        // their index, 0 to n - 1.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, n, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /** Two fingers 400 px apart that spread to 800 px. */
    private void pinch() {
        touch(surface, MotionEvent.ACTION_DOWN, 760, 540);
        touch(surface, SECOND_DOWN, 760, 540, 1160, 540);
        // Moves at gaps 400, 600 and 800 around x 960, so the fingers go 760/1160, 660/1260, then
        // 560/1360, where they lift.
        for (int gap = 400; gap <= 800; gap += 200) {
            touch(surface, MotionEvent.ACTION_MOVE, 960 - gap / 2, 540, 960 + gap / 2, 540);
        }
        touch(surface, SECOND_UP, 560, 540, 1360, 540);
        touch(surface, MotionEvent.ACTION_UP, 560, 540);
    }

    /** Two fingers moving down together by 20 px ten times. */
    private void scroll() {
        touch(surface, MotionEvent.ACTION_DOWN, 900, 300);
        touch(surface, SECOND_DOWN, 900, 300, 1100, 300);
        // Eleven moves from y 300 to 500; the first repeats the down position, so the fingers
        // travel ten steps of 20.
        for (int y = 300; y <= 500; y += 20) {
            touch(surface, MotionEvent.ACTION_MOVE, 900, y, 1100, y);
        }
        touch(surface, SECOND_UP, 900, 500, 1100, 500);
        touch(surface, MotionEvent.ACTION_UP, 900, 500);
        Host.idle(100);
    }

    /** What the host got since the last call. */
    private static String sent() {
        String events = CloudHost.events();
        CloudHost.reset();
        return events;
    }

    private int shown(int id) {
        return activity.findViewById(id).getVisibility();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        Host.idle(100);
    }

    @Test
    public void directTouchClicksWhereTappedRightClicksDragsZoomsPansAndScrolls() {
        open(1001);
        // Discards what opening the stream sent.
        sent();
        // A tap at the centre of the 1920x1080 surface is sent as the absolute position 0.5, 0.5
        // and then a left click.
        touch(surface, MotionEvent.ACTION_DOWN, 960, 540);
        touch(surface, MotionEvent.ACTION_UP, 960, 540);
        Host.idle(100);
        // host buttons: 1/2 left down/up, 3/4 right down/up
        assertEquals("abs 0.5 0.5\nmouse 0 0 0 1\nmouse 0 0 0 2\n", sent());
        // A two-finger tap is a right click by default and a left click once rightClickMode is
        // set, which the loop does after its first pass.
        for (String click : new String[] {"mouse 0 0 0 3\nmouse 0 0 0 4\n", "mouse 0 0 0 1\nmouse 0 0 0 2\n"}) {
            touch(surface, MotionEvent.ACTION_DOWN, 800, 500);
            touch(surface, SECOND_DOWN, 800, 500, 1100, 500);
            touch(surface, MotionEvent.ACTION_MOVE, 800, 500, 1100, 500);
            touch(surface, SECOND_UP, 800, 500, 1100, 500);
            touch(surface, MotionEvent.ACTION_UP, 800, 500);
            Host.idle(100);
            assertEquals(click, sent());
            SettingsCache.rightClickMode = true;
        }
        SettingsCache.rightClickMode = false;
        // Holding 300 ms presses the left button where touched, 0.25 = 480 / 1920 and 270 / 1080;
        // the move then sends abs 0.5 0.5 and the up releases.
        touch(surface, MotionEvent.ACTION_DOWN, 480, 270);
        Host.idle(300);
        touch(surface, MotionEvent.ACTION_MOVE, 960, 540);
        touch(surface, MotionEvent.ACTION_UP, 960, 540);
        assertEquals("abs 0.25 0.25\nmouse 0 0 0 1\nabs 0.5 0.5\nmouse 0 0 0 2\n", sent());
        // a cancel stops the long-press timer, or lets go of the long press
        touch(surface, MotionEvent.ACTION_DOWN, 480, 270);
        touch(surface, MotionEvent.ACTION_CANCEL, 480, 270);
        touch(surface, MotionEvent.ACTION_DOWN, 480, 270);
        Host.idle(300);
        touch(surface, MotionEvent.ACTION_CANCEL, 480, 270);
        assertEquals("abs 0.25 0.25\nmouse 0 0 0 1\nmouse 0 0 0 2\n", sent());

        // Spreading the fingers from 400 to 800 px zooms the render; the option is compared as its
        // text.
        pinch();
        assertEquals("1.8640001", CloudHost.option(Option.OPTION_RENDER_SCALE));
        assertEquals(View.VISIBLE, shown(R.id.scale_recover));
        // While zoomed, one finger moving 40 px, 900 to 940, pans the render to [12, 0] and sends
        // the host nothing.
        touch(surface, MotionEvent.ACTION_DOWN, 900, 500);
        for (int x = 910; x <= 940; x += 10) {
            touch(surface, MotionEvent.ACTION_MOVE, x, 500);
        }
        touch(surface, MotionEvent.ACTION_UP, 940, 500);
        assertEquals("[12, 0]", CloudHost.option(Option.OPTION_RENDER_TRANSLATE));
        assertEquals("", sent());
        // scale_recover resets the scale to 1.0 and the translation to [0, 0] and hides itself.
        click(R.id.scale_recover);
        assertEquals("1.0 [0, 0]", CloudHost.option(Option.OPTION_RENDER_SCALE) + " " + CloudHost.option(Option.OPTION_RENDER_TRANSLATE));
        assertEquals(View.GONE, shown(R.id.scale_recover));

        // Ten 20 px steps of two fingers yield four scroll events of 20 in this mode.
        scroll();
        assertEquals("mouse 0 0 20 0\n".repeat(4), sent());
        // The frame's buttons give a left click, then a right click.
        click(R.id.iv_left);
        click(R.id.iv_right);
        assertEquals("mouse 0 0 0 1\nmouse 0 0 0 2\nmouse 0 0 0 3\nmouse 0 0 0 4\n", sent());
        // Closing the mouse frame hides it and shows iv_fl_default, whose click brings the frame
        // back.
        click(R.id.iv_close);
        assertEquals(View.GONE, shown(R.id.mouse_layout));
        assertEquals(View.VISIBLE, shown(R.id.iv_fl_default));
        click(R.id.iv_fl_default);
        assertEquals(View.VISIBLE, shown(R.id.mouse_layout));
        assertEquals(View.GONE, shown(R.id.iv_fl_default));
    }

    @Test
    public void touchPadShowsTheCursorMovesItRelativelyClicksDragsZoomsPansAndScrolls() {
        open(1002);
        // Touch-pad mode sets the host cursor option to 2 on opening.
        assertEquals("2", CloudHost.option(Option.OPTION_SET_SHOW_CURSOR));
        sent();
        touch(surface, MotionEvent.ACTION_DOWN, 500, 500);
        for (int x = 510; x <= 600; x += 10) {
            touch(surface, MotionEvent.ACTION_MOVE, x, 500);
        }
        // Ten 10 px moves each send a relative move; 10 × 1.15 = 11.5 arrives as 11.
        touch(surface, MotionEvent.ACTION_UP, 600, 500);
        Host.idle(100);
        // 10 px × 1.15 (mouse speed 1)
        assertEquals("mouse 11 0 0 0\n".repeat(10), sent());
        // A tap sends a left click at the cursor, with no abs position.
        touch(surface, MotionEvent.ACTION_DOWN, 600, 500);
        touch(surface, MotionEvent.ACTION_UP, 600, 500);
        Host.idle(100);
        assertEquals("mouse 0 0 0 1\nmouse 0 0 0 2\n", sent());
        touch(surface, MotionEvent.ACTION_DOWN, 600, 500);
        // Holding 300 ms presses the button, so the moves that follow drag: press, ten moves of
        // -11, release.
        Host.idle(300);
        for (int x = 590; x >= 500; x -= 10) {
            touch(surface, MotionEvent.ACTION_MOVE, x, 500);
        }
        touch(surface, MotionEvent.ACTION_UP, 500, 500);
        Host.idle(100);
        assertEquals("mouse 0 0 0 1\n" + "mouse -11 0 0 0\n".repeat(10) + "mouse 0 0 0 2\n", sent());
        touch(surface, MotionEvent.ACTION_DOWN, 500, 500);
        Host.idle(300);
        // Cancelling a held press still releases it.
        touch(surface, MotionEvent.ACTION_CANCEL, 500, 500);
        Host.idle(100);
        assertEquals("mouse 0 0 0 1\nmouse 0 0 0 2\n", sent());

        pinch();
        Host.idle(100);
        assertEquals("1.8640001", CloudHost.option(Option.OPTION_RENDER_SCALE));
        // zoomed, two fingers starting on the mouse-move pad pan
        touch(surface, MotionEvent.ACTION_DOWN, 50, 40);
        // Only the second finger moves, 100 px, and the render pans to [12, 0] with nothing sent.
        touch(surface, SECOND_DOWN, 50, 40, 300, 300);
        for (int x = 300; x <= 400; x += 10) {
            touch(surface, MotionEvent.ACTION_MOVE, 50, 40, x, 300);
        }
        touch(surface, SECOND_UP, 50, 40, 400, 300);
        touch(surface, MotionEvent.ACTION_UP, 50, 40);
        Host.idle(100);
        assertEquals("[12, 0]", CloudHost.option(Option.OPTION_RENDER_TRANSLATE));
        assertEquals("", sent());
        click(R.id.scale_recover);
        assertEquals("1.0 [0, 0]", CloudHost.option(Option.OPTION_RENDER_SCALE) + " " + CloudHost.option(Option.OPTION_RENDER_TRANSLATE));

        // The same ten 20 px steps yield three scroll events in this mode, one fewer than in
        // direct touch.
        scroll();
        assertEquals("mouse 0 0 20 0\n".repeat(3), sent());
    }

    @Test
    public void floatingMouseFrameDragsMovesTheCursorAndDocksToItsSide() {
        open(1001);
        sent();
        DraggableFrameLayout frame = activity.findViewById(R.id.fl_view);
        View mouse = activity.findViewById(R.id.mouse_layout);
        // The frame starts at left 864 on the 1920-wide screen.
        assertEquals(864, mouse.getLeft());
        // Set on the frame before the drag; the settle checked below depends on them.
        frame.dockMode = 2;
        frame.visibleRatio = 0.5f;
        touch(frame, MotionEvent.ACTION_DOWN, 874, 510);
        // Two 100 px moves left take the frame from 864 to 664.
        touch(frame, MotionEvent.ACTION_MOVE, 774, 510);
        touch(frame, MotionEvent.ACTION_MOVE, 674, 510);
        assertEquals(664, mouse.getLeft());
        // the cursor goes off and follows the frame's last position
        assertEquals("0", CloudHost.option(Option.OPTION_SET_SHOW_CURSOR));
        // 0.45 = 864 / 1920 and 0.397917 = 764 / 1920, the frame's left before each move; 0.462963
        // = 500 / 1080, its top.
        assertEquals("abs 0.45 0.462963\nabs 0.397917 0.462963\n", sent());
        touch(frame, MotionEvent.ACTION_UP, 674, 510);
        // Robolectric draws no frames; draw them so the settle runs
        Canvas canvas = new Canvas(Bitmap.createBitmap(1920, 1080, Bitmap.Config.ARGB_8888));
        // Sixty 16 ms idles with a draw each give the settle about 960 ms of frames.
        for (int i = 0; i < 60; i++) {
            Host.idle(16);
            activity.getWindow().getDecorView().draw(canvas);
        }
        // right edge, half of its 192 px showing
        assertEquals(1920 - 96, mouse.getLeft());
        assertEquals(500, mouse.getTop());
        // The button click sends the last abs position again before the click.
        click(R.id.iv_left);
        assertEquals("abs 0.397917 0.462963\nmouse 0 0 0 1\nmouse 0 0 0 2\n", sent());
    }

    @Test
    @Config(qualifiers = "w800dp-h360dp")
    public void directTouchNormalisesToAStreamViewThatIsNot1920x1080() {
        // The 800x360 screen holds a 640x360 stream view, so the tap at (320, 90) maps to 320 /
        // 640 = 0.5 and 90 / 360 = 0.25.
        open(0);
        sent();
        // 16:9 in the middle of a wider screen
        assertEquals(640, surface.getWidth());
        touch(surface, MotionEvent.ACTION_DOWN, 320, 90);
        touch(surface, MotionEvent.ACTION_UP, 320, 90);
        assertEquals("abs 0.5 0.25\nmouse 0 0 0 1\n", sent());
    }
}
