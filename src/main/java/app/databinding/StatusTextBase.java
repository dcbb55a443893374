/*
 * Holds the single status TextView of a data-binding layout, set from the constructor. No values
 * or listeners are bound here.
 */
package app.databinding;

public abstract class StatusTextBase extends androidx.databinding.ViewDataBinding {

    public final android.widget.TextView statusText;
  
    public StatusTextBase(Object bindingComponent, android.view.View root_, int localFieldCount
        , android.widget.TextView statusText
        ) {
        super(bindingComponent, root_, localFieldCount);
                this.statusText = statusText;
                    }
    
    
}
