/*
 * Screen routed at /login/login that hands its behavior to a LoginPresenter. Its onCreate only
 * calls the base implementation.
 */
package com.cloud.user.ui.login

import android.os.Bundle
import app.base.BasePresenter
import app.login.ui.LoginPresenter
import com.alibaba.android.arouter.facade.annotation.Route
import com.cloud.common.base.BaseActivity

@Route(path = "/login/login")
class LoginActivity :BaseActivity(){
    override fun createPresenter(): BasePresenter {
        return LoginPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }
}
