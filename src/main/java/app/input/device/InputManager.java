/*
 * Holds a process-wide list of handlers and returns the first one that matches an event's device
 * or source.
 */
package app.input.device;

import android.view.InputEvent;

import java.util.ArrayList;

public class InputManager {
    public ArrayList<InputHandler> handlers = new ArrayList<>();
    public static InputManager instance = new InputManager();
    /**
     * && binds tighter than ||, so a handler matches if product and vendor both match, or the
     * sources are equal, or all of the event's source bits are set in handler.source. The first
     * match in list order wins; null means no handler matched.
     */
    public final InputHandler findHandler(InputEvent event){
        for (InputHandler handler: handlers) {
            if(handler.productId == event.getDevice().getProductId()
                    && handler.vendorId == event.getDevice().getVendorId()
                    || handler.source == event.getSource()
                    || (event.getSource() & handler.source) == event.getSource()
            ){
                return handler;
            }
        }
        return null;
    }

    /**
     * Only the first handler with deviceType 0 is used, and the loop stops after it.
     */
    public void removeGamepad(int deviceId){
        for (InputHandler handler: handlers) {
            // 0 为手柄
            if(handler.deviceType == 0){
                GamepadHandler gamepadHandler = (GamepadHandler)handler;
                gamepadHandler.gamepads.remove(deviceId);
                break;
            }
        }
    }
}
