/*
 * An Android service that sets up input handling when created and shuts the stream down when
 * destroyed. onCreate touches the StreamController singleton and gives the EventDispatcher
 * singleton this service as context. It then registers keyboard, relative-mouse, mouse and one
 * gamepad handler, wires the USB and input system services, and builds an intent filter for USB
 * attach, detach, permission and a custom action. Finally it adds four slots and calls
 * enableInput(7). Binding returns the binder of StreamController's service stub. onDestroy
 * reverses input with the same value, shuts the SDK down and ends the process.
 */
package com.dorvavik.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbManager;
import android.os.IBinder;
import android.util.Log;
import android.view.InputDevice;

import app.input.EventDispatcher;
import app.input.device.GamepadHandler;
import app.input.device.InputHandler;
import app.input.device.InputManager;
import app.input.device.KeyboardHandler;
import app.input.device.MouseHandler;
import app.stream.StreamController;
import app.usb.hid.HidManager;

import com.ralrorel.cloudgame.StreamSDK;

import java.util.ArrayList;

import usb.state.receiver.UsbStateReceiver;

public class CloudService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        intent.getPackage();
        return StreamController.getInstance().serviceStub.asBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        StreamController.getInstance();

        Log.d("a", "cloudServiceimpl init context: " + this);

        EventDispatcher manager = EventDispatcher.getInstance();
        manager.context = this;

        InputHandler keyboard = new KeyboardHandler();
        keyboard.source = InputDevice.SOURCE_KEYBOARD;
        // The keyboard and both mouse handlers use -1 for product and vendor id; only the gamepad
        // handler below gets specific ids.
        keyboard.productId = -1;
        keyboard.vendorId = -1;
        InputManager.instance.handlers.add(keyboard);

        InputHandler relativeMouse = new MouseHandler();
        relativeMouse.source = InputDevice.SOURCE_MOUSE_RELATIVE;
        relativeMouse.productId = -1;
        relativeMouse.vendorId = -1;
        InputManager.instance.handlers.add(relativeMouse);

        InputHandler mouse = new MouseHandler();
        mouse.source = InputDevice.SOURCE_MOUSE;
        mouse.productId = -1;
        mouse.vendorId = -1;
        InputManager.instance.handlers.add(mouse);

        InputHandler gamepad = new GamepadHandler();
        gamepad.productId = 0x2FD;
        gamepad.vendorId = 0x45E;
        gamepad.source = 0x01000511;
        InputManager.instance.handlers.add(gamepad);

        manager.usbManager = (UsbManager)getSystemService(USB_SERVICE);
        HidManager registry = HidManager.getInstance();
        // Fields are filled only when unset, so a HidManager that is already configured keeps its
        // existing USB manager and device list.
        if (registry.usbManager == null) {
            registry.usbManager = manager.usbManager;
        }
        if (registry.devices == null) {
            registry.devices = new ArrayList<>();
        }

        manager.inputManager = (android.hardware.input.InputManager) getSystemService(INPUT_SERVICE);

        manager.usbReceiver = new UsbStateReceiver(manager);

        manager.intentFilter = new IntentFilter();
        manager.intentFilter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        manager.intentFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        manager.intentFilter.addAction("usb.permission");
        manager.intentFilter.addAction(EventDispatcher.ACTION_CUSTOM);

        for (int i = 0; i < 4; ++i) {
            // Four slots are inserted at indices 0 to 3, each created with false as its second
            // argument.
            manager.getSlots().add(i, manager.new Slot(i, false));
        }

        manager.enableInput(7);
    }

    @Override
    public void onDestroy() {
        StreamController.getInstance();

        EventDispatcher manager = EventDispatcher.getInstance();
        // Uses the same value passed to enableInput in onCreate.
        manager.disableInput(7);

        // The listener is detached first; then the session is stopped before the SDK is
        // uninitialized.
        StreamSDK.getInstance().setOnInfoListener(null);
        StreamSDK.getInstance().stop();
        StreamSDK.getInstance().uninit();
        super.onDestroy();
        // Ends the whole process after super.onDestroy, so every singleton and loaded native
        // library is discarded, and a later onCreate starts in a fresh process.
        System.exit(0);
    }
}
