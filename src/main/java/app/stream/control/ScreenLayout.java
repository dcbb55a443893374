/*
 * Shared singleton that sizes the stream surface and its overlay layers and reports that size to
 * the touch pad listener. init must run first: it stores the listener and the binding and takes
 * the real display size as the default. In real display mode (4002) the surface is fitted to the
 * saved resolution's aspect ratio; otherwise the surface keeps its current size. Both paths
 * through init end in notifyChanged, so the touch pad learns the final screenWidth and
 * screenHeight.
 */
package app.stream.control;

import android.view.ViewGroup;

import app.databinding.KeyboardLayoutBase;
import app.touchpad.TouchPadListener;
import app.util.DisplayUtils;
import app.util.ResUtilKt;

public class ScreenLayout {

    public static ScreenLayout instance = new ScreenLayout();

    public TouchPadListener screen;
    public KeyboardLayoutBase binding;

    /**
     * Used until init replaces them with the real display size.
     */
    public int screenWidth = 1920;
    public int screenHeight = 1080;

    public void init(TouchPadListener screen, KeyboardLayoutBase binding) {
        this.screen = screen;
        this.binding = binding;

        this.screenWidth = DisplayUtils.getScreenWidth(ResUtilKt.appContext);
        this.screenHeight = DisplayUtils.getScreenHeight(ResUtilKt.appContext);

        if (app.stream.control.SettingsCache.settings.getDisplayMode() == 4002) {
            applyResolution();
        } else {
            // Other modes keep the surface as StreamActivity2 sized it, or the whole screen.
            ViewGroup.LayoutParams params = binding.surfaceView.getLayoutParams();
            // A layout width that is not positive, such as MATCH_PARENT (-1), keeps the full
            // display size.
            if (params.width > 0) {
                this.screenWidth = params.width;
                this.screenHeight = params.height;
            }
            notifyChanged(screen);
        }
    }

    public void applyResolution() {
        if (binding == null) {
            return;
        }
        // 2001 maps to 1280x720 and 2003 to 2560x1440; 2002, 2004 and an unset 0 all use
        // 1920x1080.
        switch (app.stream.control.SettingsCache.settings.getResolutionMode()) {
            case 2001:
                layoutScreen(1280, 720);
                break;
            case 2003:
                layoutScreen(2560, 1440);
                break;
            default:
                layoutScreen(1920, 1080);
                break;
        }
        notifyChanged(screen);
    }

    public void layoutScreen(int screenWidth, int screenHeight) {
        int realWidth = DisplayUtils.getScreenWidth(ResUtilKt.appContext);
        int realHeight = DisplayUtils.getScreenHeight(ResUtilKt.appContext);


        // Fits the target aspect ratio inside the real display: it tries full height first and
        // uses full width if that is too wide. Example on a 1600x1200 display with target
        // 1280x720: w = 1200/720*1280 = 2133 > 1600, so the size becomes 1600 x (1600/1280*720) =
        // 1600x900.
        int w = (int) (realHeight * 1.0f / screenHeight * screenWidth);
        if (w <= realWidth) {
            this.screenWidth = w;
            this.screenHeight = realHeight;
        } else {
            this.screenWidth = realWidth;
            this.screenHeight = (int) (realWidth * 1.0f / screenWidth * screenHeight);
        }


        // give every screen layer the computed size
        ViewGroup.LayoutParams params = binding.surfaceView.getLayoutParams();
        params.width = this.screenWidth;
        params.height = this.screenHeight;
        binding.surfaceView.setLayoutParams(params);
        // One LayoutParams object is handed to all five views, so they share it and a later change
        // made through one view resizes the others too.
        binding.cursorSurface.setLayoutParams(params);
        binding.foregroundShadow.setLayoutParams(params);
        binding.mouseMoveLayout.setLayoutParams(params);
        binding.draggableFrame.setLayoutParams(params);
        binding.rootFrame.requestLayout();
    }

    public void notifyChanged(TouchPadListener screen) {
        // The touch pad is reset before it receives the new size.
        screen.reset();
        screen.setViewSize(screenWidth, screenHeight);
    }
}
