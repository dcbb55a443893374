/*
 * Two joystick modes; JoystickConfig starts in FIXED unless changed.
 */
package input.joystick.config;

public enum JoystickMode {
    FLOATING,
    FIXED
}
