/*
 * Holds typed references to an icon image and six text labels, plus a click listener field that a
 * subclass reads when binding. setClickListener is abstract, so the subclass decides how the
 * listener reaches these views.
 */
package app.databinding;

public abstract class TextPanelBase extends androidx.databinding.ViewDataBinding {

    /**
     * Public. TextPanelBinding writes it without locking in setClickListener and reads it once per
     * executeBindings pass.
     */
    public android.view.View.OnClickListener clickListener;

    public final android.widget.ImageView iconImage;
  
    public final android.widget.TextView labelOne;
  
    public final android.widget.TextView labelTwo;
  
    public final android.widget.TextView labelThree;
  
    public final android.widget.TextView labelFour;
  
    public final android.widget.TextView labelFive;
  
    public final android.widget.TextView labelSix;
  
    /**
     * All seven views are stored as passed. The six labels share the TextView type, so argument
     * order alone decides which label is which.
     */
    public TextPanelBase(Object bindingComponent, android.view.View root_, int localFieldCount
        , android.widget.ImageView iconImage
        , android.widget.TextView labelOne
        , android.widget.TextView labelTwo
        , android.widget.TextView labelThree
        , android.widget.TextView labelFour
        , android.widget.TextView labelFive
        , android.widget.TextView labelSix
        ) {
        super(bindingComponent, root_, localFieldCount);
                this.iconImage = iconImage;
                this.labelOne = labelOne;
                this.labelTwo = labelTwo;
                this.labelThree = labelThree;
                this.labelFour = labelFour;
                this.labelFive = labelFive;
                this.labelSix = labelSix;
                    }
    
    
        public abstract void setClickListener(android.view.View.OnClickListener ClickListener);
    
}
