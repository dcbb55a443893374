/*
 * Contract for touch-pad handlers: touch input, zoom reset and view size.
 */
package app.touchpad;

import android.view.MotionEvent;

public interface TouchPadListener {
    boolean onTouch2(MotionEvent motionEvent);

    void reset();

    void setViewSize(int width, int height);
}
