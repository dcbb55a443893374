package app.input;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.hardware.input.InputManager;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.InputDevice;

import app.input.device.GamepadHandler;
import app.input.device.InputHandler;
import app.input.usbpad.GenericGamepad;
import app.input.usbpad.QanbaGamepad;
import app.input.usbpad.UsbGamepad;
import app.usb.hid.HidManager;

import com.ralrorel.cloudgame.StreamSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The service's input devices: the gamepad slots (USB pads and Android gamepads take the first free
 * one), the USB broadcasts and input devices it follows while input is enabled, and the host's
 * controller feedback to the pad in a slot. CloudService sets it up.
 */
public class EventDispatcher implements InputManager.InputDeviceListener {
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

    /**
     * Starts listening for USB and input devices and takes the gamepads already there; the service
     * and every stream start call it, so it is idempotent.
     */
    public void enableInput(int kinds) {
        if (enabled) {
            return;
        }
        enabled = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(usbReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(usbReceiver, intentFilter);
        }
        inputManager.registerInputDeviceListener(this, new Handler(Looper.getMainLooper()));
        for (int id : inputManager.getInputDeviceIds()) {
            onInputDeviceAdded(id);
        }
    }

    /** Stops listening and stops the USB devices attached. */
    public void disableInput(int kinds) {
        if (!enabled) {
            return;
        }
        enabled = false;
        context.unregisterReceiver(usbReceiver);
        inputManager.unregisterInputDeviceListener(this);
        HidManager.getInstance().stopAll();
        onDeviceDetached(null);
    }

    private Slot freeSlot() {
        for (Slot slot : slots) {
            if (!slot.used) {
                return slot;
            }
        }
        return null;
    }

    /**
     * A USB pad plugged in, told by its interface 0: an Xbox-360 style pad (vendor class, subclass
     * 0x5D, protocol 1) starts as a QanbaGamepad, an Xbox-One style pad (subclass 0x47, protocol
     * 0xD0) as a GenericGamepad, in the first free slot.
     */
    public void onDeviceAttached(UsbDevice device) {
        for (Slot slot : slots) {
            if (slot.pad != null && slot.pad.device.equals(device)) {
                return;
            }
        }
        Slot slot = freeSlot();
        UsbInterface intf = device.getInterfaceCount() > 0 ? device.getInterface(0) : null;
        if (slot == null || intf == null || intf.getInterfaceClass() != UsbConstants.USB_CLASS_VENDOR_SPEC) {
            return;
        }
        boolean xbox360 = intf.getInterfaceSubclass() == 0x5D && intf.getInterfaceProtocol() == 1;
        boolean xboxOne = intf.getInterfaceSubclass() == 0x47 && intf.getInterfaceProtocol() == 0xD0;
        UsbDeviceConnection connection = xbox360 || xboxOne ? usbManager.openDevice(device) : null;
        if (connection == null) {
            return;
        }
        slot.pad = xbox360 ? new QanbaGamepad(device, connection, slot.index) : new GenericGamepad(device, connection, slot.index);
        slot.used = slot.pad.start();
    }

    /** A USB pad unplugged (null: every pad): stopped, and its slot freed. */
    public void onDeviceDetached(UsbDevice device) {
        for (Slot slot : slots) {
            if (slot.pad != null && (device == null || slot.pad.device.equals(device))) {
                slot.pad.stop();
                slot.pad = null;
                slot.used = false;
            }
        }
    }

    /**
     * An Android gamepad: the first free slot, under the device id in deviceIds, and a GamepadAdapter
     * for that slot in the gamepad handler.
     */
    @Override
    public void onInputDeviceAdded(int deviceId) {
        InputDevice device = inputManager.getInputDevice(deviceId);
        Slot slot = freeSlot();
        if (device == null || slot == null || deviceIds.containsKey(String.valueOf(deviceId))
                || !device.supportsSource(InputDevice.SOURCE_GAMEPAD) && !device.supportsSource(InputDevice.SOURCE_JOYSTICK)) {
            return;
        }
        for (InputHandler handler : app.input.device.InputManager.instance.handlers) {
            if (handler.deviceType == 0) {
                GamepadAdapter adapter = new GamepadAdapter(slot.index);
                StreamSDK.getInstance().setGamepadAdapter(adapter);
                ((GamepadHandler) handler).gamepads.put(slot.index, adapter);
                deviceIds.put(String.valueOf(deviceId), slot.index);
                slot.used = true;
                return;
            }
        }
    }

    @Override
    public void onInputDeviceRemoved(int deviceId) {
        Integer index = deviceIds.remove(String.valueOf(deviceId));
        if (index != null) {
            app.input.device.InputManager.instance.removeGamepad(index);
            slots.get(index).used = false;
        }
    }

    @Override
    public void onInputDeviceChanged(int deviceId) {
    }

    /** Controller feedback from the host: rumble of the USB pad in slot channel. */
    public void dispatch(int channel, byte bigVib, byte smallVib) {
        for (Slot slot : slots) {
            if (slot.index == channel && slot.pad != null) {
                slot.pad.rumble(bigVib, smallVib);
            }
        }
    }
}
