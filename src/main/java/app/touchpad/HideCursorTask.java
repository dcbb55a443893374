package app.touchpad;

import app.stream.control.SettingsCache;

public class HideCursorTask implements Runnable {
    public final TouchController owner;

    public HideCursorTask(TouchController controller) {
        this.owner = controller;
    }

    @Override
    public void run() {
        // Opposite mapping to ShowCursorTask. SettingsCache.dirty is read at run time.
        this.owner.mouseSender.sendMouse(0, 0, 0, SettingsCache.dirty ? 8 : 2);
    }
}
