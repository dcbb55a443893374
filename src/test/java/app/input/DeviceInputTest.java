/*
 * Drives physical input through to the host. Android input events are dispatched on the stream
 * screen, and USB keyboards, mice and pads are fed in as UsbPeripheral devices. Each case is
 * checked as the lines CloudHost records. Two shadows reroute UsbManager and UsbRequest:
 * openDevice finds a peripheral in plugged by device name, permission requests wait in
 * Manager.asked until answer plays the user's reply, and queued requests go to the peripheral's
 * connection. USB tests call startStream first, then attach or plug devices and send raw reports,
 * and await the host lines, because each opened device is read on its own reader thread.
 */
package app.input;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.hardware.input.InputManager;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.hardware.usb.UsbRequest;
import android.view.InputDevice;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;

import app.cloud.callback.CloudSession;
import app.cloud.callback.EventCallback;
import app.usb.hid.HidDevice;
import app.usb.hid.HidManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cloud.common.bean.DeviceBean;
import com.dorvavik.service.CloudService;
import com.ralrorel.cloudgame.CloudHost;

import host.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowInputEvent;
import org.robolectric.shadows.ShadowInputManager;
import org.robolectric.shadows.ShadowUsbManager;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import usb.peripheral.UsbPeripheral;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DeviceInputTest.Manager.class, DeviceInputTest.Request.class})
public class DeviceInputTest {
    // Shared between the tests and the Manager shadow, keyed by UsbDevice name. A device missing
    // here cannot be opened.
    static final Map<String, UsbPeripheral> plugged = new ConcurrentHashMap<>();

    /**
     * UsbManager opens the stand-in plugged in under the device's name, and holds a permission
     * request until the test answers it as the user.
     */
    @Implements(UsbManager.class)
    public static class Manager extends ShadowUsbManager {
        /**
         * Holds one pending reply per device: it is added when the app asks for permission and
         * removed when answer replies.
         */
        static final Map<UsbDevice, PendingIntent> asked = new ConcurrentHashMap<>();

        @Implementation
        protected UsbDeviceConnection openDevice(UsbDevice device) {
            // A device that is not in plugged opens as null.
            UsbPeripheral peripheral = plugged.get(device.getDeviceName());
            return peripheral == null ? null : peripheral.open();
        }

        @Implementation
        protected void requestPermission(UsbDevice device, PendingIntent reply) {
            // Nothing is sent here, so the app gets no answer until the test calls answer.
            asked.put(device, reply);
        }

