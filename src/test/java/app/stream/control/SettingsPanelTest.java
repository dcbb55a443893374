/*
 * Robolectric tests for the settings panel opened from the /stream/stream screen. Host opens the
 * stream for a device, open taps the settings button and fetches the SettingsDialog fragment by
 * tag, and view and click act on the dialog's own views, idling 100 ms after each tap. The choices
 * reach the screen (its touch controller and surface size), CloudHost (options and key events) and
 * a single SettingsBean row in the database. closeAndRestart copies that row back into the static
 * SettingsCache, so each setting is checked both live and after a reload.
 */
package app.stream.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.cloud.callback.CloudSession;
import app.db.init.AppDatabaseSetup;
import app.stream.input.StreamActivity2;
import app.stream.input.StreamInputController;
import app.touchpad.TouchPadListener;
import app.util.DisplayUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cloud.common.bean.DeviceBean;
import com.cloud.common.bean.SettingsBean;
import com.cloud.qdesk.R;
import com.cloud.stream.ui.stream.StreamActivity;
import com.dorvavik.service.CloudService;
import com.ralrorel.cloudgame.CloudHost;
import com.ralrorel.cloudgame.Option;

import host.Host;

import app.touchpad.TouchPadController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The settings panel opened from the stream screen (/stream/stream) on the cloud-host stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SettingsPanelTest {
    /**
     * Set in setUp; panel is null until open runs and is replaced on each open.
     */
    StreamActivity screen;
    SettingsDialog panel;

    @Before
    public void setUp() {
        Host.serveStream();
        DeviceBean device = new DeviceBean();
        device.setName("dev-1");
        device.setPassword("pw");
        device.setClientID("c1");
        screen = Host.openStream(device);
    }

    @After
    public void tearDown() {
        Host.reset();
    }

    StreamInputController presenter() {
        // The presenter is cast to reach its view, whose binding the letterbox test hands to
        // ScreenLayout.
        return (StreamInputController) screen.getPresenter();
    }

    /** The stream screen's settings button. */
    void open() {
        screen.findViewById(R.id.settingsIv).performClick();
        // The 100 ms idle lets the dialog show before it is looked up; findFragmentByTag returns
        // null if it never appeared.
        Host.idle(100);
        panel = (SettingsDialog) screen.getSupportFragmentManager().findFragmentByTag("SettingsDialog");
    }

    View view(int id) {
        return panel.getDialog().findViewById(id);
    }

    void click(int id) {
        view(id).performClick();
        Host.idle(100);
    }

    static SettingsBean saved() {
        // Exactly one settings row must exist, so a close that saved nothing, or saved a second
        // row, fails here.
        List<SettingsBean> rows = AppDatabaseSetup.daoSession.getSettingsBeanDao().loadAll();
        assertEquals(1, rows.size());
        return rows.get(0);
    }

    /** Closes the panel and starts again: SettingsCache reads the stored row, as its static load does. */
    void closeAndRestart() {
        click(R.id.closeTv);
        assertFalse(panel.isAdded());
        SettingsCache.settings = saved();
        // hapticsEnabled is forced back to true, so a later haptic check passes only if the stream
        // applies the saved switch.
        SettingsCache.hapticsEnabled = true;
        open();
    }

    boolean checked(int id) {
        return ((Checkable) view(id)).isChecked();
    }

    String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    boolean haptic() {
        // A fresh View on each call, so lastHapticFeedbackPerformed reflects only this call.
        View key = new View(screen);
        SettingsCache.performHaptic(key);
        return shadowOf(key).lastHapticFeedbackPerformed() == HapticFeedbackConstants.LONG_PRESS;
    }

    @Test
    public void settingsButtonOpensThePanelWithItsPartsAndTheHostsStatsAndEveryCloseSaves() {
        open();
        assertTrue(view(R.id.switch_shock).isShown());
        assertTrue(view(R.id.resolution_1440).isShown());
        // The hot-key list shows five rows.
        assertEquals(5, ((RecyclerView) view(R.id.recycler_view)).getChildCount());
        CloudHost.statsInfo("{\"netSpeed\":2048,\"fps\":60,\"packetLoss\":0.5}");
        CloudHost.roundTripTime(35000);
        Host.idle(100);
        // The stats JSON and a round-trip time of 35000 render as KB/s, FPS, ms and percent; 35000
        // shows as 35ms.
        assertEquals("2048KB/s 60FPS 35ms 0.5%", text(R.id.net_speed) + " " + text(R.id.net_fps) + " " + text(R.id.net_delay) + " " + text(R.id.net_package));
        // 35 ms: between the 20 and 50 thresholds
        assertEquals(panel.warnColor, ((TextView) view(R.id.tv_status)).getCurrentTextColor());
        click(R.id.closeTv);
        assertFalse(panel.isAdded());
        // Closing saves even when nothing changed, and the default touch mode is stored as 0.
        assertEquals(0, saved().getTouchMode());
    }

    @Test
    public void touchModeIsAppliedToTheScreenSavedAndRestored() {
        open();
        click(R.id.touch_pad);
        // Choosing the touch pad swaps ScreenLayout's controller at once and is saved as 1002.
        assertTrue(ScreenLayout.instance.screen instanceof TouchPadController);
        closeAndRestart();
        assertEquals(1002, saved().getTouchMode());
        assertTrue(checked(R.id.touch_pad));
    }

    @Test
    public void vibrationSwitchGovernsHapticsAlsoAfterARestartWithItOff() {
        open();
        // The switch starts off: the first click enables haptics and the second disables them.
        click(R.id.switch_shock);
        assertTrue(haptic());
        click(R.id.switch_shock);
        assertFalse(haptic());
        closeAndRestart();
        // After the restart both the stored flag and the switch are off.
        assertFalse(saved().isShock() || checked(R.id.switch_shock));
        // the stream's first frame applies the saved switch
        CloudHost.videoState(0);
        Host.idle(100);
        assertFalse(haptic());
    }

    @Test
    public void selectedKeyboardOpensStoredLayoutsAndClosesThePanel() {
        open();
        click(R.id.selected_keyboard);
        Intent next = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals("com.cloud.stream.ui.storage.StorageActivity", next.getComponent().getClassName());
        // Opening stored layouts also dismisses the panel.
        assertFalse(panel.isAdded());
    }

    @Test
    public void resolutionGoesToTheSessionAndRealDisplayLetterboxesTheStreamUntilFillSavedAndRestored() {
        int[] touchSize = new int[2];
        // the stream views and touch controller registered with ScreenLayout, as TouchModel does
        ScreenLayout.instance.init(new TouchPadListener() {
            public boolean onTouch2(MotionEvent event) { return false; }
            public void reset() { }
            public void setViewSize(int width, int height) { touchSize[0] = width; touchSize[1] = height; }
        }, ((StreamActivity2) presenter().getView()).binding);
        open();
        click(R.id.resolution_720);
        // The 720 choice is sent as option value "2001", the same code later saved as the
        // resolution mode.
        assertEquals("2001", CloudHost.option(Option.OPTION_SET_DISPLAY_RESOLUTION));
        click(R.id.display_real);
        ViewGroup.LayoutParams params = screen.findViewById(R.id.surfaceview).getLayoutParams();
        // 1280x720 fitted into the screen's width
        assertEquals(params.width * 720 / 1280, params.height);
        // The cursor shares the surface's LayoutParams object, so it is resized along with the
        // surface.
        assertSame(params, screen.findViewById(R.id.cursor).getLayoutParams());
        click(R.id.display_fill);
        int width = DisplayUtils.getScreenWidth(screen), height = DisplayUtils.getScreenHeight(screen);
        params = screen.findViewById(R.id.surfaceview).getLayoutParams();
        // Fill stretches both the surface and the touch area to the full screen size.
        assertEquals(width + "x" + height, params.width + "x" + params.height);
        assertEquals(width + "x" + height, touchSize[0] + "x" + touchSize[1]);
        // Switching back to real before the restart makes the saved display mode 4002.
        click(R.id.display_real);
        closeAndRestart();
        assertEquals(2001, saved().getResolutionMode());
        assertEquals(4002, saved().getDisplayMode());
        assertTrue(checked(R.id.resolution_720) && checked(R.id.display_real));
    }

    @Test
    public void hotKeysReachTheCloudHostInOrderAndReleaseInReverse() {
        // shutdown, lock, reboot, desktop, Ctrl+Alt+Del; each tap closes the panel first
        for (int i = 0; i < 5; i++) {
            // Each tap closes the panel, so it is reopened on every round.
            open();
            ((RecyclerView) view(R.id.recycler_view)).getChildAt(i).performClick();
            Host.idle(100);
            assertFalse(panel.isAdded());
        }
        assertEquals("0", CloudHost.option(23));
        assertEquals("0", CloudHost.option(22));
        // Only three of the five taps appear as key events. Each presses its keys in order and
        // releases them in reverse: 148 down, 76 down, 76 up, 148 up.
        assertEquals("key 148 1\nkey 76 1\nkey 76 0\nkey 148 0\nkey 148 1\nkey 68 1\nkey 68 0\nkey 148 0\n"
                + "key 152 1\nkey 154 1\nkey 147 1\nkey 147 0\nkey 154 0\nkey 152 0\n", CloudHost.events());
    }

    @Test
    public void exitAsksAndConfirmLeavesTheStream() {
        open();
        // Exit only asks for confirmation; the screen finishes only after the confirm button is
        // tapped.
        click(R.id.exitTv);
        assertFalse(screen.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        assertTrue(screen.isFinishing());
    }
}
