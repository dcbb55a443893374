/*
 * Tests the connect-failure report sent by ConnectFailDialog against a MockWebServer on the
 * loopback interface, and the confirm buttons of that dialog and of ExitConfirmDialog. setUp
 * starts the server, points ServerConfig.serverUrl at its port and installs the RxJava scheduler
 * hooks. tearDown undoes each of these, restoring the URL kept in URL from class load, and clears
 * the stored cookie, so no test sees another's server, scheduler or cookie.
 */
package app.ui.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.cloud.common.bean.BaseResponse;
import com.cloud.qdesk.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.base.BaseDialogFragment;
import app.core.ServerConfig;
import app.util.SpUtil;
import host.Host;
import net.garvevia.CookieStore;
import net.sydalor.ResponseSubscriber;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import rx.schedulers.TestScheduler;

/** The network-failure report against a loopback report server, and the exit confirmation dialog. */
@RunWith(RobolectricTestRunner.class)
public class ConnectDialogsTest {
    private static final String URL = ServerConfig.serverUrl;
    /**
     * A success reply body, used wherever the reply content does not matter.
     */
    private static final String OK = "{\"success\":true,\"code\":200}";
    private final MockWebServer server = new MockWebServer();
    private final TestScheduler clock = new TestScheduler();
    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        server.start();
        ServerConfig.serverUrl = "http://127.0.0.1:" + server.getPort() + "/";
        // The report runs on the test thread; the retry delays run on a clock the test moves.
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        RxJavaHooks.reset();
        ServerConfig.serverUrl = URL;
        CookieStore.cookie = "";
        Host.reset();
    }

    private void show(BaseDialogFragment dialog) {
        dialog.show(activity);
        // The idle lets the dialog show and its report request, started when it shows, go out.
        Host.idle(100);
    }

    @Test
    public void reportPostsTypeAndTokenAndSendsBackTheCookie() throws Exception {
        SpUtil.prefs.edit().putString("token", "t1").commit();
        server.enqueue(new MockResponse().setHeader("Set-Cookie", "sid=1").setBody(OK));
        server.enqueue(new MockResponse().setBody(OK));
        show(new ConnectFailDialog());
        // takeRequest waits for the next recorded request; with IO work running immediately it is
        // already there.
        RecordedRequest first = server.takeRequest();
        assertEquals("POST /mobile/stream/report/androidFail HTTP/1.1", first.getRequestLine());
        // The body carries type 1 and the token read from prefs.
        assertEquals("{\"type\":1,\"token\":\"t1\"}", first.getBody().readUtf8());
        assertEquals("application/json;charset=UTF-8", first.getHeader("Accept"));
        // The Set-Cookie value from the first reply is saved in prefs and sent back on the next
        // request.
        assertEquals("sid=1", SpUtil.prefs.getString("Cookie", null));
        show(new ConnectFailDialog());
        assertEquals("sid=1", server.takeRequest().getHeader("Cookie"));
    }

    @Test
    public void failedReplyToastsItsMessageAndReachesOnError() {
        // A reply with success false fails the call even with code 200: its message is toasted and
        // handed to the callback's onError.
        server.enqueue(new MockResponse().setBody("{\"success\":false,\"code\":200,\"message\":\"设备不在线\"}"));
        List<String> errors = new ArrayList<>();
        ConnectFailDialog dialog = new ConnectFailDialog();
        dialog.callback = new ResponseSubscriber<BaseResponse>() {
            @Override
            public void onError(Throwable th) {
                errors.add(th.getMessage());
            }
        };
        show(dialog);
        assertEquals("设备不在线", ShadowToast.getTextOfLatestToast());
        assertEquals("[设备不在线]", errors.toString());
    }

    @Test
    public void refusedConnectionIsRetriedAfter3And6And9SecondsThenToasts() throws Exception {
        // With the server down every attempt is refused; retries wait 3, 6 and 9 s, 18000 ms in
        // all, so 17999 ms shows no toast and one more ms gives the network-error toast.
        server.shutdown();
        show(new ConnectFailDialog());
        clock.advanceTimeBy(17999, TimeUnit.MILLISECONDS);
        Host.idle(100);
        assertNull(ShadowToast.getTextOfLatestToast());
        clock.advanceTimeBy(1, TimeUnit.MILLISECONDS);
        Host.idle(100);
        assertEquals("网络异常，请稍候再试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void connectFailConfirmFinishesTheScreen() {
        server.enqueue(new MockResponse().setBody(OK));
        show(new ConnectFailDialog());
        // Confirm on either dialog finishes the host activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitConfirmFinishesTheScreen() {
        show(new ExitConfirmDialog());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        assertTrue(activity.isFinishing());
    }
}
