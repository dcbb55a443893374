/*
 * Binds a RecyclerView with left and right images and sends clicks on both images to one listener.
 * setClickListener records the listener, sets bit 0 and requests a rebind. executeBindings clears
 * the flags under the lock and, when either bit is set, attaches a single reused ClickForwarder
 * whose delegate is the current listener, or null when none is set.
 */
package app.databinding;

public class RecyclerLayoutBinding extends RecyclerLayoutBase {
    
    public static final android.util.SparseIntArray idTagMap;
    static  {
        idTagMap = new android.util.SparseIntArray();
        // Only slot 3 comes from a view id. Slots 0–2 are found by binding tag, and the
        // constructor clears those tags.
        idTagMap.put(com.cloud.qdesk.R.id.recycler_view, 3);
    }
    // views
    public final android.widget.LinearLayout container;
    
    // bit 0: click listener changed, bit 1: full rebind
    public long pendingFlags = -1;
    public RecyclerLayoutBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root_) {
        this(bindingComponent, root_, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root_, 4, null, idTagMap));
    }
    private RecyclerLayoutBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root_, Object[] bindings) {
            // Both images are ImageViews, so the cast order alone makes slot 2 leftImage and slot
            // 1 rightImage.
            super(bindingComponent, root_, 0, 
    (android.widget.ImageView) bindings[2], 
    (androidx.recyclerview.widget.RecyclerView) bindings[3], 
    (android.widget.ImageView) bindings[1]);
    this.leftImage.setTag(null);
    this.container = (android.widget.LinearLayout) bindings[0];
    this.container.setTag(null);
    this.rightImage.setTag(null);
    root_.setTag(com.cloud.qdesk.R.id.dataBinding, this);
    
    invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                    pendingFlags = 2;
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
        long dirtyFlags = 0;
        synchronized(this) {
                dirtyFlags = pendingFlags;
                pendingFlags = 0;
        }
                android.view.View.OnClickListener clickListener = this.clickListener;
                    ClickForwarder forwarder = null;
        
        // Example: after setClickListener(l) the flags are 1, so the forwarder is created on first
        // use or reused, and its delegate is set to l.
        if (((dirtyFlags & 0x3L) != 0) && clickListener != null) {
                  forwarder = (clickForwarder == null) ? (clickForwarder = new ClickForwarder()) : clickForwarder;
                  forwarder.delegate = clickListener;
        }
        
        if ((dirtyFlags & 0x3L) != 0) {
            // With no listener set, forwarder is still null here, so both images lose their click
            // handler.
            this.leftImage.setOnClickListener(forwarder);
            this.rightImage.setOnClickListener(forwarder);
        }
    }
    @Override
    public void setClickListener(android.view.View.OnClickListener ClickListener) {
                            this.clickListener = ClickListener;
            synchronized(this) {
                pendingFlags |= 0x1L;
            }
            notifyPropertyChanged(2);
            super.requestRebind();
    }
      /**
       * Created lazily and kept for the binding's life. Only its delegate changes between binds.
       */
      public ClickForwarder clickForwarder;
    // Forwards clicks to the currently bound listener.
    public static class ClickForwarder implements android.view.View.OnClickListener{
        public android.view.View.OnClickListener delegate;
        @Override
        public void onClick(android.view.View view){
                delegate.onClick(view);
        }
    }
    
}
