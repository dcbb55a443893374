/*
 * Tracks attached USB HID keyboards and mice and matches their key presses against registered key
 * combinations. Attach and detach events, under lock, turn each keyboard or mouse interface into a
 * HidDevice, start its reader, and later stop and drop it by device id. Keyboard readers report
 * key changes to onKeyEvent, which keeps the list of held keys and lets each KeyState decide
 * whether its whole combination is down, reporting it once through the callback.
 */
package app.usb.hid;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.util.Log;

import app.input.usbpad.EmptyStreamCallback;
import app.stream.HostHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HidManager {
    public static HidManager instance;
    public UsbManager usbManager;
    public ArrayList<HidDevice> devices;
    public Object lock = new Object();
    public EmptyStreamCallback callback = null;
    public class KeyState {
        public final List<Integer> keys = new ArrayList<>();
		public int keyCount = 0;
		public int id = 1;
        public int type;
        public boolean pressed;

        /**
         * type packs up to four key codes, one per byte, read from the highest byte down; type
         * 0x0105 gives keys 1 then 5 and keyCount 2, and zero bytes are skipped.
         */
        public KeyState(int id, int type) {
			this.id = id;
            this.type = type;
			// each non-zero byte of type is one key of the combination
			int start = 24;
			while (start>=0) {
				int key = (type>>start)&0xff;
				if (key > 0) {
					keys.add(key);
					keyCount++;
				}
				start = start - 8;
			}
        }

        /**
         * Fires at most once per press of the combination: a press of a member key checks that
         * every member is in pressedKeys and latches pressed, and a release of any member clears
         * the latch so the next full press reports again.
         */
        public void onKey(int key, int action) {
			if (!keys.contains(key))
				return;

			if (action > 0 && !pressed) {
				boolean allActive = true;
				for (int i = 0; i < keys.size(); i++) {
					if (!pressedKeys.contains(keys.get(i))) {
						allActive = false;
						break;
					}
				}
				if (allActive) {
					pressed = true;
					if (callback != null) {
						((HostHandler)callback).reportHotKey(id, type);
					}
				}
			} else if (action == 0) {
				if (pressed && keys.contains(key)) {
					pressed = false;
				}
			}
        }

    }

    public Map<Integer, KeyState> keyStatesById = new HashMap<Integer, KeyState>();
    /**
     * Held key codes in press order; a repeated press adds another entry and a release removes
     * only one.
     */
    public List<Integer> pressedKeys = new ArrayList<>();

    /**
     * The default constructor leaves devices and usbManager unset, so they need assigning before
     * attach, detach or stopAll run.
     */
    public static HidManager getInstance() {
        if (instance == null) {
            synchronized (HidManager.class) {
                if (instance == null)
                    instance = new HidManager();
            }
        }
        return instance;
    }

    public void stopAll() {
        synchronized (lock) {
            Log.d("jsh_hid_test", "hid device size : " + devices.size());
            for (HidDevice device : devices) {
                Log.d("jsh_hid_test", "stopAll device--type is : " + ((device.protocol == 1) ? "键盘" : "鼠标"));
                device.stop();
                Log.d("jsh_hid_test", "stop device ok");
            }
            devices.clear();
        }
    }

    public void onDeviceAttached(UsbDevice usbDevice) {
        // record this
        // for later referrence when detached
        synchronized (lock) {
            Log.d("jsh_hid_test", "usbdevice_attached " + usbDevice.getDeviceId());
            // One UsbDevice can give several entries, one per claimed interface, and any match
            // means it is already registered.
            Iterator<HidDevice> it = devices.iterator();
			HidDevice device = null;
			while (it.hasNext()) {
				device = it.next();
				if (device.deviceId == usbDevice.getDeviceId()) {
				    Log.w("jsh_hid_test", " deviceId is " + device.deviceId + "already attached, type is : " +
                            ((device.protocol == 1) ? "键盘" : "鼠标"));
					return;
				}
			}
            registerDevice(usbDevice);
        }
    }

    public void onDeviceDetached(UsbDevice usbDevice) {
        synchronized (lock) {
            Log.d("jsh_hid_test", "usbdevice_deatched " + usbDevice.getDeviceId());
            Iterator<HidDevice> it = devices.iterator();
			HidDevice device;
			// No break: every entry with this id is stopped and removed, it.remove keeping the
			// iteration valid.
			while (it.hasNext()) {
				device = it.next();
				if (device.deviceId == usbDevice.getDeviceId()) {
					Log.d("jsh_hid_test", "detached device type is : " + ((device.protocol == 1) ? "键盘" : "鼠标"));
					device.stop();
					it.remove();
				}
            }
        }
    }

    /**
     * Not synchronized itself; onDeviceAttached calls it under lock. Each HID interface with
     * protocol 1 or 2 becomes one HidDevice bound to its first interrupt IN endpoint that can be
     * opened and claimed, and the break then moves on to the next interface.
     */
    public final void registerDevice(UsbDevice usbDevice) {

        Log.d("jsh_hid_test", "interface count : " + usbDevice.getInterfaceCount());
		for (int i = 0; i < usbDevice.getInterfaceCount(); i++) {
			UsbInterface intf = usbDevice.getInterface(i);

            Log.d("jsh_hid_test", "interface : " + i + " class : " + intf.getInterfaceClass()
                    + " protocol : " + intf.getInterfaceProtocol());
			if (intf.getInterfaceClass() != UsbConstants.USB_CLASS_HID)
				continue;
            Log.d("jsh_hid_test", "find  hid device protocol : " + intf.getInterfaceProtocol());
			HidDevice device = null;
			// interface protocol 1: keyboard, 2: mouse
			if (intf.getInterfaceProtocol() == 1) {
				device = new KeyboardDevice();
			} else if (intf.getInterfaceProtocol() == 2) {
				device = new UsbMouseDevice();
			} else {
				continue;
			}

			for (int j = 0; j < intf.getEndpointCount(); j++) {
				UsbEndpoint ep = intf.getEndpoint(j);

				if (ep.getDirection() != UsbConstants.USB_DIR_IN || ep.getType() != UsbConstants.USB_ENDPOINT_XFER_INT) {
                    Log.d("jsh_hid_test", "the endpoint not dir_in and interrupt transfer");
					continue;
                }
                Log.d("jsh_hid_test", "find endpoint success");
				// Each interface gets its own connection, which the HidDevice closes in stop; a
				// failed claim closes it before the next endpoint is tried.
				UsbDeviceConnection uconn = usbManager.openDevice(usbDevice);
				if (uconn == null) {
					continue;
				}

				if (!uconn.claimInterface(intf, true)) {
					uconn.close();
					continue;
				}
                final int clazz = intf.getInterfaceClass();
                final int subClass = intf.getInterfaceSubclass();
                device.interfaceId = intf.getId();

                // construct HidDevice
				device.protocol = intf.getInterfaceProtocol();
				device.endpoint = ep;
				device.maxPacketSize = ep.getMaxPacketSize();
                device.device = usbDevice;
				device.connection = uconn;
				device.deviceId = usbDevice.getDeviceId();
				devices.add(device);

                // The reader starts only after connection, endpoint and interfaceId are set, since
                // its run uses them at once.
                if (device.readerThread != null) {
                    device.running = true;
                    device.readerThread.start();
                }

                Log.d("jsh_hid_test", "attach device interface : " + ((device.protocol == 1) ? "键盘" : "鼠标"));
				break;
			}
		}
    }

    public boolean onKeyEvent(int keyCode, int action) {
		boolean ret = true;
        // pressedKeys is updated before the KeyStates run, so the key being pressed already counts
        // toward its own combination.
        if (action > 0) {
			pressedKeys.add(keyCode);
		} else {
			pressedKeys.remove((Integer)keyCode);
		}
		if (keyStatesById.isEmpty())
			return true;
        // An exception from one KeyState is logged and the rest still run; the result is true on
        // every path.
        for (KeyState keyState : keyStatesById.values()) {
			try {
				keyState.onKey(keyCode, action);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return ret;
    }
}
