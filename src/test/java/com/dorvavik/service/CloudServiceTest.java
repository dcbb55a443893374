/*
 * Tests CloudService as CloudSession reaches it by binding the session intent. The test checks
 * what the service sets up: the stubs the session holds, four input handlers, the HID manager, the
 * event dispatcher and a USB state receiver. It also checks that destroying the service stops a
 * running stream and exits the process with status 0. Host.serve must register the service before
 * connect binds.
 */
package com.dorvavik.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.InputDevice;

import app.cloud.callback.CloudSession;
import app.input.EventDispatcher;
import app.input.device.GamepadHandler;
import app.input.device.InputHandler;
import app.input.device.InputManager;
import app.input.device.KeyboardHandler;
import app.input.device.MouseHandler;
import app.stream.InputController;
import app.stream.StreamController;
import app.usb.hid.HidManager;

import com.ralrorel.cloudgame.CloudHost;

import host.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.security.Permission;
import java.util.List;

import usb.state.receiver.UsbStateReceiver;

@RunWith(RobolectricTestRunner.class)
public class CloudServiceTest {
    /**
     * Matches the action, category and package that Host.serveStream uses, since the shadow hands
     * out the service's binder only for an intent that matches.
     */
    final Intent intent = new Intent("ralrorel.intent.action.SERVICE_ACTION")
            .addCategory("ralrorel.intent.category.SERVICE_CATEGORY").setPackage(Host.app().getPackageName());

    @After
    public void tearDown() {
        Host.reset();
    }

    CloudSession connect() {
        CloudSession session = CloudSession.getInstance().connect("qdesk001", "123321.ui", Host.app(), null);
        // idle(0) runs the posted work without moving the clock, so the bind's connection callback
        // has run before the session is returned.
        Host.idle(0);
        return session;
    }

    @Test
    public void bindingWithTheSessionIntentReachesTheServiceWhichSetsUpInput() {
        Host.serve(intent, CloudService.class);
        CloudSession session = connect();
        // The session holds the same binder objects that the service published through its
        // controllers.
        assertSame(StreamController.getInstance().serviceStub, session.server);
        assertSame(InputController.instance.inputService, session.inputRelay.remote);

        List<InputHandler> handlers = InputManager.instance.handlers;
        // There are exactly four handlers, in this order: keyboard, relative mouse, mouse, and
        // gamepad with vendor id 0x45E.
        assertEquals(4, handlers.size());
        assertTrue(handlers.get(0) instanceof KeyboardHandler);
        assertEquals(InputDevice.SOURCE_MOUSE_RELATIVE, handlers.get(1).source);
        assertTrue(handlers.get(2) instanceof MouseHandler);
        assertTrue(handlers.get(3) instanceof GamepadHandler);
        assertEquals(0x45E, handlers.get(3).vendorId);
        assertNotNull(HidManager.getInstance().usbManager);
        assertEquals(4, EventDispatcher.getInstance().getSlots().size());
        assertTrue(EventDispatcher.getInstance().enabled);
        assertTrue(shadowOf(Host.app()).getRegisteredReceivers().stream()
                .anyMatch(wrapper -> wrapper.broadcastReceiver instanceof UsbStateReceiver));
    }

    @Test
    public void destroyStopsTheStreamAndEndsTheProcess() {
        ServiceController<CloudService> service = Host.serve(intent, CloudService.class);
        CloudSession session = connect();
        // Starting a session and stream first gives destroy running state to tear down.
        session.startSession("dev-1", "client-7", "secret", 2);
        session.startStream();
        // This manager allows every permission but turns System.exit into an exception carrying
        // the status, so the test survives the exit and can read the status.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            service.destroy();
            // Reached only if destroy returns without calling exit.
            fail("the process goes on");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Cleared in finally so that later code in the same JVM is not blocked from exiting.
            System.setSecurityManager(null);
        }
        // The exit was stopped by the exception, so these checks show the work destroy had done
        // before calling exit.
        assertFalse(CloudHost.started());
        assertNull(CloudHost.initArgs());
        assertFalse(EventDispatcher.getInstance().enabled);
    }
}
