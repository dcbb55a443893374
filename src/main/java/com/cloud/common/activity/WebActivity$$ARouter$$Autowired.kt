/*
 * ARouter injector for WebActivity: inject copies the launching intent's INFO_KEY string extra
 * into the activity's info field, which stays null when the extra is missing.
 */
package com.cloud.common.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this injector by its class name.
class `WebActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val target = `object` as WebActivity
        target.info = target.intent.getStringExtra("INFO_KEY")
    }
}
