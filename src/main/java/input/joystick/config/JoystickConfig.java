/*
 * Holds the tuning values for a joystick. The constructor stores only the centre point, so every
 * other field keeps its default: range 100, step 1, FIXED mode, not inverted, and zero for the
 * rest.
 */
package input.joystick.config;

public class JoystickConfig {
    public int range = 100;
    public int step = 1;
    public int deadZone;
    public int maxX;
    public int maxY;
    public float scale;
    public float speed;
    public boolean inverted = false;
    public float smoothing;
    public float sensitivity;
    public JoystickMode mode = JoystickMode.FIXED;
    public int centerX;
    public int centerY;

    public JoystickConfig(int centerX, int centerY, int range, int maxX) {
        this.centerX = centerX;
        this.centerY = centerY;
    }
}
