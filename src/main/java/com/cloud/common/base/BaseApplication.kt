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
import com.alibaba.android.arouter.launcher.ARouter
import com.tencent.bugly.Bugly
import com.tencent.bugly.beta.Beta

open class BaseApplication : Application() {
    val debug: Boolean = true

    override fun onCreate() {
        super.onCreate()
        instance=this
        initRouter()
        DisplayUtils.application = this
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
        ARouter.init(this);
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(base)
    }

    fun initBugly() {
        Beta.autoInit=true
        Beta.autoCheckUpgrade=true
        Beta.upgradeCheckPeriod=60 * 1000L
        Beta.initDelay=3 * 1000L
        Beta.showInterruptedStrategy=true

        Bugly.init(this, "YOUR_BUGLY_APP_ID", false)
    }

    companion object {
        var instance: BaseApplication? = null
    }
}
