/*
 * Holds one Activity reference in a public, reassignable field.
 */
package app.base;

import android.app.Activity;

public class ActivityHolder {


    public Activity activity;

    public ActivityHolder(Activity activity) {
        this.activity = activity;
    }
}
