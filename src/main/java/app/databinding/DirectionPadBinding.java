/*
 * Binds a direction pad layout that has no variables. Construction maps the view tree into a
 * five-slot array, hands the views to DirectionPadBase and queues one rebind. The flags only
 * record that a full rebind is pending, and executeBindings just clears them.
 */
package app.databinding;

public class DirectionPadBinding extends DirectionPadBase {
    
    public static final android.util.SparseIntArray idToIndex;
    static  {
        idToIndex = new android.util.SparseIntArray();
        // Slots 1–4 are found by view id and slot 0 holds the DirectionView, so the constructor
        // casts bindings[4] to downImage, bindings[1] to leftImage, bindings[3] to rightImage and
        // bindings[2] to upImage.
        idToIndex.put(com.cloud.qdesk.R.id.left, 1);
        idToIndex.put(com.cloud.qdesk.R.id.up, 2);
        idToIndex.put(com.cloud.qdesk.R.id.right, 3);
        idToIndex.put(com.cloud.qdesk.R.id.down, 4);
    }
    
    // bit 0: full rebind
    public long pendingFlags = -1;
    public DirectionPadBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root_) {
        this(bindingComponent, root_, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root_, 5, null, idToIndex));
    }
    private DirectionPadBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root_, Object[] bindings) {
            super(bindingComponent, root_, 0, 
    (com.cloud.stream.ui.keyboard.view.DirectionView) bindings[0], 
    (android.widget.ImageView) bindings[4], 
    (android.widget.ImageView) bindings[1], 
    (android.widget.ImageView) bindings[3], 
    (android.widget.ImageView) bindings[2]);
    // Clears the binding tag that mapBindings used to find this view, which frees the tag for
    // other uses.
    this.directionPad.setTag(null);
    root_.setTag(com.cloud.qdesk.R.id.dataBinding, this);
    
    invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                    // Only bit 0 exists here, so the value 1 is the whole pending state that
                    // hasPendingBindings reports.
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
