/*
 * Builds one mouse report per call and hands it to the listener, if one is set. Each report
 * describes one kind of change: a move, a wheel step or a single button transition. Every call
 * allocates a fresh MouseReport, so a listener may keep the object it receives. Fields a call does
 * not set stay at 0.
 */
package app.input;

public class MouseReporter {
    public interface MouseListener {
        void onEvent(MouseReport msg);
    }

    public class MouseReport {
        public int dx = 0;
        public int dy = 0;
        public int wheel = 0;
        public int buttons = 0;
        public float extraX = 0f;
        public float extraY = 0f;
    }
    /**
     * delta is passed through unchanged; MouseHandler only ever sends -120 or 120.
     */
    public void sendWheel(int delta) {
        MouseReport report = new MouseReport();
        report.dx = 0;
        report.dy = 0;
        report.wheel = delta;
        report.buttons = 0;
        if (listener != null) {
            listener.onEvent(report);
        }
    }

    public void sendMove(int dx, int dy) {
        MouseReport report = new MouseReport();
        report.dx = dx;
        report.dy = dy;
        report.wheel = 0;
        report.buttons = 0;
        if (listener != null) {
            listener.onEvent(report);
        }
    }

    public MouseListener listener;

    /**
     * buttons encodes both the button and the direction: 1 for a press and 2 for a release here, 5
     * and 6 in sendMouseButton2, and 3 and 4 in sendMouseButton3.
     */
    public void sendMouseButton1(boolean down) {
        MouseReport report = new MouseReport();
        report.dx = 0;
        report.dy = 0;
        report.wheel = 0;
        report.buttons = down?1:2;
        if (listener != null) {
            listener.onEvent(report);
        }
    }
    public void sendMouseButton2(boolean down) {
        MouseReport report = new MouseReport();
        report.dx = 0;
        report.dy = 0;
        report.wheel = 0;
        report.buttons = down?5:6;
        if (listener != null) {
            listener.onEvent(report);
        }
    }
    public void sendMouseButton3(boolean down) {
        MouseReport report = new MouseReport();
        report.dx = 0;
        report.dy = 0;
        report.wheel = 0;
        report.buttons = down?3:4;
        if (listener != null) {
            listener.onEvent(report);
        }
    }
}
