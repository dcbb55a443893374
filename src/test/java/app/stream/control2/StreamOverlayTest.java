/*
 * Robolectric tests for the stream screen's overlays: the virtual keyboard button, the float-ball
 * menu's checkboxes, and the key overlay built from the chosen KeyboardListBean's JSON. overlay
 * stores a layout in KeyboardListHolder before opening the screen and then enables the overlay
 * from the menu. key builds one key's JSON at a fixed position and appends extra fields. Touch
 * events are sent straight to key views, and sent returns only the CloudHost events recorded since
 * its last call, tracked by the seen offset. tearDown clears the chosen layout and right-click
 * mode, both static, before resetting Host.
 */
package app.stream.control2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.HapticFeedbackConstants;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.cloud.callback.CloudSession;
import app.databinding.SettingsBinding;
import app.keyboard.fragment.PreviewTest;
import app.keyboard.layout.KeyboardListHolder;
import app.stream.control.SettingsCache;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cloud.common.bean.DeviceBean;
import com.cloud.common.bean.KeyboardListBean;
import com.cloud.qdesk.R;
import com.cloud.stream.bean.KeyBean;
import com.cloud.stream.ui.stream.StreamActivity;
import com.cloud.stream.ui.view.StreamFloatBallView;
import com.cloud.stream.ui.view.VirtualKeyboard;
import com.dorvavik.service.CloudService;
import com.ralrorel.cloudgame.CloudHost;

