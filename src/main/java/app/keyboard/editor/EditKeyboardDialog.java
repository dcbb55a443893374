/*
 * Edits one key's size and title. initView copies keyBean's size, name and title into the views,
 * so keyBean must be set before it runs. Minus and plus step the size by one, and restore resets
 * it. Save writes the shown size and title back into keyBean and passes them to a
 * SizeSaveListener.
 */
package app.keyboard.editor;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cloud.qdesk.R;
import com.cloud.stream.bean.KeyBean;

import app.base.BaseDialogFragment;

import java.text.MessageFormat;

public class EditKeyboardDialog extends BaseDialogFragment {

    public TextView nameView;
    public TextView sizeView;
    public TextView titleView;

    public KeyBean keyBean;
    // Key size is kept between 1 and 10; 5 is the default
    public int size = 5;

    public EditKeyboardDialog() {
        layoutId = R.layout.dialog_edit_keyboard;
        styleId = R.style.dialog_fullscreen;
    }

    public static abstract class SizeSaveListener extends DialogListener {

        public abstract void onSizeSaved(int size, String title);

    }

    @Override
    public void initView() {
        bindClick(R.id.dialog_close);

        bindClick(R.id.minus);

        bindClick(R.id.plus);

        bindClick(R.id.restore);

        bindClick(R.id.save);

        titleView = (TextView) findView(R.id.title);

        nameView = (TextView) findView(R.id.name);

        sizeView = (TextView) findView(R.id.size);

        // The stored size is used as is, without clamping: a size of 12 stays 12, plus then does
        // nothing, and minus brings it to 11.
        int tempSize = keyBean.getSize();
        size = tempSize;
        sizeView.setText(String.valueOf(tempSize));

        nameView.setText(MessageFormat.format(getString(R.string.input) + "：{0}", keyBean.getName()));

        titleView.setText(keyBean.getTitle());

        // Hides the whole title row, not just its text, when the key has no title.
        if (TextUtils.isEmpty(keyBean.getTitle())) {
            findView(R.id.title_layout).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.minus) {
            // At 1 the click is ignored, so 2 goes to 1 and 1 stays 1; returning here also skips
            // super.onClick.
            if (size <= 1) {
                return;
            }
            int newSize = size - 1;
            size = newSize;
            sizeView.setText(String.valueOf(newSize));
            return;
        } else if (id == R.id.plus) {
            if (size >= 10) {
                return;
            }
            int newSize = size + 1;
            size = newSize;
            sizeView.setText(String.valueOf(newSize));
            return;
        } else if (id == R.id.restore) {
            if (keyBean != null) {
                titleView.setText(keyBean.getTitle());
                nameView.setText(MessageFormat.format(getString(R.string.input) + "：{0}", keyBean.getName()));
            }
            TextView sizeTV = (TextView) findView(R.id.size);
            int tempSize = 5;
            size = tempSize;
            sizeTV.setText(String.valueOf(tempSize));
            return;
        } else if (id == R.id.save) {
            if (listener != null && listener instanceof SizeSaveListener) {
                String title = titleView.getText().toString();
                // Reads the size back from the text, which every branch above keeps equal to size.
                int curSize = Integer.parseInt(sizeView.getText().toString());
                keyBean.setSize(curSize);
                keyBean.setTitle(title);
                ((SizeSaveListener) listener).onSizeSaved(curSize, title);
            }
        }
        // Save also falls through to here after notifying, as does any other id such as
        // dialog_close.
        super.onClick(v);
    }
}
