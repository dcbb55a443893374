/*
 * Page presenter whose only view is a TitlePageView titled Choose.
 */
package com.cloud.home.page.choose

import app.base.BasePresenter
import app.base.BaseView
import app.base.TitlePageView

class ChoosePage : BasePresenter() {
    override fun createView(): BaseView = TitlePageView("Choose")
}
