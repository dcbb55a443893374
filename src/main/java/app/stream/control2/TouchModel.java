/*
 * Creates a TouchController over the layout binding, keeps it as the touch-pad listener, and hands
 * it with the binding to the shared ScreenLayout instance.
 */
package app.stream.control2;

import app.databinding.KeyboardLayoutBase;
import app.stream.control.ScreenLayout;
import app.touchpad.TouchController;
import app.touchpad.TouchPadListener;

public final class TouchModel {
    public KeyboardLayoutBase binding;
    public TouchPadListener touchPadListener;

    public TouchModel(KeyboardLayoutBase binding) {
        this.binding = binding;
        TouchController listener = new TouchController(binding);
        touchPadListener = listener;
        ScreenLayout.instance.init(listener, binding);
    }
}
