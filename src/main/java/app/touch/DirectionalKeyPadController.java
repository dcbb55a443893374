/*
 * Turns joystick movement into presses of four direction keys, picked in the constructor from a
 * layout id. Each onMove adds the size of each axis deflection to a per-direction sum and sends
 * that key once the sum passes 2, so a stronger tilt repeats sooner. moveRunnable re-feeds the
 * last position every repeatDelay ms, so a tilt held still keeps repeating. A light tilt gets its
 * key released one delay later; a tilt of 0.9 or more leaves the key down until onCancel releases
 * all four keys and stops the repeat.
 */
package app.touch;

import android.os.Handler;
import android.view.KeyEvent;

import app.input2.InputManager;
import app.input2.KeyboardSender;
import input.joystick.callback.JoystickListener;

public class DirectionalKeyPadController implements JoystickListener
{
    /**
     * Per-direction sums of deflections above 0.3; each sum is cleared when it passes 2 and its
     * key fires.
     */
    public float upAccum;
    public float rightAccum;
    public float downAccum;
    public float leftAccum;

    public float lastX;
    public float lastY;

    public int upKey;
    public int rightKey;
    public int downKey;
    public int leftKey;

    /**
     * Key code of the most recent press, or 0 when nothing has fired since the last onCancel,
     * which releases keys only when this is above 0.
     */
    public int lastKey;
    public int repeatDelay = 88;

    public Handler handler = new Handler();
    public KeyboardSender keyboard;

    /**
     * Scheduled releases, one per direction; a new press of the same key removes its pending
     * release first.
     */
    public Runnable leftKeyRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            keyboard.sendKey(leftKey, 0);
        }
    };

    public Runnable upKeyRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            keyboard.sendKey(upKey, 0);
        }
    };

    public Runnable rightKeyRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            keyboard.sendKey(rightKey, 0);
        }
    };

    public Runnable downKeyRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            keyboard.sendKey(downKey, 0);
        }
    };

    /**
     * Keeps the sums growing while the stick is held still, until onCancel removes it.
     */
    public Runnable moveRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            onMove(lastX, lastY);

            handler.postDelayed(moveRunnable, repeatDelay);
        }
    };

    /**
     * Any layout id other than 13 or 14 leaves all four keys at 0.
     */
    public DirectionalKeyPadController(int layoutId)
    {
        keyboard = InputManager.getInstance().keyboardSender;

        // 13 maps the pad to W/D/S/A, 14 to the arrow keys
        switch (layoutId) {
            case 13:
                upKey = KeyEvent.KEYCODE_W;
                rightKey = KeyEvent.KEYCODE_D;
                downKey = KeyEvent.KEYCODE_S;
                leftKey = KeyEvent.KEYCODE_A;
                break;

            case 14:
                upKey = KeyEvent.KEYCODE_DPAD_UP;
                rightKey = KeyEvent.KEYCODE_DPAD_RIGHT;
                downKey = KeyEvent.KEYCODE_DPAD_DOWN;
                leftKey = KeyEvent.KEYCODE_DPAD_LEFT;
                break;
        }
    }

    @Override
    public void onPressed()
    {

    }

    @Override
    public void onReleased()
    {

    }

    @Override
    public void onMove(float x, float y)
    {
        lastX = x;
        lastY = y;

        // Positive x feeds right, and zero or negative x feeds left. At x = 0.5 the sum reads 0.5,
        // 1.0, 1.5, 2.0, 2.5, so the fifth call sends the key; at 0.8 the third call does (2.4).
        if (x > 0) {
            synchronized (this) {
                float value = Math.abs(x);

                if (value > 0.3f)
                    rightAccum += value;

                if (rightAccum > 2) {
                    rightAccum = 0;

                    keyboard.sendKey(rightKey, 1);

                    handler.removeCallbacks(rightKeyRunnable);

                    // At 0.9 or more no release is scheduled, so the key stays down until
                    // onCancel.
                    if (value < 0.9f)
                        handler.postDelayed(rightKeyRunnable, repeatDelay);

                    lastKey = rightKey;
                }
            }
        } else {
            synchronized (this) {
                float value = Math.abs(x);

                if (value > 0.3f)
                    leftAccum += value;

                if (leftAccum > 2) {
                    leftAccum = 0;

                    keyboard.sendKey(leftKey, 1);

                    handler.removeCallbacks(leftKeyRunnable);

                    if (value < 0.9f)
                        handler.postDelayed(leftKeyRunnable, repeatDelay);

                    lastKey = leftKey;
                }
            }
        }

        // Positive y maps to upKey and zero or negative y to downKey, with the same thresholds as
        // x.
        if (y > 0) {
            synchronized (this) {
                float value = Math.abs(y);

                if (value > 0.3f)
                    upAccum += value;

                if (upAccum > 2) {
                    upAccum = 0;

                    keyboard.sendKey(upKey, 1);

                    handler.removeCallbacks(upKeyRunnable);

                    if (value < 0.9f)
                        handler.postDelayed(upKeyRunnable, repeatDelay);

                    lastKey = upKey;
                }
            }
        } else {
            synchronized (this) {
                float value = Math.abs(y);

                if (value > 0.3f)
                    downAccum += value;

                if (downAccum > 2) {
                    downAccum = 0;

                    keyboard.sendKey(downKey, 1);

                    handler.removeCallbacks(downKeyRunnable);

                    if (value < 0.9f)
                        handler.postDelayed(downKeyRunnable, repeatDelay);

                    lastKey = downKey;
                }
            }
        }

        // Restarts the timer, so the last position is re-fed one delay after the latest real move.
        handler.removeCallbacks(moveRunnable);
        handler.postDelayed(moveRunnable, repeatDelay);
    }

    @Override
    public void onCancel() {
        // Releasing lastKey on top of all four also covers keys left down by strong tilts.
        if (lastKey > 0) {
            keyboard.sendKey(upKey, 0);
            keyboard.sendKey(rightKey, 0);
            keyboard.sendKey(downKey, 0);
            keyboard.sendKey(leftKey, 0);
            keyboard.sendKey(lastKey, 0);
        }

        lastKey = 0;

        handler.removeCallbacks(moveRunnable);
    }
}
