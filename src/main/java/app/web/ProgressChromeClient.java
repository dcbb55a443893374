package app.web;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import d.b.a.a.DebugLog;

public final class ProgressChromeClient extends WebChromeClient {

    @Override
    public void onProgressChanged(WebView view, int newProgress) {

        super.onProgressChanged(view, newProgress);
        String message = DebugLog.concat("showAlert onProgressChanged newProgress:", newProgress);
        System.out.println(message);

    }
}
