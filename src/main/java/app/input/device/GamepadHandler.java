/*
 * Turns Android gamepad motion and key events into calls on a per-pad GamepadAdapter taken from
 * the gamepads map. Both entry points first translate the Android device id through
 * EventDispatcher.deviceIds and return false when that map has no entry. After that check, every
 * path calls gamepads.get(id), so an adapter must be stored under every id that deviceIds can
 * return. Motion events carry the sticks, the hat D-pad and the analog triggers, while key events
 * carry the buttons and the digital triggers. The analog path sets triggers directly and never
 * updates lastLeftTrigger or lastRightTrigger.
 */
package app.input.device;

import android.util.Log;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import app.input.EventDispatcher;
import app.input.GamepadAdapter;

import java.util.HashMap;

public class GamepadHandler extends InputHandler {
    /**
     * These fields are static, so one left/right pair is shared by every pad and every
     * GamepadHandler. A digital trigger press on one pad therefore resends whatever the other
     * trigger last held on any pad.
     */
    public static int lastLeftTrigger;
    public static int lastRightTrigger;
    /**
     * Looked up by the integer that EventDispatcher.deviceIds returns for a device.
     */
    public HashMap<Integer, GamepadAdapter> gamepads = new HashMap<>();
    public GamepadHandler() {
        // 0 marks this handler as the gamepad handler; InputManager.removeGamepad looks for that
        // value.
        this.deviceType = 0;
    }
    @Override
    public boolean handleMotion(MotionEvent event) {
        // deviceIds is keyed by the device id as a String, hence the String.valueOf call.
        Integer id = EventDispatcher.deviceIds.get(String.valueOf(event.getDevice().getId()));
        Log.d("Fizz", "ev.getDevice.getid: "+event.getDevice().getId());
        Log.d("Fizz", "genericMotionEvent: "+id);
        if(id == null){
            return false;
        }

        //杆
        float lx = event.getAxisValue(MotionEvent.AXIS_X);
        float ly = event.getAxisValue(MotionEvent.AXIS_Y);
        float rx = event.getAxisValue(MotionEvent.AXIS_Z);
        float ry = event.getAxisValue(MotionEvent.AXIS_RZ);

        // Readings inside the axis flat range (the resting jitter) are zeroed. An axis the pad
        // lacks reads 0.
        if( Math.abs( lx ) < flat(event, MotionEvent.AXIS_X) ){
            lx = 0;
        }
        if( Math.abs( ly ) < flat(event, MotionEvent.AXIS_Y) ){
            ly = 0;
        }
        if( Math.abs( rx ) < flat(event, MotionEvent.AXIS_Z) ){
            rx = 0;
        }
        if( Math.abs( ry ) < flat(event, MotionEvent.AXIS_RZ) ){
            ry = 0;
        }
        // Stick axes run from -1 to 1 and are scaled to the signed 16-bit range. Y is negated
        // because Android reports up as negative: ly = -1.0 (stick fully up) becomes 32767, and ly
        // = 0.5 becomes -16383 after truncation.
        gamepads.get(id).setLeftStick((short) (lx * 32767), (short) (-1 * ly * 32767));
        gamepads.get(id).setRightStick((short) (rx * 32767), (short) (-1 * ry * 32767));

        //方向键
        float hx = event.getAxisValue(MotionEvent.AXIS_HAT_X);
        float hy = event.getAxisValue(MotionEvent.AXIS_HAT_Y);
        // A hat value of exactly 0 clears both directions on that axis. A nonzero value only sets
        // the direction it points to.
        if(hx > 0){
            //right
            gamepads.get(id).setDpadRight(true);
        }else if(hx < 0){
            //left
            gamepads.get(id).setDpadLeft(true);
        }else {
            gamepads.get(id).setDpadLeft(false);
            gamepads.get(id).setDpadRight(false);
        }

        if(hy > 0){
            //down
            gamepads.get(id).setDpadDown(true);
        }else if(hy < 0){
            //up
            gamepads.get(id).setDpadUp(true);
        }else {
            gamepads.get(id).setDpadUp(false);
            gamepads.get(id).setDpadDown(false);
        }

        //扳机
        float lt = event.getAxisValue( MotionEvent.AXIS_BRAKE );
        float rt = event.getAxisValue( MotionEvent.AXIS_GAS );
        // Trigger axes run from 0 to 1. The byte cast keeps the low 8 bits, so 1.0 gives 255,
        // stored as byte -1, and 0.5 gives 127.
        gamepads.get(id).setTriggers((byte)(lt * 255), (byte)(rt * 255));
        return true;
    }
    /** The axis's flat range, or 0 when the pad does not report that axis. */
    private static float flat(MotionEvent event, int axis) {
        InputDevice.MotionRange range = event.getDevice().getMotionRange(axis);
        return range == null ? 0 : range.getFlat();
    }
    @Override
    public boolean handleKey(KeyEvent event) {
        Integer id = EventDispatcher.deviceIds.get(String.valueOf(event.getDevice().getId()));
        if(id == null){
            return false;
        }
        int action = event.getAction();
        // Any action other than ACTION_DOWN, such as ACTION_UP, counts as a release.
        boolean isDown = action == KeyEvent.ACTION_DOWN;
        return handleButton(id, event.getKeyCode(),isDown);
    }
    /**
     * Digital L2 and R2 presses become full 0 or 255. isLeft true means left. The other trigger
     * resends its last stored value.
     */
    public final void sendTrigger(int id, boolean isLeft, boolean isDown){
        if( isLeft ){
            //left
            lastLeftTrigger = isDown ? 255:0;
            gamepads.get(id).setTriggers((byte)lastLeftTrigger, (byte)lastRightTrigger);
        }else{
            //right
            lastRightTrigger = isDown ? 255:0;
            gamepads.get(id).setTriggers((byte)lastLeftTrigger, (byte)lastRightTrigger);
        }
    }
    /**
     * Returns true for every listed code, including SELECT, which is only logged. Codes that are
     * not listed are logged and return false, marking the key as not handled.
     */
    public final boolean handleButton(int id, int code, boolean isDown){
        switch (code){
            case KeyEvent.KEYCODE_BUTTON_Y:
                gamepads.get(id).setButtonY(isDown);
                break;
            //start
            case KeyEvent.KEYCODE_BUTTON_START:
                gamepads.get(id).setStart(isDown);
                break;
            //select
            case KeyEvent.KEYCODE_BUTTON_SELECT:
                Log.d("Fizz", "SELECT");
                break;
            case KeyEvent.KEYCODE_BUTTON_THUMBR:
                gamepads.get(id).setRightThumb(isDown);
                break;
            case KeyEvent.KEYCODE_BUTTON_R1:
                gamepads.get(id).setRightBumper(isDown);
                break;
            case KeyEvent.KEYCODE_BUTTON_A:
                gamepads.get(id).setButtonA(isDown);
                break;
            case KeyEvent.KEYCODE_BUTTON_B:
                gamepads.get(id).setButtonB(isDown);
                break;
            // A Back key from the pad becomes the adapter's back button and is reported as
            // handled.
            case KeyEvent.KEYCODE_BACK:
                gamepads.get(id).setBack(isDown);
                break;
            case KeyEvent.KEYCODE_DPAD_UP:

                gamepads.get(id).setDpadUp(isDown);
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                gamepads.get(id).setDpadDown(isDown);
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                gamepads.get(id).setDpadLeft(isDown);
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                gamepads.get(id).setDpadRight(isDown);
                break;
            case KeyEvent.KEYCODE_BUTTON_THUMBL:
                gamepads.get(id).setLeftThumb(isDown);
                break;
            case KeyEvent.KEYCODE_BUTTON_X:
                gamepads.get(id).setButtonX(isDown);
                break;
            //左扳机
            case KeyEvent.KEYCODE_BUTTON_L2:
                sendTrigger(id, true, isDown);
                break;
            //右扳机
            case KeyEvent.KEYCODE_BUTTON_R2:
                sendTrigger(id, false, isDown);
                break;
            case KeyEvent.KEYCODE_BUTTON_L1:
                gamepads.get(id).setLeftBumper(isDown);
                break;
            default:
                Log.d("Fizz", "unknow:" + code);
                return false;
        }
        return true;
    }
}
