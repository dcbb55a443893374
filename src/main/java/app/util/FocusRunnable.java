/*
 * Gives the view focus and then asks the input method manager to show the soft keyboard for it,
 * passing a raw flags value of 16.
 */
package app.util;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class FocusRunnable implements Runnable {
    public final View view;
    public final InputMethodManager manager;

    public FocusRunnable(View view, InputMethodManager manager) {
        this.view = view;
        this.manager = manager;
    }

    @Override
    public void run() {
        view.requestFocus();
        manager.showSoftInput(view, 16);
    }
}
