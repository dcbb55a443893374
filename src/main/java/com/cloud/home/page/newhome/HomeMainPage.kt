/*
 * Page presenter whose only view is a TitlePageView titled HomeMain.
 */
package com.cloud.home.page.newhome

import app.base.BasePresenter
import app.base.BaseView
import app.base.TitlePageView

class HomeMainPage : BasePresenter() {
    override fun createView(): BaseView = TitlePageView("HomeMain")
}
