package app.stream.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.Checkable;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.cloud.callback.CloudSession;
import app.db.init.AppDatabaseSetup;

import com.cloud.common.bean.SettingsBean;
import com.cloud.qdesk.R;
import com.dorvavik.service.CloudService;
import com.ralrorel.cloudgame.CloudHost;

import host.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsPanelTest {
    final List<String> heard = new ArrayList<>();
    final SettingsCache.Holder.Listener listener = (SettingsCache.Holder.Listener) Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class<?>[] {SettingsCache.Holder.Listener.class}, (proxy, method, args) -> {
                heard.add(method.getName() + " " + args[0]);
                return null;
            });
    final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    SettingsDialog panel;

    @After
    public void tearDown() {
        Host.reset();
    }

    void open() {
        panel = new SettingsDialog();
        panel.listener2 = listener;
        panel.show(activity);
        Host.idle(100);
    }

    View view(int id) {
        return panel.getDialog().findViewById(id);
    }

    void click(int id) {
        view(id).performClick();
        Host.idle(100);
    }

    static SettingsBean saved() {
        List<SettingsBean> rows = AppDatabaseSetup.daoSession.getSettingsBeanDao().loadAll();
        assertEquals(1, rows.size());
        return rows.get(0);
    }

    /** Closes the panel and starts again: SettingsCache reads the stored row, as its static load does. */
    void closeAndRestart() {
        click(R.id.closeTv);
        assertFalse(panel.isAdded());
        SettingsCache.settings = saved();
        SettingsCache.hapticsEnabled = true;
        open();
    }

    boolean checked(int id) {
        return ((Checkable) view(id)).isChecked();
    }

    @Test
    public void panelShowsItsThreePartsAndEveryCloseSaves() {
        open();
        assertTrue(view(R.id.switch_shock).isShown());
        assertTrue(view(R.id.resolution_1440).isShown());
        assertEquals(5, ((RecyclerView) view(R.id.recycler_view)).getChildCount());
        click(R.id.closeTv);
        assertFalse(panel.isAdded());
        assertEquals(0, saved().getTouchMode());
    }

    @Test
    public void touchModeIsReportedSavedAndRestored() {
        open();
        click(R.id.touch_pad);
        closeAndRestart();
        assertEquals(1002, saved().getTouchMode());
        assertTrue(checked(R.id.touch_pad));
        click(R.id.touch);
        assertEquals("[onKeyEvent 1002, onKeyEvent 1001]", heard.toString());
    }

    @Test
    public void vibrationSwitchGovernsHapticsAndIsSaved() {
        open();
        click(R.id.switch_shock);
        View key = new View(activity);
        SettingsCache.performHaptic(key);
        assertEquals(HapticFeedbackConstants.LONG_PRESS, shadowOf(key).lastHapticFeedbackPerformed());
        closeAndRestart();
        assertTrue(saved().isShock());
        assertTrue(checked(R.id.switch_shock));
        click(R.id.switch_shock);
        View other = new View(activity);
        SettingsCache.performHaptic(other);
        assertEquals(-1, shadowOf(other).lastHapticFeedbackPerformed());
        // the restored switch is handed to the listener again
        assertEquals("[onVisibilityChanged true, onVisibilityChanged true, onVisibilityChanged false]", heard.toString());
    }

    @Test
    public void selectedKeyboardOpensStoredLayoutsAndClosesThePanel() {
        open();
        click(R.id.selected_keyboard);
        Intent next = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals("com.cloud.stream.ui.storage.StorageActivity", next.getComponent().getClassName());
        assertFalse(panel.isAdded());
    }

    @Test
    public void resolutionAndDisplayModeAreReportedSavedAndRestored() {
        open();
        click(R.id.resolution_720);
        click(R.id.display_real);
        closeAndRestart();
        assertEquals(2001, saved().getResolutionMode());
        assertEquals(4002, saved().getDisplayMode());
        assertTrue(checked(R.id.resolution_720) && checked(R.id.display_real));
        click(R.id.resolution_Followsystem);
        click(R.id.display_fill);
        assertEquals("[onFpsChanged 2001, onSpeedChanged 4002, onFpsChanged 2004, onSpeedChanged 4001]", heard.toString());
    }

    @Test
    public void hotKeysReachTheCloudHostInOrderAndReleaseInReverse() {
        Host.serve(new Intent("ralrorel.intent.action.SERVICE_ACTION").addCategory("ralrorel.intent.category.SERVICE_CATEGORY")
                .setPackage(Host.app().getPackageName()), CloudService.class);
        CloudSession session = CloudSession.getInstance().connect("qdesk001", "123321.ui", Host.app(), new CloudSession.ConnectionListener() {
            public void onConnectionChanged(boolean connected) {
            }
        });
        Host.idle(0);
        shadowOf(session.handlerThread.getLooper()).idle();
        // shutdown, lock, reboot, desktop, Ctrl+Alt+Del; each tap closes the panel first
        for (int i = 0; i < 5; i++) {
            open();
            ((RecyclerView) view(R.id.recycler_view)).getChildAt(i).performClick();
            Host.idle(100);
            assertFalse(panel.isAdded());
        }
        assertEquals("0", CloudHost.option(23));
        assertEquals("0", CloudHost.option(22));
        assertEquals("key 148 1\nkey 76 1\nkey 76 0\nkey 148 0\nkey 148 1\nkey 68 1\nkey 68 0\nkey 148 0\n"
                + "key 152 1\nkey 154 1\nkey 147 1\nkey 147 0\nkey 154 0\nkey 152 0\n", CloudHost.events());
    }

    @Test
    public void exitIsHandedToTheListenerAs6001() {
        open();
        click(R.id.exitTv);
        assertEquals("[onKeyEvent 6001]", heard.toString());
    }
}
