/*
 * Holds the RecyclerView reference for a data-binding layout. A concrete subclass passes it in,
 * and nothing here binds values or listeners.
 */
package app.databinding;

public abstract class RecyclerBase extends androidx.databinding.ViewDataBinding {

    public final androidx.recyclerview.widget.RecyclerView recyclerView;
  
    public RecyclerBase(Object bindingComponent, android.view.View root_, int localFieldCount
        , androidx.recyclerview.widget.RecyclerView recyclerView
        ) {
        super(bindingComponent, root_, localFieldCount);
                this.recyclerView = recyclerView;
                    }
    
    
}
