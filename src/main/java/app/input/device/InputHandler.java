/*
 * Base handler that consumes no events. Subclasses override the handlers, and InputManager matches
 * events against productId, vendorId and source.
 */
package app.input.device;

import android.view.KeyEvent;
import android.view.MotionEvent;

public class InputHandler {
    public int deviceType = -1;
    public int productId;
    public int vendorId;
    public int source;
    public boolean handleMotion(MotionEvent event) {
        return false;
    }
    public boolean handleKey(KeyEvent event) {
        return false;
    }
}
