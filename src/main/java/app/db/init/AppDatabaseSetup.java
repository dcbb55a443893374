/*
 * Opens the app's greenDAO SQLite database "qdesk-db" and keeps its helper, database, master and
 * session in static fields shared by the whole app. On an empty keyboard table it seeds two
 * default keyboard layouts. It also installs global refresh header, footer and initializer
 * creators on SmartRefreshLayout. Run initDatabase before any code reads daoSession, because every
 * field stays null until it has run.
 */
package app.db.init;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.cloud.common.bean.KeyboardListBean;
import com.cloud.common.bean.gen.DaoMaster;
import com.cloud.common.bean.gen.DaoSession;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.core.AppHelper;
import app.divider.datetime.GlobalRefreshFooterCreator;
import app.divider.datetime.GlobalRefreshHeaderCreator;
import app.divider.datetime.GlobalRefreshInitializer;

/**
 * 数据库GreenDao初始化
 *
 */
public class AppDatabaseSetup {
	/**
	 * Each call to initDatabase replaces these four fields with new instances.
	 */
	public static DaoMaster.DevOpenHelper devOpenHelper;
	public static SQLiteDatabase database;
	public static DaoMaster daoMaster;
	public static DaoSession daoSession;

	/**
	 * The steps run in a fixed order because each object is built from the one before it, and the
	 * count query needs a live session.
	 */
	public static void initDatabase(Context context) {
		devOpenHelper = new DaoMaster.DevOpenHelper(context, "qdesk-db", null);
		// Per SQLiteOpenHelper, this creates or opens the file and may run the helper's create or
		// upgrade step first.
		database = devOpenHelper.getWritableDatabase();
		daoMaster = new DaoMaster(database);
		daoSession = daoMaster.newSession();
		// Seeding depends only on the row count, so repeated starts never duplicate the defaults.
		// If a user deletes every keyboard, both defaults are written again on the next call.
		if (daoSession.getKeyboardListBeanDao().count() == 0) {
			// Each layout is a name plus a JSON string with a keys array and a top-level title and
			// type. Every key carries x, y, w and h values between 0 and 1.
			AppHelper.saveKeyboard(new KeyboardListBean("游戏手柄", "{\"keys\":[{\"h\":0.24700855,\"type\":122,\"name\":\"摇杆-左\",\"w\":0.24700855,\"x\":0.013246951,\"y\":0.2828464},{\"h\":0.22435898,\"type\":121,\"name\":\"摇杆-右\",\"w\":0.22435898,\"x\":0.52835876,\"y\":0.47467503},{\"h\":0.17948718,\"name\":\"上下左右组合键\",\"type\":123,\"w\":0.17948718,\"x\":0.25817496,\"y\":0.5386276},{\"h\":0.06282052,\"name\":\"BACK\",\"title\":\"BACK\",\"type\":101,\"w\":0.06282052,\"x\":0.011155544,\"y\":0.024074074},{\"h\":0.06282052,\"name\":\"START\",\"title\":\"START\",\"type\":102,\"w\":0.06282052,\"x\":0.09947573,\"y\":0.024074074},{\"h\":0.06282052,\"name\":\"LT\",\"title\":\"LT\",\"type\":103,\"w\":0.06282052,\"x\":0.011111111,\"y\":0.17707771},{\"h\":0.06282052,\"name\":\"LB\",\"title\":\"LB\",\"type\":104,\"w\":0.06282052,\"x\":0.100792415,\"y\":0.17707771},{\"h\":0.06282052,\"name\":\"LS\",\"title\":\"LS\",\"type\":107,\"w\":0.06282052,\"x\":0.19047372,\"y\":0.17707771},{\"h\":0.06282052,\"name\":\"RS\",\"title\":\"RS\",\"type\":108,\"w\":0.06282052,\"x\":0.74670576,\"y\":0.17707771},{\"h\":0.06282052,\"name\":\"RB\",\"title\":\"RB\",\"type\":106,\"w\":0.06282052,\"x\":0.836387065,\"y\":0.17707771},{\"h\":0.06282052,\"name\":\"RT\",\"title\":\"RT\",\"type\":105,\"w\":0.06282052,\"x\":0.92606837,\"y\":0.17707771},{\"h\":0.06282052,\"name\":\"X\",\"title\":\"X\",\"type\":111,\"w\":0.06282052,\"x\":0.76824796,\"y\":0.55081546},{\"h\":0.06282052,\"name\":\"Y\",\"title\":\"Y\",\"type\":112,\"w\":0.06282052,\"x\":0.8336046,\"y\":0.3936376},{\"h\":0.06282052,\"name\":\"B\",\"title\":\"B\",\"type\":114,\"w\":0.06282052,\"x\":0.90195143,\"y\":0.55359066},{\"h\":0.06282052,\"name\":\"A\",\"title\":\"A\",\"type\":113,\"w\":0.06282052,\"x\":0.8365949,\"y\":0.7127026}],\"title\":\"虚拟手柄\",\"type\":1}"));
			// This layout's keys mostly use id instead of type. One entry has a type and a bgName.
			AppHelper.saveKeyboard(new KeyboardListBean("云顶之奕", "{\"keys\":[{\"h\":0.06282052,\"id\":111,\"name\":\"Esc\",\"title\":\"ESC\",\"w\":0.06282052,\"x\":0.011111111,\"y\":0.03239969},{\"h\":0.06282052,\"id\":51,\"name\":\"w\",\"title\":\"上下场\",\"w\":0.06282052,\"x\":0.011111111,\"y\":0.18263781},{\"h\":0.06282052,\"id\":33,\"name\":\"e\",\"title\":\"出售\",\"w\":0.06282052,\"x\":0.011111111,\"y\":0.33527425},{\"bgName\":\"ic_key_mouse_switch\",\"h\":0.06282052,\"type\":4,\"name\":\"切换鼠标\",\"w\":0.06282052,\"x\":0.011111111,\"y\":0.49346116},{\"h\":0.06282052,\"id\":32,\"name\":\"d\",\"title\":\"刷新\",\"w\":0.06282052,\"x\":0.011111111,\"y\":0.6454182},{\"h\":0.06282052,\"id\":34,\"name\":\"f\",\"title\":\"升级\",\"w\":0.06282052,\"x\":0.011111111,\"y\":0.80743736},{\"h\":0.06282052,\"id\":10,\"name\":\"3\",\"title\":\"上一家\",\"w\":0.06282052,\"x\":0.92606837,\"y\":0.23536676},{\"h\":0.06282052,\"id\":8,\"name\":\"1\",\"title\":\"下一家\",\"w\":0.06282052,\"x\":0.92606837,\"y\":0.43703184},{\"h\":0.06282052,\"id\":62,\"name\":\"Space\",\"title\":\"本家\",\"w\":0.06282052,\"x\":0.92606837,\"y\":0.6340717}],\"title\":\"云顶之奕键盘\",\"type\":3}"));
		}
	}

	//统一全局刷新头
	public static void initSmartRefresh() {
		//设置全局的初始化器
		SmartRefreshLayout.setDefaultRefreshInitializer(new GlobalRefreshInitializer());
		//设置全局的Header构建器
		SmartRefreshLayout.setDefaultRefreshHeaderCreator(new GlobalRefreshHeaderCreator());
		//设置全局的Footer构建器
		SmartRefreshLayout.setDefaultRefreshFooterCreator(new GlobalRefreshFooterCreator());
	}
}
