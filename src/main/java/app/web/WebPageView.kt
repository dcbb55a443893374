/*
 * Builds the web page screen. It inflates the layout with data binding and makes the title bar's
 * left icon finish the activity. It then enables JavaScript and DOM storage in the WebView,
 * exposes a JsBridge as QDesk and loads the presenter's URL.
 */
package app.web

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import app.base.BaseView
import app.base.FinishOnClickListener
import app.ui.binding.WebBindingBase
import com.cloud.qdesk.R

class WebPageView : BaseView() {
    lateinit var binding: WebBindingBase

    override fun attachActivity(activity: FragmentActivity) {
        binding = DataBindingUtil.setContentView(activity, R.layout.activity_web)
        binding.titleBar.leftIcon.run {
            visibility = View.VISIBLE
            setOnClickListener(FinishOnClickListener)
        }
        binding.webView.run {
            with(settings) {
                javaScriptEnabled = true
                domStorageEnabled = true
            }
            addJavascriptInterface(JsBridge(this), "QDesk")
            webViewClient = BridgeWebViewClient()
            webChromeClient = ProgressChromeClient()
            // The !! throws if the presenter's url was never set.
            loadUrl((presenter as WebPresenter).url!!)
        }
    }
}
