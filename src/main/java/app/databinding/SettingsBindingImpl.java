/*
 * Binds a settings row. One mapBindings pass over nine slots finds the views, the constructor
 * passes them to SettingsBinding, and a single click listener is spread over seven views.
 * setClickListener sets dirty bit 1 and requests a rebind. When bit 1 or the full-pass bit 2 is
 * set, executeBindings installs one shared delegate, or null when no listener is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.cloud.qdesk.R;

import androidx.databinding.DataBindingComponent;

public class SettingsBindingImpl extends SettingsBinding {

    public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();

    static {
        // Only settingsLayout is located by id, in slot 8; mapBindings fills the other eight slots
        // without an id entry.
        VIEW_ID_MAP.put(R.id.settings_layout, 8);
    }

    public ClickListenerDelegate delegate;
    // variables
    public long dirtyFlags = -1L;

    public SettingsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, VIEW_ID_MAP));
    }

    private SettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 7 becomes titleText, slot 1 summaryText and slot 0 iconFrame; the 0 means no local
        // observable fields.
        super(bindingComponent, root, 0, (TextView) bindings[7], (FrameLayout) bindings[0], (TextView) bindings[4], (CheckBox) bindings[3], (CheckBox) bindings[2], (ImageView) bindings[5], (ImageView) bindings[6], (TextView) bindings[1], (LinearLayout) bindings[8]);
        this.titleText.setTag(null);
        this.iconFrame.setTag(null);
        this.subtitleText.setTag(null);
        this.enableCheckBox.setTag(null);
        this.selectCheckBox.setTag(null);
        this.leftIcon.setTag(null);
        this.rightIcon.setTag(null);
        this.summaryText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // If setClickListener is called before the scheduled pass runs, that first pass already
        // installs the listener.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 2 marks everything dirty; mask 3 in executeBindings() treats it the same as a listener change.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        View.OnClickListener clickListener = this.clickListener;
        ClickListenerDelegate clickListenerDelegate = null;
        // For example, after setClickListener(null) the flags are 1, the delegate stays null here,
        // and every view below loses its listener. With a listener, the one delegate object is
        // kept and only its target changes.
        if ((dirtyFlags & 3) != 0) {
            if (clickListener != null) {
                clickListenerDelegate = this.delegate;
                if (clickListenerDelegate == null) {
                    clickListenerDelegate = new ClickListenerDelegate();
                    this.delegate = clickListenerDelegate;
                }
                clickListenerDelegate.listener = clickListener;
            }
        }
        if ((dirtyFlags & 3) != 0) {
            this.titleText.setOnClickListener(clickListenerDelegate);
            this.subtitleText.setOnClickListener(clickListenerDelegate);
            // The check boxes get a plain click listener, which runs after their own toggling
            // rather than replacing it.
            this.enableCheckBox.setOnClickListener(clickListenerDelegate);
            this.selectCheckBox.setOnClickListener(clickListenerDelegate);
            this.leftIcon.setOnClickListener(clickListenerDelegate);
            this.rightIcon.setOnClickListener(clickListenerDelegate);
            this.summaryText.setOnClickListener(clickListenerDelegate);
        }
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Forwards clicks to listener, which is non-null whenever executeBindings has installed this
     * delegate.
     */
    public static class ClickListenerDelegate implements View.OnClickListener {
        public View.OnClickListener listener;

        @Override
        public void onClick(View view) {
            listener.onClick(view);
        }
    }
}
