/*
 * ARouter injector that fills CommonStreamActivity.deviceInfo from the INFO_KEY parcelable extra
 * of the launching intent.
 */
package com.cloud.stream.ui.commonstream

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.cloud.common.bean.DeviceBean
import com.alibaba.android.arouter.launcher.ARouter

class `CommonStreamActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        // A null target makes the !! throw NullPointerException, and a target of another class
        // makes the cast throw.
        val substitute = target as CommonStreamActivity?
        substitute!!.deviceInfo =
            substitute.intent.getParcelableExtra<DeviceBean>("INFO_KEY")
    }
}
