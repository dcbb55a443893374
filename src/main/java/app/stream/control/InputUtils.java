/*
 * Static helpers for input: plane geometry between two points, and sending a keyboard event to the
 * remote session.
 */
package app.stream.control;

import com.ralrorel.sdk.IKeyboardEvent;

import app.cloud.callback.CloudSession;
import app.cloud.callback.EventServer;

public class InputUtils {

    public static long lastEventTime = 0;

    public static double distance(double x1, double y1, double x2, double y2) {
        return Math.sqrt(Math.pow(x2 - x1, 2) + Math.pow(y2 - y1, 2));
    }

    /**
     * Returns the direction from (x1, y1) to (x2, y2) in degrees, counterclockwise with y growing
     * downward as on screen. From (0,0), the point (1,-1) gives 45, (1,1) gives 315, and a point
     * straight right gives 360 rather than 0. Equal points divide zero by zero and give NaN.
     */
    public static double angle(double x1, double y1, double x2, double y2) {
        double distance = distance(x1, y1, x2, y2);
        double angle = Math.asin(Math.abs(y2 - y1) / distance) * 180 / Math.PI;
        if (x2 < x1 && y2 < y1) {
            angle = 180 - angle;
        } else if (x2 < x1 && y2 >= y1) {
            angle = 180 + angle;
        } else if (x2 >= x1 && y2 >= y1) {
            angle = 360 - angle;
        }
        return angle;
    }

    /**
     * Drops the event when no remote event server exists, and prints and swallows any send
     * failure.
     */
    public static void sendKeyEvent(int keyValue, int keyStatus) {
        IKeyboardEvent keyboardEvent = new IKeyboardEvent(keyValue, keyStatus);
        EventServer eventServer = CloudSession.getInstance().inputRelay.remote;
        if (eventServer != null) {
            try {
                eventServer.sendKeyboardEvent(keyboardEvent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
