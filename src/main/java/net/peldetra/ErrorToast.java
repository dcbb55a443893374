/*
 * Shows short error toasts through one reused Toast built from the application context; empty or
 * null text is skipped.
 */
package net.peldetra;

import android.text.TextUtils;
import android.widget.Toast;

import app.core.AppHelper;

public class ErrorToast {
    public static Toast toast;

    public static void show(final String text) {
        if (!TextUtils.isEmpty(text)) {
            if (toast == null) {
                toast = Toast.makeText(AppHelper.application, text, Toast.LENGTH_SHORT);
            } else {
                toast.setText(text);
            }
            toast.show();
        }
    }
}
