/*
 * Declares an image view, a progress container and a surface view, plus one click listener that
 * SurfaceBindingImpl applies to the image view.
 */
package app.databinding;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class SurfaceBinding extends ViewDataBinding {
    public final ImageView imageView;
    public final LinearLayout progressBar;
    public final SurfaceView surfaceView;
    /**
     * 点击回调
     */
    public View.OnClickListener clickListener;
    public SurfaceBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageView, LinearLayout progressBar, SurfaceView surfaceView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.progressBar = progressBar;
        this.surfaceView = surfaceView;
    }

    /**
     * Marks the listener dirty; imageView keeps its previous listener until the next binding pass.
     */
    public abstract void setClickListener(View.OnClickListener clickListener);}
