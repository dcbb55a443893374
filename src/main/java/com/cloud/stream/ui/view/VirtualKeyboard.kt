package com.cloud.stream.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * On-screen keyboard inflated from XML (activity_stream, activity_edit_keyboard).
 */
class VirtualKeyboard(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs)
