/*
 * Shows a grid of system hotkeys inside a settings dialog. A tap closes that dialog and then runs
 * the tapped item's doClick. The adapter's items are fixed when it is built: shutdown and reboot
 * use SettingsHotkey2Bean constants, and the other entries are SettingsHotkeyBean key-code
 * combinations. Whoever creates this fragment must assign settingsDialog before the user can tap
 * an item.
 */
package app.stream.control

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import app.base.BaseBindingFragment
import app.base.BindingAdapter
import app.base.BindingAdapter.BindingViewHolder
import app.databinding.RecyclerBase
import app.databinding.StatusTextBase
import app.input2.InputManager
import com.cloud.qdesk.R
import com.cloud.stream.bean.SettingsHotkey2Bean
import com.cloud.stream.bean.SettingsHotkeyBean

class HotKeyFragment : BaseBindingFragment<RecyclerBase>() {
    lateinit var settingsDialog: SettingsDialog

    override fun getLayoutId(): Int = R.layout.fragment_hot_key

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With six columns, all five hotkeys fit in a single row.
        binding.recyclerView.layoutManager = GridLayoutManager(activity, 6)
        binding.recyclerView.adapter = HotKeyAdapter(binding.root.context)
    }

    inner class HotKeyHolder(parent: ViewGroup, layoutId: Int) :
        BindingViewHolder<StatusTextBase>(parent, layoutId) {
        private lateinit var bean: SettingsHotkeyBean

        init {
            // reads the shared keyboard sender; the value is not kept
            InputManager.instance.keyboardSender
        }

        private val clickListener = View.OnClickListener {
            // settingsDialog must be assigned before any item is clicked, since it is lateinit; it
            // closes before the hotkey action runs.
            settingsDialog.dismiss()
            // The listener reads bean when the tap happens, not when it was created, so a recycled
            // holder acts on the item it was bound to last.
            bean.doClick()
        }

        override fun bind(position: Int) {
            // bean is replaced on every bind, so it always matches the row this holder currently
            // shows.
            bean = getItem(position) as SettingsHotkeyBean
            binding.statusText.text = bean.name
            // Each holder reuses its one listener and does not create a new one for every bind.
            binding.root.setOnClickListener(clickListener)
        }
    }

    inner class HotKeyAdapter(context: Context) : BindingAdapter<BindingViewHolder<*>>(context) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
            // There is only one view type, so every position is inflated from item_hot_key.
            return HotKeyHolder(parent, R.layout.item_hot_key)
        }

        init {
            // key combinations are Android KeyEvent key codes
            items = arrayListOf(
                SettingsHotkey2Bean(SettingsHotkey2Bean.SHUTDOWN, getString(R.string.shutdown)),
                SettingsHotkeyBean(
                    getString(R.string.lock),
                    arrayListOf(KeyEvent.KEYCODE_WINDOW, KeyEvent.KEYCODE_L)
                ),
                SettingsHotkey2Bean(SettingsHotkey2Bean.REBOOT, getString(R.string.reboot)),
                SettingsHotkeyBean(
                    getString(R.string.back_desk),
                    arrayListOf(KeyEvent.KEYCODE_WINDOW, KeyEvent.KEYCODE_D)
                ),
                SettingsHotkeyBean(
                    "Block Screen",
                    arrayListOf(KeyEvent.KEYCODE_CTRL_LEFT, KeyEvent.KEYCODE_ALT_LEFT, KeyEvent.KEYCODE_FORWARD_DEL)
                )
            )
        }
    }
}
