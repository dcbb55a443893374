package app.stream;

import android.os.RemoteException;

import app.input.usbpad.EmptyStreamCallback;

/** What the USB pads and HidManager report to: the client's EventCallback registered with the input service. */
public class HostHandler extends EmptyStreamCallback {
    public InputController host;

    public HostHandler(InputController host) {
        this.host = host;
    }

    /** A registered hot key (id, its key combination) fired. */
    public void reportHotKey(int id, int keys) {
        if (host.eventCallback != null) {
            try {
                host.eventCallback.onHotKey(id, keys);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
