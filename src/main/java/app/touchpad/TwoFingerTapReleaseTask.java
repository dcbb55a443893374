package app.touchpad;

import app.stream.control.SettingsCache;

public class TwoFingerTapReleaseTask implements Runnable {
    public final TouchController owner;

    public TwoFingerTapReleaseTask(TouchController controller) {
        this.owner = controller;
    }

    @Override
    public void run() {
        // Sends 2 or 8 by SettingsCache.dirty, read at run time.
        this.owner.mouseSender.sendMouse(0, 0, 0, SettingsCache.dirty ? 2 : 8);
    }
}
