/*
 * Declares the view references and listener variables for a keyboard-configuration layout, which
 * KeyboardConfigBindingImpl fills and binds. The subclass finds every view in one mapping pass and
 * passes it to the constructor. The three listener fields reach views only after a setter marks
 * them dirty and the next binding pass runs. Two included layouts are exposed as nested bindings,
 * mouseBinding and rockerBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.cloud.stream.ui.keyboard.view.EditKeyboardConfigLayout;
import com.cloud.stream.ui.view.VirtualKeyboard;

public abstract class KeyboardConfigBinding extends ViewDataBinding {
    public final TextView titleText;
    public final TextView subtitleText;
    public final LinearLayout hotKeyEditLayout;
    public final TextView hotKeyName;
    public final TextView secondLabel;
    public final CheckBox firstCheck;
    public final CheckBox secondCheck;
    public final TextView thirdLabel;
    public final CheckBox thirdCheck;
    public final TextView fourthLabel;
    public final TextView fifthLabel;
    public final LinearLayout deleteArea;
    /**
     * Reaches titleText, subtitleText, secondLabel and virtualKeyboard through a holder. Assigning
     * this field directly skips the dirty flag, so use setFirstClickListener.
     */
    public View.OnClickListener firstClickListener;
    /**
     * Shared by firstCheck, secondCheck and thirdCheck. Like the click fields, it takes effect
     * only through its setter and a later binding pass.
     */
    public CompoundButton.OnCheckedChangeListener checkedChangeListener;
    public View.OnClickListener secondClickListener;
    /**
     * This is the binding of an included layout, not a plain view. The subclass registers it as a
     * contained binding and runs its pending work after its own.
     */
    public final TextPanelBase mouseBinding;
    public final RockerKeyBinding rockerBinding;
    public final VirtualKeyboard virtualKeyboard;
    public final LinearLayout moreLayout;
    public final EditKeyboardConfigLayout keyContainer;
    public final TextView save;
    public final LinearLayout virtualKeyboardLayout;

    public KeyboardConfigBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleText, TextView subtitleText, LinearLayout hotKeyEditLayout, TextView hotKeyName, TextView secondLabel, CheckBox firstCheck, CheckBox secondCheck, TextView thirdLabel, CheckBox thirdCheck, TextView fourthLabel, TextView fifthLabel, LinearLayout deleteArea, TextPanelBase mouseBinding, RockerKeyBinding rockerBinding, VirtualKeyboard virtualKeyboard, LinearLayout moreLayout, EditKeyboardConfigLayout keyContainer, TextView save, LinearLayout virtualKeyboardLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.hotKeyEditLayout = hotKeyEditLayout;
        this.hotKeyName = hotKeyName;
        this.secondLabel = secondLabel;
        this.firstCheck = firstCheck;
        this.secondCheck = secondCheck;
        this.thirdLabel = thirdLabel;
        this.thirdCheck = thirdCheck;
        this.fourthLabel = fourthLabel;
        this.fifthLabel = fifthLabel;
        this.deleteArea = deleteArea;
        this.mouseBinding = mouseBinding;
        this.rockerBinding = rockerBinding;
        this.virtualKeyboard = virtualKeyboard;
        this.moreLayout = moreLayout;
        this.keyContainer = keyContainer;
        this.save = save;
        this.virtualKeyboardLayout = virtualKeyboardLayout;
    }

    /**
     * Stores the listener and schedules a rebind; the views keep their previous listener until
     * executeBindings runs.
     */
    public abstract void setFirstClickListener(View.OnClickListener firstClickListener);

    public abstract void setCheckedChangeListener(CompoundButton.OnCheckedChangeListener checkedChangeListener);

    /**
     * Wired to thirdLabel, fourthLabel, fifthLabel and save.
     */
    public abstract void setSecondClickListener(View.OnClickListener secondClickListener);}
