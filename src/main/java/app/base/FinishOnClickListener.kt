/*
 * Finishes the activity that hosts a clicked view, and does nothing when the view's context is not
 * an activity.
 */
package app.base

import android.app.Activity
import android.view.View

object FinishOnClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        if (view.context is Activity) {
            (view.context as Activity).finish()
        }
    }
}
