/*
 * Collects a line of text. initView prefills the field with contentText, puts the cursor at its
 * end and opens the soft keyboard. Confirm hands non-empty text to a SaveListener and dismisses
 * the dialog.
 */
package app.keyboard.editor;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cloud.qdesk.R;

import app.base.BaseDialogFragment;
import app.core.AppHelper;
import app.util.ToastUtil;

public class SaveKeyboardDialog extends BaseDialogFragment {

    public abstract static class SaveListener extends DialogListener {
        public abstract void onTextSaved(String text);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_confirm) {
            if (listener != null && listener instanceof SaveListener) {
                TextView contentEV = (TextView) findView(R.id.dialog_content);
                String contentStr = contentEV.getText().toString();
                // Any non-empty text passes, spaces included; empty text shows a hint and leaves
                // the dialog open.
                if (contentStr.length() > 0) {
                    ((SaveListener) listener).onTextSaved(contentStr);
                    dismiss();
                } else {
                    ToastUtil.showToast(getString(R.string.input_keyboard_tips));
                }
            }
            // Confirm never reaches super.onClick, so nothing happens when the listener is not a
            // SaveListener.
            return;
        }
        super.onClick(v);
    }

    public SaveKeyboardDialog() {
        layoutId = R.layout.dialog_save_keyboard;
        styleId = R.style.dialog_fullscreen;
    }

    @Override
    public void initView() {
        EditText editText = (EditText) findView(R.id.dialog_content);

        editText.requestFocus();
        // The cursor starts at 0 for an empty field and is moved to the end once contentText is
        // filled in.
        editText.setSelection(0);

        if (contentText != null) {
            editText.setText(contentText);
            editText.setSelection(contentText.length());
        }
        AppHelper.showKeyboard(editText);
    }
}
