/*
 * Inflates the login layout as the activity's content and wires the presenter into the resulting
 * binding as both the button click listener and the checkbox checked-change listener.
 */
package app.login.ui;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;

import com.cloud.qdesk.R;

import app.base.BaseView;
import app.login.binding.BaseLoginBinding;

import kotlin.jvm.internal.Intrinsics;

/**
 * 登陆页面 view 实现
 */
public final class LoginActivityDelegate extends BaseView {

    public BaseLoginBinding dataBinding;

    /**
     * Throws if called before attachActivity has assigned the binding.
     */
    public final BaseLoginBinding getBinding() {
        BaseLoginBinding binding = this.dataBinding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("d");
            throw null;
        }

        return binding;
    }

    @Override
    public void attachActivity(FragmentActivity activity) {
        // Inflates the layout, sets it as the activity content and returns its binding, which is
        // then cast to the login base type.
        ViewDataBinding viewDataBinding = DataBindingUtil.setContentView(activity, R.layout.activity_login);
        Intrinsics.checkExpressionValueIsNotNull(viewDataBinding, "DataBindingUtil.setConte… R.layout.activity_login)");
        dataBinding = (BaseLoginBinding) viewDataBinding;
        // The same presenter serves as click and checked listener, so its type must implement both
        // listener interfaces.
        dataBinding.setClickListener(getPresenter());

        BaseLoginBinding binding = this.dataBinding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("d");
            throw null;
        }
        binding.setCheckedListener(getPresenter());
    }


}
