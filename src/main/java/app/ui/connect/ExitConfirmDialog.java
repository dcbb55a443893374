/*
 * Confirmation dialog for leaving the stream: its confirm button finishes the host activity, and
 * its key handler reports the back key as handled and every other key as not.
 */
package app.ui.connect;

import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.cloud.qdesk.R;

import app.base.BaseDialogFragment;

public class ExitConfirmDialog extends BaseDialogFragment {
    {
        layoutId = R.layout.dialog_connect_exit;
    }

    @Override
    public void initView() {
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.dialog_confirm) {
            getActivity().finish();
        }
        view.getId();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        Log.d("Fizz", "dismiss: ");
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true for back tells the dialog the event was consumed; other keys return
        // false.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
