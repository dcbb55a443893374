/*
 * Calls a key view accepts: resize with a label, and set a pressed-state touch listener.
 */
package app.keyboard.widget;

import app.touch.DragTouchListener;

public interface KeyViewCallback {
    void setSizeAndText(int modeId, String text);

    void setPressedListener(DragTouchListener listener);
}
