/*
 * Two-way bridge between a WebView page and native code. JavaScript calls toNative with a JSON
 * message; action 1001 parses a device from "data" and posts a LoginTask to the WebView's thread.
 * Native code sends status back through companion.sendStatus, which posts a JsEvalTask. All paths
 * share one static, softly held WebView, so they reach whichever WebView was given to the most
 * recently constructed bridge.
 */
package app.web;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.cloud.common.bean.DeviceBean;
import com.cloud.common.bean.h5.H5CommonBean;
import com.cloud.common.bean.h5.H5Request;

import com.google.gson.Gson;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

import java.lang.ref.SoftReference;

import org.json.JSONObject;

public final class JsBridge {
    /**
     * One Gson instance, created on first use by JsonParserFactory and shared with JsEvalTask.
     */
    public static final Lazy jsonParser = LazyKt.lazy(JsonParserFactory.INSTANCE);
    /**
     * Soft reference so the bridge does not keep the WebView alive; every user checks for null.
     */
    public static SoftReference<WebView> webViewRef;

    public static final Notifier companion = new Notifier(null);

    public JsBridge(WebView webView) {
        // Each new bridge replaces the WebView used by all existing bridges and by the notifier.
        webViewRef = new SoftReference<>(webView);
    }

    @JavascriptInterface
    public final void toNative(String json) {
        try {
            JSONObject item = new JSONObject(json);
            // A missing or non-numeric action becomes 0 and is ignored.
            int action = item.optInt("action", 0);
            // action 1001 carries the device to open in "data"
            if (action == 1001) {
                String deviceStr = item.optString("data");
                DeviceBean device = ((Gson) jsonParser.getValue()).fromJson(deviceStr, DeviceBean.class);
                if (device != null) {
                    SoftReference viewRef = webViewRef;
                    WebView webView;
                    if (viewRef != null && (webView = (WebView) viewRef.get()) != null) {
                        webView.post(new LoginTask(device, this, json));
                    }
                }
            }
        } catch (Throwable e) {

        }
    }

    public static final class JsonParserFactory extends Lambda implements Function0 {
        public static final JsonParserFactory INSTANCE = new JsonParserFactory();

        @Override
        public Object invoke() {
            return new Gson();
        }


        public JsonParserFactory() {
            super(0);
        }
    }

    public static final class Notifier {

        /**
         * Wraps status and msg in an action-2002 request; if the WebView is gone the message is
         * dropped.
         */
        public final void sendStatus(Integer status, String msg) {
            H5Request item = new H5Request(2002, new H5CommonBean(status, msg));
            SoftReference<WebView> viewRef = webViewRef;
            if (viewRef != null) {
                WebView webView = viewRef.get();
                if (webView != null) {
                    webView.post(new JsEvalTask(item));
                }
            }
        }

        /**
         * The marker argument is ignored; the constructor exists only to build companion.
         */
        public Notifier(DefaultConstructorMarker $constructor_marker) {

        }


    }
}
