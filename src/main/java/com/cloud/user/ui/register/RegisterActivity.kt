package com.cloud.user.ui.register

import com.alibaba.android.arouter.facade.annotation.Route
import com.cloud.common.base.BaseActivity
import com.cloud.common.page.PageProvider
import com.cloud.user.page.register.RegisterPage

/**
 * The route group is "login", not the package name, so callers must use this exact path.
 */
@Route(path = "/login/register")
class RegisterActivity : BaseActivity() {
    override fun createPage(): PageProvider {
        return RegisterPage()
    }
}
