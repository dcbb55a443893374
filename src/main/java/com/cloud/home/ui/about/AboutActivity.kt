/*
 * Activity registered at ARouter path "/home/about" whose createPresenter returns a new AboutPage
 * as its BasePresenter.
 */
package com.cloud.home.ui.about

import com.alibaba.android.arouter.facade.annotation.Route
import com.cloud.common.base.BaseActivity
import app.base.BasePresenter
import com.cloud.home.page.about.AboutPage

@Route(path = "/home/about")
class AboutActivity : BaseActivity() {
    override fun createPresenter(): BasePresenter {
        return AboutPage()
    }
}
