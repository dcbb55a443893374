/*
 * Forwards a touch joystick to the session's left thumbstick, and turns a short touch with little
 * movement into a thumbstick click.
 */
package app.touch;

import android.os.Handler;

import app.cloud.callback.CloudSession;
import input.joystick.callback.JoystickListener;

public class LeftStickController implements JoystickListener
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
            CloudSession.getInstance().inputRelay.setLeftThumb(true);

            handler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    CloudSession.getInstance().inputRelay.setLeftThumb(false);
                }
            }, 16);
        }

        drifted = false;
        moveCount = 0;

        CloudSession.getInstance().inputRelay.sendLeftThumb((short) 0, (short) 0);
    }

    @Override
    public void onMove(float x, float y)
    {
        moveCount++;

        // Scaling maps 1.0 to 32767 and 0.5 to 16383, truncating toward zero; input outside -1 to
        // 1 wraps in the short cast (1.1 gives -29493).
        CloudSession.getInstance().inputRelay.sendLeftThumb((short) (x * 32767.0F), (short) (y * 32767.0F));

        // The seventh onMove of a touch marks it as a drag, which suppresses the click on release.
        if (moveCount > 6)
            drifted = true;
    }
}
