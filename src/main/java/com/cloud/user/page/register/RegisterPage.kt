/*
 * Page presenter whose only view is a TitlePageView titled Register.
 */
package com.cloud.user.page.register

import app.base.BasePresenter
import app.base.BaseView
import app.base.TitlePageView

class RegisterPage : BasePresenter() {
    override fun createView(): BaseView = TitlePageView("Register")
}
