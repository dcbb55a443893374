/*
 * Reads the default display's pixel size and converts dp to pixels using a context's density.
 */
package app.util

import android.app.Application
import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager

class DisplayUtils {
    companion object {
        /**
         * Default context for dpToPx. It is lateinit, so calling dpToPx without an argument before
         * it is set throws.
         */
        lateinit var context: Application

        @JvmStatic
        fun getScreenWidth(context: Context): Int {
            val manager = context.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val metrics = DisplayMetrics()
            manager.defaultDisplay.getMetrics(metrics)
            return metrics.widthPixels
        }

        @JvmStatic
        fun getScreenHeight(context: Context): Int {
            val manager = context.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val metrics = DisplayMetrics()
            manager.defaultDisplay.getMetrics(metrics)
            return metrics.heightPixels
        }

        // Without a context the density counts as 0.
        @JvmStatic
        @JvmOverloads
        fun dpToPx(dp: Float, context: Context? = DisplayUtils.context): Int {
            val density = if (context != null) context.resources.displayMetrics.density else 0f
            // Adding 0.5 before truncating rounds to the nearest pixel. For example, 10 dp at
            // density 2.75 gives 27.5 + 0.5 = 28. With no context the result is 0.
            return (dp * density + 0.5f).toInt()
        }

    }
}
