/*
 * Activity registered at the ARouter path "/newhome/homemainactivity"; createPresenter returns a
 * new HomeMainPage as its BasePresenter.
 */
package com.cloud.home.ui.newhome

import com.alibaba.android.arouter.facade.annotation.Route
import com.cloud.common.base.BaseActivity
import app.base.BasePresenter
import com.cloud.home.page.newhome.HomeMainPage

@Route(path = "/newhome/homemainactivity")
class HomeMainActivity : BaseActivity() {
    override fun createPresenter(): BasePresenter {
        return HomeMainPage()
    }
}
