/*
 * Base fragment that inflates its view through data binding, using the layout id each subclass
 * returns from getLayoutId. The binding is stored in a public field and its root is returned as
 * the fragment's view. getBinding only works after onCreateView has run; before that it throws an
 * uninitialized-property exception naming "d".
 */
package app.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import androidx.databinding.DataBindingUtil;

import kotlin.jvm.internal.Intrinsics;

/**
 * Fragment whose layout is inflated through data binding.
 **/
public abstract  class BaseBindingFragment<D extends ViewDataBinding> extends Fragment {

    public  D binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null inflater fails the parameter check, which throws itself; the following throw null
        // is never reached.
        if (inflater == null) {
            Intrinsics.checkNotNullParameter(inflater, "inflater");
            throw null;
        } else {
            // attachToParent is false because the fragment manager adds the returned root to the
            // container; passing true would attach it twice.
            D dataBinding = DataBindingUtil.inflate(inflater, this.getLayoutId(), container, false);
            Intrinsics.checkExpressionValueIsNotNull(dataBinding, "DataBindingUtil.inflate(\u2026utId(), container, false)");
            this.binding = dataBinding;
            // Re-reads the field just assigned, so this null branch only matters if the field were
            // changed in between.
            D current = this.binding;
            if (current == null) {
                Intrinsics.throwUninitializedPropertyAccessException("d");
                throw null;
            } else {
                return current.getRoot();
            }
        }
    }

    /**
     * Use this rather than the field when a missing binding should fail loudly instead of yielding
     * null.
     */
    public final D getBinding() {
        D data = this.binding;
        if (data != null) {
            return data;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("d");
            throw null;
        }
    }

    public abstract int getLayoutId();

}
