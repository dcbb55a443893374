/*
 * Covers the H5 route from both sides. It can be opened from the login screen's H5 button or
 * straight through the router, and its WebView is set up with JavaScript, DOM storage and a bridge
 * registered as QDesk. Calls from the page arrive as JSON through toNative: action 1001 saves the
 * credentials and starts the stream screen with a device built from the data, and any other action
 * leaves no trace. Status going the other way is evaluated in the open page as a toH5 call. Each
 * test opens a fresh WebActivity through openWeb.
 */
package app.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cloud.common.activity.WebActivity;
import com.cloud.common.bean.DeviceBean;
import com.cloud.common.bean.UserBean;
import com.cloud.qdesk.R;
import com.cloud.stream.ui.stream.StreamActivity;

import host.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebTest {
    @After
    public void tearDown() {
        Host.reset();
    }

    /**
     * Navigating only records a start request; Host.startNext builds and sets up that activity and
     * idles the looper, so the URL has been loaded by the time it returns.
     */
    private static WebActivity openWeb(String url) {
        ARouter.getInstance().build("/common/web").withString("INFO_KEY", url).navigation();
        return (WebActivity) Host.startNext();
    }

    /**
     * The shadow of the screen's WebView is what exposes the last loaded URL, the last evaluated
     * script and the registered bridge object.
     */
    private static ShadowWebView web(WebActivity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.webview));
    }

    @Test
    public void h5ButtonOpensTheWebRouteWithTheTypedUrl() {
        ARouter.getInstance().build("/login/login").navigation();
        android.app.Activity login = Host.startNext();
        ((EditText) login.findViewById(R.id.h5_edit)).setText("http://h5.example/a");
        login.findViewById(R.id.h5).performClick();
        WebActivity web = (WebActivity) Host.startNext();
        assertEquals("http://h5.example/a", web(web).getLastLoadedUrl());
    }

    @Test
    public void webScreenLoadsTheUrlWithTheBridgeAndBackFinishes() {
        WebActivity activity = openWeb("http://h5.example/a");
        WebView view = activity.findViewById(R.id.webview);
        ShadowWebView web = shadowOf(view);
        assertEquals("http://h5.example/a", web.getLastLoadedUrl());
        assertTrue(view.getSettings().getJavaScriptEnabled());
        assertTrue(view.getSettings().getDomStorageEnabled());
        assertTrue(web.getJavascriptInterface("QDesk") instanceof JsBridge);
        // Returning true means the client handles the link itself, and the next assertion shows it
        // does so by loading the link in the same view.
        assertTrue(view.getWebViewClient().shouldOverrideUrlLoading(view, "http://h5.example/b"));
        assertEquals("http://h5.example/b", web.getLastLoadedUrl());
        activity.findViewById(R.id.title_left).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loginActionSavesTheCredentialsAndOpensTheStreamWithTheDevice() {
        JsBridge bridge = (JsBridge) web(openWeb("http://h5.example/a")).getJavascriptInterface("QDesk");
        // Action 1001 carries name, password, clientID and bitRate. The save and the stream start
        // are only visible after the looper has run.
        bridge.toNative("{\"action\":1001,\"data\":{\"name\":\"dev-3\",\"password\":\"pw3\",\"clientID\":\"c3\",\"bitRate\":8}}");
        Host.idle(100);
        UserBean saved = UserBean.load();
        assertEquals("dev-3", saved.getName());
        assertEquals("pw3", saved.getPassword());
        Intent stream = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(StreamActivity.class.getName(), stream.getComponent().getClassName());
        DeviceBean device = stream.getParcelableExtra("INFO_KEY");
        // All four device fields are joined into one string, so a single assertion shows which one
        // was not copied into the parcel.
        assertEquals("dev-3 pw3 c3 8", device.getName() + " " + device.getPassword() + " " + device.getClientID() + " " + device.getBitRate());
    }

    @Test
    public void otherActionsOpenNothing() {
        JsBridge bridge = (JsBridge) web(openWeb("http://h5.example/a")).getJavascriptInterface("QDesk");
        // Same data shape but action 1002: afterwards the saved name is still empty, no toast was
        // shown and no activity was asked for.
        bridge.toNative("{\"action\":1002,\"data\":{\"name\":\"dev-4\",\"password\":\"pw4\"}}");
        Host.idle(100);
        assertEquals("", UserBean.load().getName());
        assertNull(ShadowToast.getLatestToast());
        assertNull(shadowOf(Host.app()).getNextStartedActivity());
    }

    @Test
    public void statusIsEvaluatedAsToH5InTheBridgedWebView() {
        WebActivity activity = openWeb("http://h5.example/a");
        // The companion's sendStatus reaches the page that is open; after idling, code 2001 and
        // its message arrive wrapped as data of action 2002 inside a toH5 call.
        JsBridge.companion.sendStatus(2001, "auth error");
        Host.idle(100);
        assertEquals("javascript:toH5('{\"action\":2002,\"data\":{\"code\":2001,\"message\":\"auth error\"}}')",
                web(activity).getLastEvaluatedJavascript());
    }
}
