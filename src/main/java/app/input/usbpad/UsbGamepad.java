/*
 * Base for one USB pad: holds its device, connection, player index and adapter, creates and opens
 * a UsbTransport in start and tears it down in stop, which must come after start because it uses
 * transport.
 */
package app.input.usbpad;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.util.Log;

import app.input.GamepadAdapter;

import com.ralrorel.cloudgame.StreamSDK;

public class UsbGamepad {

    /**
     * Static, so one callback is shared by every pad instance.
     */
    public static EmptyStreamCallback callback;

    public UsbDeviceConnection connection;
    public UsbDevice device;
    public UsbTransport transport;
    public GamepadAdapter adapter;
    public int playerIndex;
    public UsbGamepad(UsbDevice device, UsbDeviceConnection connection, int index) {
        this.device = device;
        this.connection = connection;
        this.playerIndex = index;
        // Each new pad builds its own adapter and passes it to StreamSDK.
        adapter = new GamepadAdapter(playerIndex);
        StreamSDK.getInstance().setGamepadAdapter(adapter);
    }

    public boolean rumble(byte bigVib,byte smallVib) {
        Log.d("Fizz","base vibRate: ");
        return false;
    }

    //start connection
    public boolean start() {
        this.transport = new UsbTransport(device, connection);
        try {
            return this.transport.open();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    //stop connection
    public void stop() {
        // Ends the read loop, waits at most 100 ms for it, then releases every interface and
        // closes the connection.
        this.transport.running = false;
        try {
            this.transport.readThread.join(100);
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (int i = 0; i < this.transport.device.getInterfaceCount(); i++) {
            this.transport.connection.releaseInterface(this.transport.device.getInterface(i));
        }

        this.transport.connection.close();
    }
}
