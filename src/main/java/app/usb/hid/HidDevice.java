/*
 * Holds the state of one claimed USB HID interface: the connection, interrupt IN endpoint and
 * reader thread are filled in from outside, and stop tears them down. running and request are
 * shared with the reader thread, so stop can wake a blocked read and wait for the thread to end
 * before the connection is closed.
 */
package app.usb.hid;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbRequest;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public abstract class HidDevice {
    public UsbDeviceConnection connection = null;
    public UsbDevice device = null;
    public int deviceId = 0;
    public UsbEndpoint endpoint = null;
    public Thread readerThread = null;
    public volatile boolean running = true;
    public int maxPacketSize = 0;
    public int protocol = 0;
    public int interfaceId = 0;
    public ArrayList<ReportParser.ReportItem> reportItems = new ArrayList<>();
	public int index = 0;
	public Map<String, ReportParser.MKey>[] keyMaps;
	public int errorCount = 0;
	public UsbRequest request;

	public HidDevice() {
		// Each of the three slots gets its own empty map, so no slot is null.
		keyMaps = new HashMap[3];

		for(int i=0;i<keyMaps.length;i++) {
			keyMaps[i] = new HashMap<>();
		}
	}

    public void stop() {
        running = false;
        // Cancelling the queued request wakes a reader blocked in requestWait, so the join below
        // can return before the interface is released and the connection closed.
        if (request != null)
            request.cancel();
        if (readerThread != null)
            try {
                readerThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        if (connection != null) {
            Log.d("jsh", "close device " + deviceId);
            connection.releaseInterface(device.getInterface(interfaceId));
            connection.close();
        }
    }
}
