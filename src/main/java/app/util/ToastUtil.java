/*
 * Shows short toasts through one shared Toast that is created on first use from the static
 * context, anchored at the bottom and raised 60 dp. Empty or null text is ignored.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 用于打印Toast的工具类
 */
public final class ToastUtil {
	public static Toast toast;
	public static Context context;

	public static final void showToast(String text) {
		if (!TextUtils.isEmpty(text)) {
			Toast toast = ToastUtil.toast;
			if (toast == null) {
				// The first non-empty text creates the toast; later calls reuse it and only
				// replace its text.
				ToastUtil.toast = toast = Toast.makeText(ToastUtil.context, text, Toast.LENGTH_SHORT);
			}

			toast.setText(text);
			toast = ToastUtil.toast;

			Context context = ToastUtil.context;
			float density = 0f;

			if (context != null) {
				Resources resources = context.getResources();
				density = resources.getDisplayMetrics().density;
			}

			// The offset is 60 dp in pixels: density 3.0 gives 180 px, and a
			// null context gives 0.
			toast.setGravity(Gravity.BOTTOM, 0, (int) (density * 60.0F + 0.5F));
			toast = ToastUtil.toast;
			toast.show();
		}
	}
}
