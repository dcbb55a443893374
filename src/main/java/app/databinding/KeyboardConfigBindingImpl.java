/*
 * Builds the keyboard-configuration binding from an inflated root. One mapBindings pass fills 20
 * slots from view ids and two included layouts, and the constructor hands them to
 * KeyboardConfigBinding in its own order. Each listener setter stores its value, sets one dirty
 * bit and requests a rebind. executeBindings then takes and clears the bits under the object lock.
 * It rewires only the view groups whose bit, or the full-pass bit 32, is set. Listeners reach
 * views through reusable holders, and the two included bindings are invalidated and executed
 * alongside this one.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.cloud.qdesk.R;
import com.cloud.stream.ui.keyboard.view.EditKeyboardConfigLayout;
import com.cloud.stream.ui.view.VirtualKeyboard;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

public class KeyboardConfigBindingImpl extends KeyboardConfigBinding {

    public static final ViewDataBinding.IncludedLayouts INCLUDES;
    public static final SparseIntArray VIEW_ID_MAP;
    public FirstClickListenerHolder firstClickHolder;
    public SecondClickListenerHolder secondClickHolder;
    public CheckedChangeListenerHolder checkedHolder;
    // variables
    public long dirtyFlags = -1L;

    static {
        // The include list for slot 0 puts item_add_key_mouse in slot 12 and item_add_key_rocker
        // in slot 13. These become mouseBinding and rockerBinding.
        INCLUDES = new ViewDataBinding.IncludedLayouts(20);
        INCLUDES.layouts[0] = new String[]{"item_add_key_mouse", "item_add_key_rocker"};
        INCLUDES.indexes[0] = new int[]{12, 13};
        INCLUDES.layoutIds[0] = new int[]{R.layout.item_add_key_mouse, R.layout.item_add_key_rocker};
        VIEW_ID_MAP = new SparseIntArray();
        // R.id.root fills slot 14, which becomes keyContainer; the top-level RelativeLayout is
        // slot 0 and becomes rootLayout.
        VIEW_ID_MAP.put(R.id.root, 14);
        VIEW_ID_MAP.put(R.id.optionLayout, 15);
        VIEW_ID_MAP.put(R.id.delete_layout, 16);
        VIEW_ID_MAP.put(R.id.virtualKeyboard, 17);
        VIEW_ID_MAP.put(R.id.addHotKeyLayout, 18);
        VIEW_ID_MAP.put(R.id.addHotKeyName, 19);
    }

    public KeyboardConfigBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count of 20 must cover the highest slot the private constructor reads, bindings[19].
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, INCLUDES, VIEW_ID_MAP));
    }

    private KeyboardConfigBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reorders slots into the parent's argument order; for example, slot 2 becomes firstCheck
        // and slot 1 becomes secondCheck. The 2 is the local field count handed to
        // ViewDataBinding.
        super(bindingComponent, root, 2, (TextView) bindings[8], (TextView) bindings[9], (LinearLayout) bindings[18], (TextView) bindings[19], (TextView) bindings[10], (CheckBox) bindings[2], (CheckBox) bindings[1], (TextView) bindings[5], (CheckBox) bindings[3], (TextView) bindings[4], (TextView) bindings[6], (LinearLayout) bindings[16], (TextPanelBase) bindings[12], (RockerKeyBinding) bindings[13], (VirtualKeyboard) bindings[11], (LinearLayout) bindings[15], (EditKeyboardConfigLayout) bindings[14], (TextView) bindings[7], (LinearLayout) bindings[17]);
        // Views found only through VIEW_ID_MAP (slots 14 to 19, such as hotKeyName and deleteArea)
        // are not in this list and keep their tags.
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.secondLabel.setTag(null);
        this.firstCheck.setTag(null);
        this.secondCheck.setTag(null);
        this.thirdLabel.setTag(null);
        this.thirdCheck.setTag(null);
        this.fourthLabel.setTag(null);
        this.fifthLabel.setTag(null);
        // Makes this binding the container of each included binding; their pending work is then
        // run from executeBindings.
        if (this.mouseBinding != null) {
            setContainedBinding(this.mouseBinding);
        }
        if (this.rockerBinding != null) {
            setContainedBinding(this.rockerBinding);
        }
        this.virtualKeyboard.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.save.setTag(null);
        // Storing the binding under R.id.dataBinding lets it be looked up from the root view
        // later. invalidateAll then schedules the first full pass.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    /**
     * Reports pending work if any own dirty bit is set or either included binding has its own. The
     * included checks run outside the lock.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (mouseBinding.hasPendingBindings()) {
            return true;
        }
        if (rockerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 32 is part of every mask in executeBindings (36, 40, 48), so a full pass rewires
            // all three listener groups. Overwriting the setter bits 4, 8 and 16 loses nothing,
            // since 32 covers them.
            dirtyFlags = 32;
        }
        mouseBinding.invalidateAll();
        rockerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Taking the flags and zeroing them in one locked step means a setter called during this
        // pass leaves its bit for the next pass instead of having it lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        View.OnClickListener firstClickListener = this.firstClickListener;
        View.OnClickListener secondClickListener = this.secondClickListener;
        CompoundButton.OnCheckedChangeListener checkedChangeListener = this.checkedChangeListener;
        FirstClickListenerHolder firstClickListenerHolder = null;
        SecondClickListenerHolder secondClickListenerHolder = null;
        CheckedChangeListenerHolder checkedChangeListenerHolder = null;
        // Mask 36 is bit 4 from setFirstClickListener or bit 32. A null listener leaves the local
        // holder null, so the four views below get null and lose their click listener. Otherwise
        // one holder is created once and reused, with only its target replaced.
        if ((dirtyFlags & 36) != 0) {
            if (firstClickListener != null) {
                firstClickListenerHolder = this.firstClickHolder;
                if (firstClickListenerHolder == null) {
                    firstClickListenerHolder = new FirstClickListenerHolder();
                    this.firstClickHolder = firstClickListenerHolder;
                }
                firstClickListenerHolder.listener = firstClickListener;
            }
        }
        // Mask 40 is bit 8 or bit 32. For example, a lone setSecondClickListener call gives flags
        // 8, which passes only this mask and its matching block below.
        if ((dirtyFlags & 40) != 0) {
            if (secondClickListener != null) {
                secondClickListenerHolder = this.secondClickHolder;
                if (secondClickListenerHolder == null) {
                    secondClickListenerHolder = new SecondClickListenerHolder();
                    this.secondClickHolder = secondClickListenerHolder;
                }
                secondClickListenerHolder.listener = secondClickListener;
            }
        }
        // Mask 48 is bit 16 from setCheckedChangeListener or bit 32.
        if ((dirtyFlags & 48) != 0) {
            if (checkedChangeListener != null) {
                checkedChangeListenerHolder = this.checkedHolder;
                if (checkedChangeListenerHolder == null) {
                    checkedChangeListenerHolder = new CheckedChangeListenerHolder();
                    this.checkedHolder = checkedChangeListenerHolder;
                }
                checkedChangeListenerHolder.listener = checkedChangeListener;
            }
        }
        if ((dirtyFlags & 36) != 0) {
            this.titleText.setOnClickListener(firstClickListenerHolder);
            this.subtitleText.setOnClickListener(firstClickListenerHolder);
            this.secondLabel.setOnClickListener(firstClickListenerHolder);
            this.virtualKeyboard.setOnClickListener(firstClickListenerHolder);
        }
        if ((dirtyFlags & 48) != 0) {
            // Passing null as the third argument installs only the checked-change holder, with no
            // inverse-binding listener for the checked state.
            CompoundButtonBindingAdapter.setListeners(this.firstCheck, checkedChangeListenerHolder, null);
            CompoundButtonBindingAdapter.setListeners(this.secondCheck, checkedChangeListenerHolder, null);
            CompoundButtonBindingAdapter.setListeners(this.thirdCheck, checkedChangeListenerHolder, null);
        }
        if ((dirtyFlags & 40) != 0) {
            this.thirdLabel.setOnClickListener(secondClickListenerHolder);
            this.fourthLabel.setOnClickListener(secondClickListenerHolder);
            this.fifthLabel.setOnClickListener(secondClickListenerHolder);
            this.save.setOnClickListener(secondClickListenerHolder);
        }
        executeBindingsOn(mouseBinding);
        executeBindingsOn(rockerBinding);
    }

    @Override
    public void setFirstClickListener(View.OnClickListener firstClickListener) {
        this.firstClickListener = firstClickListener;
        synchronized (this) {
            // Bit 4 feeds mask 36. The field is written before requestRebind, so the scheduled
            // pass reads the new listener.
            dirtyFlags |= 4;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setCheckedChangeListener(CompoundButton.OnCheckedChangeListener checkedChangeListener) {
        this.checkedChangeListener = checkedChangeListener;
        synchronized (this) {
            dirtyFlags |= 16;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setSecondClickListener(View.OnClickListener secondClickListener) {
        this.secondClickListener = secondClickListener;
        synchronized (this) {
            dirtyFlags |= 8;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Views keep this holder and forward each click to listener. The holder is installed only
     * while listener is non-null.
     */
    public static class FirstClickListenerHolder implements View.OnClickListener {
        public View.OnClickListener listener;

        @Override
        public void onClick(View view) {
            listener.onClick(view);
        }
    }

    public static class SecondClickListenerHolder implements View.OnClickListener {
        public View.OnClickListener listener;

        @Override
        public void onClick(View view) {
            listener.onClick(view);
        }
    }

    /**
     * One instance serves all three check boxes, so compoundButton tells the listener which one
     * changed.
     */
    public static class CheckedChangeListenerHolder implements CompoundButton.OnCheckedChangeListener {
        public CompoundButton.OnCheckedChangeListener listener;

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            listener.onCheckedChanged(compoundButton, b);
        }
    }

    public final RelativeLayout rootLayout;
}
