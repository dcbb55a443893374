/*
 * Static helpers for logging, keyboard-list storage and showing the soft keyboard. log writes each
 * line to the shared file logger and to Logcat. The keyboard methods go through the greenDAO
 * session held by AppDatabaseSetup, which must be initialized before they are called.
 */
package app.core;

import android.app.Application;
import android.content.Context;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.db.init.AppDatabaseSetup;
import app.logging.FileLogger;
import app.util.FocusRunnable;

import com.cloud.common.bean.KeyboardListBean;
import com.cloud.common.bean.gen.KeyboardListBeanDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

import java.text.MessageFormat;
import java.util.List;

public final class AppHelper {

    public static Application application;

    public static void log(String tag, String message) {
        FileLogger logger = FileLogger.instance;
        // Locking on the shared logger keeps adding and flushing one line atomically when several
        // threads log at once.
        synchronized (logger) {
            long t = System.currentTimeMillis();
            String time = DateFormat.format("yyyy-MM-dd kk:mm.sss", t).toString();
            // For tag "page" and message "x" this yields the timestamp followed by "I/page: x".
            String content = MessageFormat.format("{0} {1}/{2}: {3}", time, "I", tag, message);
            logger.logs.add(content);
            logger.flush();
        }
        // Logcat tags get an "I-" prefix, so tag "page" appears as "I-page".
        Log.i("I-" + tag, message);
    }

    public static void saveKeyboard(KeyboardListBean bean) {
        final AbstractDao<KeyboardListBean, ?> keyboardDao = AppDatabaseSetup.daoSession.getKeyboardListBeanDao();
        QueryBuilder<KeyboardListBean> queryBuilder = keyboardDao.queryBuilder().where(KeyboardListBeanDao.Properties.Name.eq(bean.getName()));
        // an entry with the same name is replaced by the new one
        KeyboardListBean keyboardListBean = queryBuilder.build().unique();
        if (keyboardListBean != null) {
            AppDatabaseSetup.daoSession.getKeyboardListBeanDao().delete(keyboardListBean);
        }
        // The new bean is inserted even when nothing was deleted, so a first save simply adds it.
        keyboardDao.insert(bean);
    }

    public static List<KeyboardListBean> getKeyboardList() {
        // Returns at most 50 entries, with the highest UseCount first.
        return AppDatabaseSetup.daoSession.getKeyboardListBeanDao().queryBuilder().limit(50).orderDesc(KeyboardListBeanDao.Properties.UseCount).build().list();
    }

    public static void showKeyboard(View v) {
        Context context = v.getContext();
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // Focus and keyboard display are delayed by 88 ms; if there is no input method
            // manager, nothing happens.
            v.postDelayed(new FocusRunnable(v, manager), 88);
        }
    }
}
