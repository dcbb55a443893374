package com.cloud.stream.ui.keyboard.view

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import app.keyboard.widget.KeyView
import app.keyboard.widget.KeyViewCallback
import app.touch.DragTouchListener
import com.cloud.qdesk.R
import com.cloud.stream.bean.KeyBean
import input.joystick.callback.JoystickListener

/**
 * On-screen rocker: reports a touch as its offset from the view's centre.
 */
class TouchView(context: Context) : View(context), KeyViewCallback {
    init {
        setBackgroundResource(R.drawable.bg_game_circle)
    }

    fun addToGroup(group: ViewGroup, key: KeyBean) = KeyView.place(this, group, key)

    /**
     * DOWN → onPressed; MOVE → onMove(x, y), each in [-1, 1] from the centre with y > 0 up;
     * UP → onReleased, then onCancel; CANCEL → onCancel.
     */
    fun setListener(listener: JoystickListener) {
        setOnTouchListener { _, e ->
            when (e.actionMasked) {
                MotionEvent.ACTION_DOWN -> listener.onPressed()
                MotionEvent.ACTION_MOVE -> listener.onMove(axis(e.x, width), -axis(e.y, height))
                MotionEvent.ACTION_UP -> {
                    listener.onReleased()
                    listener.onCancel()
                }
                MotionEvent.ACTION_CANCEL -> listener.onCancel()
            }
            true
        }
    }

    private fun axis(p: Float, size: Int) = ((p - size / 2f) / (size / 2f)).coerceIn(-1f, 1f)

    /** The drag listener takes the place of the rocker's. */
    override fun setPressedListener(listener: DragTouchListener?) = setOnTouchListener(listener)

    override fun setSizeAndText(modeId: Int, text: String?) = KeyView.resize(this, modeId)
}
