/*
 * Page presenter whose only view is a TitlePageView titled Home.
 */
package com.cloud.home.page.home

import app.base.BasePresenter
import app.base.BaseView
import app.base.TitlePageView

class HomePage : BasePresenter() {
    override fun createView(): BaseView = TitlePageView("Home")
}
