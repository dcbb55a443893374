package com.cloud.user.page.register

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.base.BasePresenter
import app.base.BaseView
import com.cloud.qdesk.R

class RegisterPage : BasePresenter() {
    override fun createView(): BaseView = RegisterPageView()
}

/** The title bar with the page's name; its back icon goes to the presenter, which finishes. */
class RegisterPageView : BaseView() {
    override fun attachActivity(activity: FragmentActivity) {
        activity.setContentView(R.layout.title_bar)
        activity.findViewById<TextView>(R.id.title_userId)!!.text = "Register"
        activity.findViewById<View>(R.id.title_left)!!.setOnClickListener(presenter)
    }
}
