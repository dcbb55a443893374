/*
 * Abstract data-binding holder for a layout made of an icon, a container layout, a title text and
 * a check box. It keeps those views as final fields, fixed at construction, and keeps the click
 * listener in a public field that subclasses apply to the views when setClickListener is called.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class CommonStreamBinding extends ViewDataBinding {

    public View.OnClickListener clickListener;

    public CommonStreamBinding(
            Object bindingComponent,
            View root,
            int localFieldCount,
            ImageView icon,
            LinearLayout rootLayout,
            TextView title,
            CheckBox checkBox
    ) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        // The layout view arrives as rootLayout because root is already the binding's root parameter.
        this.root = rootLayout;
        this.title = title;
        this.checkBox = checkBox;
    }

    public final ImageView icon;

    public final CheckBox checkBox;

    public final LinearLayout root;

    public final TextView title;

    /**
     * Implementations store the listener in clickListener and schedule a rebind; the listener is
     * attached to the views only when bindings run.
     */
    public abstract void setClickListener(View.OnClickListener clickListener);

}
