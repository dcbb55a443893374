/*
 * Injector that ARouter calls with a StreamActivity. It fills deviceInfo from the intent's
 * INFO_KEY parcelable extra.
 */
package com.cloud.stream.ui.stream

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.cloud.common.bean.DeviceBean
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this injector by its class name.
class `StreamActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val target = `object` as StreamActivity
        // When the extra is missing, the elvis operator keeps the DeviceBean the activity already
        // holds.
        target.deviceInfo = target.intent.getParcelableExtra<DeviceBean>("INFO_KEY") ?: target.deviceInfo
    }
}
