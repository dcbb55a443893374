/*
 * Turns tagged buttons into mouse input: the KeyBean type selects one of three button flag pairs
 * or a wheel step. A DOWN sends the press at once and, after 500 ms, repeats it every 88 ms until
 * UP, cancel or an unlisted action. UP and cancel send the release flag for the button types.
 */
package app.touch;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.cloud.stream.bean.KeyBean;

import app.input2.InputManager;
import app.input2.MouseSender;
import app.stream.control.SettingsCache;

public class KeyTypeTouchListener implements View.OnTouchListener
{
    public MouseSender mouse;
    /**
     * View of the last DOWN. The repeat reads it and release does not clear it, so removing the
     * callback is what stops the repeats.
     */
    public View pressedView;

    public int moveCount;

    public Handler handler = new Handler();

    /**
     * Reposts itself only while mouse and pressedView are set.
     */
    public Runnable repeatRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            if (mouse != null && pressedView != null) {
                pressByType(pressedView);

                handler.postDelayed(this, 88);
            }
        }
    };

    public KeyTypeTouchListener()
    {
        mouse = InputManager.getInstance().mouseSender;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        if (mouse != null) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    SettingsCache.performHaptic(v);

                    v.setPressed(true);
                    pressedView = v;

                    handler.postDelayed(repeatRunnable, 500);

                    pressByType(pressedView);
                    return true;

                case MotionEvent.ACTION_MOVE:
                    // The count does not cancel the press or the repeat, so a drag keeps firing.
                    moveCount++;
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // release flags for the button types pressed in pressByType
                    switch (((KeyBean) v.getTag()).getType()) {
                        case 1:
                            pressMouseButton(2);
                            break;

                        case 2:
                            pressMouseButton(8);
                            break;

                        case 3:
                            pressMouseButton(32);
                            break;
                    }

                    v.setPressed(false);
                    moveCount = 0;

                    handler.removeCallbacks(repeatRunnable);
                    break;

                // Other actions stop the repeat only.
                default:
                    handler.removeCallbacks(repeatRunnable);
                    break;
            }
        }

        return false;
    }

    /**
     * Types 1 to 3 send flags 1, 4 and 16, whose partners 2, 8 and 32 are sent on release. Types 5
     * and 6 scroll by +120 and -120 with nothing to undo, so a wheel button held past 500 ms
     * scrolls again every 88 ms. Other types send nothing.
     */
    public final void pressByType(View v)
    {
        switch (((KeyBean) v.getTag()).getType()) {
            case 1:
                pressMouseButton(1);
                break;

            case 2:
                pressMouseButton(4);
                break;

            case 3:
                pressMouseButton(16);
                break;

            case 5:
                mouse.sendMouseWheel(120);
                break;

            case 6:
                mouse.sendMouseWheel(-120);
                break;
        }
    }

    public final void pressMouseButton(int button)
    {
        mouse.sendMouse(0, 0, 0, button);
    }
}
