package com.cloud.stream.ui.touch

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Frame that can be dragged on the stream screen (activity_stream).
 */
class DraggableFrameLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)
