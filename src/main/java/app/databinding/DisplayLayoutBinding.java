/*
 * Binds a panel of six radio buttons so that one checked-change listener receives their events.
 * setCheckedChangeListener stores the listener, raises bit 0 and requests a rebind.
 * executeBindings later takes and clears the flags under the lock, then installs a shared
 * CheckedForwarder, or null, on every button. Construction maps nine views, passes them to the
 * superclass and queues a full rebind.
 */
package app.databinding;

public class DisplayLayoutBinding extends DisplaySettingsBinding {
    
    public static final android.util.SparseIntArray keyIdMap;
    static  {
        keyIdMap = new android.util.SparseIntArray();
        // Only slots 7 and 8 come from view ids and hold the RadioGroup and a LinearLayout. Slots
        // 0–6 are found by binding tag, and the constructor clears those tags.
        keyIdMap.put(com.cloud.qdesk.R.id.resolution_container, 7);
        keyIdMap.put(com.cloud.qdesk.R.id.display_container, 8);
    }
    // views
    public final android.widget.LinearLayout container;
    
    // bit 0: checked-change listener changed, bit 1: full rebind
    public long pendingFlags = -1;
    public DisplayLayoutBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root_) {
        this(bindingComponent, root_, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root_, 9, null, keyIdMap));
    }
    private DisplayLayoutBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root_, Object[] bindings) {
            super(bindingComponent, root_, 0, 
    (android.widget.LinearLayout) bindings[8], 
    (android.widget.RadioButton) bindings[5], 
    (android.widget.RadioButton) bindings[6], 
    (android.widget.RadioButton) bindings[2], 
    (android.widget.RadioButton) bindings[3], 
    (android.widget.RadioButton) bindings[1], 
    (android.widget.RadioGroup) bindings[7], 
    (android.widget.RadioButton) bindings[4]);
    this.displayFill.setTag(null);
    this.displayReal.setTag(null);
    this.container = (android.widget.LinearLayout) bindings[0];
    this.container.setTag(null);
    this.resolution1080.setTag(null);
    this.resolution1440.setTag(null);
    this.resolution720.setTag(null);
    this.resolutionFollowsystem.setTag(null);
    root_.setTag(com.cloud.qdesk.R.id.dataBinding, this);
    
    // Queues the first executeBindings, which installs null on every button if no listener has
    // been set by then.
    invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                    // The value 2 replaces the flags rather than ORing into them, so any pending
                    // bit 0 is dropped. That costs nothing, because executeBindings tests both
                    // bits together with 0x3.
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
        // The flags are read and zeroed in one locked step. A setter running at the same time then
        // sets its bit on the cleared value and gets its own later pass.
        synchronized(this) {
                dirtyFlags = pendingFlags;
                pendingFlags = 0;
        }
                android.widget.CompoundButton.OnCheckedChangeListener checkedChangeListener = this.checkedChangeListener;
                CheckedForwarder forwarder = null;
        
        // One CheckedForwarder instance is reused and only its
        // delegate changes. With a null listener, null is passed for every button.
        if (((dirtyFlags & 0x3L) != 0) && checkedChangeListener != null) {
                  // Example: after setCheckedChangeListener(l) the flags are 1, and 1 & 3 = 1, so
                  // the forwarder is created on first use or reused, and its delegate becomes l.
                  forwarder = (checkedForwarder == null) ? (checkedForwarder = new CheckedForwarder()) : checkedForwarder;
                  forwarder.delegate = checkedChangeListener;
        }
        
        // Runs when either bit is set. Because attrChange is null, setListeners installs the
        // forwarder directly as each button's OnCheckedChangeListener.
        if ((dirtyFlags & 0x3L) != 0) {
                androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.displayFill, forwarder, null);
                androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.displayReal, forwarder, null);
                androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.resolution1080, forwarder, null);
                androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.resolution1440, forwarder, null);
                androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.resolution720, forwarder, null);
                androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.resolutionFollowsystem, forwarder, null);
        }
    }
    @Override
    public void setCheckedChangeListener(android.widget.CompoundButton.OnCheckedChangeListener CheckedChangeListener) {
                            this.checkedChangeListener = CheckedChangeListener;
            synchronized(this) {
                // ORing keeps a full-rebind bit that is already pending.
                pendingFlags |= 0x1L;
            }
            // Notifies observers under property id 1, then requestRebind schedules
            // executeBindings.
            notifyPropertyChanged(1);
            super.requestRebind();
    }
      public CheckedForwarder checkedForwarder;
    // Forwards checked-state changes to the currently bound listener.
    public static class CheckedForwarder implements android.widget.CompoundButton.OnCheckedChangeListener{
        /**
         * executeBindings assigns this before the forwarder is given to any button.
         */
        public android.widget.CompoundButton.OnCheckedChangeListener delegate;
        @Override
        public void onCheckedChanged(android.widget.CompoundButton button,boolean isChecked){
                delegate.onCheckedChanged(button, isChecked);
        }
    }
    
}
