/*
 * Binds a layout in which an image and nine text labels report clicks to one listener, while two
 * inner LinearLayouts are only looked up by id. setClickListener stores the listener, raises bit 0
 * and requests a rebind. executeBindings takes and clears the flags under the lock, then attaches
 * one reused ClickForwarder, or null, to all ten views. Construction maps thirteen slots and
 * starts with a full rebind pending.
 */
package app.databinding;

public class RockerLayoutBinding extends RockerKeyBinding {
    
    public static final android.util.SparseIntArray viewIdMap;
    static  {
        viewIdMap = new android.util.SparseIntArray();
        // Slots 11 and 12 are found by view id and hold the two LinearLayouts. Slots 0–10 are
        // found by binding tag, and the constructor clears all eleven of those tags.
        viewIdMap.put(com.cloud.qdesk.R.id.rocker_normal_layout, 11);
        viewIdMap.put(com.cloud.qdesk.R.id.rocker_mouse_layout, 12);
    }
    // views
    
    // bit 0: click listener changed, bit 1: full rebind
    public long pendingFlags = -1;
    /**
     * The root RelativeLayout from slot 0, assigned in the constructor after the superclass call.
     */
    public final android.widget.RelativeLayout container;
    public RockerLayoutBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root_) {
        // 13 is one past 12, the highest index in viewIdMap.
        this(bindingComponent, root_, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root_, 13, null, viewIdMap));
    }
    private RockerLayoutBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root_, Object[] bindings) {
                super(bindingComponent, root_, 0, 
    (android.widget.ImageView) bindings[1], 
     (android.widget.TextView) bindings[3], 
     (android.widget.TextView) bindings[2], 
     (android.widget.TextView) bindings[6], 
     (android.widget.TextView) bindings[7], 
     (android.widget.TextView) bindings[5], 
     (android.widget.TextView) bindings[8], 
     (android.widget.LinearLayout) bindings[12], 
     (android.widget.TextView) bindings[9], 
     (android.widget.TextView) bindings[10], 
     (android.widget.LinearLayout) bindings[11], 
     (android.widget.TextView) bindings[4]);
    this.rockerImage.setTag(null);
    this.labelOne.setTag(null);
    this.labelTwo.setTag(null);
    this.container = (android.widget.RelativeLayout) bindings[0];
    this.container.setTag(null);
    this.labelThree.setTag(null);
    this.labelFour.setTag(null);
    this.labelFive.setTag(null);
    this.labelSix.setTag(null);
    this.labelSeven.setTag(null);
    this.labelEight.setTag(null);
    this.labelNine.setTag(null);
    root_.setTag(com.cloud.qdesk.R.id.dataBinding, this);
    
    invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                    // Sets only the full-rebind bit, so the first pass gives every view the
                    // current listener's forwarder, or null.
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
                // Flags are read and zeroed together under the lock, so a concurrent setter's bit
                // lands on the cleared value and gets its own pass.
                dirtyFlags = pendingFlags;
                pendingFlags = 0;
        }
                android.view.View.OnClickListener clickListener = this.clickListener;
                ClickForwarder forwarder = null;
        
        // Example: flags 2 from construction with no listener leave forwarder null. Flags 1 after
        // setClickListener(l) create or reuse the forwarder and point it at l.
        if (((dirtyFlags & 0x3L) != 0) && clickListener != null) {
                  forwarder = (clickForwarder == null) ? (clickForwarder = new ClickForwarder()) : clickForwarder;
                  forwarder.delegate = clickListener;
        }
        
        if ((dirtyFlags & 0x3L) != 0) {
            // All ten views share one forwarder instance, so the listener tells them apart by the
            // View argument it receives.
            this.rockerImage.setOnClickListener(forwarder);
            this.labelOne.setOnClickListener(forwarder);
            this.labelTwo.setOnClickListener(forwarder);
            this.labelThree.setOnClickListener(forwarder);
            this.labelFour.setOnClickListener(forwarder);
            this.labelFive.setOnClickListener(forwarder);
            this.labelSix.setOnClickListener(forwarder);
            this.labelSeven.setOnClickListener(forwarder);
            this.labelEight.setOnClickListener(forwarder);
            this.labelNine.setOnClickListener(forwarder);
        }
    }
    @Override
    public void setClickListener(android.view.View.OnClickListener ClickListener) {
                            this.clickListener = ClickListener;
            synchronized(this) {
                pendingFlags |= 0x1L;
            }
            // Notifies observers under property id 2, then schedules executeBindings.
            notifyPropertyChanged(2);
            super.requestRebind();
    }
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
