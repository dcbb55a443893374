/*
 * Moves the mouse cursor in fixed 10-unit steps from a touch joystick, and in modes 16 and 17 also
 * sends a pair of button flags on release and cancel. onMove handles at most one position per
 * repeatDelay ms. moveRunnable re-feeds the last position on that delay, so a held tilt keeps
 * moving the cursor until onCancel stops it.
 */
package app.touch;

import android.os.Handler;

import app.input2.InputManager;
import app.input2.MouseSender;
import input.joystick.callback.JoystickListener;

public class MouseStickController implements JoystickListener
{
    public float upAccum;
    public float rightAccum;
    public float downAccum;
    public float leftAccum;

    public float lastX;
    public float lastY;

    public int upDelta;
    public int rightDelta;
    public int downDelta;
    public int leftDelta;

    /**
     * In milliseconds; used both for the throttle in onMove and for the re-feed interval.
     */
    public int repeatDelay = 8;
    public int mode;

    public long lastTime;

    public Handler handler = new Handler();
    public MouseSender mouse;

    public Runnable moveRunnable = new Runnable() {
        @Override
        public void run() {
            onMove(lastX, lastY);

            handler.postDelayed(moveRunnable, repeatDelay);
        }
    };

    public MouseStickController(int mode)
    {
        mouse = InputManager.getInstance().mouseSender;

        this.mode = mode;

        // up and left move the cursor by negative steps
        upDelta = leftDelta = -10;
        downDelta = rightDelta = 10;
    }

    @Override
    public void onPressed()
    {

    }

    /**
     * Modes 16 and 17 send flags 1 and 4, the flags KeyTypeTouchListener sends on press for its
     * types 1 and 2; onCancel sends their partners 2 and 8. Other modes send no button.
     */
    @Override
    public void onReleased()
    {
        switch (mode) {
            case 16:
                sendMouseButton(1);
                break;

            case 17:
                sendMouseButton(4);
                break;
        }
    }

    @Override
    public void onCancel()
    {
        switch (mode) {
            case 16:
                sendMouseButton(2);
                break;

            case 17:
                sendMouseButton(8);
                break;
        }

        handler.removeCallbacks(moveRunnable);
    }

    @Override
    public void onMove(float x, float y)
    {
        long now = System.currentTimeMillis();

        // A call arriving within repeatDelay of the last handled one is dropped entirely, position
        // included.
        if (now - lastTime > repeatDelay) {
            lastX = x;
            lastY = y;

            if (x > 0) {
                synchronized (this) {
                    float value = Math.abs(x);

                    // A deflection of 0.3 or less adds nothing. Above that, one call at 0.6 fires
                    // at once (0.6 > 0.5), while 0.4 needs two calls (0.8).
                    if (value > 0.3f)
                        rightAccum += value;

                    if (rightAccum > 0.5f) {
                        rightAccum = 0;

                        mouse.sendMouseMove(rightDelta, 0);
                    }
                }
            } else {
                synchronized (this) {
                    float value = Math.abs(x);

                    if (value > 0.3f)
                        leftAccum += value;

                    if (leftAccum > 0.5f) {
                        leftAccum = 0;

                        mouse.sendMouseMove(leftDelta, 0);
                    }
                }
            }

            // Positive y uses upDelta, so it moves the cursor by -10 on the y axis.
            if (y > 0) {
                synchronized (this) {
                    float value = Math.abs(y);

                    if (value > 0.3f)
                        upAccum += value;

                    if (upAccum > 0.5f) {
                        upAccum = 0;

                        mouse.sendMouseMove(0, upDelta);
                    }
                }
            } else {
                synchronized (this) {
                    float value = Math.abs(y);

                    if (value > 0.3f)
                        downAccum += value;

                    if (downAccum > 0.5f) {
                        downAccum = 0;

                        mouse.sendMouseMove(0, downDelta);
                    }
                }
            }

            handler.removeCallbacks(moveRunnable);
            handler.postDelayed(moveRunnable, repeatDelay);

            lastTime = now;
        }
    }

    public void sendMouseButton(int key)
    {
        mouse.sendMouse(0, 0, 0, key);
    }
}
