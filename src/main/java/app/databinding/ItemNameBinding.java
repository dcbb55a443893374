/*
 * Binding for a row whose root layout holds one name text. The text view goes to the
 * StatusTextBase constructor and the root layout is kept here. No variables are bound:
 * executeBindings only clears the pending flag that invalidateAll sets. Until that first pass
 * runs, hasPendingBindings reports true.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cloud.qdesk.R;

public class ItemNameBinding extends StatusTextBase {

    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // Sends the view with id name to index 1 of the mapped array; index 0 is the root layout.
        viewsWithIds.put(R.id.name, 1);
    }

    public long dirtyFlags = -1L;

    public final LinearLayout rootLayout;

    public ItemNameBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, viewsWithIds));
    }

    // Receives the views mapped once from the layout: [0] root layout, [1] name text.
    private ItemNameBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1]);
        rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);

        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets one pending bit and requests a rebind; executeBindings clears it.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }
}
