/*
 * Callback for joystick movement with normalized axes, and press, release, cancel.
 */
package input.joystick.callback;

public interface JoystickListener {
    void onMove(float normalizedX, float normalizedY);
    void onPressed();
    void onReleased();
    void onCancel();
}
