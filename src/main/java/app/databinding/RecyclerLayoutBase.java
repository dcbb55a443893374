/*
 * Holds typed references to a RecyclerView with a left and a right image, plus a click listener
 * field that a subclass reads when binding. setClickListener is abstract, so each subclass decides
 * how the listener reaches the images.
 */
package app.databinding;

public abstract class RecyclerLayoutBase extends androidx.databinding.ViewDataBinding {

    public android.view.View.OnClickListener clickListener;

    public final android.widget.ImageView leftImage;
  
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
  
    public final android.widget.ImageView rightImage;
  
    public RecyclerLayoutBase(Object bindingComponent, android.view.View root_, int localFieldCount
        , android.widget.ImageView leftImage
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , android.widget.ImageView rightImage
        ) {
        super(bindingComponent, root_, localFieldCount);
                this.leftImage = leftImage;
                this.recyclerView = recyclerView;
                this.rightImage = rightImage;
                    }
    
    
        public abstract void setClickListener(android.view.View.OnClickListener ClickListener);
    
}
