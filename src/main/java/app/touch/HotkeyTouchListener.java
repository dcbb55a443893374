/*
 * Sends a button's hotkey combination on a tap. The KeyBean in the view's tag holds
 * comma-separated integer key codes, which are pressed in order and released in reverse. Only DOWN
 * returns true.
 */
package app.touch;

import android.view.MotionEvent;
import android.view.View;

import com.cloud.stream.bean.KeyBean;

import app.input2.InputManager;
import app.input2.KeyboardSender;
import app.stream.control.SettingsCache;

import java.util.Arrays;
import java.util.List;

public class HotkeyTouchListener implements View.OnTouchListener
{
    public KeyboardSender keyboard;
    public int moveCount;

    public float lastX;
    public float lastY;

    public HotkeyTouchListener()
    {
        keyboard = InputManager.getInstance().keyboardSender;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        float x = event.getX();
        float y = event.getY();

        if (keyboard != null) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    SettingsCache.performHaptic(v);
                    v.setPressed(true);
                    lastX = x;
                    lastY = y;
                    return true;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Five or more position changes make this a drag, and nothing is sent; nor is
                    // anything sent on cancel. The count restarts at every UP or cancel.
                    if (moveCount < 5 && event.getAction() == MotionEvent.ACTION_UP) {
                        // The tag must be a KeyBean, and an empty or non-numeric entry makes
                        // Integer.parseInt throw in sendKeys.
                        String[] hotKey = ((KeyBean) v.getTag()).getHotKey().split(",");
                        sendKeys(Arrays.asList(hotKey), 0);
                    }

                    v.setPressed(false);
                    moveCount = 0;
                    break;

                case MotionEvent.ACTION_MOVE:
                    // Only MOVEs that change position from the previous event count.
                    if (lastX != x || lastY != y)
                        moveCount++;
                    break;
            }
        }

        lastX = x;
        lastY = y;

        return false;
    }

    /**
     * Recursive: presses keys[idx], waits 50 ms, presses the rest, then releases keys[idx]. For
     * "1,2,3" the order is down 1, 2, 3, then up 3, 2, 1, and it takes about 150 ms on the calling
     * thread.
     */
    public final void sendKeys(List<String> keys, int idx)
    {
        int key = Integer.parseInt(keys.get(idx));

        keyboard.sendKey(key, 1);

        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        if (++idx < keys.size())
            sendKeys(keys, idx);

        keyboard.sendKey(key, 0);
    }
}
