/*
 * Binds a panel whose frame and two radio buttons send their clicks to one listener.
 * setClickListener stores the listener, raises bit 0 and requests a rebind. executeBindings takes
 * and clears the flags under the lock, then attaches a reused ClickForwarder, or null, to those
 * three views. The switches and the text label are only located by id and get no bindings.
 */
package app.databinding;

public class SwitchLayoutBinding extends SwitchLayoutBase {
    
    public static final android.util.SparseIntArray keyIdMap;
    static  {
        keyIdMap = new android.util.SparseIntArray();
        // Slots 4–6 come from view ids. Slots 0–3 are found by binding tag, and the constructor
        // clears those tags.
        keyIdMap.put(com.cloud.qdesk.R.id.switch_keyboard, 4);
        keyIdMap.put(com.cloud.qdesk.R.id.switch_shock, 5);
        keyIdMap.put(com.cloud.qdesk.R.id.selected_keyvoard_text, 6);
    }
    // views
    public final android.widget.LinearLayout container;
    
    // bit 0: click listener changed, bit 1: full rebind
    public long pendingFlags = -1;
    public SwitchLayoutBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root_) {
        this(bindingComponent, root_, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root_, 7, null, keyIdMap));
    }
    private SwitchLayoutBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root_, Object[] bindings) {
            // Slot 1 becomes rootFrame, slot 3 firstRadio and slot 2 secondRadio, so the radio
            // buttons run in reverse slot order.
            super(bindingComponent, root_, 0, 
    (android.widget.FrameLayout) bindings[1], 
    (android.widget.TextView) bindings[6], 
    (android.widget.Switch) bindings[4], 
    (android.widget.Switch) bindings[5], 
    (android.widget.RadioButton) bindings[3], 
    (android.widget.RadioButton) bindings[2]);
    this.container = (android.widget.LinearLayout) bindings[0];
    this.container.setTag(null);
    this.rootFrame.setTag(null);
    this.firstRadio.setTag(null);
    this.secondRadio.setTag(null);
    root_.setTag(com.cloud.qdesk.R.id.dataBinding, this);
    
    invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                    // Sets only the full-rebind bit. The 0x3 test in executeBindings makes it
                    // reapply the listener just as bit 0 does.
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
        
        // Example: with flags 1 and listener l, the forwarder is created once, reused on later
        // passes, and its delegate becomes l.
        if (((dirtyFlags & 0x3L) != 0) && clickListener != null) {
                  forwarder = (clickForwarder == null) ? (clickForwarder = new ClickForwarder()) : clickForwarder;
                  forwarder.delegate = clickListener;
        }
        
        if ((dirtyFlags & 0x3L) != 0) {
            // A null forwarder clears the click handler on all three views.
            this.rootFrame.setOnClickListener(forwarder);
            this.firstRadio.setOnClickListener(forwarder);
            this.secondRadio.setOnClickListener(forwarder);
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
       * Created on the first bind that has a listener, and kept afterwards.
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
