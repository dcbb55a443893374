/*
 * Turns pointer deltas, wheel steps and button state into an event for the cloud session's remote
 * event server. The move and wheel helpers both call sendMouse. sendMouse builds a new event on
 * each call, logs the deltas, and sends only when a remote is present.
 */
package app.input2;

import android.util.Log;

import app.cloud.callback.CloudSession;
import app.cloud.callback.EventServer;

import com.ralrorel.sdk.IMouseEvent;

public class MouseSender {
    public void sendMouse(int dx, int dy, int dz, int buttons) {
        IMouseEvent mouseEvent = new IMouseEvent(dx, dy, dz);
        mouseEvent.buttons = buttons;

        Log.e("sendMouse", dx + "_____" + dy + "_____"+ dz);

        EventServer remote = CloudSession.getInstance().inputRelay.remote;
        if (remote != null) {
            try {
                remote.sendMouseEvent(mouseEvent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void sendMouseMove(int dx, int dy) {
        // Movement carries no wheel step and button state 0.
        this.sendMouse(dx, dy, 0, 0);
        Log.e("sendMouseXY", dx + "" + dy);
    }

    public void sendMouseWheel(int dz) {
        // A wheel step sends only dz, with dx and dy at 0 and no buttons.
        this.sendMouse(0, 0, dz, 0);
        Log.e("sendMouseZ", dz + "");
    }
}
