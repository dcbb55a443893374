/*
 * Holds the rocker panel's views in final fields, which the constructor fills once. It also holds
 * one click listener for the panel. A concrete binding passes in the image, the nine labels and
 * the two page containers, and implements the listener setter.
 */
package app.databinding;

/**
 * Binding base for the rocker panel: an image, nine labels on two pages, one shared click listener.
 */
public abstract class RockerKeyBinding extends androidx.databinding.ViewDataBinding {

    /**
     * Not final, unlike the view fields, so a later setter call can replace the shared listener.
     */
    public android.view.View.OnClickListener clickListener;

    public final android.widget.ImageView rockerImage;
  
    public final android.widget.TextView labelOne;
  
    public final android.widget.TextView labelTwo;
  
    public final android.widget.TextView labelThree;
  
    public final android.widget.TextView labelFour;
  
    public final android.widget.TextView labelFive;
  
    public final android.widget.TextView labelSix;
  
    /**
     * This container sits between labelSix and labelSeven in the field order, and the constructor
     * takes it at that same position.
     */
    public final android.widget.LinearLayout rockerSecondPage;
  
    public final android.widget.TextView labelSeven;
  
    public final android.widget.TextView labelEight;
  
    /**
     * This container sits between labelEight and labelNine, the same position it holds in the
     * constructor's parameters.
     */
    public final android.widget.LinearLayout rockerFirstPage;
  
    public final android.widget.TextView labelNine;
  
    /**
     * The parameter order must match the subclass's cast order, or views land in the wrong fields.
     */
    public RockerKeyBinding(Object bindingComponent, android.view.View root_, int localFieldCount
        , android.widget.ImageView rockerImage
        , android.widget.TextView labelOne
        , android.widget.TextView labelTwo
        , android.widget.TextView labelThree
        , android.widget.TextView labelFour
        , android.widget.TextView labelFive
        , android.widget.TextView labelSix
        , android.widget.LinearLayout rockerSecondPage
        , android.widget.TextView labelSeven
        , android.widget.TextView labelEight
        , android.widget.LinearLayout rockerFirstPage
        , android.widget.TextView labelNine
        ) {
        // Runs first so ViewDataBinding records the component, root view and observed field count
        // before the views are assigned.
        super(bindingComponent, root_, localFieldCount);
                this.rockerImage = rockerImage;
                this.labelOne = labelOne;
                this.labelTwo = labelTwo;
                this.labelThree = labelThree;
                this.labelFour = labelFour;
                this.labelFive = labelFive;
                this.labelSix = labelSix;
                this.rockerSecondPage = rockerSecondPage;
                this.labelSeven = labelSeven;
                this.labelEight = labelEight;
                this.rockerFirstPage = rockerFirstPage;
                this.labelNine = labelNine;
                    }
    
    
        /**
         * Implementations apply the listener on the next bind.
         */
        public abstract void setClickListener(android.view.View.OnClickListener ClickListener);
    
}
