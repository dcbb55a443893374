package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding for a stream row. It holds the icon, layout, title and check box views, and
 * subclasses wire one click listener to them.
 */
public abstract class CommonStreamBinding extends ViewDataBinding {

    public View.OnClickListener clickListener;

    public CommonStreamBinding(
            Object obj,
            View root,
            int localFieldCount,
            ImageView icon,
            LinearLayout root2,
            TextView title,
            CheckBox checkBox
    ) {
        super(obj, root, localFieldCount);
        this.icon = icon;
        // The layout view arrives as root2 because root is already the binding's root parameter.
        this.root = root2;
        this.title = title;
        this.checkBox = checkBox;
    }

    public final ImageView icon;

    public final CheckBox checkBox;

    public final LinearLayout root;

    public final TextView title;

    public abstract void setClickListener(View.OnClickListener clickListener);

}
