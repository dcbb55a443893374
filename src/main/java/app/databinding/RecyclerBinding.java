/*
 * Binds a layout made of a root LinearLayout and a RecyclerView, with no variables. It maps a
 * two-slot array, stores both views and queues a rebind whose executeBindings only clears the
 * flag.
 */
package app.databinding;

public class RecyclerBinding extends RecyclerBase {
    
    public static final android.util.SparseIntArray idToIndex;
    static  {
        idToIndex = new android.util.SparseIntArray();
        // Slot 1 is found by the RecyclerView's id. Slot 0, the root container, is found by its
        // binding tag, which the constructor clears.
        idToIndex.put(com.cloud.qdesk.R.id.recycler_view, 1);
    }
    // views
    public final android.widget.LinearLayout container;
    
    // bit 0: full rebind
    public long pendingFlags = -1;
    public RecyclerBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root_) {
        this(bindingComponent, root_, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root_, 2, null, idToIndex));
    }
    private RecyclerBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root_, Object[] bindings) {
            super(bindingComponent, root_, 0, 
    (androidx.recyclerview.widget.RecyclerView) bindings[1]);
    this.container = (android.widget.LinearLayout) bindings[0];
    this.container.setTag(null);
    root_.setTag(com.cloud.qdesk.R.id.dataBinding, this);
    
    invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                    // Only bit 0 exists here, so the value 1 marks the full rebind that
                    // hasPendingBindings reports until executeBindings zeroes it.
                    pendingFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (pendingFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
                pendingFlags = 0;
        }
    }
}
