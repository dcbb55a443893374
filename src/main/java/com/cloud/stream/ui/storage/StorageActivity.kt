/*
 * Screen routed at /stream/storage whose presenter is a new StorageFragment, which the base
 * activity then drives.
 */
package com.cloud.stream.ui.storage

import app.base.BasePresenter
import app.stream.ui.storage.StorageFragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.cloud.common.base.BaseActivity

@Route(path = "/stream/storage")
class StorageActivity : BaseActivity() {
    override fun createPresenter(): BasePresenter {
        return StorageFragment()
    }

}
