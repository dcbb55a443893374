package app.base

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.cloud.qdesk.R

/** The title bar with a page's name; its back icon goes to the presenter, which finishes. */
class TitlePageView(private val title: String) : BaseView() {
    override fun attachActivity(activity: FragmentActivity) {
        activity.setContentView(R.layout.title_bar)
        activity.findViewById<TextView>(R.id.title_userId)!!.text = title
        activity.findViewById<View>(R.id.title_left)!!.setOnClickListener(presenter)
    }
}
