/*
 * Text-entry dialog that forwards typed text to the remote session as key events instead of
 * keeping it. Each insertion seen by the TextWatcher is either mapped character by character to
 * key codes or, when it fails the pattern, placed on the remote clipboard and pasted with Ctrl+V;
 * the field is then emptied. Backspace is forwarded from onKey, and send, done or Enter become an
 * Enter press and release. Tapping the surrounding layout or outside the dialog closes it.
 */
package app.ui.connect;

import android.content.DialogInterface;
import android.os.RemoteException;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.cloud.qdesk.R;

import app.base.BaseDialogFragment;
import app.cloud.callback.CloudServer;
import app.cloud.callback.CloudSession;
import app.core.AppHelper;
import app.input2.KeyboardSender;
import app.stream.control.InputUtils;

import input.keymap.KeyMapping;

import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InputDialog extends BaseDialogFragment {
    public KeyboardSender keyHelper = new KeyboardSender();

    @Override
    public void initView() {
        // Removes the dimming so the stream stays visible behind the input field.
        getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        inputView = (EditText) findView(R.id.input_content);
        inputView.setFocusable(true);
        inputView.setFocusableInTouchMode(true);
        inputView.requestFocus();
        inputView.addTextChangedListener(textWatcher);

        // Posted so the soft keyboard is shown after the view is attached and has focus.
        inputView.post(new Runnable() {
            @Override
            public void run() {
                AppHelper.showKeyboard(inputView);
            }
        });
        getDialog().setCanceledOnTouchOutside(true);
        findView(R.id.input_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        inputView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND ||
                    actionId == EditorInfo.IME_ACTION_DONE ||
                    (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    // Sends a press (1) then a release (0); returning false leaves the editor's
                    // own handling of the action in place.
                    keyHelper.sendKey(KeyEvent.KEYCODE_ENTER, 1);
                    keyHelper.sendKey(KeyEvent.KEYCODE_ENTER, 0);
                }
                return false;
            }
        });
    }

    public EditText inputView;
    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Log.d("Fizz", "onTextChanged " +
                "start" + start +
                " before:" + before +
                " count:" + count + "-" + s.toString());
            KeyMapping keyMapping = new KeyMapping();
            // count is the number of newly inserted characters, so pure deletions, including the
            // one caused by setText("") below, have count 0 and are skipped. Typing "a" into the
            // empty field gives start 0, count 1 and sub "a".
            if (count != 0) {
                try {
                    String sub = s.subSequence(start, start + count).toString();
                    Log.d("Fizz", "onTextChanged: " + sub);
                    if (sub.length() > 0) {
                        String reg = "^[A-Za-z0-9`~!@#$%^&*_+-=+$\\\\{}|;':\\\",./?]+$";
                        Pattern pattern = Pattern.compile(reg);
                        Matcher matcher = pattern.matcher(sub);
                        // Text made only of characters the pattern accepts goes out as single
                        // keys; characters with no entry in keyCodes are dropped.
                        if (matcher.find()) {
                            char[] chars = sub.toCharArray();
                            for (char subChar : chars) {
                                if (keyMapping.keyCodes.containsKey(subChar)) {
                                    keyMapping.sendKeys(keyMapping.keyCodes.get(subChar), 0);
                                }
                            }
                        } else {
                            // 非 ASCII 文本交给远端，再发送 Ctrl+V 粘贴
                            CloudSession session = CloudSession.getInstance();
                            synchronized (session.lock) {
                                CloudServer server = session.server;
                                if (server != null) {
                                    try {
                                        server.updateClipboard(sub);
                                    } catch (RemoteException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            Objects.requireNonNull(InputDialog.this);

                            // Ctrl goes down before V and is released last, so the remote side
                            // receives Ctrl+V.
                            InputUtils.sendKeyEvent(KeyEvent.KEYCODE_CTRL_LEFT, 1);
                            InputUtils.sendKeyEvent(KeyEvent.KEYCODE_V, 1);
                            InputUtils.sendKeyEvent(KeyEvent.KEYCODE_V, 0);
                            InputUtils.sendKeyEvent(KeyEvent.KEYCODE_CTRL_LEFT, 0);
                        }
                    }
                    // Clearing after each insertion keeps the field empty, so the next insertion
                    // again starts at 0 and each character is sent once.
                    inputView.setText("");
                } catch (Exception e) {
                    // On any failure the error is logged and the field is not cleared.
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            Log.d("Fizz", "afterTextChanged: ");
        }
    };


    {
        layoutId = R.layout.dialog_input;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d("Fizz", "onDestroyView: ");
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        Log.d("Fizz", "onKey: " + keyCode + " " + event.getAction());
        // Backspace is forwarded with 1 on key down and 0 on key up; all keys then go to the base
        // class handler.
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                InputUtils.sendKeyEvent(KeyEvent.KEYCODE_DEL, 1);
            } else {
                InputUtils.sendKeyEvent(KeyEvent.KEYCODE_DEL, 0);
            }
        }
        return super.onKey(dialog, keyCode, event);
    }
}
