/*
 * Activity routed at "/home/home" whose createPresenter returns a new HomePage as its
 * BasePresenter.
 */
package com.cloud.home.ui.home

import com.alibaba.android.arouter.facade.annotation.Route
import com.cloud.common.base.BaseActivity
import app.base.BasePresenter
import com.cloud.home.page.home.HomePage

@Route(path = "/home/home")
class HomeActivity : BaseActivity() {
    override fun createPresenter(): BasePresenter {
        return HomePage()
    }
}
