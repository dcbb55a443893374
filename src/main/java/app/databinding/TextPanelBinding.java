/*
 * Binds a panel of an icon and six labels so that clicks on any of the seven views go to one
 * listener. setClickListener stores the listener, raises bit 0 and requests a rebind.
 * executeBindings takes and clears the flags under the lock and attaches a shared ClickForwarder,
 * or null, to each view. Construction maps eight slots and queues the first full bind.
 */
package app.databinding;

public class TextPanelBinding extends TextPanelBase {
    
    // views
    public final android.widget.RelativeLayout container;
    
    // bit 0: click listener changed, bit 1: full rebind
    public long pendingFlags = -1;
    public TextPanelBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root_) {
        // With no id map, mapBindings fills all eight slots from binding tags, and the constructor
        // clears every one of those tags.
        this(bindingComponent, root_, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root_, 8, null, null));
    }
    private TextPanelBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root_, Object[] bindings) {
                // Slots do not follow label order: labelOne is slot 7, labelTwo 6, labelThree 2,
                // labelFour 4, labelFive 3 and labelSix 5.
                super(bindingComponent, root_, 0, 
    (android.widget.ImageView) bindings[1],  (android.widget.TextView) bindings[7], 
     (android.widget.TextView) bindings[6], 
     (android.widget.TextView) bindings[2], 
     (android.widget.TextView) bindings[4], 
     (android.widget.TextView) bindings[3], 
     (android.widget.TextView) bindings[5]);
    this.iconImage.setTag(null);
    this.labelOne.setTag(null);
    this.labelTwo.setTag(null);
    this.container = (android.widget.RelativeLayout) bindings[0];
    this.container.setTag(null);
    this.labelThree.setTag(null);
    this.labelFour.setTag(null);
    this.labelFive.setTag(null);
    this.labelSix.setTag(null);
    root_.setTag(com.cloud.qdesk.R.id.dataBinding, this);
    
    invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                    // Replaces the flags with the full-rebind bit. hasPendingBindings then reports
                    // true until executeBindings zeroes them.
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
        
        // Example: flags 2 with listener l give 2 & 3 = 2, so the cached forwarder is created or
        // reused and its delegate set to l. With no listener, forwarder stays null.
        if (((dirtyFlags & 0x3L) != 0) && clickListener != null) {
                  forwarder = (clickForwarder == null) ? (clickForwarder = new ClickForwarder()) : clickForwarder;
                  forwarder.delegate = clickListener;
        }
        
        if ((dirtyFlags & 0x3L) != 0) {
            this.iconImage.setOnClickListener(forwarder);
            this.labelOne.setOnClickListener(forwarder);
            this.labelTwo.setOnClickListener(forwarder);
            this.labelThree.setOnClickListener(forwarder);
            this.labelFour.setOnClickListener(forwarder);
            this.labelFive.setOnClickListener(forwarder);
            this.labelSix.setOnClickListener(forwarder);
        }
    }
    @Override
    public void setClickListener(android.view.View.OnClickListener ClickListener) {
                            this.clickListener = ClickListener;
            synchronized(this) {
                pendingFlags |= 0x1L;
            }
            // Notifies observers under property id 2, then requestRebind schedules
            // executeBindings.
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
