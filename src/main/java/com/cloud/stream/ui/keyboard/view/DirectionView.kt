package com.cloud.stream.ui.keyboard.view

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import app.keyboard.widget.KeyView
import app.keyboard.widget.KeyViewCallback
import app.touch.DragTouchListener
import com.cloud.qdesk.R
import com.cloud.stream.bean.KeyBean

/**
 * Root of item_direction: a direction pad of four arrow children.
 */
class DirectionView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs), KeyViewCallback {

    /**
     * Places the pad as KeyView.addToGroup does. The arrows get the key codes they send: W/A/S/D
     * for type 11, the d-pad codes for 12 and 123; their tags stay null.
     */
    fun addToGroup(group: ViewGroup, key: KeyBean) {
        KeyView.place(this, group, key)
        val codes = if (key.type == 11) intArrayOf(KeyEvent.KEYCODE_W, KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_S, KeyEvent.KEYCODE_D)
        else intArrayOf(KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT)
        intArrayOf(R.id.up, R.id.left, R.id.down, R.id.right).forEachIndexed { i, id -> findViewById<View>(id)!!.id = codes[i] }
    }

    /** The whole pad is dragged: the arrows' own touch listeners are dropped. */
    override fun setPressedListener(listener: DragTouchListener?) {
        setOnTouchListener(listener)
        for (i in 0 until childCount) getChildAt(i).setOnTouchListener(null)
    }

    override fun setSizeAndText(modeId: Int, text: String?) = KeyView.resize(this, modeId)

    companion object {
        @JvmStatic
        fun createDirectionView(context: Context) =
            LayoutInflater.from(context).inflate(R.layout.item_direction, null) as DirectionView
    }
}
