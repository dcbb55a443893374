/*
 * Turns input calls from a remote client into local input actions. Its EventServer stub does
 * several jobs: it routes motion and key events to the handler that InputManager finds for them,
 * and it tracks type-1 gamepads in HidManager's map under HidManager's lock. It also forwards
 * controller feedback to EventDispatcher and turns keyboard, mouse and gamepad calls into calls on
 * the KeyMapper, MouseReporter and GamepadAdapter fields. The constructor hands those three
 * adapters to StreamSDK and installs a HostHandler as the callback for UsbGamepad and HidManager.
 * StreamController.getEventServer creates the one shared instance.
 */
package app.stream;

import android.util.Log;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import app.cloud.callback.EventCallback;
import app.cloud.callback.EventServer;
import app.input.EventDispatcher;
import app.input.GamepadAdapter;
import app.input.KeyMapper;
import app.input.MouseReporter;
import app.input.device.InputHandler;
import app.input.device.InputManager;
import app.input.usbpad.UsbGamepad;
import app.usb.hid.HidManager;

import com.ralrorel.cloudgame.StreamSDK;
import com.ralrorel.sdk.IKeyboardEvent;
import com.ralrorel.sdk.IMouseEvent;

public class InputController {

    /**
     * Assigned by StreamController.getEventServer inside a lock on InputController.class.
     */
    public static InputController instance;

    /**
     * Set by the stub's registerCallback; a later registration replaces the earlier one.
     */
    public EventCallback eventCallback;

