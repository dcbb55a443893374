/*
 * Binds a title bar from seven slots. titleLayout and the title text are found by id, and slot 0
 * becomes rootLayout. One click listener is shared by four views through a single reusable holder.
 * setClickListener sets bit 1 and invalidateAll sets bit 2. When either bit is set,
 * executeBindings takes and clears the flags under the lock and rewires the four views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.cloud.qdesk.R;

import androidx.databinding.DataBindingComponent;

public class TitleBarBindingImpl extends TitleBarBinding {

    public static final SparseIntArray VIEW_ID_MAP;

    static {
        VIEW_ID_MAP = new SparseIntArray();
        VIEW_ID_MAP.put(R.id.title_layout, 5);
        VIEW_ID_MAP.put(R.id.title, 6);
    }

    // variables
    public long dirtyFlags = -1L;

    public TitleBarBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seven slots, indexes 0 to 6, all of which the private constructor reads.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, VIEW_ID_MAP));
    }

    private TitleBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[2], (TextView) bindings[4], (RelativeLayout) bindings[1], (TextView) bindings[6], (LinearLayout) bindings[5], (CheckBox) bindings[3]);
        // titleText and titleLayout are found by id and are left out of this tag-clearing list.
        this.backIcon.setTag(null);
        this.rightText.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.container.setTag(null);
        this.checkBox.setTag(null);
        root.setTag(R.id.dataBinding, this);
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

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites any pending bit 1; mask 3 still covers the listener in the full pass.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are zeroed under the lock, so a setClickListener call made during the pass
            // is picked up by the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ClickListenerHolder clickListenerHolder = null;
        View.OnClickListener clickListener = this.clickListener;
        // A null listener leaves clickListenerHolder null, so all four views below lose their
        // listener. Otherwise the holder is created once and kept in holder, and later passes only
        // swap its target.
        if ((dirtyFlags & 3) != 0) {
            if (clickListener != null) {
                clickListenerHolder = this.holder;
                if (clickListenerHolder == null) {
                    clickListenerHolder = new ClickListenerHolder();
                    this.holder = clickListenerHolder;
                }
                clickListenerHolder.listener = clickListener;
            }
        }
        if ((dirtyFlags & 3) != 0) {
            this.backIcon.setOnClickListener(clickListenerHolder);
            this.rightText.setOnClickListener(clickListenerHolder);
            this.container.setOnClickListener(clickListenerHolder);
            this.checkBox.setOnClickListener(clickListenerHolder);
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

    // Listener Stub Implementations
    public static class ClickListenerHolder implements View.OnClickListener {
        /**
         * Non-null whenever executeBindings() has installed this holder on a view.
         */
        public View.OnClickListener listener;

        @Override
        public void onClick(View view) {
            listener.onClick(view);
        }
    }

    public final RelativeLayout rootLayout;

    /**
     * Created on the first pass that has a non-null listener and reused afterwards.
     */
    public ClickListenerHolder holder;
}
