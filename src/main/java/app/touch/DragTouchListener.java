/*
 * Lets the user drag a view with one finger by adding each raw pointer movement to the view's
 * translation, kept within a 10 dp margin of the screen edges. Events with more than one pointer
 * are ignored and return false.
 */
package app.touch;

import android.view.MotionEvent;
import android.view.View;

import app.util.DisplayUtils;

public class DragTouchListener implements View.OnTouchListener
{
    public int moveCount;
    public int stillCount;

    public float lastRawX;
    public float lastRawY;

    public int screenWidth;
    public int screenHeight;

    public int minX;
    public int minY;
    public int maxX;
    public int maxY;

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        boolean handled = false;

        float rawX = event.getRawX();
        float rawY = event.getRawY();

        if (event.getPointerCount() == 1) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    screenWidth = DisplayUtils.getScreenWidth(v.getContext());
                    screenHeight = DisplayUtils.getScreenHeight(v.getContext());
                    // Bounds are recomputed on each DOWN. With a 1080 px wide screen, a 200 px
                    // view and a margin of 30 px, maxX is 1080 - 200 - 30 = 850.
                    minX = minY = DisplayUtils.dpToPx(10, v.getContext());
                    maxX = screenWidth - v.getWidth() - minX;
                    maxY = screenHeight - v.getHeight() - minY;

                    handled = true;
                    break;

                case MotionEvent.ACTION_MOVE: {
                    float dx = rawX - lastRawX;
                    float dy = rawY - lastRawY;
                    float x = v.getTranslationX() + dx;
                    float y = v.getTranslationY() + dy;

                    // Max checks come last, so a view larger than the space between the margins is
                    // pinned to max.
                    if (x < minX) x = minX;
                    if (y < minY) y = minY;
                    if (x > maxX) x = maxX;
                    if (y > maxY) y = maxY;

                    v.setTranslationX(x);
                    v.setTranslationY(y);

                    // A MOVE with no raw change counts as still; any change resets that count.
                    if (rawX == lastRawX && rawY == lastRawY) {
                        stillCount++;
                    } else {
                        stillCount = 0;
                        moveCount++;
                    }

                    handled = true;
                    break;
                }

                case MotionEvent.ACTION_UP:
                    moveCount = 0;
                    stillCount = 0;
                    break;
            }

            // Saved after every single-pointer event, DOWN included, so the first MOVE measures
            // from the touch-down point.
            lastRawX = rawX;
            lastRawY = rawY;
        }

        return handled;
    }
}
