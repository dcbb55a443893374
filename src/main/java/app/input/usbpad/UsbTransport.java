/*
 * Wraps one opened USB device: open finds the endpoints of interface 0, claims all interfaces and
 * starts a thread that reads up to 64 bytes at a time and passes each read to listener as a
 * little-endian ByteBuffer. write sends bytes on the out endpoint. running is volatile so a stop
 * from another thread reaches the loop.
 */
package app.input.usbpad;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.os.Build;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class UsbTransport implements Runnable {

    public UsbEndpoint inEndpoint;
    public UsbEndpoint outEndpoint;
    public UsbInterface controlInterface;
    public UsbDeviceConnection connection;
    public UsbDevice device;
    public volatile boolean running;
    public InputReportListener listener;
    public Thread readThread;

    public UsbTransport(UsbDevice device, UsbDeviceConnection connection) {
        this.device = device;
        this.connection = connection;
    }

    public boolean open() {
        this.controlInterface = this.device.getInterface(0);
        // If interface 0 lists several endpoints of one direction, the last one wins.
        for (int i = 0; i < this.controlInterface.getEndpointCount(); i++) {
            if (this.controlInterface.getEndpoint(i).getDirection() == UsbConstants.USB_DIR_IN) {
                this.inEndpoint = this.controlInterface.getEndpoint(i);
            } else if (this.controlInterface.getEndpoint(i).getDirection() == UsbConstants.USB_DIR_OUT) {
                this.outEndpoint = this.controlInterface.getEndpoint(i);
            }
        }

        for (int i = 0; i < this.device.getInterfaceCount(); i++) {
            UsbInterface usbInterface = this.device.getInterface(i);
            // Claimed with force, which detaches a kernel driver; a failed claim returns false
            // before the read thread exists.
            if (!this.connection.claimInterface(usbInterface, true)) {
                return false;
            }
        }
        this.readThread = new Thread(this);
        // Set before start so the loop's first check sees true.
        this.running = true;
        this.readThread.start();
        return true;
    }

    public boolean write(byte[] data, int len) {
        if (len <= 0) {
            return false;
        }
        // Succeeds only if all len bytes go out within 1000 ms.
        if (this.connection.bulkTransfer(this.outEndpoint, data, len, 1000) != len) {
            Log.d("Fizz","writeToUsb fail");
            return false;
        }
        return true;
    }

    @Override
    public void run() {
        while (this.running) {
            long readTick = System.nanoTime();
            if (this.inEndpoint != null) {
                // A new array per read, so a buffer handed to the listener is not overwritten by
                // the next read.
                byte[] buffer = new byte[64];
                // On older versions a timeout of 0 waits without limit.
                int timeout = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? 10 : 0;
                int len = this.connection.bulkTransfer(this.inEndpoint, buffer, 64, timeout);
                // A zero-length read still reaches the listener as an empty report; negative
                // results (timeout or error), and reports read before the pad set its listener,
                // are dropped.
                if (len >= 0 && this.listener != null) {
                    ByteBuffer report = ByteBuffer.wrap(buffer, 0, len).order(ByteOrder.LITTLE_ENDIAN);
                    this.listener.onReport(report);
                }
            }
            // Make sure read doesn't run too fast.
            if (System.nanoTime() - readTick < 1000000) {
                // A pass under 1 ms sleeps 5 ms, so an instant return or a missing inEndpoint
                // cannot spin; a read that waits the full 10 ms skips the sleep.
                try {
                    Thread.sleep(5);
                    Log.d("Fizz","usb Read sleep");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    public interface InputReportListener {
        /**
         * Receives each read positioned at 0 with limit equal to the bytes read; run ignores the
         * returned value.
         */
        boolean onReport(ByteBuffer report);
    }
}
