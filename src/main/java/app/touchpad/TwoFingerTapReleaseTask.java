/*
 * Runnable whose run sends one mouse report through the owning controller's mouseSender, with the
 * value choice reversed from TapReleaseTask's.
 */
package app.touchpad;

import app.stream.control.SettingsCache;

public class TwoFingerTapReleaseTask implements Runnable {
    public final TouchController owner;

    public TwoFingerTapReleaseTask(TouchController controller) {
        this.owner = controller;
    }

    @Override
    public void run() {
        // Sends 2 or 8 by SettingsCache.rightClickMode, read at run time.
        this.owner.mouseSender.sendMouse(0, 0, 0, SettingsCache.rightClickMode ? 2 : 8);
    }
}
