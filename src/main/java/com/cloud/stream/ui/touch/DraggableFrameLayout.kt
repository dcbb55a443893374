package com.cloud.stream.ui.touch

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.customview.widget.ViewDragHelper
import app.touchpad.FrameDragCallback

/**
 * Frame that can be dragged on the stream screen (activity_stream): its child (the floating mouse)
 * follows the finger while dragMode is 0 and, on release, docks as FrameDragCallback says by
 * dockMode (1 left, 2 right, 3 nearer edge) and visibleRatio. Touches not on the child, and all
 * touches in other drag modes, go on to the views below.
 */
class DraggableFrameLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    @JvmField var dragMode = 0
    @JvmField var posX = 0
    @JvmField var posY = 0
    @JvmField var dockMode = 0
    @JvmField var containerWidth = 0
    @JvmField var visibleRatio = 1f
    @JvmField val host: ViewDragHelper = ViewDragHelper.create(this, FrameDragCallback(this))

    override fun onInterceptTouchEvent(ev: MotionEvent) = dragMode == 0 && host.shouldInterceptTouchEvent(ev)

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (dragMode != 0) return false
        host.processTouchEvent(ev)
        return host.capturedView != null
    }

    override fun computeScroll() {
        if (host.continueSettling(true)) invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        containerWidth = w
    }
}
