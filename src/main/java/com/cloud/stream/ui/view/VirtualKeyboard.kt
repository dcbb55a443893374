package com.cloud.stream.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/**
 * On-screen keyboard inflated from XML (activity_stream, activity_edit_keyboard). Every key is a
 * TextView whose id is its Android key code and whose tag is its KeyboardBean; the numpad digits
 * carry the main-row digit codes with numpad set (the editor turns them into NUMPAD codes).
 */
class VirtualKeyboard(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val keys = ArrayList<TextView>()

    /** Told when cancelBtn closes the keyboard. */
    var onKeyboardListener: OnKeyboardListener? = null

    /** Hides the keyboard and tells onKeyboardListener. */
    val cancelBtn = TextView(context)

    init {
        orientation = VERTICAL
        for (row in ROWS) {
            val line = LinearLayout(context)
            for (key in row.split(' ')) {
                val code = key.substringBefore(':')
                val bean = KeyboardBean(code.removePrefix("N").toInt(), key.substringAfter(':'))
                bean.numpad = code.startsWith("N")
                val view = TextView(context)
                view.id = bean.id
                view.tag = bean
                view.text = bean.name
                view.gravity = Gravity.CENTER
                keys.add(view)
                line.addView(view, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            }
            addView(line)
        }
        cancelBtn.text = "X"
        cancelBtn.gravity = Gravity.CENTER
        cancelBtn.setOnClickListener {
            visibility = GONE
            onKeyboardListener?.onClose()
        }
        (getChildAt(0) as LinearLayout).addView(cancelBtn, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }

    /** The listener goes to every key, not to the keyboard itself. */
    override fun setOnClickListener(l: OnClickListener?) {
        keys.forEach { it.setOnClickListener(l) }
    }

    class KeyboardBean(var id: Int, var name: String) {
        var x = 0
        var y = 0
        var width = 0
        var height = 0
        var numpad = false
    }

    interface OnKeyboardListener {
        fun onClose()
    }

    companion object {
        /** "code:name" per key; an N before the code marks a numpad key. */
        private val ROWS = arrayOf(
            "111:Esc 131:F1 132:F2 133:F3 134:F4 135:F5 136:F6 137:F7 138:F8 139:F9 140:F10 141:F11 142:F12 112:Del",
            "68:` 8:1 9:2 10:3 11:4 12:5 13:6 14:7 15:8 16:9 7:0 69:- 70:= 67:Back",
            "61:Tab 45:Q 51:W 33:E 46:R 48:T 53:Y 49:U 37:I 43:O 44:P 71:[ 72:] 73:\\",
            "115:Caps 29:A 47:S 32:D 34:F 35:G 36:H 38:J 39:K 40:L 74:; 75:' 66:Enter",
            "59:Shift 54:Z 52:X 31:C 50:V 30:B 42:N 41:M 55:, 56:. 76:/ 19:Up 60:Shift",
            "113:Ctrl 171:Win 57:Alt 62:Space 58:Alt 114:Ctrl 21:Left 20:Down 22:Right",
            "N7:0 N8:1 N9:2 N10:3 N11:4 N12:5 N13:6 N14:7 N15:8 N16:9"
        )
    }
}
