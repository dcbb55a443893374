/*
 * Presenter for the web screen. It copies the URL from the hosting WebActivity's info before the
 * base creation runs, so WebPageView can load it.
 */
package app.web

import android.os.Bundle
import app.base.BasePresenter
import app.base.BaseView
import com.cloud.common.activity.WebActivity

class WebPresenter : BasePresenter() {
    var url: String? = null

    override fun createView(): BaseView {
        return WebPageView()
    }

    override fun trackCreate(savedInstanceState: Bundle?) {
        url = (activity as WebActivity).info
        super.trackCreate(savedInstanceState)
    }

}
