package app.input;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.hardware.input.InputManager;
import android.hardware.usb.UsbManager;
import android.os.Build;

import app.input.usbpad.UsbGamepad;
import app.usb.hid.HidManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The service's input devices: the gamepad slots, the USB broadcasts it listens to while input is
 * enabled, and the host's controller feedback to the pad in a slot. CloudService sets it up.
 */
public class EventDispatcher {
    public static final String ACTION_CUSTOM = "app.input.action.CUSTOM";
    /** Android input device id (as a string) to the gamepad slot it has. */
    public static Map<String, Integer> deviceIds = new HashMap<>();
    public static EventDispatcher instance;

    public Context context;
    public UsbManager usbManager;
    public InputManager inputManager;
    public BroadcastReceiver usbReceiver;
    public IntentFilter intentFilter;
    public boolean enabled;
    private final List<Slot> slots = new ArrayList<>();

    /** A gamepad slot (player index) and the USB pad in it, if any. */
    public class Slot {
        public int index;
        public boolean used;
        public UsbGamepad pad;

        public Slot(int index, boolean used) {
            this.index = index;
            this.used = used;
        }
    }

    public static EventDispatcher getInstance() {
        if (instance == null) {
            synchronized (EventDispatcher.class) {
                if (instance == null) {
                    instance = new EventDispatcher();
                }
            }
        }
        return instance;
    }

    public List<Slot> getSlots() {
        return slots;
    }

    /** Starts listening for USB devices; the service and every stream start call it, so it is idempotent. */
    public void enableInput(int kinds) {
        if (enabled) {
            return;
        }
        enabled = true;
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(usbReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(usbReceiver, intentFilter);
        }
    }

    /** Stops listening and stops the USB devices attached. */
    public void disableInput(int kinds) {
        if (!enabled) {
            return;
        }
        enabled = false;
        context.unregisterReceiver(usbReceiver);
        HidManager.getInstance().stopAll();
    }

    /** Controller feedback from the host: rumble of the USB pad in slot channel. */
    public void dispatch(int channel, byte type, byte id) {
        for (Slot slot : slots) {
            if (slot.index == channel && slot.pad != null) {
                slot.pad.rumble(type, id);
            }
        }
    }
}
