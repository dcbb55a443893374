/*
 * Declares the views of a settings row and a single click listener, which SettingsBindingImpl
 * fills from one mapping pass and attaches on its binding pass.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SettingsBinding extends ViewDataBinding {
    public final TextView titleText;
    public final FrameLayout iconFrame;
    public final TextView subtitleText;
    public final CheckBox enableCheckBox;
    public final CheckBox selectCheckBox;
    public final ImageView leftIcon;
    public final ImageView rightIcon;
    public final TextView summaryText;
    public final LinearLayout settingsLayout;
    /**
     * Item 点击回调
     */
    public View.OnClickListener clickListener;
    /**
     * Takes the views in the order SettingsBindingImpl supplies from its slot array; iconFrame
     * comes from slot 0.
     */
    public SettingsBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleText, FrameLayout iconFrame, TextView subtitleText, CheckBox enableCheckBox, CheckBox selectCheckBox, ImageView leftIcon, ImageView rightIcon, TextView summaryText, LinearLayout settingsLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.iconFrame = iconFrame;
        this.subtitleText = subtitleText;
        this.enableCheckBox = enableCheckBox;
        this.selectCheckBox = selectCheckBox;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.summaryText = summaryText;
        this.settingsLayout = settingsLayout;
    }

    /**
     * Writing clickListener directly skips the dirty bit. This setter marks it, so the next pass
     * hands the listener to the seven clickable views.
     */
    public abstract void setClickListener(View.OnClickListener clickListener);}
