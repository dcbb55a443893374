/*
 * Base presenter that holds an Activity and a BaseView, receives lifecycle, key, touch, hover and
 * click callbacks, and by default ignores all of them except one click. The activity and view
 * fields must be assigned before getActivity, getView or finishActivity are used; otherwise those
 * methods throw an uninitialized-property exception. The track methods write page events through
 * AppHelper.log.
 */
package app.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;

import app.core.AppHelper;

import com.cloud.qdesk.R;

import kotlin.jvm.internal.Intrinsics;

public abstract class BasePresenter implements View.OnClickListener, CompoundButton.OnCheckedChangeListener{

    public Activity activity;
    public  BaseView view;

    /**
     * Throws instead of silently skipping when no activity has been set.
     */
    public final void finishActivity() {
        Activity current = this.activity;
        if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        }
        current.finish();
    }

    public void trackCreate(Bundle bundle) {
        StringBuilder message = new StringBuilder("onCreate");
        Class current = this.getClass() ;
        // The class name is appended directly after the prefix with no separator, then logged
        // under tag "page" to both file and Logcat.
        AppHelper.log("page", message.append(current.getName()).toString());
    }

    public void trackStart() {
        StringBuilder message = new StringBuilder("onCreate");
        Class current = this.getClass() ;
        // Uses the same message prefix as trackCreate.
        AppHelper.log("page", message.append(current.getName()).toString());
    }

    public void trackStop() {
        StringBuilder message = new StringBuilder("onCreate");
        Class current = this.getClass() ;
        AppHelper.log("page", message.append(current.getName()).toString());
    }

    public final Activity getActivity() {
        Activity current = this.activity;
        if ( current != null) {
            return current;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        }
    }

    public final BaseView getView() {
        BaseView current = this.view;
        if ( current != null) {
            return current;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }
    }


    /**
     * Subclasses build their paired view here.
     */
    public abstract BaseView createView();

    public void onCreate() {
    }

    public void onResume() {

    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    /**
     * Each handle method returns false, reporting the event as not consumed; subclasses return
     * true for events they handle.
     */
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean handleKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean handleKey(KeyEvent event) {
        return false;
    }

    public boolean handleHover(MotionEvent event) {
        return false;
    }

    public boolean handleTouch(MotionEvent event) {
        return false;
    }


    public void onClick(View v) {
        if ( v != null) {
            // A click on the title's left button closes the activity; subclasses that override
            // onClick must call super to keep this.
            if (v.getId() == R.id.title_left) {
                this.finishActivity();
            }

        } else {
            Intrinsics.checkNotNullParameter(v, "v");
            throw null;
        }
    }

    public void onVisibilityChanged(boolean visible) {
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A null button fails the parameter check, which throws; a non-null one does nothing by
        // default.
        if ( buttonView != null) {

        } else {
            Intrinsics.checkNotNullParameter(buttonView, "buttonView");
            throw null;
        }
    }

}
