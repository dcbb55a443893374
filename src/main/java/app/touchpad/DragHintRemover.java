/*
 * Ends a long press's drag hint: it stops the hint's frame animation and, if the hint is still
 * attached, removes every child of the hint's parent, not only the hint.
 */
package app.touchpad;

import android.graphics.drawable.AnimationDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

public class DragHintRemover implements Runnable {
    public final ImageView hintView;

    public DragHintRemover(TouchController touchController, ImageView imageView) {
        this.hintView = imageView;
    }

    @Override
    public void run() {
        AnimationDrawable drawable = (AnimationDrawable) hintView.getDrawable();
        drawable.stop();
        ViewGroup parent = (ViewGroup) hintView.getParent();
        if (parent != null) {
            parent.removeAllViews();
        }
    }
}
