package usb.state.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import app.input.EventDispatcher;
import app.usb.hid.HidManager;

/**
 * USB devices coming and going while the service's input is enabled: HID keyboards and mice go to
 * HidManager, pads to the dispatcher's slots.
 */
public class UsbStateReceiver extends BroadcastReceiver {
    public EventDispatcher manager;

    public UsbStateReceiver(EventDispatcher manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
        if (device == null) {
            return;
        }
        if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(intent.getAction())) {
            HidManager.getInstance().onDeviceDetached(device);
            manager.onDeviceDetached(device);
        } else {
            HidManager.getInstance().onDeviceAttached(device);
            manager.onDeviceAttached(device);
        }
    }
}
