/*
 * RecyclerView adapter whose rows are data-bound view holders reading from a shared items list.
 * onBindViewHolder hands each holder a back reference to the adapter and the position, and the
 * holder's bind reads its row through getItem. Subclasses create the holders and fill items.
 */
package app.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingUtil;

import java.util.ArrayList;

public abstract class BindingAdapter<T extends BindingAdapter.BindingViewHolder> extends RecyclerView.Adapter {

    /**
     * Plain objects of any type; the item count follows its size, and a null list counts as zero.
     */
    public ArrayList<Object> items = new ArrayList<>();

    public BindingAdapter(Context ctx) {
        super();
    }

    @Override
    public int getItemCount() {
        if (this.items == null) {
            return 0;
        } else {
            return this.items.size();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Every holder the subclass creates must extend BindingViewHolder, or this cast throws
        // ClassCastException.
        BindingViewHolder holder = (BindingViewHolder) viewHolder;
        // Set on every bind so that getItem in the holder can reach the item list.
        holder.adapter = this;
        holder.bind(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView passes the position as viewType to
        // onCreateViewHolder and only reuses a holder for that same position.
        return position;
    }

    public static abstract class BindingViewHolder<DataBinding extends ViewDataBinding> extends RecyclerView.ViewHolder {

        public DataBinding binding;
        public BindingAdapter adapter;
        public Context context;

        private BindingViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = (DataBinding) binding;
            this.context = this.itemView.getContext();
        }

        public BindingViewHolder(ViewGroup parent, int layoutID) {
            // Inflates without attaching, because RecyclerView adds the item view itself.
            this(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutID, parent, false));
        }


        public void bind(int position) {

        }

        public Object getItem(int position) {
            // Returns null for a null list or an out-of-range position, for example position 3
            // when there are 3 items; it requires adapter to be set, which onBindViewHolder does
            // before bind.
            if (this.adapter.items != null&&position>=0 && position< this.adapter.items.size() ){
                return this.adapter.items.get(position);
            }
            return null;
        }
    }
}
