/*
 * Holds typed references to the views of a keyboard and mouse layout: two SurfaceViews, a virtual
 * keyboard, a draggable frame, a float ball, mouse-move hint views, and several images and
 * buttons. A concrete subclass builds these from a mapped view array and passes them in.
 * clickListener is the one bindable value. It is set through the abstract setClickListener and
 * read by the subclass when it binds. Nothing here registers a listener itself.
 */
package app.databinding;

public abstract class KeyboardLayoutBase extends androidx.databinding.ViewDataBinding {

    /**
     * Public and written without locking. KeyboardLayoutBinding reads it once per executeBindings
     * pass, and a null value clears the handlers on the views it binds.
     */
    public android.view.View.OnClickListener clickListener;

    public final com.cloud.stream.ui.keyboard.view.KeyboardConfigLayout configLayout;
  
    public final android.widget.FrameLayout rootFrame;
  
    public final android.view.SurfaceView cursorSurface;
  
    public final android.widget.RelativeLayout foregroundShadow;
  
    public final com.cloud.stream.ui.touch.DraggableFrameLayout draggableFrame;
  
    public final com.cloud.stream.ui.view.StreamFloatBallView floatBall;
  
    public final android.widget.ImageView firstImage;
  
    public final android.widget.ImageView secondImage;
  
    public final android.widget.ImageView thirdImage;
  
    public final android.widget.ImageView fourthImage;
  
    public final com.cloud.stream.ui.view.VirtualKeyboard keyboard;
  
    public final android.widget.Button actionButton;
  
    public final android.widget.ImageView extraImage;
  
    public final android.widget.RelativeLayout mouseLayout;
  
    public final android.view.View mouseMove;
  
    public final android.widget.FrameLayout mouseMoveLayout;
  
    public final android.widget.FrameLayout mouseMoveTips;
  
    public final android.widget.TextView mouseMoveTipsText;
  
    public final android.widget.LinearLayout progressBar;
  
    public final android.widget.ImageView sideImage;
  
    public final android.widget.Button secondButton;
  
    public final android.view.SurfaceView surfaceView;
  
    /**
     * Each view arrives already cast by the subclass. Many parameters share a type, such as
     * ImageView, so a swapped argument would compile and still bind the wrong view.
     */
    public KeyboardLayoutBase(Object bindingComponent, android.view.View root_, int localFieldCount
        , com.cloud.stream.ui.keyboard.view.KeyboardConfigLayout configLayout
        , android.widget.FrameLayout rootFrame
        , android.view.SurfaceView cursorSurface
        , android.widget.RelativeLayout foregroundShadow
        , com.cloud.stream.ui.touch.DraggableFrameLayout draggableFrame
        , com.cloud.stream.ui.view.StreamFloatBallView floatBall
        , android.widget.ImageView firstImage
        , android.widget.ImageView secondImage
        , android.widget.ImageView thirdImage
        , android.widget.ImageView mouseImage
        , android.widget.ImageView fourthImage
        , com.cloud.stream.ui.view.VirtualKeyboard keyboard
        , android.widget.Button actionButton
        , android.widget.ImageView extraImage
        , android.widget.ImageView switchMode
        , android.widget.RelativeLayout mouseLayout
        , android.view.View mouseMove
        , android.widget.FrameLayout mouseMoveLayout
        , android.widget.FrameLayout mouseMoveTips
        , android.widget.TextView mouseMoveTipsText
        , android.widget.LinearLayout progressBar
        , android.widget.ImageView sideImage
        , android.widget.Button secondButton
        , android.view.SurfaceView surfaceView
        , android.widget.TextView testLayout
        , android.widget.ImageView touchClick
        ) {
        // KeyboardLayoutBinding passes 0 for localFieldCount, so ViewDataBinding tracks no
        // observable fields for this binding.
        super(bindingComponent, root_, localFieldCount);
                this.configLayout = configLayout;
                this.rootFrame = rootFrame;
                this.cursorSurface = cursorSurface;
                this.foregroundShadow = foregroundShadow;
                this.draggableFrame = draggableFrame;
                this.floatBall = floatBall;
                this.firstImage = firstImage;
                this.secondImage = secondImage;
                this.thirdImage = thirdImage;
                this.fourthImage = fourthImage;
                this.keyboard = keyboard;
                this.actionButton = actionButton;
                this.extraImage = extraImage;
                    this.mouseLayout = mouseLayout;
                this.mouseMove = mouseMove;
                this.mouseMoveLayout = mouseMoveLayout;
                this.mouseMoveTips = mouseMoveTips;
                this.mouseMoveTipsText = mouseMoveTipsText;
                this.progressBar = progressBar;
                this.sideImage = sideImage;
                this.secondButton = secondButton;
                this.surfaceView = surfaceView;
                    }
    
    
        /**
         * KeyboardLayoutBinding's implementation stores the listener and schedules a rebind. The
         * views receive the listener only when executeBindings runs, not during this call.
         */
        public abstract void setClickListener(android.view.View.OnClickListener ClickListener);
    
}
