/*
 * ARouter injector that sets EditKeyboardActivity.keyboardInfo to the INFO_KEY parcelable extra of
 * the activity's intent, or to null if that extra is missing.
 */
package com.cloud.stream.ui.edit

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.cloud.common.bean.KeyboardListBean
import com.alibaba.android.arouter.launcher.ARouter

class `EditKeyboardActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        // A null target fails at !!, and a target of another class fails the cast.
        val substitute = target as EditKeyboardActivity?
        substitute!!.keyboardInfo =
            substitute.intent.getParcelableExtra<KeyboardListBean>("INFO_KEY")
    }
}
