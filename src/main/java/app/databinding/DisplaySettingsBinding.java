/*
 * Holds the views of the resolution and display settings layout in final fields, which the
 * constructor fills once. It also holds one listener that the radio buttons share. A concrete
 * binding supplies the views through the constructor and implements the listener setter.
 */
package app.databinding;

/**
 * Binding base for the resolution and display radio buttons that share one checked-change listener.
 */
public abstract class DisplaySettingsBinding extends androidx.databinding.ViewDataBinding {

    /**
     * Not final, unlike the view fields, so a later setter call can replace the listener.
     */
    public android.widget.CompoundButton.OnCheckedChangeListener checkedChangeListener;

    public final android.widget.LinearLayout displayContainer;
  
    public final android.widget.RadioButton displayFill;
  
    public final android.widget.RadioButton displayReal;
  
    public final android.widget.RadioButton resolution1080;
  
    public final android.widget.RadioButton resolution1440;
  
    public final android.widget.RadioButton resolution720;
  
    /**
     * The one RadioGroup among the fields; the other seven are either RadioButtons or the
     * LinearLayout displayContainer.
     */
    public final android.widget.RadioGroup resolutionContainer;
  
    public final android.widget.RadioButton resolutionFollowsystem;
  
    /**
     * The parameter order must match the subclass's cast order, or views land in the wrong fields.
     */
    public DisplaySettingsBinding(Object bindingComponent, android.view.View root_, int localFieldCount
        , android.widget.LinearLayout displayContainer
        , android.widget.RadioButton displayFill
        , android.widget.RadioButton displayReal
        , android.widget.RadioButton resolution1080
        , android.widget.RadioButton resolution1440
        , android.widget.RadioButton resolution720
        , android.widget.RadioGroup resolutionContainer
        , android.widget.RadioButton resolutionFollowsystem
        ) {
        // Runs first so ViewDataBinding records the component, the root view and the count of
        // observed local fields before the views are assigned.
        super(bindingComponent, root_, localFieldCount);
                this.displayContainer = displayContainer;
                this.displayFill = displayFill;
                this.displayReal = displayReal;
                this.resolution1080 = resolution1080;
                this.resolution1440 = resolution1440;
                this.resolution720 = resolution720;
                this.resolutionContainer = resolutionContainer;
                this.resolutionFollowsystem = resolutionFollowsystem;
                    }
    
    
        /**
         * Implementations apply the listener on the next bind.
         */
        public abstract void setCheckedChangeListener(android.widget.CompoundButton.OnCheckedChangeListener CheckedChangeListener);
    
}
