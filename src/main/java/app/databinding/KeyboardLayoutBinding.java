/*
 * Binds a keyboard layout of 26 mapped views and attaches one click listener directly to eight of
 * them. setClickListener stores the listener in the inherited field, raises bit 0 and requests a
 * rebind. executeBindings swaps the flags for zero under the lock and, if either bit was set,
 * calls setOnClickListener on each of the eight views. The listener object itself is attached,
 * with no forwarder, so each change means eight new registrations.
 */
package app.databinding;

public class KeyboardLayoutBinding extends KeyboardLayoutBase {
    
    public static final android.util.SparseIntArray keyIdMap;
    static  {
        keyIdMap = new android.util.SparseIntArray();
        // Slots 9–25 are found by view id. Slots 0–8 are found by binding tag, and those nine
        // views are the ones whose tags the constructor clears.
        keyIdMap.put(com.cloud.qdesk.R.id.surfaceview, 9);
        keyIdMap.put(com.cloud.qdesk.R.id.cursor, 10);
        keyIdMap.put(com.cloud.qdesk.R.id.mouse_help, 11);
        keyIdMap.put(com.cloud.qdesk.R.id.keyboard, 12);
        keyIdMap.put(com.cloud.qdesk.R.id.configLayout, 13);
        keyIdMap.put(com.cloud.qdesk.R.id.fg_shadow, 14);
        keyIdMap.put(com.cloud.qdesk.R.id.touchClick, 15);
        keyIdMap.put(com.cloud.qdesk.R.id.test_panel, 16);
        keyIdMap.put(com.cloud.qdesk.R.id.progresBar, 17);
        keyIdMap.put(com.cloud.qdesk.R.id.mouse_move_layout, 18);
        keyIdMap.put(com.cloud.qdesk.R.id.mouse_move, 19);
        keyIdMap.put(com.cloud.qdesk.R.id.mouse_move_tips, 20);
        keyIdMap.put(com.cloud.qdesk.R.id.mouse_move_tips_txt, 21);
        keyIdMap.put(com.cloud.qdesk.R.id.float_ball, 22);
        keyIdMap.put(com.cloud.qdesk.R.id.fl_view, 23);
        keyIdMap.put(com.cloud.qdesk.R.id.mouse_layout, 24);
        keyIdMap.put(com.cloud.qdesk.R.id.iv_mouse, 25);
    }
    
    // bit 0: click listener changed, bit 1: full rebind
    public long pendingFlags = -1;
    public KeyboardLayoutBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root_) {
        // 26 is the size of the array that mapBindings fills, one past 25, the highest index in
        // keyIdMap.
        this(bindingComponent, root_, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root_, 26, null, keyIdMap));
    }
    private KeyboardLayoutBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root_, Object[] bindings) {
            // Slot 0 becomes rootFrame, slot 13 the config layout, slot 10 cursorSurface and slot
            // 9 surfaceView. The casts must stay in the base constructor's parameter order.
            super(bindingComponent, root_, 0, 
    (com.cloud.stream.ui.keyboard.view.KeyboardConfigLayout) bindings[13], 
    (android.widget.FrameLayout) bindings[0], 
    (android.view.SurfaceView) bindings[10], 
    (android.widget.RelativeLayout) bindings[14], 
    (com.cloud.stream.ui.touch.DraggableFrameLayout) bindings[23], 
    (com.cloud.stream.ui.view.StreamFloatBallView) bindings[22], 
    (android.widget.ImageView) bindings[8], 
    (android.widget.ImageView) bindings[4], 
    (android.widget.ImageView) bindings[5], 
    (android.widget.ImageView) bindings[25], 
    (android.widget.ImageView) bindings[7], 
    (com.cloud.stream.ui.view.VirtualKeyboard) bindings[12], 
    (android.widget.Button) bindings[2], 
    (android.widget.ImageView) bindings[6], 
    (android.widget.ImageView) bindings[11], 
    (android.widget.RelativeLayout) bindings[24], 
    (android.view.View) bindings[19], 
    (android.widget.FrameLayout) bindings[18], 
    (android.widget.FrameLayout) bindings[20], 
    (android.widget.TextView) bindings[21], 
    (android.widget.LinearLayout) bindings[17], 
    (android.widget.ImageView) bindings[1], 
    (android.widget.Button) bindings[3], 
    (android.view.SurfaceView) bindings[9], 
    (android.widget.TextView) bindings[16], 
    (android.widget.ImageView) bindings[15]);
    this.rootFrame.setTag(null);
    this.firstImage.setTag(null);
    this.secondImage.setTag(null);
    this.thirdImage.setTag(null);
    this.fourthImage.setTag(null);
    this.actionButton.setTag(null);
    this.extraImage.setTag(null);
    this.sideImage.setTag(null);
    this.secondButton.setTag(null);
    root_.setTag(com.cloud.qdesk.R.id.dataBinding, this);
    
    // Starts a full rebind, so the first pass attaches whatever clickListener holds at that time,
    // or null.
    invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                    // Assigns rather than ORs, so a pending bit 0 is dropped. The 0x3 test in
                    // executeBindings makes bit 1 alone reapply the listener.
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
                // Reading and zeroing in one locked step means a concurrent setClickListener sets
                // bit 0 on the cleared value and triggers its own pass.
                dirtyFlags = pendingFlags;
                pendingFlags = 0;
        }
                android.view.View.OnClickListener clickListener = this.clickListener;
        
        // Example: flags 1 (listener changed) and flags 2 (full rebind) both give a nonzero result
        // with 0x3, while flags 0 skips all eight calls.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null listener removes any previous click handler from each of these views.
            this.firstImage.setOnClickListener(clickListener);
            this.secondImage.setOnClickListener(clickListener);
            this.thirdImage.setOnClickListener(clickListener);
            this.fourthImage.setOnClickListener(clickListener);
            this.actionButton.setOnClickListener(clickListener);
            this.extraImage.setOnClickListener(clickListener);
            this.sideImage.setOnClickListener(clickListener);
            this.secondButton.setOnClickListener(clickListener);
        }
    }
    @Override
    public void setClickListener(android.view.View.OnClickListener ClickListener) {
                            this.clickListener = ClickListener;
            synchronized(this) {
                pendingFlags |= 0x1L;
            }
            // Notifies observers under property id 2 before scheduling executeBindings through
            // requestRebind.
            notifyPropertyChanged(2);
            super.requestRebind();
    }
    
}
