/*
 * Sets the preview keyboard layout as the activity's content through data binding and gives it the
 * presenter as click listener. attachActivity must run before getBinding, which throws an
 * uninitialized-property exception while binding is still null.
 */
package app.keyboard.fragment;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;

import com.cloud.qdesk.R;

import app.base.BaseView;
import app.databinding.TitleBarBinding;

import kotlin.jvm.internal.Intrinsics;

public final class KeyPreviewFragment extends BaseView {
    public TitleBarBinding binding;

    @Override
    public void attachActivity(FragmentActivity fragmentActivity) {
        ViewDataBinding dataBinding = DataBindingUtil.setContentView(fragmentActivity, R.layout.activity_preview_keyboard);
        Intrinsics.checkExpressionValueIsNotNull(dataBinding, "DataBindingUtil.setConte…ctivity_preview_keyboard)");
        binding = (TitleBarBinding) dataBinding;
        // The presenter receives the clicks that the layout binds to this listener.
        binding.setClickListener(getPresenter());
    }

    public final TitleBarBinding getBinding() {
        TitleBarBinding titleBarBinding = binding;
        if (titleBarBinding != null) {
            return titleBarBinding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("d");
        throw null;
    }
}
