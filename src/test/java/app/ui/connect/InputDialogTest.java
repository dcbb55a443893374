/*
 * Drives the stream's input dialog from end to end: the stream service is served, the stream
 * screen is opened, and clicking the settings menu title shows the dialog, whose field is then
 * typed into. The test checks the key events and clipboard option that CloudHost records.
 * Host.reset after each test clears router, session and host state, so the next test starts from
 * nothing.
 */
package app.ui.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import app.cloud.callback.CloudSession;
import app.databinding.SettingsBinding;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cloud.common.bean.DeviceBean;
import com.cloud.qdesk.R;
import com.cloud.stream.ui.view.StreamFloatBallView;
import com.dorvavik.service.CloudService;
import com.ralrorel.cloudgame.CloudHost;
import com.ralrorel.cloudgame.Option;

import host.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Text typed in the stream's input dialog reaches the cloud host. */
@RunWith(RobolectricTestRunner.class)
public class InputDialogTest {
    @After
    public void tearDown() {
        Host.reset();
    }

    @Test
    public void typesAsciiAsKeysOtherTextThroughTheClipboardEnterAndDelAsKeysAndATapOutsideCloses() {
        Host.serveStream();
        // The float ball exposes its settings binding through the public menu field, and clicking
        // that binding's title is what opens the dialog, which only exists after the looper has
        // run for 100 ms.
        SettingsBinding menu = ((StreamFloatBallView) Host.openStream(new DeviceBean()).findViewById(R.id.float_ball)).menu;
        menu.titleText.performClick();
        Host.idle(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.input_content);
        input.setText("A");
        // Each setText is handled as it happens, so "A" has already been sent as keys before the
        // non-ASCII text replaces it and goes to the clipboard option.
        input.setText("你好");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // Del goes through the dialog, not the field, as a down and up pair, and is recorded after
        // the Enter pair.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        // Shift+A; Ctrl+V after the text went to the clipboard; Enter; Del
        assertEquals("key 150 1\nkey 65 1\nkey 65 0\nkey 150 0\nkey 152 1\nkey 86 1\nkey 86 0\nkey 152 0\n"
                + "key 130 1\nkey 130 0\nkey 128 1\nkey 128 0\n", CloudHost.events());
        assertEquals("你好", CloudHost.option(Option.OPTION_UPDATE_CLIPBOARD));
        // Clicking the outer layout rather than the field counts as the tap outside, and the
        // dialog is only gone after the looper runs.
        dialog.findViewById(R.id.input_layout).performClick();
        Host.idle(100);
        assertFalse(dialog.isShowing());
    }
}
