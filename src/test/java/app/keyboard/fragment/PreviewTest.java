/*
 * Robolectric tests for the keyboard-layout preview screen. openPreview finds a named layout in
 * AppHelper's list, routes it as a parcelable under "INFO_KEY" to "/stream/preview", and returns
 * the activity that Host starts next. The tests check the drawn keys and the title bar toggling on
 * taps. They also check that use, edit and close each finish the screen. A test registers itself
 * with EventBus to collect the layouts that get posted. tearDown clears the static layout
 * selection and resets Host, so no state leaks into the next test.
 */
package app.keyboard.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.core.AppHelper;
import app.keyboard.layout.KeyboardListHolder;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cloud.common.bean.KeyboardListBean;
import com.cloud.qdesk.R;
import com.cloud.stream.ui.keyboard.view.DirectionView;
import com.cloud.stream.ui.keyboard.view.TouchView;

import host.Host;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PreviewTest {
    /**
     * Filled by onLayout only after a test registers this instance with EventBus, which only the
     * first test does.
     */
    private final List<KeyboardListBean> posted = new ArrayList<>();

    @Subscribe
    public void onLayout(KeyboardListBean bean) {
        posted.add(bean);
    }

    @After
    public void tearDown() {
        // The use button stores the chosen layout in this static holder, so it must be cleared or
        // later tests would start with it selected.
        KeyboardListHolder.instance.keyboardList = null;
        Host.reset();
    }

    /**
     * Public and static so StreamOverlayTest can reuse it. With no matching name nothing is
     * routed; with duplicate names every match is routed, but only the next started activity is
     * returned.
     */
    public static Activity openPreview(String name) {
        for (KeyboardListBean bean : AppHelper.getKeyboardList()) {
            if (bean.getName().equals(name)) {
                ARouter.getInstance().build("/stream/preview").withParcelable("INFO_KEY", bean).navigation();
            }
        }
        return Host.startNext();
    }

    @Test
    public void drawsTheLayoutWithItsNameAndUseSelectsIt() {
        EventBus.getDefault().register(this);
        Activity preview = openPreview("游戏手柄");
        assertEquals("游戏手柄", ((TextView) preview.findViewById(R.id.title)).getText().toString());
        ViewGroup keys = preview.findViewById(R.id.root);
        // The gamepad layout draws 15 child views: the first is a TouchView, the third a
        // DirectionView and the fourth a text key labelled BACK.
        assertEquals(15, keys.getChildCount());
        assertTrue(keys.getChildAt(0) instanceof TouchView);
        assertTrue(keys.getChildAt(2) instanceof DirectionView);
        assertEquals("BACK", ((TextView) keys.getChildAt(3)).getText().toString());
        View title = preview.findViewById(R.id.title_layout);
        // Each tap on the key area flips the title bar, first to gone and then back to visible.
        keys.performClick();
        assertEquals(View.GONE, title.getVisibility());
        keys.performClick();
        assertEquals(View.VISIBLE, title.getVisibility());
        preview.findViewById(R.id.use).performClick();
        assertEquals("游戏手柄", KeyboardListHolder.instance.keyboardList.getName());
        // assertSame shows the holder and the EventBus event carry one instance, not equal copies.
        assertSame(KeyboardListHolder.instance.keyboardList, posted.get(0));
        assertTrue(preview.isFinishing());
    }

    @Test
    public void editOpensTheEditorWithTheLayoutAndCloseCloses() {
        Activity preview = openPreview("云顶之奕");
        preview.findViewById(R.id.edit).performClick();
        // Edit starts the editor from the application context, so the intent is read from the
        // application's queue of started activities.
        Intent edit = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals("com.cloud.stream.ui.edit.EditKeyboardActivity", edit.getComponent().getClassName());
        assertEquals("云顶之奕", ((KeyboardListBean) edit.getParcelableExtra("INFO_KEY")).getName());
        assertTrue(preview.isFinishing());
        // The first preview is already finishing, so a fresh one is opened to test close.
        preview = openPreview("云顶之奕");
        preview.findViewById(R.id.close).performClick();
        assertTrue(preview.isFinishing());
    }
}
