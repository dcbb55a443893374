/*
 * Implements the login binding: views are mapped from the inflated layout, the chosen click
 * listener is attached to both buttons, and a forwarder delivers remember-checkbox changes.
 * Setters store a listener, set a bit in mDirtyFlags and request a rebind; executeBindings then
 * snapshots and clears the flags under the object lock and updates only the views each set bit
 * covers.
 */
package app.login.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.login.listener.CheckedChangeForwarder;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import com.cloud.qdesk.R;

public class LoginBinding extends BaseLoginBinding implements CheckedChangeForwarder.CheckedChangeTarget {

    /**
     * Maps layout view ids to slots 4 to 7 of the bindings array; slots 0 to 3 are filled from the
     * layout's own binding tags.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.name, 4);
        sViewsWithIds.put(R.id.password, 5);
        sViewsWithIds.put(R.id.password_error, 6);
        sViewsWithIds.put(R.id.h5_edit, 7);
    }
    // views
    public final LinearLayout container;
    public final CheckBox rememberCheckBox;
    public ClickForwarder clickForwarder;
    /**
     * Bit 0x1 means click listener changed, 0x2 means checked listener changed, 0x4 means rebind
     * everything; the constructor's invalidateAll replaces this initial value with 0x4.
     */
    public long mDirtyFlags = -1L;

    public final CompoundButton.OnCheckedChangeListener checkedChangeCallback;

    public LoginBinding(DataBindingComponent bindingComponent, View root) {
        // Eight slots cover every view index used below, 0 through 7.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    // bindings holds the views mapped from the layout, indexed by their binding position
    private LoginBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order: 2 login, 3 register, 7 h5, 4 name, 5 password, 6 password error.
        super(bindingComponent, root, 0, (Button) bindings[2], (Button) bindings[3], (EditText) bindings[7],
            (EditText) bindings[4], (EditText) bindings[5], (TextView) bindings[6]);

        // Clearing the tags set by the layout leaves the views' tags free for other uses once
        // mapping is done.
        this.loginButton.setTag(null);
        this.registerButton.setTag(null);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.rememberCheckBox = (CheckBox) bindings[1];
        this.rememberCheckBox.setTag(null);
        // Storing the binding on the root lets data-binding lookups find this instance from the
        // view.
        root.setTag(R.id.dataBinding, this);
        // The forwarder reads checkedListener at event time, so the checkbox callback is attached
        // once and later setter calls need no rebind of the checkbox.
        checkedChangeCallback = new CheckedChangeForwarder(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR, so any pending bits are replaced by the single full-rebind
                // bit.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setCheckedListener(CompoundButton.OnCheckedChangeListener checkedListener) {
        this.checkedListener = checkedListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = this.clickListener;
        ClickForwarder forwarder = null;

        // Mask 0x5 is true after a click-listener change or a full rebind; for example, 0x4 from
        // the constructor plus 0x1 from setClickListener gives 0x5.
        if (((dirtyFlags & 0x5L) != 0) && (clickListener != null)) {
            if (this.clickForwarder == null) {
                this.clickForwarder = new LoginBinding.ClickForwarder();
            }
            forwarder = this.clickForwarder;
                forwarder.delegate = clickListener;
        }

        // With a null click listener the forwarder stays null, so both buttons lose their click
        // handlers.
        if ((dirtyFlags & 0x5L) != 0) {
            this.loginButton.setOnClickListener(forwarder);
            this.registerButton.setOnClickListener(forwarder);
        }
        // Only a full rebind reattaches the checkbox; bit 0x2 alone changes no view here.
        if ((dirtyFlags & 0x4L) != 0) {
            CompoundButtonBindingAdapter.setListeners(rememberCheckBox, checkedChangeCallback, null);
        }
    }
    // Listener Stub Implementations
    public static class ClickForwarder implements android.view.View.OnClickListener {
        public android.view.View.OnClickListener delegate;

        @Override
        public void onClick(android.view.View view) {
            // Only installed after delegate was set to a non-null listener in executeBindings.
            this.delegate.onClick(view);
        }
    }
}