        /** As Android does: a granted permission is kept, and the answer goes to the reply. */
        void answer(UsbDevice device, boolean granted) throws PendingIntent.CanceledException {
            // The grant is recorded before the reply, so any later hasPermission check for this
            // device succeeds. A new attach broadcast, for instance, would then open the device
            // without asking again.
            if (granted) {
                grantPermission(device);
            }
            // This needs a pending request for the device, since remove must return its reply. The
            // reply carries the device and the grant flag, which UsbStateReceiver reads under its
            // PERMISSION action. Idling runs that receiver before answer returns.
            asked.remove(device).send(Host.app(), 0, new Intent().putExtra(UsbManager.EXTRA_DEVICE, device)
                    .putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, granted));
            Host.idle(0);
        }
    }

    /** A UsbRequest is queued on and cancelled through the stand-in's connection. */
    @Implements(UsbRequest.class)
    public static class Request {
        @RealObject
        UsbRequest request;

        UsbPeripheral.Connection connection() {
            // The connection is read from UsbRequest's private mConnection field, and this shadow
            // takes it to be a UsbPeripheral.Connection.
            return ReflectionHelpers.getField(request, "mConnection");
        }

        @Implementation
        protected boolean queue(ByteBuffer buffer, int length) {
            // Queueing and cancelling are both answered by that connection, so what a reader
            // thread receives comes from the peripheral.
            return connection().queueRequest(request, buffer, length);
        }

        @Implementation
        protected boolean cancel() {
            return connection().cancelRequest(request);
        }
    }

    final List<String> heard = Collections.synchronizedList(new ArrayList<>());
    CloudSession session;

    @After
    public void tearDown() {
        // plugged and asked are static, so they are emptied here, or a later test would see
        // earlier devices and requests.
        Host.reset();
        plugged.clear();
        Manager.asked.clear();
    }

    /** The stream service with a started stream, as the stream screen leaves it. */
    void startStream() {
        // CloudSessionTest shows that startStream enables the input dispatcher, and
        // UsbStateReceiver handles devices while that input is enabled. This is why the USB tests
        // call startStream before attaching anything.
        Host.serveStream();
        session = CloudSession.getInstance().connect("qdesk001", "123321.ui", Host.app(), null);
        Host.idle(0);
        session.startSession("dev-1", "client-7", "secret", 2);
        session.startStream();
    }

    void usb(String action, UsbPeripheral peripheral) {
        // Only EXTRA_DEVICE is set, and UsbStateReceiver drops a broadcast without it. Idling
        // delivers the broadcast before usb returns.
        Host.app().sendBroadcast(new Intent(action).putExtra(UsbManager.EXTRA_DEVICE, peripheral.device));
        Host.idle(0);
    }

    UsbPeripheral attach(UsbPeripheral peripheral) {
        // The peripheral is registered before the broadcast so openDevice finds it once opening is
        // allowed. With no grant yet, the receiver's attach branch requests permission, and its
        // reply waits in Manager.asked.
        plugged.put(peripheral.device.getDeviceName(), peripheral);
        usb(UsbManager.ACTION_USB_DEVICE_ATTACHED, peripheral);
        return peripheral;
    }

    /** Plugs the device in; the app asks for permission to it, and the user grants it. */
    UsbPeripheral plug(UsbPeripheral peripheral) throws Exception {
        usbManager().answer(attach(peripheral).device, true);
        return peripheral;
    }

    static Manager usbManager() {
        return Shadow.extract(Host.app().getSystemService(UsbManager.class));
    }

    /** Waits for the device's reader thread to bring the lines to the host. */
    static void await(String lines) throws InterruptedException {
        // Polls up to 500 times at 10 ms, five seconds in all. On timeout the assertion fails with
        // the whole event log as its message.
        for (int i = 0; i < 500 && !CloudHost.events().contains(lines); i++) {
            Thread.sleep(10);
        }
        assertTrue(CloudHost.events(), CloudHost.events().contains(lines));
    }

    /** The event's device, as Android looks it up by id (Robolectric's InputEvent.getDevice only gives one set). */
    static <T extends InputEvent> T from(int deviceId, T event) {
        ((ShadowInputEvent) Shadow.extract(event)).setDevice(InputDevice.getDevice(deviceId));
        return event;
    }

    static MotionEvent motion(int action, int deviceId, int source, float... axes) {
        // axes must hold axis and value pairs, in an even count, and each axis id is cast from
        // float. For example, AXIS_X, 10, AXIS_Y, 10 sets X and Y to 10 on the one pointer.
        MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
        for (int i = 0; i < axes.length; i += 2) {
            coords.setAxisValue((int) axes[i], axes[i + 1]);
        }
        // The event has a single pointer, and its device id and source come from the arguments
        // before from() attaches the registered device.
        return from(deviceId, MotionEvent.obtain(0, 0, action, 1, new MotionEvent.PointerProperties[] {new MotionEvent.PointerProperties()},
                new MotionEvent.PointerCoords[] {coords}, 0, 0, 1, 1, deviceId, 0, source, 0));
    }

    static KeyEvent key(int code, int deviceId, int source) {
        // A key-down with repeat count 0, carrying the given device id and source.
        return from(deviceId, new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, code, 0, 0, deviceId, 0, 0, source));
    }

    @Test
    public void keyboardMouseAndGamepadEventsOnTheStreamScreenReachTheHost() throws Exception {
        // Three input devices are registered by id: 1 a keyboard, 2 a mouse, and 3 a gamepad with
        // the given vendor, product and source values. from() later looks up each event's device
        // by these ids.
        ShadowInputManager input = Shadow.extract(Host.app().getSystemService(InputManager.class));
        input.addInputDevice(new InputDevice.Builder().setId(1).setSources(InputDevice.SOURCE_KEYBOARD).build());
        input.addInputDevice(new InputDevice.Builder().setId(2).setSources(InputDevice.SOURCE_MOUSE).build());
        InputDevice.Builder pad = new InputDevice.Builder().setId(3).setVendorId(0x45E).setProductId(0x2FD).setSources(0x01000511);
        // a pad with no Z or RZ axis
        for (int axis : new int[] {MotionEvent.AXIS_X, MotionEvent.AXIS_Y}) {
            // Each range spans -1 to 1 on the joystick source, with a flat of 0.1.
            pad.addMotionRange(axis, InputDevice.SOURCE_JOYSTICK, -1, 1, 0.1f, 0, 0);
        }
        input.addInputDevice(pad.build());
        Host.serveStream();
        DeviceBean device = new DeviceBean();
        device.setName("dev-1");
        device.setPassword("pw");
        device.setClientID("c1");
        // The stream is opened through the screen with this DeviceBean, so events dispatched on
        // the activity reach the host.
        Activity screen = Host.openStream(device);

        // the stream screen's physical keys and generic motion events
        screen.dispatchKeyEvent(key(KeyEvent.KEYCODE_A, 1, InputDevice.SOURCE_KEYBOARD));
        // The first hover only sets a position. The second gives one relative move: 15 - 10 = 5
        // and 7 - 10 = -3, so the host line is mouse 5 -3 0 0.
        screen.dispatchGenericMotionEvent(motion(MotionEvent.ACTION_HOVER_MOVE, 2, InputDevice.SOURCE_MOUSE, MotionEvent.AXIS_X, 10, MotionEvent.AXIS_Y, 10));
        screen.dispatchGenericMotionEvent(motion(MotionEvent.ACTION_HOVER_MOVE, 2, InputDevice.SOURCE_MOUSE, MotionEvent.AXIS_X, 15, MotionEvent.AXIS_Y, 7));
        // One scroll step with VSCROLL -1 arrives as wheel value -120.
        screen.dispatchGenericMotionEvent(motion(MotionEvent.ACTION_SCROLL, 2, InputDevice.SOURCE_MOUSE, MotionEvent.AXIS_VSCROLL, -1));
        screen.dispatchGenericMotionEvent(motion(MotionEvent.ACTION_BUTTON_PRESS, 2, InputDevice.SOURCE_MOUSE));
        // Button A on the pad gives a pad line with buttons 4096, the same value setButtonA sends
        // in BinderContractsTest.
        screen.dispatchKeyEvent(key(KeyEvent.KEYCODE_BUTTON_A, 3, InputDevice.SOURCE_GAMEPAD));
        // Stick values scale to 32767 with Y flipped: X 0.5 gives 16383 and Y -1 gives 32767. GAS
        // 1 shows in the second trigger field as -1, like the USB pad's 0xFF. The buttons stay at
        // 4096 because no key-up is sent for A.
        screen.dispatchGenericMotionEvent(motion(MotionEvent.ACTION_MOVE, 3, InputDevice.SOURCE_JOYSTICK,
                MotionEvent.AXIS_X, 0.5f, MotionEvent.AXIS_Y, -1, MotionEvent.AXIS_GAS, 1));
        String events = CloudHost.events();
        assertTrue(events, events.startsWith("key 65 1\nmouse 5 -3 0 0\nmouse 0 0 -120 0\nmouse 0 0 0 1\npad 0 4096 0 0 0 0 0 0\n"));
        assertTrue(events, events.endsWith("pad 0 4096 0 -1 16383 32767 0 0\n"));
    }

    @Test
    public void usbKeyboardAndMouseReportsBecomeKeyAndMouseEventsUntilUnplugged() throws Exception {
        startStream();
        // Permission is granted at once, so the combo is opened and its readers are started before
        // the first report.
        UsbPeripheral combo = plug(UsbPeripheral.keyboardAndMouse(2));
        // This keyboard report comes out as two key lines, 225 before 4, both pressed.
        combo.send(0x81, 0x02, 0, 0x04, 0, 0, 0, 0, 0);
        await("key 225 1\nkey 4 1\n");
        // The mouse report splits as the mouse sender's does: the button line first, then the
        // move. 0x05 reads as 5 and 0xFB as the signed byte -5.
        combo.send(0x82, 0x01, 0x05, 0xFB, 0x00);
        await("mouse 0 0 0 1\nmouse 5 -5 0 0\n");

        // The list is copied before detaching, because the manager's list is emptied then. The
        // combo counts as two HidDevices, each with its own reader thread.
        List<HidDevice> devices = new ArrayList<>(HidManager.getInstance().devices);
        assertEquals(2, devices.size());
        usb(UsbManager.ACTION_USB_DEVICE_DETACHED, combo);
        assertTrue(HidManager.getInstance().devices.isEmpty());
        // Detaching also stops both reader threads, besides removing the devices.
        assertFalse(devices.get(0).readerThread.isAlive() || devices.get(1).readerThread.isAlive());
    }

    @Test
    public void usbPadsOpenOnceAllowedAndTheirReportsBecomeGamepadEventsWithButtonsTriggersAndSticks() throws Exception {
        startStream();
        // Both pads are attached without a grant, so each one waits in Manager.asked.
        UsbPeripheral refused = attach(UsbPeripheral.xboxOnePad(4));
        UsbPeripheral qanba = attach(UsbPeripheral.xbox360Pad(2));
        // The refusal replies with the grant flag false. The receiver then neither opens the pad
        // nor asks again, since it asks only on a broadcast that is not a reply.
        usbManager().answer(refused.device, false);
        // neither is opened before the user answers, nor the refused one after
        assertTrue(refused.written.isEmpty() && EventDispatcher.getInstance().getSlots().get(0).pad == null);
        // Granted pads take slots in the order they are opened. qanba becomes pad 0 though it was
        // attached second, and xboxOne becomes pad 1.
        usbManager().answer(qanba.device, true);
        UsbPeripheral xboxOne = plug(UsbPeripheral.xboxOnePad(3));
        // Opening an Xbox One pad writes this packet before any report is read, so it sits at
        // index 0 of written.
        assertArrayEquals(new byte[] {5, 0x20, 0, 1, 0}, xboxOne.written.get(0));
        // up, start; A, RB; LT 0x80, RT 0xFF; LX 1000, LY -1000, RX 0, RY 32767
        qanba.send(0x81, 0x00, 0x14, 0x11, 0x12, 0x80, 0xFF, 0xE8, 0x03, 0x18, 0xFC, 0, 0, 0xFF, 0x7F);
        // Stick words are little-endian: 0xE8 0x03 is 1000 and 0x18 0xFC is -1000. Triggers print
        // as signed bytes, so 0x80 gives -128 and 0xFF gives -1.
        await("pad 0 4625 -128 -1 1000 -1000 0 32767\n");
        // menu, A; down, LB; LT 1023, RT 0; LX -32768, LY 0, RX 256, RY 0
        xboxOne.send(0x81, 0x20, 0, 1, 0x0E, 0x14, 0x12, 0xFF, 0x03, 0, 0, 0, 0x80, 0, 0, 0, 0x01, 0, 0);
        // The Xbox One trigger 1023, sent as 0xFF 0x03, comes out as -1, on the same byte scale as
        // the 360 pad's 0xFF.
        await("pad 1 4370 -1 0 -32768 0 256 0\n");
    }

    @Test
    public void aShortXboxOneReportIsDroppedAndThePadReadsOn() throws Exception {
        startStream();
        UsbPeripheral pad = plug(UsbPeripheral.xboxOnePad(2));
        // This report is two bytes shorter than the next one. The last assertion checks it
        // produced no pad line, while the reader still goes on to deliver the next report.
        pad.send(0x81, 0x20, 0, 1, 0x0A, 0x10, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        pad.send(0x81, 0x20, 0, 2, 0x0E, 0x20, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        await("pad 0 8192 0 0 0 0 0 0\n");
        assertFalse(CloudHost.events().contains("pad 0 4096"));
    }

    @Test
    public void controllerFeedbackFromTheHostRumblesThePadInItsSlot() throws Exception {
        startStream();
        UsbPeripheral qanba = plug(UsbPeripheral.xbox360Pad(2));
        UsbPeripheral xboxOne = plug(UsbPeripheral.xboxOnePad(3));
        // Feedback is routed by slot: pad 0 is qanba and pad 1 is xboxOne, following their
        // plugging order.
        CloudHost.controllerFeedBack(0, (byte) 0x40, (byte) 0x20);
        CloudHost.controllerFeedBack(1, (byte) 0x30, (byte) 0x10);
        assertEquals(1, qanba.written.size());
        // qanba's only write is the rumble packet, which carries the feedback bytes 0x40 and 0x20.
        assertArrayEquals(new byte[] {0, 8, 0, 0x40, 0x20, 0, 0, 0}, qanba.written.get(0));
        // This is index 1, because the Xbox One's index 0 is its opening packet. The feedback
        // bytes 0x30 and 0x10 sit inside it.
        assertArrayEquals(new byte[] {9, 0, 1, 9, 0, 0x0F, 0, 0, 0x30, 0x10, (byte) 0xFF, 0, (byte) 0xFF}, xboxOne.written.get(1));
    }

    @Test
    public void hostKeysCompletingARegisteredHotKeyFireOnHotKey() throws Exception {
        startStream();
        // A dynamic proxy logs each EventCallback call as its method name and arguments, returning
        // false for boolean methods and null for the others.
        session.inputRelay.remote.registerCallback((EventCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {EventCallback.class}, (proxy, method, args) -> {
                    heard.add(method.getName() + " " + Arrays.toString(args));
                    return method.getReturnType() == boolean.class ? false : null;
                }));
        // as the input service's addGamepad(1, 0x1141) registers the combination of keys 0x11 and 0x41
        HidManager hid = HidManager.getInstance();
        // The KeyState is stored under its combination id, 0x1141, which is 4417 in decimal.
        hid.keyStatesById.put(0x1141, hid.new KeyState(1, 0x1141));
        CloudHost.keyboardEvent(0x11, 1);
        // The first key alone completes nothing, so no callback fires.
        assertEquals("[]", heard.toString());
        CloudHost.keyboardEvent(0x41, 1);
        // Key 0x41 completes the combination, and onHotKey receives the KeyState's first value 1
        // and the id 4417.
        assertEquals("[onHotKey [1, 4417]]", heard.toString());
    }
}
