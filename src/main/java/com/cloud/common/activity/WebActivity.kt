/*
 * Routable screen at /common/web that receives an optional string extra named INFO_KEY and runs
 * through the shared BaseActivity lifecycle with a WebPresenter.
 */
package com.cloud.common.activity

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import app.base.BasePresenter
import app.web.WebPresenter
import com.cloud.common.base.BaseActivity

@Route(path = "/common/web")
class WebActivity : BaseActivity() {
    @JvmField
    @Autowired(name = "INFO_KEY")
    var info: String? = null

    override fun createPresenter(): BasePresenter {
        return WebPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so info is filled in before BaseActivity calls
        // createPresenter and the presenter's onCreate.
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)
    }
}
