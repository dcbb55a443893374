/*
 * Base dialog fragment that inflates a layout holding a content text and confirm and cancel
 * buttons, then reports button clicks to an optional DialogListener. Callers set contentText,
 * confirm, listener, layoutId or styleId before the view is created, and subclasses add setup in
 * initView. onAttach stores the context that onCreateDialog later needs, so the dialog can only be
 * built after attachment. The back key and both buttons dismiss the dialog.
 */
package app.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.cloud.qdesk.R;

public class BaseDialogFragment extends DialogFragment implements View.OnClickListener, DialogInterface.OnKeyListener {

    public Context context;
    public View rootView;
    /**
     * Default layout and dialog theme; subclasses can replace them before onCreateView and
     * onCreateDialog run.
     */
    public int layoutId = R.layout.dialog_base;
    public int styleId = R.style.base_dialog;
    public String contentText;
    public String confirm;
    public DialogListener listener;


    public BaseDialogFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so root layout params from the XML are not applied; the
        // dialog window sizes the view instead.
        rootView = inflater.inflate(layoutId, null);
        // Clicks on both buttons go to onClick; ids missing from a custom layout are skipped by
        // bindClick.
        bindClick(R.id.dialog_confirm);
        bindClick(R.id.dialog_cancel);
        // Texts are replaced only when set; otherwise the layout's own strings remain.
        if (contentText!=null){
            ((TextView)findView(R.id.dialog_content)).setText(contentText);
        }
        if (confirm!=null){
            ((TextView)findView(R.id.dialog_confirm)).setText(confirm);
        }
        // Runs last, so subclass setup sees the texts already applied and can override them.
        initView();
        return rootView;
    }

    /**
     * Generic return lets callers assign to a specific view type without a cast; the result is
     * null if the id is absent from rootView.
     */
    public <T extends View> T findView(int id) {
        return rootView.findViewById(id);
    }

    public void initView() {

    }
    public void bindClick(int id) {
        View view = rootView.findViewById(id);
        if (view != null) {
            view.setOnClickListener(this);
        }
    }


    @Override
    public void onClick(View v) {
        // Any click dismisses, unless the clicked view has the id R.id.dialog and the dialog is
        // not cancelable.
        if (v.getId() != R.id.dialog || isCancelable()) {
            dismiss();
        }
        // Listener callbacks run after dismiss has been requested, so they must not rely on the
        // dialog still being shown.
        int viewID=v.getId();
        if (viewID == R.id.dialog_confirm){
            if (listener != null) {
                listener.onConfirm();
            }
        }else if (viewID == R.id.dialog_cancel){
            if (listener != null) {
                listener.onCancel();
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Uses the context stored in onAttach, which runs before the dialog is created in the
        // fragment lifecycle.
        Dialog dialog = new Dialog(context, styleId);
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialogAnim;
        dialog.setOnKeyListener(this);
        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        this.context = context;
        Activity activity=(Activity)context;
        super.onAttach(context);


    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

        // The back key dismisses and is consumed, without checking isCancelable; every other key
        // is left to default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK://返回
                dismiss();
                return true;
            default:
                return false;
        }
    }

    public void show(ContextThemeWrapper contextThemeWrapper) {
        // Only a FragmentActivity can supply the support fragment manager; any other wrapper is
        // ignored. The tag is the runtime class's simple name.
        if (contextThemeWrapper != null && contextThemeWrapper instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) contextThemeWrapper;
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            if (fragmentManager != null) {
                show(fragmentManager, this.getClass().getSimpleName());
            }
        }

    }

    /**
     * Both callbacks are empty by default, so callers override only the ones they need.
     */
    public static  class DialogListener{
        public void onCancel(){

        }
        public void onConfirm(){

        }
    }

}
