/*
 * Binds a four-slot layout: a root frame, an image view, a surface view and a progress container,
 * all found by one mapBindings pass. The click listener is the only bound value. It goes straight
 * onto imageView with no holder, so a null listener clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.cloud.qdesk.R;

import androidx.databinding.DataBindingComponent;

public class SurfaceBindingImpl extends SurfaceBinding {

    public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();

    static {
        // surfaceview and progresBar are located by id into slots 2 and 3; slots 0 and 1 are
        // filled without an id entry.
        VIEW_ID_MAP.put(R.id.surfaceview, 2);
        VIEW_ID_MAP.put(R.id.progresBar, 3);
    }

    // variables
    public long dirtyFlags = -1L;

    public SurfaceBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, VIEW_ID_MAP));
    }

    private SurfaceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Only imageView and frameLayout have their tags cleared; the id-mapped views keep theirs.
        super(bindingComponent, root, 0, (ImageView) bindings[1], (LinearLayout) bindings[3], (SurfaceView) bindings[2]);
        this.imageView.setTag(null);
        this.frameLayout = (FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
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

    /**
     * Bit 2 forces a full pass and bit 1 comes from setClickListener; mask 3 in executeBindings() acts on
     * either.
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
        // Flags of 1 after setClickListener or 2 after invalidateAll both pass mask 3; with flags
        // of 0, nothing changes.
        if ((dirtyFlags & 3) != 0) {
            this.imageView.setOnClickListener(clickListener);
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
     * Slot 0 of the mapped views, assigned in the constructor.
     */
    public final FrameLayout frameLayout;
}
