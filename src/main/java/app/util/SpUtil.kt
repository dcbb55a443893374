package app.util

import android.content.Context
import android.content.SharedPreferences
import com.cloud.common.base.BaseApplication

/**
 * All values live in the private preferences file "SPUtil".
 */
object SpUtil {
    @JvmStatic
    lateinit var prefs: SharedPreferences

    fun initPrefs(context: Context): SharedPreferences {
        prefs = context.getSharedPreferences("SPUtil", Context.MODE_PRIVATE)
        return prefs
    }

    fun getString(key: String, defValue: String?): String? {
        return prefs.getString(key, defValue)
    }

    fun putString(key: String, value: String?) {
        // commit writes synchronously and blocks the caller until the value is stored.
        prefs.edit().putString(key, value).commit()
    }

    /**
     * Reads a value of the default's type; the default also comes back when the key is unset.
     */
    fun get(key: String, defValue: Any): Any? {
        return when (defValue) {
            is Int -> prefs.getInt(key, defValue)
            is Long -> prefs.getLong(key, defValue)
            is Float -> prefs.getFloat(key, defValue)
            is Boolean -> prefs.getBoolean(key, defValue)
            else -> prefs.getString(key, defValue.toString())
        }
    }

    /**
     * Whether the user has accepted the privacy policy.
     */
    fun readPolicy(): Boolean {
        return prefs.getBoolean("policy", false)
    }

    init {
        // Runs on first use of SpUtil, so BaseApplication.instance must already be set by then.
        BaseApplication.instance?.let { initPrefs(it) }
    }
}
