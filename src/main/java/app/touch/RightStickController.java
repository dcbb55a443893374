/*
 * Works like LeftStickController, but for the right thumbstick. Positions are sent scaled by
 * 32767, and more than six moves in one touch mark it as a drag. A touch that ends before that
 * sends a right-thumb click lasting 16 ms.
 */
package app.touch;

import android.os.Handler;

import app.cloud.callback.CloudSession;
import input.joystick.callback.JoystickListener;

public class RightStickController implements JoystickListener
{
    public short moveCount;

    public boolean drifted;

    public Handler handler = new Handler();

    @Override
    public void onPressed()
    {

    }

    @Override
    public void onReleased()
    {

    }

    @Override
    public void onCancel()
    {
        // a release without noticeable movement counts as a stick click
        if (!drifted) {
            CloudSession.getInstance().inputRelay.setRightThumb(true);

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    CloudSession.getInstance().inputRelay.setRightThumb(false);
                }
            }, 16);
        }

        drifted = false;
        moveCount = 0;

        // Centers the stick on every cancel, whether it ends a drag or a click.
        CloudSession.getInstance().inputRelay.sendRightThumb((short) 0, (short) 0);
    }

    @Override
    public void onMove(float x, float y)
    {
        moveCount++;

        CloudSession.getInstance().inputRelay.sendRightThumb((short) (x * 32767.0F), (short) (y * 32767.0F));

        if (moveCount > 6)
            drifted = true;
    }
}
