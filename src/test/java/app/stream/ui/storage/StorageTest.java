/*
 * Exercises the layout storage screen: listing stored layouts, using one, deleting one, opening
 * the preview or the editor, and reloading on return. openStorage routes to /stream/storage, takes
 * the recorded intent from the shadow application and builds the activity from it, since the route
 * itself only records the start. The selected layout lives in
 * KeyboardListHolder.instance.keyboardList, which tearDown clears; layouts posted on the default
 * EventBus are gathered in posted through onLayout by the tests that register this class.
 */
package app.stream.ui.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.core.AppHelper;
import app.keyboard.fragment.PreviewTest;
import app.keyboard.layout.KeyboardListHolder;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cloud.common.bean.DeviceBean;
import com.cloud.common.bean.KeyboardListBean;
import com.cloud.qdesk.R;
import com.cloud.stream.ui.storage.StorageActivity;

import host.Host;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {
    private final List<KeyboardListBean> posted = new ArrayList<>();

    @Subscribe
    public void onLayout(KeyboardListBean bean) {
        posted.add(bean);
    }

    @After
    public void tearDown() {
        KeyboardListHolder.instance.keyboardList = null;
        Host.reset();
    }

    private ActivityController<StorageActivity> openStorage() {
        ARouter.getInstance().build("/stream/storage").navigation();
        Intent intent = shadowOf(Host.app()).getNextStartedActivity();
        // setup takes the activity through create, start and resume; the idle then lets the list
        // fill.
        ActivityController<StorageActivity> controller = Robolectric.buildActivity(StorageActivity.class, intent).setup();
        Host.idle(100);
        return controller;
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.recycler_view);
    }

    private static <T extends View> T row(Activity activity, int position, int id) {
        // getChildAt counts laid-out rows, not adapter positions; they match only while every row
        // is on screen.
        return list(activity).getChildAt(position).findViewById(id);
    }

    @Test
    public void listsTheLayoutsAndUseSelectsPostsAndClosesAndTheMostUsedComesFirst() {
        // the stream screen below, which applies a used layout and counts the use
        Host.serveStream();
        Host.openStream(new DeviceBean());
        EventBus.getDefault().register(this);
        StorageActivity storage = openStorage().get();
        assertEquals(2, list(storage).getChildCount());
        assertEquals("游戏手柄", ((TextView) row(storage, 0, R.id.name)).getText().toString());
        assertEquals("云顶之奕", ((TextView) row(storage, 1, R.id.name)).getText().toString());
        // Using a layout makes it the selected one, posts that same instance on the EventBus and
        // closes the screen.
        row(storage, 1, R.id.use).performClick();
        assertEquals("云顶之奕", KeyboardListHolder.instance.keyboardList.getName());
        assertSame(KeyboardListHolder.instance.keyboardList, posted.get(0));
        assertTrue(storage.isFinishing());
        // A second use from the preview brings its count to 2, which moves it to the top of the
        // reopened list.
        PreviewTest.openPreview("云顶之奕").findViewById(R.id.use).performClick();
        storage = openStorage().get();
        assertEquals("云顶之奕", ((TextView) row(storage, 0, R.id.name)).getText().toString());
        assertEquals(2, AppHelper.getKeyboardList().get(0).getUseCount());
    }

    @Test
    public void deleteAsksThenRemovesTheSelectedLayoutEverywhere() {
        StorageActivity storage = openStorage().get();
        KeyboardListBean selected = AppHelper.getKeyboardList().get(0);
        // The selection is set directly on the holder; redrawing the list shows it as the checked
        // row.
        KeyboardListHolder.instance.keyboardList = selected;
        list(storage).getAdapter().notifyDataSetChanged();
        Host.idle(100);
        assertTrue(((CheckBox) row(storage, 0, R.id.use)).isChecked());
        EventBus.getDefault().register(this);
        // Delete asks first: nothing is removed until the dialog is confirmed.
        row(storage, 0, R.id.delete).performClick();
        Host.idle(100);
        assertEquals(2, AppHelper.getKeyboardList().size());
        DialogFragment dialog = (DialogFragment) storage.getSupportFragmentManager().getFragments().get(0);
        dialog.getDialog().findViewById(R.id.dialog_confirm).performClick();
        Host.idle(100);
        // Confirming removes the layout from storage and the list, clears the selection because it
        // was the selected one, and posts a layout with a null id.
        assertEquals(1, AppHelper.getKeyboardList().size());
        assertEquals(1, list(storage).getAdapter().getItemCount());
        assertNull(KeyboardListHolder.instance.keyboardList);
        assertNull(posted.get(0).getId());
    }

    @Test
    public void rowOpensPreviewAddOpensEditorBackCloses() {
        ActivityController<StorageActivity> controller = openStorage();
        StorageActivity storage = controller.get();
        // A row click opens the preview with that row's layout as INFO_KEY; add opens the editor
        // with no INFO_KEY, for a new layout.
        list(storage).getChildAt(1).performClick();
        Intent preview = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals("com.cloud.stream.ui.preview.PreviewActivity", preview.getComponent().getClassName());
        assertEquals("云顶之奕", ((KeyboardListBean) preview.getParcelableExtra("INFO_KEY")).getName());
        storage.findViewById(R.id.addKey).performClick();
        Intent edit = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals("com.cloud.stream.ui.edit.EditKeyboardActivity", edit.getComponent().getClassName());
        assertFalse(edit.hasExtra("INFO_KEY"));
        // back from the editor with a new layout: the list is read again
        controller.pause().stop();
        AppHelper.saveKeyboard(new KeyboardListBean("mine", "{\"keys\":[]}"));
        controller.restart().start().resume();
        Host.idle(100);
        assertEquals(3, list(storage).getChildCount());
        // title_left acts as back and finishes the screen.
        storage.findViewById(R.id.title_left).performClick();
        assertTrue(storage.isFinishing());
    }
}
