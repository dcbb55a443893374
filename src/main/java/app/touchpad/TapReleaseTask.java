package app.touchpad;

import app.stream.control.SettingsCache;

public class TapReleaseTask implements Runnable {
    public final TouchController owner;

    public TapReleaseTask(TouchController controller) {
        this.owner = controller;
    }

    @Override
    public void run() {
        // Opposite mapping to TwoFingerTapReleaseTask. SettingsCache.rightClickMode is read at run time.
        this.owner.mouseSender.sendMouse(0, 0, 0, SettingsCache.rightClickMode ? 8 : 2);
    }
}
