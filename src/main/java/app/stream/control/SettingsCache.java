/*
 * Keeps one settings record loaded from the greenDAO database in static fields for the stream
 * control screens, and writes it back on request. The static initializer reads the first stored
 * row, or a fresh bean when the table is empty, so the record exists as soon as the class loads.
 * Callers read and change it through companion.getSettings() and persist it with
 * companion.saveSettings(); performHaptic reads the shared hapticsEnabled flag.
 */
package app.stream.control;

import android.view.HapticFeedbackConstants;
import android.view.View;

import com.cloud.common.bean.SettingsBean;
import com.cloud.common.bean.gen.SettingsBeanDao;

import app.db.init.AppDatabaseSetup;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.Objects;

public final class SettingsCache {

    /**
     * Plays the long-press haptic only when the shared flag is on, the view is non-null and the
     * view itself has haptic feedback enabled.
     */
    public static final void performHaptic(View v) {
        if (hapticsEnabled && v != null && v.isHapticFeedbackEnabled()) {
            v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        }
    }

    /**
     * 数据持久化
     */
    public static final Holder companion = new Holder(null);
    public static SettingsBean settings;
    public static float scale;
    /**
     * Set to true by the static initializer and read by performHaptic; rightClickMode keeps the
     * Java default of false.
     */
    public static boolean hapticsEnabled;
    public static boolean rightClickMode;

    static {
        SettingsBeanDao dao = AppDatabaseSetup.daoSession.getSettingsBeanDao();
        SettingsBean bean;
        // Only the first row counts: with any stored rows the query is limited to one, and with
        // none a new unsaved bean without an id is used.
        if (dao.count() > 0) {
            QueryBuilder builder = dao.queryBuilder();
            builder.limit(1);
            bean = (SettingsBean) builder.build().list().get(0);
        } else {
            bean = new SettingsBean();
        }
        Intrinsics.checkNotNullExpressionValue(bean, "SettingsDBUtil.load()");
        settings = bean;
        scale = 1.0f;
        hapticsEnabled = true;
    }

    public static final class Holder {
        public Holder(DefaultConstructorMarker marker) { }

        public final SettingsBean getSettings() {
            SettingsBean bean = settings;
            if (bean == null) {
                Intrinsics.throwUninitializedPropertyAccessException("cache");
                throw null;
            }
            return bean;
        }

        /**
         * A bean with no id is inserted; one with an id is looked up by that id and updated when
         * the row exists, otherwise inserted, so a row removed elsewhere is recreated rather than
         * failing.
         */
        public final void saveSettings() {
            SettingsBean bean = getSettings();
            SettingsBeanDao dao = AppDatabaseSetup.daoSession.getSettingsBeanDao();
            SettingsBean oldBean = null;
            if (bean.getId() != null) {
                QueryBuilder builder = dao.queryBuilder();
                Property idProperty = SettingsBeanDao.Properties.Id;
                Long id = bean.getId();
                Objects.requireNonNull(idProperty);
                builder.where(new WhereCondition.PropertyCondition(idProperty, "=?", id));
                oldBean = (SettingsBean) builder.build().unique();
            }
            if (oldBean != null) {
                dao.update(bean);
            } else {
                dao.insert(bean);
            }
        }

        public interface Listener {
            void onKeyEvent(int code);
            void onKeyboardAlphaChanged(float value);
            void onMouseSpeedChanged(float value);
            void onQualityModeChanged(int value);
            void onFrameModeChanged(int value);
            void onShockChanged(boolean enabled);
            void onResolutionChanged(int value);
            void onFloatBallAlphaChanged(float value);
            void onDisplayModeChanged(int value);
        }
    }
}
