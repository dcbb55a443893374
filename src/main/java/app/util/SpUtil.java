package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.cloud.common.base.BaseApplication;

/**
 * All values live in the private preferences file "SPUtil".
 */
public final class SpUtil {
    public static final SpHelper helper = new SpHelper();
    public static SharedPreferences prefs;

    public static final class SpHelper {
        public final SharedPreferences initPrefs(Context context) {
            SharedPreferences previous = SpUtil.prefs;
            SharedPreferences sharedPreferences = context.getSharedPreferences("SPUtil", 0);
            SpUtil.prefs = sharedPreferences;
            return sharedPreferences;
        }

        public final String getString(String key, String defValue) {
            return SpUtil.prefs.getString(key, defValue);
        }

        public final void putString2(String key, String value) {
            // commit writes synchronously and blocks the caller until the value is stored.
            SpUtil.prefs.edit().putString(key, value).commit();
        }
    }

    static {
        // Runs on first use of SpUtil, so BaseApplication.instance must already be set by then.
        BaseApplication application = BaseApplication.instance;
        prefs = helper.initPrefs(application);
    }
}
