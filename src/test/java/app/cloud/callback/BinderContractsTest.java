/*
 * Drives the served cloud service over proxy and stub pairs. A CloudServerProxy issues connect,
 * start and setOption. Host events come back through a proxied CloudCallback, and input goes out
 * through a proxied EventServer. Each step is checked against what CloudHost recorded.
 */
package app.cloud.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import app.codec.CodecSupport;
import app.stream.StreamController;

import com.dorvavik.service.CloudService;
import com.ralrorel.cloudgame.CloudHost;
import com.ralrorel.cloudgame.Option;
import com.ralrorel.sdk.IKeyboardEvent;
import com.ralrorel.sdk.IMouseEvent;

import host.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Calls that cross a binder: each goes through a Proxy, a parcel and the Stub's onTransact. */
@RunWith(RobolectricTestRunner.class)
public class BinderContractsTest {
    @After
    public void tearDown() {
        Host.reset();
    }

    @Test
    public void serverEventsAndInputCrossTheBinderThroughProxyAndStub() throws Exception {
        Host.serve(CloudSessionTest.serviceIntent(), CloudService.class);
        // Wrapping the stub that StreamController holds in its own proxy makes each call below go
        // through a parcel, unlike the plain object CloudSession gets in-process.
        CloudServer.CloudServerStub stub = (CloudServer.CloudServerStub) StreamController.getInstance().serviceStub;
        CloudServer server = new CloudServer.CloudServerStub.CloudServerProxy(stub);
        // Called straight on the server, the device name goes into the host's init string as
        // given, with the codec flags between the secret and the last argument.
        assertEquals(0, server.connect("qdesk001dev-1", "client-7", "secret", 2));
        assertEquals("qdesk001dev-1|client-7|secret|" + CodecSupport.getCodecFlags() + "|2", CloudHost.initArgs());
        assertTrue(server.start());
        // The host keeps the option value as text, so 2002 reads back as the string 2002.
        assertTrue(server.setOption(Option.OPTION_SET_DISPLAY_RESOLUTION, 2002));
        assertEquals("2002", CloudHost.option(Option.OPTION_SET_DISPLAY_RESOLUTION));

        List<String> heard = new ArrayList<>();
        CloudSession session = CloudSession.getInstance();
        session.callback = new CloudSession.EventListener() {
            public void onAudioState2(int state) { }
            public boolean onControllerFeedBack2(int pad, byte type, byte id) { heard.add("feedback " + pad); return true; }
            public void onDataNotify2(byte[] data) { }
            public void onInputState2(int state) { }
            public void onNetRoundTripTime2(int millis) { }
            public void onNetState2(int state) { }
            public void onStatsInfo2(String json) { heard.add("stats " + json); }
            public void onSystemEvent2(int type, int param1, int param2) { }
            public void onVideoState2(int state) { heard.add("video " + state); }
        };
        // The session's listener is registered as a proxy to its own binder, so each host event
        // below reaches callback through a parcel, and heard keeps their order.
        stub.registerCallback(new CloudCallback.Stub.Proxy(session.serverListener.asBinder()));
        CloudHost.videoState(3);
        CloudHost.statsInfo("{}");
        CloudHost.controllerFeedBack(2, (byte) 1, (byte) 1);
        assertEquals("[video 3, stats {}, feedback 2]", heard.toString());

        EventServer input = new EventServer.Stub.Proxy(server.getEventServer().asBinder());
        input.sendKeyboardEvent(new IKeyboardEvent(KeyEvent.KEYCODE_B, 0));
        input.sendMouseEvent(new IMouseEvent(3, 4, 1));
        input.setButtonA(true);
        input.setLeftStick(100, -100);
        // Each pad line carries the whole pad state: the second keeps the first line's button
        // value and adds the stick values 100 and -100. KEYCODE_B reaches the host as 66, so keys
        // are translated on the way.
        assertEquals("key 66 0\nmouse 3 4 1 0\npad 0 4096 0 0 0 0 0 0\npad 0 4096 0 0 100 -100 0 0\n", CloudHost.events());
    }
}
