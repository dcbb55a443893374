/*
 * Concrete binding that attaches one click listener to the icon, root layout and check box. The
 * constructor maps the layout's views once, tags the root with this binding and invalidates
 * everything, so the first executeBindings pass always runs. setClickListener and invalidateAll
 * set bits in dirtyFlags under the object lock and request a rebind. executeBindings then takes
 * and clears those bits, and wraps the current listener in a reused DelegatingClickListener.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cloud.qdesk.R;

public class CommonStreamBindingImpl extends CommonStreamBinding {

    /**
     * Sends the view with id name to slot 3 of the mapped bindings array, which the private
     * constructor casts to the title.
     */
    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.name, 3);
    }

    // Bit 0: click listener changed, bit 1: everything invalidated.
    public long dirtyFlags = -1L;

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Copies and clears the flags under the lock, so a change made while bindings run sets a
        // fresh bit and causes another pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        View.OnClickListener clickListener = this.clickListener;
        DelegatingClickListener clickHandler = null;

        // Mask 3 covers both bits: after setClickListener dirtyFlags is 1, and 1 & 3 = 1, so the
        // wrapper is created once and later calls only swap its delegate.
        if ((dirtyFlags & 3) != 0 && clickListener != null) {
            clickHandler = this.clickHandler;
            if (clickHandler == null) {
                clickHandler = new DelegatingClickListener();
                this.clickHandler = clickHandler;
            }
            clickHandler.delegate = clickListener;
        }
        // With a null listener clickHandler stays null here, so all three views get their click
        // listeners cleared.
        if ((dirtyFlags & 3) != 0) {
            this.icon.setOnClickListener(clickHandler);
            this.root.setOnClickListener(clickHandler);
            this.checkBox.setOnClickListener(clickHandler);
        }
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

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2;
        }
        requestRebind();
    }

    public DelegatingClickListener clickHandler;

    public CommonStreamBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewsWithIds));
    }

    // Receives the views mapped once from the layout: [0] root, [1] icon, [2] check box, [3] title.
    private CommonStreamBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (ImageView) bindings[1],
                (LinearLayout) bindings[0],
                (TextView) bindings[3],
                (CheckBox) bindings[2]);
        this.icon.setTag(null);
        this.root.setTag(null);
        this.checkBox.setTag(null);

        root.setTag(R.id.dataBinding, this);

        invalidateAll();
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        // Tells observers that binding property id 2 has changed.
        notifyPropertyChanged(2);
        requestRebind();
    }


    /**
     * A single instance is shared by all three views, and each click is forwarded to whatever
     * delegate was set last.
     */
    public static class DelegatingClickListener implements View.OnClickListener {
        public View.OnClickListener delegate;

        @Override
        public void onClick(View arg) {
            this.delegate.onClick(arg);
        }
    }
}
