package app.stream.keyboard;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import app.util.DisplayUtils;
import app.util.ResUtilKt;
import app.util.ToastUtil;

import com.cloud.qdesk.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Places a newly added key view in the keyboard editor. owner.lastPoint is shared across runs as a
 * placement cursor. Each run takes the view's measured size, starts the cursor at a fixed fraction
 * of the free space when it is null, wraps it to a new row, and then either translates the view or
 * resets the cursor. Finally the cursor moves right by the view's width plus padding, ready for
 * the next view.
 */
public final class ViewPositionTask implements Runnable {

    public final EditKeyboardFragment owner;

    public final View view;

    // Places the view at the next free slot, wrapping to a new row; if no room is left
    // the slot is reset to the screen centre and an error toast is shown.
    @Override
    public final void run() {
        // Gap between views and left margin of each new row, 20 dp converted to pixels.
        int pad = DisplayUtils.dpToPx(20.0F);
        int screenWidth = DisplayUtils.getScreenWidth(owner.getActivity());
        int screenHeight = DisplayUtils.getScreenHeight(owner.getActivity());
        if (owner.lastPoint == null) {
            // Example on a 1000×500 screen with a 100×50 view: start x = 900 / 5 = 180 and y = 450
            // / 4 = 112.
            int startX = (screenWidth - view.getMeasuredWidth()) / 5;
            int startY = (screenHeight - view.getMeasuredHeight()) / 4;
            owner.lastPoint = new Point(startX, startY);
        }

        if (owner.lastPoint == null) {
            Intrinsics.throwNpe();
        }

        int coordinate = owner.lastPoint.x;
        // Wrap: with the cursor at x = 950 and width 100, 1050 > 1000, so y moves down by pad plus
        // the view's height and x returns to pad.
        if (coordinate + view.getMeasuredWidth() > screenWidth) {
            if (owner.lastPoint == null) {
                Intrinsics.throwNpe();
            }

            coordinate = owner.lastPoint.y;
            owner.lastPoint.y = pad + coordinate + view.getMeasuredHeight();
            if (owner.lastPoint == null) {
                Intrinsics.throwNpe();
            }

            owner.lastPoint.x = pad;
        }

        if (owner.lastPoint == null) {
            Intrinsics.throwNpe();
        }

        coordinate = owner.lastPoint.y;
        // The view moves only if its bottom edge stays above the screen height. Otherwise it keeps
        // its current place, and only the cursor is reset.
        if (coordinate + view.getMeasuredHeight() < screenHeight) {
            if (owner.lastPoint == null) {
                Intrinsics.throwNpe();
            }

            view.setTranslationX((float)owner.lastPoint.x);
            if (owner.lastPoint == null) {
                Intrinsics.throwNpe();
            }

            view.setTranslationY((float)owner.lastPoint.y);
        } else {
            if (owner.lastPoint == null) {
                Intrinsics.throwNpe();
            }

            // Centre reset on the example screen: x = 900 / 2 = 450 and y = 450 / 2 = 225, so the
            // next view starts from there.
            owner.lastPoint.x = (screenWidth - view.getMeasuredWidth()) / 2;
            if (owner.lastPoint == null) {
                Intrinsics.throwNpe();
            }

            owner.lastPoint.y = (screenHeight - view.getMeasuredHeight()) / 2;

            Application context = ResUtilKt.appContext;
            if (context == null) {
                Intrinsics.throwNpe();
            }

            String message = context.getString(R.string.toast_add_site_error);
            Intrinsics.checkExpressionValueIsNotNull(message, "mContext!!.getString(resId)");
            // ToastUtil's toast is created once and reused, with only its text replaced.
            if (!TextUtils.isEmpty(message)) {
                Toast toast = ToastUtil.toast;
                if (toast == null) {
                    // The shared toast is made only the first time; later messages replace its
                    // text.
                    ToastUtil.toast = Toast.makeText(ToastUtil.context, message, Toast.LENGTH_SHORT);
                    toast = ToastUtil.toast;
                    if (toast == null) {
                        Intrinsics.throwNpe();
                    }
                }

                toast.setText(message);
                toast = ToastUtil.toast;
                if (toast == null) {
                    Intrinsics.throwNpe();
                }

                float density;
                Context toastContext = ToastUtil.context;
                if (toastContext != null) {
                    Resources resources = toastContext.getResources();
                    Intrinsics.checkExpressionValueIsNotNull(resources, "context.resources");
                    density = resources.getDisplayMetrics().density;
                } else {
                    // With no ToastUtil context the density is 0, so the bottom offset comes out
                    // as 0.
                    density = 0.0F;
                }

                // Converts 60 dp to pixels, rounded: at density 2.0 this gives (int)(120.5) = 120.
                int offsetY = (int)(density * 60.0F + 0.5F);
                toast.setGravity(Gravity.BOTTOM, 0, offsetY);
                Toast shownToast = ToastUtil.toast;
                if (shownToast == null) {
                    Intrinsics.throwNpe();
                }

                shownToast.show();
            }
        }

        if (owner.lastPoint == null) {
            Intrinsics.throwNpe();
        }

        coordinate = owner.lastPoint.x;
        // The advance uses the view's laid-out width, not the measured width used in the checks
        // above.
        owner.lastPoint.x = coordinate + view.getWidth() + pad;
    }

    public ViewPositionTask(EditKeyboardFragment owner,View view) {
        this.owner = owner;
        this.view = view;
    }
}
