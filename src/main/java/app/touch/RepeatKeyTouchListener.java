/*
 * Sends a keyboard key, taken from the view id, while a button is held: one press on DOWN, more
 * presses every 88 ms after a 500 ms wait, and one release on UP or cancel.
 */
package app.touch;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import app.input2.InputManager;
import app.input2.KeyboardSender;
import app.stream.control.SettingsCache;

public class RepeatKeyTouchListener implements View.OnTouchListener
{
    public View pressedView;
    public int moveCount;

    public Handler handler = new Handler();
    /**
     * Read once when the listener is created; if it is null then, every touch is ignored.
     */
    public KeyboardSender keyboard = InputManager.getInstance().keyboardSender;

    public Runnable repeatRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            if (keyboard != null && pressedView != null) {
                keyboard.sendKey(pressedView.getId(), 1);

                handler.postDelayed(this, 88);
            }
        }
    };

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        if (keyboard != null) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    SettingsCache.performHaptic(v);

                    v.setPressed(true);
                    pressedView = v;

                    handler.postDelayed(repeatRunnable, 500);

                    keyboard.sendKey(pressedView.getId(), 1);
                    return true;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Releases the id of the view saved on DOWN, not the id of v.
                    keyboard.sendKey(pressedView.getId(), 0);

                    v.setPressed(false);
                    moveCount = 0;

                    handler.removeCallbacks(repeatRunnable);
                    break;

                case MotionEvent.ACTION_MOVE:
                    // Movement does not stop the repeat, so the key keeps repeating while the
                    // finger slides.
                    moveCount++;

                    break;

                // Other actions stop the repeat only.
                default:
                    handler.removeCallbacks(repeatRunnable);
                    break;
            }
        }

        return false;
    }
}
