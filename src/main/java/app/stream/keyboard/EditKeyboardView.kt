/*
 * Makes the edit-keyboard layout the activity's content and connects its click and checked-change
 * listeners to the handlers of the presenter. The cast throws if that presenter is not an
 * EditKeyboardFragment.
 */
package app.stream.keyboard

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import app.base.BaseView
import app.databinding.KeyboardConfigBinding
import com.cloud.qdesk.R

class EditKeyboardView : BaseView() {
    lateinit var binding: KeyboardConfigBinding

    override fun attachActivity(activity: FragmentActivity) {
        binding = DataBindingUtil.setContentView(activity, R.layout.activity_edit_keyboard)
        val fragment = presenter as EditKeyboardFragment
        binding.secondClickListener = fragment.optionClickListener
        binding.firstClickListener = fragment.hotKeyClickListener
        binding.checkedChangeListener = fragment.checkedChangeListener
        binding.mouseBinding.clickListener = fragment.mouseClickListener
        binding.rockerBinding.clickListener = fragment.keyClickListener
        // The cancel button of the virtual keyboard starts out disabled.
        binding.virtualKeyboard.cancelBtn.isEnabled = false
    }
}
