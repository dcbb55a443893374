package com.cloud.home.page.about

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.base.BasePresenter
import app.base.BaseView
import com.cloud.qdesk.R

class AboutPage : BasePresenter() {
    override fun createView(): BaseView = AboutPageView()
}

/** The title bar with the page's name; its back icon goes to the presenter, which finishes. */
class AboutPageView : BaseView() {
    override fun attachActivity(activity: FragmentActivity) {
        activity.setContentView(R.layout.title_bar)
        activity.findViewById<TextView>(R.id.title_userId)!!.text = "About"
        activity.findViewById<View>(R.id.title_left)!!.setOnClickListener(presenter)
    }
}