import host.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The stream screen's keyboard button, float-ball menu and key overlay on the cloud-host stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StreamOverlayTest {
    private StreamActivity activity;
    /**
     * Length of the CloudHost event log already returned by sent; it starts at 0 because JUnit
     * creates a new instance for each test.
     */
    private int seen;

    @Before
    public void setUp() {
        Host.serveStream();
    }

    @After
    public void tearDown() {
        KeyboardListHolder.instance.keyboardList = null;
        SettingsCache.rightClickMode = false;
        Host.reset();
    }

    /** Opens the route with a device, as login does, and lets the session connect. */
    private StreamActivity open() {
        DeviceBean device = new DeviceBean();
        device.setName("dev-1");
        device.setPassword("pw");
        // Kept in the field so that menu, overlay and the assertions all read the same screen.
        return activity = Host.openStream(device);
    }

    private SettingsBinding menu() {
        // The float ball's menu binding: enableCheckBox toggles the key overlay and selectCheckBox
        // the virtual keyboard.
        return ((StreamFloatBallView) activity.findViewById(R.id.float_ball)).menu;
    }

    /** Opens the screen with the given keys as the chosen layout and shows it from the menu. */
    private ViewGroup overlay(String keys) {
        // Must be set before open, or the screen builds the default gamepad instead of these keys.
        KeyboardListHolder.instance.keyboardList = new KeyboardListBean("test", "{\"keys\":[" + keys + "]}");
        open();
        menu().enableCheckBox.performClick();
        Host.idle(100);
        return activity.findViewById(R.id.configLayout);
    }

    private static String key(int type, String more) {
        // For example, key(1, "") gives {"type":1,"x":0.1,"y":0.1,"w":0.2,"h":0.2}; a non-empty
        // more must begin with a comma.
        return "{\"type\":" + type + ",\"x\":0.1,\"y\":0.1,\"w\":0.2,\"h\":0.2" + more + "}";
    }

    private static View ofType(ViewGroup overlay, int type) {
        for (int i = 0; i < overlay.getChildCount(); i++) {
            // Each overlay child carries its KeyBean as its tag; the first child whose type
            // matches is returned.
            if (((KeyBean) overlay.getChildAt(i).getTag()).getType() == type) {
                return overlay.getChildAt(i);
            }
        }
        throw new AssertionError("no key of type " + type);
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time are both 0 and no meta state is set; x and y are in the view's
        // own coordinates.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private static void tap(View view) {
        touch(view, MotionEvent.ACTION_DOWN, 1, 1);
        touch(view, MotionEvent.ACTION_UP, 1, 1);
    }

    /** What the cloud host received since the last call, one event a line. */
    private String sent() {
        String all = CloudHost.events();
        // For example, after "key 65 1\n" seen becomes 9, so the next call skips those nine
        // characters.
        String fresh = all.substring(seen);
        seen = all.length();
        return fresh;
    }

    @Test
    public void keyboardButtonShowsAndHidesTheVirtualKeyboardWhoseKeysReachTheHost() {
        open();
        VirtualKeyboard keyboard = activity.findViewById(R.id.keyboard);
        activity.findViewById(R.id.keyboardIv).performClick();
        Host.idle(100);
        assertEquals(View.VISIBLE, keyboard.getVisibility());
        // Showing the keyboard with the button also checks the menu's select box, and the
        // keyboard's cancel button unchecks it.
        assertTrue(menu().selectCheckBox.isChecked());
        keyboard.findViewById(KeyEvent.KEYCODE_A).performClick();
        assertEquals("key 65 1\nkey 65 0\n", sent());
        activity.findViewById(R.id.keyboardIv).performClick();
        assertEquals(View.GONE, keyboard.getVisibility());
        menu().selectCheckBox.performClick();
        assertEquals(View.VISIBLE, keyboard.getVisibility());
        keyboard.getCancelBtn().performClick();
        assertEquals(View.GONE, keyboard.getVisibility());
        assertFalse(menu().selectCheckBox.isChecked());
    }

    @Test
    public void overlayShowsTheGamepadUntilALayoutIsChosenAndIsRebuiltWithIt() {
        open();
        menu().enableCheckBox.performClick();
        ViewGroup overlay = activity.findViewById(R.id.configLayout);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // With no layout chosen, the overlay is the 15-key gamepad; using the 云顶之奕 preview
        // rebuilds it with that layout's 9 keys, ESC first.
        assertEquals(15, overlay.getChildCount());
        PreviewTest.openPreview("云顶之奕").findViewById(R.id.use).performClick();
        assertEquals(9, overlay.getChildCount());
        assertEquals("ESC", ((TextView) overlay.getChildAt(0)).getText().toString());
        menu().enableCheckBox.performClick();
        assertEquals(View.GONE, overlay.getVisibility());
    }

    @Test
    public void plainKeyPressesRepeatsAfterHalfASecondAndReleasesWithHaptics() {
        View a = overlay("{\"id\":29,\"x\":0.1,\"y\":0.1,\"w\":0.2,\"h\":0.2}").getChildAt(0);
        touch(a, MotionEvent.ACTION_DOWN, 1, 1);
        // The press is sent at once. At 500 ms a repeated press follows, and one more arrives
        // within the next 88 ms, before the release.
        Host.idle(499);
        assertEquals("key 65 1\n", sent());
        Host.idle(1);
        assertEquals("key 65 1\n", sent());
        Host.idle(88);
        touch(a, MotionEvent.ACTION_UP, 1, 1);
        assertEquals("key 65 1\nkey 65 0\n", sent());
        assertEquals(HapticFeedbackConstants.LONG_PRESS, shadowOf(a).lastHapticFeedbackPerformed());
    }

    @Test
    public void mouseKeysPressAndReleaseTheirButtonsAndWheelKeysScroll() {
        // With haptics off no feedback is recorded, so the shadow reports -1 below.
        SettingsCache.hapticsEnabled = false;
        ViewGroup overlay = overlay(key(1, "") + "," + key(2, "") + "," + key(3, "") + "," + key(5, "") + "," + key(6, ""));
        for (int type : new int[] {1, 2, 3, 5, 6}) {
            tap(ofType(overlay, type));
        }
        // Types 1, 2 and 3 each send a press and release pair (1/2, 3/4, 5/6). Types 5 and 6 each
        // send one scroll of 120 or -120 and nothing on release.
        assertEquals("mouse 0 0 0 1\nmouse 0 0 0 2\nmouse 0 0 0 3\nmouse 0 0 0 4\nmouse 0 0 0 5\nmouse 0 0 0 6\n"
                + "mouse 0 0 120 0\nmouse 0 0 -120 0\n", sent());
        assertEquals(-1, shadowOf(ofType(overlay, 1)).lastHapticFeedbackPerformed());
    }

    @Test
    public void aCancelledTouchReleasesTheKeyButtonOrPadButton() {
        ViewGroup overlay = overlay("{\"id\":29,\"x\":0.1,\"y\":0.1,\"w\":0.2,\"h\":0.2}," + key(1, "") + "," + key(113, ""));
        for (int i = 0; i < 3; i++) {
            touch(overlay.getChildAt(i), MotionEvent.ACTION_DOWN, 1, 1);
            touch(overlay.getChildAt(i), MotionEvent.ACTION_CANCEL, 1, 1);
        }
        // A cancelled touch sends the same release as a lift for the plain key, the mouse key and
        // the pad button.
        assertEquals("key 65 1\nkey 65 0\nmouse 0 0 0 1\nmouse 0 0 0 2\npad 0 4096 0 0 0 0 0 0\npad 0 0 0 0 0 0 0 0\n", sent());
    }

    @Test
    public void mouseSwitchKeySwapsTheButtonsOnEachRelease() {
        // Type 4 with the switch background toggles rightClickMode and shows a toast on each
        // release, and sends nothing to CloudHost.
        View swap = ofType(overlay(key(4, ",\"bgName\":\"ic_key_mouse_switch\"")), 4);
        tap(swap);
        assertTrue(SettingsCache.rightClickMode);
        assertEquals(activity.getString(R.string.toast_switch_right), ShadowToast.getTextOfLatestToast());
        tap(swap);
        assertFalse(SettingsCache.rightClickMode);
        assertEquals("", sent());
    }

    @Test
    public void gamepadButtonsAndTriggersReachThePad() {
        open();
        menu().enableCheckBox.performClick();
        ViewGroup pad = activity.findViewById(R.id.configLayout);
        touch(ofType(pad, 113), MotionEvent.ACTION_DOWN, 1, 1);
        touch(ofType(pad, 105), MotionEvent.ACTION_DOWN, 1, 1);
        touch(ofType(pad, 113), MotionEvent.ACTION_UP, 1, 1);
        touch(ofType(pad, 105), MotionEvent.ACTION_UP, 1, 1);
        // Pad button 113 sets 4096 in the second field and trigger 105 sets -1 in the fourth; each
        // release clears only its own field.
        assertEquals("pad 0 4096 0 0 0 0 0 0\npad 0 4096 0 -1 0 0 0 0\npad 0 0 0 -1 0 0 0 0\npad 0 0 0 0 0 0 0 0\n", sent());
    }

    @Test
    public void comboKeyPressesInOrderAndReleasesInReverse() {
        // The hotKey list "113,29" goes out as 152 then 65 pressed, released in reverse.
        tap(ofType(overlay(key(130, ",\"hotKey\":\"113,29\"")), 130));
        assertEquals("key 152 1\nkey 65 1\nkey 65 0\nkey 152 0\n", sent());
    }

    @Test
    public void directionPadsRepeatTheirKeysAndTheHoldPadPressesTheGamepadDpad() {
        ViewGroup overlay = overlay(key(11, "") + "," + key(123, ""));
        // Children of the direction pads are looked up by their Android key-code view ids.
        tap(ofType(overlay, 11).findViewById(KeyEvent.KEYCODE_W));
        tap(ofType(overlay, 123).findViewById(KeyEvent.KEYCODE_DPAD_UP));
        assertEquals("key 87 1\nkey 87 0\npad 0 1 0 0 0 0 0 0\npad 0 0 0 0 0 0 0 0\n", sent());
    }

    @Test
    public void rockersPressKeysOrMoveTheMouseAndSticksDeflectAndClick() {
        ViewGroup overlay = overlay(key(13, "") + "," + key(15, "") + "," + key(122, ""));
        View wasd = ofType(overlay, 13);
        touch(wasd, MotionEvent.ACTION_DOWN, 0, 0);
        for (int i = 0; i < 3; i++) {
            // Three identical moves to the right edge at half height press 68 only once. The lift
            // then sends a key-up for each direction key, including 68 twice.
            touch(wasd, MotionEvent.ACTION_MOVE, wasd.getWidth(), wasd.getHeight() / 2f);
        }
        touch(wasd, MotionEvent.ACTION_UP, 0, 0);
        assertEquals("key 68 1\nkey 87 0\nkey 68 0\nkey 83 0\nkey 65 0\nkey 68 0\n", sent());
        View mouse = ofType(overlay, 15);
        touch(mouse, MotionEvent.ACTION_DOWN, 0, 0);
        touch(mouse, MotionEvent.ACTION_MOVE, mouse.getWidth() / 2f, 0);
        touch(mouse, MotionEvent.ACTION_UP, 0, 0);
        // Moving half the width along the top sends a single relative mouse move of -10 in the
        // second field.
        assertEquals("mouse 0 -10 0 0\n", sent());
        View stick = ofType(overlay, 122);
        touch(stick, MotionEvent.ACTION_DOWN, 0, 0);
        touch(stick, MotionEvent.ACTION_MOVE, stick.getWidth(), stick.getHeight() / 2f);
        touch(stick, MotionEvent.ACTION_UP, 0, 0);
        // Deflecting the stick sends 32767 in the fifth field, with 64 in the second field while
        // it is held. The lift clears the deflection first and then 64, after the 16 ms idle.
        Host.idle(16);
        assertEquals("pad 0 0 0 0 32767 0 0 0\npad 0 64 0 0 32767 0 0 0\npad 0 64 0 0 0 0 0 0\npad 0 0 0 0 0 0 0 0\n", sent());
    }
}
