/*
 * Shows a full-screen preview of one saved keyboard and lets the user close it, apply it or open
 * it for editing. trackCreate makes the host activity full-screen, takes the keyboard bean from
 * PreviewActivity and keeps the view. onCreate then writes the title and builds the keyboard keys
 * into the container. onCreate depends on trackCreate having run first, because both lateinit
 * fields are assigned only there.
 */
package app.keyboard.fragment

import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import app.base.BasePresenter
import app.base.BaseView
import app.keyboard.layout.KeyboardLayoutBuilder
import app.keyboard.layout.KeyboardListHolder
import com.alibaba.android.arouter.launcher.ARouter
import com.cloud.common.bean.KeyboardListBean
import com.cloud.qdesk.R
import com.cloud.stream.bean.KeyboardBean
import com.cloud.stream.ui.preview.PreviewActivity
import org.greenrobot.eventbus.EventBus

internal class PreviewFragment : BasePresenter() {
    private lateinit var bean: KeyboardListBean
    private lateinit var previewView: KeyPreviewFragment

    override fun onCreate() {
        val binding = previewView.binding
        binding.titleText.text = bean.name
        KeyboardLayoutBuilder.buildKeyboard(binding.container, KeyboardBean.get(bean))
    }

    override fun createView(): BaseView {
        return KeyPreviewFragment()
    }

    override fun trackCreate(bundle: Bundle?) {
        super.trackCreate(bundle)
        // requestWindowFeature only takes effect if it is called before the activity's content is
        // added.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE)
        activity.window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // The !! throws if PreviewActivity has no keyboardInfo, and the cast fails if the host is
        // some other activity.
        bean = (activity as PreviewActivity).keyboardInfo!!
        previewView = view as KeyPreviewFragment
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.close -> {
                finishActivity()
            }
            R.id.use -> {
                // Subscribers such as StorageFragment.onSelectKeyboard receive the chosen bean,
                // and that one closes its own screen unless the id is 0.
                EventBus.getDefault().post(bean)
                val holder: KeyboardListHolder = KeyboardListHolder.instance
                // The shared holder keeps the choice after this activity finishes.
                holder.keyboardList = bean
                finishActivity()
            }
            R.id.edit -> {
                // The editor gets the bean under "INFO_KEY", so it opens with this keyboard
                // loaded.
                ARouter.getInstance().build("/stream/edit").withParcelable("INFO_KEY", bean).navigation()
                finishActivity()
            }
            R.id.root -> {
                // The check only looks for VISIBLE, so a title bar that is GONE or INVISIBLE
                // becomes VISIBLE.
                previewView.binding.titleLayout.visibility =
                    if (previewView.binding.titleLayout.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }
        }
    }
}
