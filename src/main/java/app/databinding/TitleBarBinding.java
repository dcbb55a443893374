/*
 * Declares a title bar's views and a click listener that TitleBarBindingImpl shares between the
 * back icon, right text, container and check box.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TitleBarBinding extends ViewDataBinding {
    public final ImageView backIcon;
    public final TextView rightText;
    public final RelativeLayout container;
    public final TextView titleText;
    public final LinearLayout titleLayout;
    public final CheckBox checkBox;
    /**
     * Item 点击回调
     */
    public View.OnClickListener clickListener;
    /**
     * Receives views in slot order from TitleBarBindingImpl: slot 2 backIcon, 4 rightText, 1
     * container, 6 titleText, 5 titleLayout and 3 checkBox.
     */
    public TitleBarBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView backIcon, TextView rightText, RelativeLayout container, TextView titleText, LinearLayout titleLayout, CheckBox checkBox) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backIcon = backIcon;
        this.rightText = rightText;
        this.container = container;
        this.titleText = titleText;
        this.titleLayout = titleLayout;
        this.checkBox = checkBox;
    }

    /**
     * Only this setter marks the listener dirty; assigning the field alone does not reach the
     * views.
     */
    public abstract void setClickListener(View.OnClickListener clickListener);}
