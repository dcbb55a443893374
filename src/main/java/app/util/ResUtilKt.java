/*
 * Static resource lookups backed by appContext, which must be assigned before any method runs, or
 * each call throws a NullPointerException. Color and drawable lookups use the theme-aware API on
 * newer SDK levels and the older call otherwise.
 */
package app.util;

import android.app.Application;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;

public final class ResUtilKt {
    public static Application appContext;


    public static final int getColor2(int key){
        int color;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {//如果 23及以上版本
            color = appContext.getColor(key);
        } else {
            color = appContext.getResources().getColor(key);
        }
        return color;

    }

    public static final Drawable getDrawable2(int key) {
        Drawable drawable;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawable = appContext.getResources().getDrawable(key, appContext.getTheme());
        } else {
            drawable = appContext.getResources().getDrawable(key);
        }
        // Bounds are set to the drawable's minimum size, so it has a usable size when drawn
        // outside a layout.
        if(drawable != null &&  drawable instanceof Drawable){
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
        }

        return drawable;
    }

    public static final String getString2(int key){
        return appContext.getString(key);
    }

    public static final float dimenToSp(int key) {

        Resources resources = appContext.getResources();
        float scaledDensity = resources.getDisplayMetrics().scaledDensity;
        // Converts a dimension to sp as pixel size divided by scaledDensity, plus 0.5: for
        // example, 48 px at scaledDensity 3.0 gives 16.5. The 0.5 is added to a float, so nothing
        // is rounded.
        return  (appContext.getResources().getDimensionPixelSize(key)/scaledDensity + 0.5f);
    }
}
