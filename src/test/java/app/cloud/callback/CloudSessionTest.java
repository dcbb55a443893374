/*
 * Exercises CloudSession against the served CloudService, with CloudHost recording what arrives.
 * The tests cover binding, then starting a session with the connect name prefixed to the device
 * name, then attaching the main and cursor surfaces, then starting and stopping the stream. They
 * also cover host answers reaching the session's listener and input reaching the host. setUp
 * serves the service before each test and tearDown resets Host after it. heard gathers listener
 * reports in the order they arrive, and the assertions compare them as one string.
 */
package app.cloud.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaFormat;
import android.view.KeyEvent;
import android.view.Surface;

import app.input.EventDispatcher;
import app.input2.InputManager;
import app.stream.StreamController;
import app.usb.hid.HidManager;

import com.dorvavik.service.CloudService;
import com.ralrorel.cloudgame.CloudHost;
import com.ralrorel.cloudgame.Option;
import com.ralrorel.sdk.IMouseEvent;

import host.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.MediaCodecInfoBuilder.CodecCapabilitiesBuilder;
import org.robolectric.shadows.ShadowMediaCodecList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CloudSessionTest {
    /** The intent CloudSession binds with, which the manifest resolves to CloudService. */
    static Intent serviceIntent() {
        // setUp and BinderContractsTest serve CloudService under this same intent, so the bind
        // that connect makes finds it.
        return new Intent("ralrorel.intent.action.SERVICE_ACTION")
                .addCategory("ralrorel.intent.category.SERVICE_CATEGORY").setPackage(Host.app().getPackageName());
    }

    final List<String> heard = Collections.synchronizedList(new ArrayList<>());

    /** Connects as the stream screens do and waits for the connection report. */
    CloudSession connect() {
        CloudSession session = CloudSession.getInstance().connect("qdesk001", "123321.ui", Host.app(),
                new CloudSession.ConnectionListener() {
                    @Override
                    public void onConnectionChanged(boolean connected) {
                        heard.add("connected " + connected);
                    }
                });
        // The main looper is drained so the bind completes. Then the session's own handler thread
        // is drained, so work queued on it during the bind has run before connect returns.
        Host.idle(0);
        shadowOf(session.handlerThread.getLooper()).idle();
        return session;
    }

    /**
     * Makes Robolectric's MediaCodecList report a decoder of this name that handles the mime type
     * at 1920x1080 with one color format.
     */
    static void decoder(String name, String mime) {
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(name).setCapabilities(CodecCapabilitiesBuilder
                .newBuilder().setMediaFormat(MediaFormat.createVideoFormat(mime, 1920, 1080)).setColorFormats(new int[] {21}).build()).build());
    }

    @Before
    public void setUp() {
        Host.serve(serviceIntent(), CloudService.class);
    }

    @After
    public void tearDown() {
        Host.reset();
    }

    @Test
    public void sessionStartsOnTheCloudHostWithTheDeviceAndBothSurfaces() {
        // With an AVC and an HEVC decoder listed, the init string below carries codec flags 1, and
        // startStream sets codec type 1.
        decoder("OMX.qcom.video.decoder.avc", MediaFormat.MIMETYPE_VIDEO_AVC);
        decoder("OMX.google.hevc.decoder", MediaFormat.MIMETYPE_VIDEO_HEVC);
        CloudSession session = connect();
        assertEquals("[connected true]", heard.toString());
        // Bound in-process, the session holds the very stub object that StreamController serves,
        // not a proxy to it.
        assertSame(StreamController.getInstance().serviceStub, session.server);

        assertEquals(0, session.startSession("dev-1", "client-7", "secret", 2));
        // The session puts the name it was connected with before the device name, so qdesk001 and
        // dev-1 give qdesk001dev-1. The secret and the last argument, 2, pass through unchanged.
        assertEquals("qdesk001dev-1|client-7|secret|1|2", CloudHost.initArgs());
        Surface main = new Surface(new SurfaceTexture(1));
        Surface cursor = new Surface(new SurfaceTexture(2));
        // Display numbers 1 and 2 are main and cursor, the same numbering Codes.toDisplayId
        // documents. The first lands in OPTION_SET_SURFACE and the second in OPTION_SET_CURSOR.
        assertTrue(session.setDisplaySurface(1, main));
        assertTrue(session.setDisplaySurface(2, cursor));
        assertEquals(main.toString(), CloudHost.option(Option.OPTION_SET_SURFACE));
        assertEquals(cursor.toString(), CloudHost.option(Option.OPTION_SET_CURSOR));
        assertTrue(session.startStream());
        assertEquals("1", CloudHost.option(Option.OPTION_SET_CODEC_TYPE));
        assertTrue(CloudHost.started());
        // Starting the stream also enables the input dispatcher, and stopStream below disables it
        // again along with the host stream.
        assertTrue(EventDispatcher.getInstance().enabled);

        session.stopStream();
        assertFalse(CloudHost.started());
        assertFalse(EventDispatcher.getInstance().enabled);
        // disconnect clears the host's init arguments and the session's server, then unbinds the
        // same ServiceConnection that connect bound with.
        session.disconnect();
        assertNull(CloudHost.initArgs());
        assertNull(session.server);
        assertTrue(shadowOf(Host.app()).getUnboundServiceConnections().contains(session.serviceConnection));
    }

    @Test
    public void disconnectBeforeTheServiceConnectsReleasesTheBinding() {
        // There is no listener and no looper idling, so the bind has not completed when disconnect
        // runs, yet the connection is still unbound.
        CloudSession session = CloudSession.getInstance().connect("qdesk001", "123321.ui", Host.app(), null);
        session.disconnect();
        assertTrue(shadowOf(Host.app()).getUnboundServiceConnections().contains(session.serviceConnection));
    }

    @Test
    public void hostAnswersReachTheSessionListener() {
        CloudSession session = connect();
        // callback can be replaced after connect and still catch every host event. The connected
        // report from connect is already in heard, so it leads the list.
        session.callback = new CloudSession.EventListener() {
            public void onAudioState2(int state) { heard.add("audio " + state); }
            public boolean onControllerFeedBack2(int pad, byte type, byte id) { heard.add("feedback " + pad + " " + type + " " + id); return false; }
            public void onDataNotify2(byte[] data) { heard.add("data " + data.length); }
            public void onInputState2(int state) { heard.add("input " + state); }
            public void onNetRoundTripTime2(int millis) { heard.add("rtt " + millis); }
            public void onNetState2(int state) { heard.add("net " + state); }
            public void onStatsInfo2(String json) { heard.add("stats " + json); }
            public void onSystemEvent2(int type, int param1, int param2) { heard.add("system " + type + " " + param1 + " " + param2); }
            public void onVideoState2(int state) { heard.add("video " + state); }
        };
        session.startSession("dev-1", "client-7", "secret", 2);

        // Each host event reaches its listener method once, in the order raised, with its
        // arguments unchanged; a negative net state such as -1 is passed on as is.
        CloudHost.videoState(0);
        CloudHost.netState(-1);
        CloudHost.statsInfo("{\"fps\":60}");
        CloudHost.roundTripTime(42);
        CloudHost.systemEvent(2001, 0, 0);
        CloudHost.controllerFeedBack(1, (byte) 2, (byte) 3);
        assertEquals("[connected true, video 0, net -1, stats {\"fps\":60}, rtt 42, system 2001 0 0, feedback 1 2 3]",
                heard.toString());
        // the host's keyboard goes to the hot-key tracker, not to the client
        CloudHost.keyboardEvent(0x41, 1);
        assertEquals(List.of(0x41), HidManager.getInstance().pressedKeys);
    }

    @Test
    public void keysAndMouseSentThroughTheRelayReachTheHost() throws Exception {
        CloudSession session = connect();
        InputManager.getInstance().keyboardSender.sendKey(KeyEvent.KEYCODE_A, 1);
        InputManager.getInstance().mouseSender.sendMouse(5, -5, 0, 1);
        IMouseEvent touch = new IMouseEvent();
        touch.absoluteX = 0.5f;
        touch.absoluteY = 0.25f;
        // The relay's remote end passes absolute coordinates as a separate abs line, keeping 0.5
        // and 0.25 unchanged.
        session.inputRelay.remote.sendMouseEvent(touch);
        assertEquals("key 65 1\nmouse 0 0 0 1\nmouse 5 -5 0 0\nabs 0.5 0.25\n", CloudHost.events());
    }

    @Test
    public void offlineDeviceAnswers1008AndNothingStarts() {
        // The host's init answer is set to 1008. startSession returns that code unchanged and the
        // host is never started.
        CloudHost.setInitResult(1008);
        assertEquals(1008, connect().startSession("dev-1", "client-7", "secret", 2));
        assertFalse(CloudHost.started());
    }

    @Test
    public void callsWithoutABoundServerDoNothing() {
        // The singleton is not connected in this test, so no server is bound. startSession answers
        // 0, the surface and stream calls answer false, and no init reaches the host.
        CloudSession session = CloudSession.getInstance();
        assertEquals(0, session.startSession("dev-1", "client-7", "secret", 2));
        assertFalse(session.setDisplaySurface(1, null));
        assertFalse(session.startStream());
        assertNull(CloudHost.initArgs());
    }
}
