/*
 * WebView client that keeps every navigation inside the same WebView and passes load errors to
 * default handling.
 */
package app.web;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class BridgeWebViewClient extends WebViewClient {

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true tells WebView the URL was handled here, so it is not given to another
        // app; with a null view the load is simply dropped.
        if (view != null) {
            view.loadUrl(url);
        }

        return true;
    }


}
