/*
 * Chrome client that keeps default progress handling and prints each load progress value to
 * standard output. For example, 50 prints "showAlert onProgressChanged newProgress:50".
 */
package app.web;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class ProgressChromeClient extends WebChromeClient {

    @Override
    public void onProgressChanged(WebView view, int newProgress) {

        super.onProgressChanged(view, newProgress);
        String message = "showAlert onProgressChanged newProgress:" + newProgress;
        System.out.println(message);

    }
}
