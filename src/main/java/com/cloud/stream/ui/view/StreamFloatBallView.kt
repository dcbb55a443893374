package com.cloud.stream.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import app.databinding.SettingsBinding
import app.stream.control2.KeyboardController
import app.stream.input.StreamInputController
import com.cloud.qdesk.R

/**
 * Floating menu ball of the stream screen, inflated from XML (activity_stream).
 */
class StreamFloatBallView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /**
     * The menu (item_stream_float_ball): selectCheckBox is the keyboard switch, enableCheckBox
     * shows the chosen key layout, titleText opens text input.
     */
    @JvmField
    val menu: SettingsBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_stream_float_ball, this, true)

    /** The stream screen's presenter, handed on when the screen attaches. */
    private var streamPresenter: StreamInputController? = null

    fun setStreamPresenter(presenter: StreamInputController) {
        streamPresenter = presenter
    }

    fun setKeyboardModel(keyboardModel: KeyboardController) {
        menu.selectCheckBox.setOnCheckedChangeListener { _, checked -> keyboardModel.binding.keyboard.visibility = if (checked) VISIBLE else GONE }
        menu.enableCheckBox.setOnCheckedChangeListener { _, checked -> keyboardModel.setConfigVisible(checked) }
        menu.setClickListener { if (it === menu.titleText) keyboardModel.exitKeyboardMode() }
    }
}
