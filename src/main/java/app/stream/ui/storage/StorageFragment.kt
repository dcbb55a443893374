/*
 * Shows a full-screen list of saved keyboards. It is registered on EventBus from trackCreate until
 * onDestroy. onCreate keeps the StorageDialog view, and onResume reloads the list from AppHelper
 * every time the screen comes back. The add button opens the editor with no keyboard. A
 * KeyboardListBean posted on the bus, for example by the preview's use button, closes this screen.
 */
package app.stream.ui.storage

import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import app.base.BasePresenter
import app.base.BaseView
import app.core.AppHelper
import app.eventbus.util.EventBusRegistrar
import com.alibaba.android.arouter.launcher.ARouter
import com.cloud.common.bean.KeyboardListBean
import com.cloud.qdesk.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

internal class StorageFragment : BasePresenter() {
    private lateinit var storageView: StorageDialog

    override fun createView(): BaseView {
        return StorageDialog()
    }

    override fun trackCreate(bundle: Bundle?) {
        super.trackCreate(bundle)
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE)
        activity.window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // Registering here lets onSelectKeyboard receive beans posted while this screen is alive.
        EventBusRegistrar.register(this)
    }

    override fun onDestroy() {
        EventBusRegistrar.unregister(this)
    }

    override fun onResume() {
        // onResume uses storageView, so onCreate has to run first.
        val adapter = storageView.adapter
        val list = AppHelper.getKeyboardList()
        // Clearing first stops repeated resumes from adding duplicates, and a null list leaves the
        // adapter empty.
        adapter.items.clear()
        if (list != null) {
            adapter.items.addAll(list)
        }
        adapter.notifyDataSetChanged()
    }

    override fun onCreate() {
        storageView = view as StorageDialog
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.addKey -> ARouter.getInstance().build("/stream/edit").navigation()
        }
    }

    /**
     * MAIN delivery means finishActivity always runs on the UI thread, even if the bean was posted
     * from another thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectKeyboard(keyboardListBean: KeyboardListBean) {
        val id = keyboardListBean.id
        // A bean with id 5 closes this screen, and one with id 0 leaves it open. A null id also
        // closes it.
        if (id == null || id.toLong() != 0L) {
            finishActivity()
        }
    }
}
