package com.cloud.stream.ui.keyboard.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

/**
 * Container the keyboard editor builds the keys into (activity_edit_keyboard).
 */
class EditKeyboardConfigLayout(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs)
