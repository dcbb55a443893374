package com.cloud.stream.ui.keyboard.view

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import app.keyboard.widget.KeyViewCallback
import app.touch.DragTouchListener
import app.util.DisplayUtils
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

    fun addToGroup(group: ViewGroup, key: KeyBean) = placeKey(this, group, key)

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

    override fun setSizeAndText(modeId: Int, text: String?) = resizeKey(this, modeId)
}

/**
 * Adds [view] to [group] as KeyView.addToGroup does: tag, id, and size and position from the key's
 * screen fractions (height scaled by the screen width), or 56 dp in the screen centre when the key
 * has no position yet.
 */
internal fun placeKey(view: View, group: ViewGroup, key: KeyBean) {
    val screenWidth = DisplayUtils.getScreenWidth(group.context)
    val screenHeight = DisplayUtils.getScreenHeight(group.context)
    val saved = key.x != 0f || key.y != 0f
    val width = if (saved) (key.w * screenWidth).toInt() else DisplayUtils.dpToPx(56f, view.context)
    val height = if (saved) (key.h * screenWidth).toInt() else width
    view.tag = key
    group.addView(view, ViewGroup.LayoutParams(width, height))
    view.id = key.id
    view.translationX = if (saved) key.x * screenWidth else ((screenWidth - width) / 2).toFloat()
    view.translationY = if (saved) key.y * screenHeight else ((screenHeight - height) / 2).toFloat()
}

/** Square size of KeyView.setSizeAndText's steps: 1..10 → 33..98 dp, anything else 33 dp. */
internal fun resizeKey(view: View, modeId: Int) {
    val size = DisplayUtils.dpToPx(KEY_SIZES.getOrElse(modeId) { 33 }.toFloat(), view.context)
    val params = view.layoutParams ?: ViewGroup.LayoutParams(size, size)
    params.width = size
    params.height = size
    view.layoutParams = params
}

private val KEY_SIZES = intArrayOf(33, 33, 39, 44, 50, 56, 61, 67, 72, 86, 98)
