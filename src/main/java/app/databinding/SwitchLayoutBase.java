/*
 * Holds typed references to a frame, a switch and two radio buttons, plus a click listener field
 * that a subclass reads when binding. setClickListener is abstract, so the subclass decides which
 * views receive the listener.
 */
package app.databinding;

public abstract class SwitchLayoutBase extends androidx.databinding.ViewDataBinding {

    public android.view.View.OnClickListener clickListener;

    public final android.widget.FrameLayout rootFrame;
  
    public final android.widget.Switch shockSwitch;
  
    public final android.widget.RadioButton firstRadio;
  
    public final android.widget.RadioButton secondRadio;
  
    /**
     * Argument order must match the subclass's casts. The two RadioButtons share a type, so
     * swapping them would still compile.
     */
    public SwitchLayoutBase(Object bindingComponent, android.view.View root_, int localFieldCount
        , android.widget.FrameLayout rootFrame
        , android.widget.TextView selectedKeyboardText
        , android.widget.Switch keyboardSwitch
        , android.widget.Switch shockSwitch
        , android.widget.RadioButton firstRadio
        , android.widget.RadioButton secondRadio
        ) {
        super(bindingComponent, root_, localFieldCount);
                this.rootFrame = rootFrame;
                    this.shockSwitch = shockSwitch;
                                                this.firstRadio = firstRadio;
                this.secondRadio = secondRadio;
                    }
    
    
        public abstract void setClickListener(android.view.View.OnClickListener ClickListener);
    
}
