/*
 * ARouter injector that copies the INFO_KEY parcelable extra of PreviewActivity's intent into
 * keyboardInfo.
 */
package com.cloud.stream.ui.preview

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.cloud.common.bean.KeyboardListBean
import com.alibaba.android.arouter.launcher.ARouter

class `PreviewActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        // The target must be a non-null PreviewActivity; otherwise the cast or the !! throws
        // before keyboardInfo is set.
        val substitute = target as PreviewActivity?
        substitute!!.keyboardInfo =
            substitute.intent.getParcelableExtra<KeyboardListBean>("INFO_KEY")
    }
}