    /**
     * The stub reads the adapter fields declared below only when one of its methods runs, which is
     * after construction has set them.
     */
    public EventServer inputService = new EventServer.Stub() {

        @Override
        public boolean sendMotionEvent(MotionEvent motionEvent) {
            InputManager manager = InputManager.instance;
            InputDevice device = motionEvent.getDevice();
            boolean handled = false;
            // An event with no InputDevice, or with no matching handler, is reported as not
            // handled.
            if (device != null) {
                InputHandler handler = manager.findHandler(motionEvent);
                if (handler != null) {
                    handled = handler.handleMotion(motionEvent);
                }
            }
            return handled;
        }

        @Override
        public boolean dispatchKeyEvent(KeyEvent keyEvent) {
            InputManager manager = InputManager.instance;
            InputDevice device = keyEvent.getDevice();
            boolean handled = false;
            if (device != null) {
                InputHandler handler = manager.findHandler(keyEvent);
                if (handler != null) {
                    handled = handler.handleKey(keyEvent);
                }
            }
            return handled;
        }

        // Only type 1 is tracked, and an id already present keeps its existing KeyState. The
        // method returns true for every type and id, even when nothing was added.
        public boolean addGamepad(int type, int id) {
            HidManager hidManager = HidManager.getInstance();
            // Changes to keyStatesById are made while holding HidManager's lock object.
            synchronized (hidManager.lock) {
                if (type == 1 && !hidManager.keyStatesById.containsKey(id)) {
                    hidManager.keyStatesById.put(id, hidManager.new KeyState(1, id));
                }
                return true;
            }
        }

        // As with addGamepad, the method returns true whether or not an entry was removed.
        public boolean removeGamepad(int type, int id) {
            HidManager hidManager = HidManager.getInstance();
            synchronized (hidManager.lock) {
                if (type == 1 && hidManager.keyStatesById.containsKey(id)) {
                    hidManager.keyStatesById.remove(id);
                }
                return true;
            }
        }

        @Override
        public boolean sendControllerFeedBack(int channel, byte type, byte id) {
            EventDispatcher.getInstance().dispatch(channel, type, id);
            return true;
        }

        @Override
        public boolean sendKeyboardEvent(IKeyboardEvent keyboardEvent) {
            keyboardAdapter.sendKey(keyboardEvent.keyCode, keyboardEvent.keyAction);
            // The key is sent to KeyMapper first; the return value is false in every case.
            return false;
        }

        @Override
        public boolean sendMouseEvent(IMouseEvent mouseEvent) {
            //判断是否点击或释放
            int buttonsCode = mouseEvent.buttons;
            // Buttons arrive as press/release bit pairs: bits 0/1 for button 1, bits 2/3 for
            // button 3 and bits 4/5 for button 2. If both bits of a pair are set, the press wins.
            // For example, buttons = 0x06 releases button 1 and presses button 3.
            if (buttonsCode != 0) {
                if ((buttonsCode & 1) != 0) {
                    mouseAdapter.sendMouseButton1(true);
                } else if ((buttonsCode & 2) != 0) {
                    mouseAdapter.sendMouseButton1(false);
                }
                if ((buttonsCode & 4) != 0) {
                    mouseAdapter.sendMouseButton3(true);
                } else if ((buttonsCode & 8) != 0) {
                    mouseAdapter.sendMouseButton3(false);
                }
                if ((buttonsCode & 0x10) != 0) {
                    mouseAdapter.sendMouseButton2(true);
                } else if ((buttonsCode & 0x20) != 0) {
                    mouseAdapter.sendMouseButton2(false);
                }
            }
            // A relative move or wheel step goes out as one report with buttons 0, so button state
            // reaches the adapter only through the calls above.
            if (mouseEvent.dx != 0 || mouseEvent.dy != 0 || mouseEvent.dz != 0) {
                MouseReporter.MouseReport moveReport = mouseAdapter.new MouseReport();
                moveReport.dx = mouseEvent.dx;
                moveReport.dy = mouseEvent.dy;
                moveReport.wheel = mouseEvent.dz;
                moveReport.buttons = 0;
                // When no listener is set, the report is dropped.
                MouseReporter.MouseListener listener = mouseAdapter.listener;
                if (listener != null) {
                    listener.onEvent(moveReport);
                }
            }
            // An absolute position is sent only if a coordinate is nonzero, so exactly (0, 0) is
            // never reported. One event can produce both a relative report and a position report.
            if (mouseEvent.absoluteX != 0.0f || mouseEvent.absoluteY != 0.0f){
                Log.d("b", "mouseEvent: x " + mouseEvent.absoluteX + "y" + mouseEvent.absoluteY);
                MouseReporter.MouseReport positionReport = mouseAdapter.new MouseReport();
                positionReport.extraX = mouseEvent.absoluteX;
                positionReport.extraY = mouseEvent.absoluteY;
                MouseReporter.MouseListener listener = mouseAdapter.listener;
                if (listener != null) {
                    listener.onEvent(positionReport);
                }
            }
            // Returns false even after reports have been delivered.
            return false;
        }

        @Override
        public boolean registerCallback(EventCallback callback) {
            eventCallback = callback;
            return true;
        }

        @Override
        public void setTriggers(byte left, byte right) {
            gamepadAdapter.setTriggers(left, right);
        }

        @Override
        public void setDpadUp(boolean down) {
            gamepadAdapter.setDpadUp(down);
        }

        @Override
        public void setRightThumb(boolean down) {
            gamepadAdapter.setRightThumb(down);
        }

        @Override
        public void setStart(boolean enable) {
            gamepadAdapter.setStart(enable);
        }

        @Override
        public void setDpadLeft(boolean enable) {
            gamepadAdapter.setDpadLeft(enable);
        }

        @Override
        public void setDpadRight(boolean enable) {
            gamepadAdapter.setDpadRight(enable);
        }

        @Override
        public void setLeftThumb(boolean enable) {
            gamepadAdapter.setLeftThumb(enable);
        }

        @Override
        public void setBack(boolean enable) {
            gamepadAdapter.setBack(enable);
        }

        @Override
        public void setButtonB(boolean enable) {
            gamepadAdapter.setButtonB(enable);
        }

        @Override
        public void setRightStick(int x,int y) {
            // The cast keeps the low 16 bits, so values outside the short range wrap. For example,
            // 40000 becomes -25536.
            gamepadAdapter.setRightStick((short) x,(short)y);
        }


        @Override
        public void setLeftStick(int x, int y) {
            // Same short wrap as setRightStick.
            gamepadAdapter.setLeftStick((short) x, (short) y);
        }

        @Override
        public void setButtonA(boolean down) {
            gamepadAdapter.setButtonA(down);
        }

        @Override
        public void setButtonY(boolean down) {
            gamepadAdapter.setButtonY(down);
        }

        @Override
        public void setLeftBumper(boolean down) {
            gamepadAdapter.setLeftBumper(down);
        }

        @Override
        public void setRightBumper(boolean down) {
            gamepadAdapter.setRightBumper(down);
        }

        @Override
        public void setButtonX(boolean down) {
            gamepadAdapter.setButtonX(down);
        }

        @Override
        public void setDpadDown(boolean down) {
            gamepadAdapter.setDpadDown(down);
        }

    };

    public KeyMapper keyboardAdapter = new KeyMapper();

    public MouseReporter mouseAdapter = new MouseReporter();

    /**
     * The 0 passed here is GamepadAdapter's own constructor argument.
     */
    public GamepadAdapter gamepadAdapter = new GamepadAdapter(0);

    /**
     * Gets this controller, so USB and HID callbacks can reach it.
     */
    public HostHandler streamCallback = new HostHandler(this);

    /**
     * Field initializers have already run, so all three adapters exist before they are registered.
     * A second instance would replace the adapters held by the StreamSDK singleton.
     */
    public InputController() {
        StreamSDK.getInstance().setKeyboardAdapter(keyboardAdapter);
        StreamSDK.getInstance().setMouseAdapter(mouseAdapter);
        StreamSDK.getInstance().setGamepadAdapter(gamepadAdapter);
        // A static field, so it affects all UsbGamepad use and not just this instance.
        UsbGamepad.callback = streamCallback;
        HidManager.getInstance().callback = streamCallback;
    }
}
