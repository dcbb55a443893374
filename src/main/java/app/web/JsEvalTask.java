/*
 * Runnable that serializes an H5Request with the shared Gson and passes it to the page's toH5
 * function through evaluateJavascript. It runs on the WebView's thread after JsBridge posts it,
 * and does nothing if the WebView has been released.
 */
package app.web;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.cloud.common.bean.h5.H5Request;

import com.google.gson.Gson;

import java.lang.ref.SoftReference;

public final class JsEvalTask implements Runnable {

    public final H5Request request;

    @Override
    public final void run() {
        SoftReference<WebView> viewRef = JsBridge.webViewRef;
        if (viewRef != null) {
            WebView webView = viewRef.get();
            if (webView != null) {
                // For request JSON {"a":1} the script becomes javascript:toH5('{"a":1}'), passing
                // the JSON as a single-quoted string.
                StringBuilder strBuilder = new StringBuilder("javascript:toH5('");
                JsBridge.Notifier notifier = JsBridge.companion;
                String script = strBuilder.append(((Gson) JsBridge.jsonParser.getValue()).toJson(request)).append("')").toString();
                // The script's return value is discarded through the shared no-op callback.
                webView.evaluateJavascript(script, EmptyCallback.instance);
            }
        }
    }

    public JsEvalTask(H5Request request) {
        super();
        this.request = request;
    }

    public static final class EmptyCallback<T> implements ValueCallback<String> {
        /**
         * One stateless instance is created in the static initializer and reused for every
         * evaluation.
         */
        public static final EmptyCallback instance;

        @Override
        public void onReceiveValue(String it) {

        }

        static {
            EmptyCallback callback = new EmptyCallback();
            instance = callback;
        }

    }
}
