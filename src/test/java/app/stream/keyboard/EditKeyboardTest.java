/*
 * Drives the keyboard layout editor through its UI under Robolectric. Each test opens the editor
 * by the /stream/edit route, with a stored layout as the INFO_KEY parcelable or with none, then
 * clicks buttons, presses on-screen keys and dispatches raw touch events. Results are read from
 * the R.id.root board, whose children are the placed controls in adding order with a KeyBean tag
 * each, from dialog views found through the fragment manager, and from ShadowToast. open sets the
 * shared editor field, so it runs first in every test.
 */
package app.stream.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.core.AppHelper;
import app.keyboard.fragment.PreviewTest;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cloud.common.bean.KeyboardListBean;
import com.cloud.qdesk.R;
import com.cloud.stream.bean.KeyBean;
import com.cloud.stream.ui.keyboard.view.DirectionView;
import com.cloud.stream.ui.keyboard.view.TouchView;

import host.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditKeyboardTest {
    private FragmentActivity editor;

    @After
    public void tearDown() {
        Host.reset();
    }

    private ViewGroup board() {
        return editor.findViewById(R.id.root);
    }

    private View last() {
        // Relies on adds appending at the end of the board; on an empty board the index is -1 and
        // getChildAt returns null.
        return board().getChildAt(board().getChildCount() - 1);
    }

    private void open(String name) {
        // A layout is routed to only on an exact name match; a non-null name that matches none
        // starts nothing here.
        for (KeyboardListBean bean : AppHelper.getKeyboardList()) {
            if (bean.getName().equals(name)) {
                ARouter.getInstance().build("/stream/edit").withParcelable("INFO_KEY", bean).navigation();
            }
        }
        if (name == null) {
            ARouter.getInstance().build("/stream/edit").navigation();
        }
        editor = (FragmentActivity) Host.startNext();
    }

    private void click(int id) {
        editor.findViewById(id).performClick();
        Host.idle(100);
    }

    /** The key of the on-screen keyboard in the given row and column. */
    private void key(int row, int column) {
        // Child 1 of virtualKeyboard holds the rows and each row holds its keys, both counted from
        // 0, so key(2, 1) is the second key of the third row.
        ViewGroup keyboard = (ViewGroup) ((ViewGroup) editor.findViewById(R.id.virtualKeyboard)).getChildAt(1);
        ((ViewGroup) keyboard.getChildAt(row)).getChildAt(column).performClick();
        Host.idle(100);
    }

    private View dialog(int id) {
        // Takes fragment 0, so the dialog must be the first fragment and already shown; it is
        // called after an idle that lets the dialog appear.
        DialogFragment dialog = (DialogFragment) editor.getSupportFragmentManager().getFragments().get(0);
        return dialog.getDialog().findViewById(id);
    }

    private void touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void loadsTheLayoutAndAddsKeysPadsAndRockers() {
        open("游戏手柄");
        assertEquals(15, board().getChildCount());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.save).getVisibility());
        // a loaded pad moves as a whole, also when held by an arrow
        View loadedPad = board().getChildAt(2);
        // Dragging 10 px right, from x 5 to 15, must shift the whole pad by 10; the 0.5 px
        // tolerance covers float rounding.
        float padX = loadedPad.getTranslationX();
        touch(loadedPad, MotionEvent.ACTION_DOWN, 5, 28);
        touch(loadedPad, MotionEvent.ACTION_MOVE, 15, 28);
        assertEquals(padX + 10, loadedPad.getTranslationX(), 0.5);
        click(R.id.addKey);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.virtualKeyboard).getVisibility());
        key(2, 1);
        assertEquals(45, last().getId());
        assertEquals("Q", ((TextView) last()).getText().toString());
        key(6, 0);
        key(6, 0);
        assertEquals(144, last().getId());
        assertEquals("Num0", ((KeyBean) last().getTag()).getName());
        // placed in a row from a fifth across and a quarter down, 20 dp apart
        assertEquals(52 + 2 * (56 + 20), last().getTranslationX(), 0);
        // Q, Num0 and Num0 are the first three keys added, so the last sits two steps of 56 + 20 =
        // 76 past 52, at x 204.
        assertEquals(103, last().getTranslationY(), 0);
        click(R.id.addMouse);
        click(R.id.mouse_left);
        assertEquals(1, ((KeyBean) last().getTag()).getType());
        click(R.id.addRocker);
        click(R.id.key_wasd);
        DirectionView pad = (DirectionView) last();
        assertEquals(29, pad.getChildAt(0).getId());
        assertEquals(51, pad.getChildAt(1).getId());
        click(R.id.next);
        click(R.id.rocker_mouse_left);
        assertEquals(16, ((KeyBean) last().getTag()).getType());
        assertTrue(last() instanceof TouchView);
        // 15 loaded, Q, two Num0, the mouse key, the WASD pad and the touch view make 21.
        assertEquals(21, board().getChildCount());
    }

    @Test
    public void aFullBoardLeavesNoRoom() {
        open(null);
        click(R.id.addKey);
        // Nineteen copies of one key all find room, so no toast yet; ShadowToast gives null when
        // none was shown.
        for (int i = 0; i < 19; i++) {
            key(2, 1);
        }
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        key(2, 1);
        assertEquals("没有空位放置按键了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void hotKeyCombinationTakesAtMostFourKeys() {
        open(null);
        click(R.id.addKey);
        click(R.id.addHotKey);
        // In hot-key mode presses build a combination named in press order, joined by +, instead
        // of placing keys.
        key(5, 0);
        key(5, 2);
        key(0, 13);
        key(3, 1);
        TextView name = editor.findViewById(R.id.addHotKeyName);
        assertEquals("Ctrl+Alt+Del+A", name.getText().toString());
        key(3, 2);
        assertEquals("组合键最多4个按键", ShadowToast.getTextOfLatestToast());
        // This key drops the last key of the combination, leaving three.
        key(1, 13);
        assertEquals("Ctrl+Alt+Del", name.getText().toString());
        // Save places one control, type 130, whose hot-key string joins the three values in press
        // order; the board then holds only it.
        click(R.id.addHotKeySave);
        KeyBean combo = (KeyBean) last().getTag();
        assertEquals(130, combo.getType());
        assertEquals("113,57,112", combo.getHotKey());
        assertEquals(1, board().getChildCount());
    }

    @Test
    public void dragToTheDeleteAreaRemovesTapEditsRestoreRebuilds() {
        open("云顶之奕");
        View esc = board().getChildAt(0);
        touch(esc, MotionEvent.ACTION_DOWN, 100, 100);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.delete_layout).getVisibility());
        // Five steps of +20, -20 carry the touch from (100, 100) to (200, 0); releasing there
        // deletes the control, leaving 8.
        for (int i = 1; i <= 5; i++) {
            touch(esc, MotionEvent.ACTION_MOVE, 100 + 20 * i, 100 - 20 * i);
        }
        touch(esc, MotionEvent.ACTION_UP, 200, 0);
        assertEquals(8, board().getChildCount());
        View w = board().getChildAt(0);
        // A down and up at one spot with no move is a tap and opens the edit dialog; the idle lets
        // it show.
        touch(w, MotionEvent.ACTION_DOWN, 10, 200);
        touch(w, MotionEvent.ACTION_UP, 10, 200);
        Host.idle(100);
        dialog(R.id.plus).performClick();
        ((TextView) dialog(R.id.title)).setText("Up");
        dialog(R.id.save).performClick();
        Host.idle(100);
        assertEquals("Up", ((TextView) w).getText().toString());
        assertEquals(61, w.getLayoutParams().width);
        // A confirmed restore rebuilds the board from the stored layout, so the deleted control
        // returns: 8 to 9.
        click(R.id.addRestore);
        dialog(R.id.dialog_confirm).performClick();
        assertEquals(9, board().getChildCount());
    }

    @Test
    public void saveStoresFractionsUnderTheNameAndThePreviewDrawsThemAgain() {
        AppHelper.saveKeyboard(new KeyboardListBean("wide", "{\"keys\":[{\"id\":29,\"name\":\"a\",\"title\":\"A\",\"x\":0.1,\"y\":0.1,\"w\":0.2,\"h\":0.1}]}"));
        open("wide");
        click(R.id.addKey);
        key(2, 1);
        click(R.id.save);
        EditText name = (EditText) dialog(R.id.dialog_content);
        assertEquals("wide", name.getText().toString());
        name.setText("");
        dialog(R.id.dialog_confirm).performClick();
        assertEquals("请输入键盘名称", ShadowToast.getTextOfLatestToast());
        // Saving under the existing name replaces that entry, so the list stays at 3, and the
        // editor finishes.
        name.setText("wide");
        dialog(R.id.dialog_confirm).performClick();
        assertTrue(editor.isFinishing());
        assertEquals(3, AppHelper.getKeyboardList().size());
        // The preview turns the stored fractions back into pixels, x and width on one scale, 0.1
        // to 32 and 0.2 to 64; the added Q comes second.
        Activity preview = PreviewTest.openPreview("wide");
        ViewGroup keys = preview.findViewById(R.id.root);
        assertEquals(2, keys.getChildCount());
        View a = keys.getChildAt(0);
        assertEquals(64, a.getLayoutParams().width);
        assertEquals(32, a.getLayoutParams().height);
        assertEquals(32, a.getTranslationX(), 0.5);
        assertEquals(47, a.getTranslationY(), 0.5);
        assertEquals("Q", ((TextView) keys.getChildAt(1)).getText().toString());
    }

    @Test
    public void cancelClosesAtOnceWhenEmptyElseAsksToSave() {
        // An empty new layout closes at once; a loaded one asks to save first, and dialog_cancel
        // then closes the editor.
        open(null);
        click(R.id.cancel);
        assertTrue(editor.isFinishing());
        open("云顶之奕");
        click(R.id.cancel);
        assertEquals("键盘已修改，是否保存？", ((TextView) dialog(R.id.dialog_content)).getText().toString());
        dialog(R.id.dialog_cancel).performClick();
        assertTrue(editor.isFinishing());
    }
}
