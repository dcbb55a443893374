/*
 * Activity for ARouter path "/login/register" in the user module; createPresenter returns a new
 * RegisterPage on each call.
 */
package com.cloud.user.ui.register

import com.alibaba.android.arouter.facade.annotation.Route
import com.cloud.common.base.BaseActivity
import app.base.BasePresenter
import com.cloud.user.page.register.RegisterPage

@Route(path = "/login/register")
class RegisterActivity : BaseActivity() {
    override fun createPresenter(): BasePresenter {
        return RegisterPage()
    }
}
