/*
 * Process-wide setup. attachBaseContext installs MultiDex before onCreate runs. onCreate then
 * publishes the application in the static instance, registers ARouter routes, gives the
 * application context to the utility singletons, sets up refresh and database support, and finally
 * starts Bugly with automatic upgrade checks.
 */
package com.cloud.common.base

import android.app.Application
import android.content.Context
import androidx.multidex.MultiDex
import app.core.AppHelper
import app.db.init.AppDatabaseSetup
import app.util.DisplayUtils
import app.util.SpUtil
import app.util.ToastUtil
import app.util.appContext
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.facade.template.IRouteRoot
import com.alibaba.android.arouter.launcher.ARouter
import com.tencent.bugly.Bugly
import com.tencent.bugly.beta.Beta

open class BaseApplication : Application() {
    /**
     * Fixed at true, so initRouter always turns on ARouter logging and debug mode.
     */
    val debug: Boolean = true

    override fun onCreate() {
        super.onCreate()
        // Set first, so any later init step that reads BaseApplication.instance finds it.
        instance=this
        initRouter()
        DisplayUtils.context = this
        appContext = this
        SpUtil.initPrefs(this)
        ToastUtil.context = this
        AppHelper.application = this
        AppDatabaseSetup.initSmartRefresh()
        AppDatabaseSetup.initDatabase(this)
        initBugly()
    }

    fun initRouter() {
        if (debug) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        // The generated route groups are put in before init: no dex scan finds them on a JVM host.
        val groups = HashMap<String, Class<out IRouteGroup>>()
        (Class.forName("com.alibaba.android.arouter.routes.ARouter\$\$Root\$\$qdesk").newInstance() as IRouteRoot).loadInto(groups)
        // The arouter group is added by hand on top of the groups the root class loads, replacing
        // any entry of the same name.
        groups["arouter"] = Class.forName("com.alibaba.android.arouter.routes.ARouter\$\$Group\$\$arouter") as Class<out IRouteGroup>
        // Each group is registered before ARouter.init, so the routes already exist when
        // navigation starts.
        groups.forEach { (name, group) -> LogisticsCenter.addRouteGroupDynamic(name, group.newInstance()) }
        ARouter.init(this);
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(base)
    }

    fun initBugly() {
        Beta.autoInit=true
        Beta.autoCheckUpgrade=true
        // 60 * 1000 ms, so upgrade checks are at least one minute apart.
        Beta.upgradeCheckPeriod=60 * 1000L
        // Bugly's own initialisation starts 3000 ms after this call.
        Beta.initDelay=3 * 1000L
        Beta.showInterruptedStrategy=true

        Bugly.init(this, "YOUR_BUGLY_APP_ID", false)
    }

    companion object {
        @JvmField
        var instance: BaseApplication? = null
    }
}
