package com.cloud.stream.ui.keyboard.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

/**
 * Container the stream screen builds the configured keys into (activity_stream).
 */
class KeyboardConfigLayout(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs)
