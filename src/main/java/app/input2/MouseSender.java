package app.input2;

import android.util.Log;

import app.cloud.callback.CloudSession;
import app.cloud.callback.EventServer;

import com.ralrorel.sdk.IMouseEvent;

public class MouseSender {
    /**
     * Builds a new event for every call. The call is skipped when no remote is attached, and send
     * errors are printed, not thrown.
     */
    public void sendMouse(int x, int y, int z, int buttons) {
        IMouseEvent mouseEvent = new IMouseEvent(x, y, z);
        mouseEvent.buttons = buttons;

        Log.e("sendMouse", x + "_____" + y + "_____"+ z);

        EventServer remote = CloudSession.getInstance().inputRelay.remote;
        if (remote != null) {
            try {
                remote.sendMouseEvent(mouseEvent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void sendMouseMove(int x, int y) {
        // A move carries no wheel delta and no buttons.
        this.sendMouse(x, y, 0, 0);
        Log.e("sendMouseXY", x + "" + y);
    }

    public void sendMouseWheel(int z) {
        // A wheel step sends only z, with x and y at 0 and no buttons.
        this.sendMouse(0, 0, z, 0);
        Log.e("sendMouseZ", z + "");
    }
}
