/*
 * Page presenter whose only view is a TitlePageView titled About.
 */
package com.cloud.home.page.about

import app.base.BasePresenter
import app.base.BaseView
import app.base.TitlePageView

class AboutPage : BasePresenter() {
    override fun createView(): BaseView = TitlePageView("About")
}
