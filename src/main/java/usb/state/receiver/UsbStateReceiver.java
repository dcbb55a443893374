package usb.state.receiver;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import app.input.EventDispatcher;
import app.usb.hid.HidManager;

/**
 * USB devices coming and going while the service's input is enabled: HID keyboards and mice go to
 * HidManager, pads to the dispatcher's slots, once the app may open them.
 */
public class UsbStateReceiver extends BroadcastReceiver {
    /** The answer to a USB permission request, one of the service's filter actions. */
    public static final String PERMISSION = "usb.permission";

    public EventDispatcher dispatcher;

    public UsbStateReceiver(EventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
        if (device == null) {
            return;
        }
        boolean reply = PERMISSION.equals(intent.getAction());
        if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(intent.getAction())) {
            HidManager.getInstance().onDeviceDetached(device);
            dispatcher.onDeviceDetached(device);
        } else if (reply ? intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false) : dispatcher.usbManager.hasPermission(device)) {
            HidManager.getInstance().onDeviceAttached(device);
            dispatcher.onDeviceAttached(device);
        } else if (!reply) {
            // Android asks the user; the answer comes back here under PERMISSION, Android adding the device.
            Intent answer = new Intent(PERMISSION).setPackage(context.getPackageName());
            dispatcher.usbManager.requestPermission(device, PendingIntent.getBroadcast(context, 0, answer, PendingIntent.FLAG_MUTABLE));
        }
    }
}
