/*
 * Makes the common stream layout the activity's content through data binding and wires the
 * presenter in as its click listener. attachActivity must run before getBinding, which throws
 * UninitializedPropertyAccessException while binding is still null.
 */
package app.stream.common;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;

import app.base.BaseView;
import app.databinding.SurfaceBinding;

import com.cloud.qdesk.R;

import kotlin.jvm.internal.Intrinsics;

public final class StreamActivityDelegate extends BaseView {

    public SurfaceBinding binding;

    @Override
    public void attachActivity(FragmentActivity activity) {
        ViewDataBinding contentBinding = DataBindingUtil.setContentView(activity, R.layout.activity_common_stream);
        Intrinsics.checkExpressionValueIsNotNull(contentBinding, "DataBindingUtil.setConte…t.activity_common_stream)");
        // The cast throws ClassCastException if the layout's generated binding is not a
        // SurfaceBinding.
        this.binding = (SurfaceBinding)contentBinding;
        SurfaceBinding bd = this.binding;
        bd.setClickListener(this.getPresenter());
    }

    public final SurfaceBinding getBinding() {
        SurfaceBinding bd = this.binding;
        if (bd != null) {
            return bd;
        }
        Intrinsics.throwUninitializedPropertyAccessException("d");
        throw null;
    }
}
