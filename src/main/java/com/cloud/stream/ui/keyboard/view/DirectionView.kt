package com.cloud.stream.ui.keyboard.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

/**
 * Root of item_direction: a direction pad of four arrow children.
 */
class DirectionView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs)
