/*
 * Holds typed references to a DirectionView and its four arrow ImageViews for a data-binding
 * layout. A concrete subclass maps the views and passes them in, and no values or listeners are
 * bound here.
 */
package app.databinding;

public abstract class DirectionPadBase extends androidx.databinding.ViewDataBinding {

    public final com.cloud.stream.ui.keyboard.view.DirectionView directionPad;
  
    public final android.widget.ImageView downImage;
  
    public final android.widget.ImageView leftImage;
  
    public final android.widget.ImageView rightImage;
  
    public final android.widget.ImageView upImage;
  
    /**
     * Passes the first three arguments to ViewDataBinding and stores the five views exactly as
     * given, so the caller's argument order alone decides which image becomes which arrow.
     */
    public DirectionPadBase(Object bindingComponent, android.view.View root_, int localFieldCount
        , com.cloud.stream.ui.keyboard.view.DirectionView directionPad
        , android.widget.ImageView downImage
        , android.widget.ImageView leftImage
        , android.widget.ImageView rightImage
        , android.widget.ImageView upImage
        ) {
        super(bindingComponent, root_, localFieldCount);
                this.directionPad = directionPad;
                this.downImage = downImage;
                this.leftImage = leftImage;
                this.rightImage = rightImage;
                this.upImage = upImage;
                    }
    
    
}
