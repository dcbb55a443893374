package com.cloud.stream.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Floating menu ball of the stream screen, inflated from XML (activity_stream).
 */
class StreamFloatBallView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)
