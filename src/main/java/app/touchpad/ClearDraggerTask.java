/*
 * Stops the long-press hint image's frame animation, then removes every view from the image's
 * parent, which clears the hint and any siblings; if the image is already detached, only the
 * animation is stopped.
 */
package app.touchpad;

import android.graphics.drawable.AnimationDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

public class ClearDraggerTask implements Runnable {
    public final ImageView view;

    public ClearDraggerTask(TouchPadController controller, ImageView view) {
        this.view = view;
    }

    @Override
    public void run() {
        ((AnimationDrawable) this.view.getDrawable()).stop();
        ViewGroup viewGroup = (ViewGroup) this.view.getParent();
        if (viewGroup != null) {
            viewGroup.removeAllViews();
        }
    }
}
