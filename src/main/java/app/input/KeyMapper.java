/*
 * Translates an Android key code and a press status into a remote key value, stores both in one
 * shared KeyState, then calls the registered listener with the mapper itself. Listeners read the
 * result from mapper.state inside onEvent. Every sendKey call overwrites that same KeyState
 * object, so a listener that keeps the reference instead of copying code and down will see later
 * keys. Key codes that have no case in the switch still notify the listener, with code 0.
 */
package app.input;

import android.view.KeyEvent;

// 将 Android 键码映射为远端键值，并通知监听者
public class KeyMapper {
    /**
     * Fired once per sendKey call. It receives the mapper rather than the key values, so the
     * values must be read from its state field during the callback.
     */
    public interface KeyListener {
        void onEvent(KeyMapper mapper);
    }
    /**
     * Holds only the most recent key. code is the mapped remote value, or 0 when the key has no
     * case. down is the status passed to sendKey, copied without any check.
     */
    public class KeyState {
        public int code = 0;
        public int down = 0;
    }
    /**
     * Optional. When it is null, sendKey still updates state but no one is notified.
     */
    public KeyListener listener;
    /**
     * Created once with the mapper and reused for every key, so it never holds more than one key
     * at a time.
     */
    public KeyState state = new KeyState();
    /**
     * status is stored as given; KeyboardHandler passes 1 for a press and 0 for everything else.
     * The listener is called synchronously on the caller's thread before this method returns.
     */
    public void sendKey(int code, int status) {
        int v = 0;
        // Each case assigns exactly one value and breaks. A key with no case goes to default and
        // yields 0.
        switch (code) {
            // Digit keys map to the consecutive values 0x30 to 0x39 in order; for example,
            // KEYCODE_7 gives 0x37.
            case KeyEvent.KEYCODE_0:
                v = 0x30;
                break;
            case KeyEvent.KEYCODE_1:
                v = 0x31;
                break;
            case KeyEvent.KEYCODE_2:
                v = 0x32;
                break;
            case KeyEvent.KEYCODE_3:
                v = 0x33;
                break;
            case KeyEvent.KEYCODE_4:
                v = 0x34;
                break;
            case KeyEvent.KEYCODE_5:
                v = 0x35;
                break;
            case KeyEvent.KEYCODE_6:
                v = 0x36;
                break;
            case KeyEvent.KEYCODE_7:
                v = 0x37;
                break;
            case KeyEvent.KEYCODE_8:
                v = 0x38;
                break;
            case KeyEvent.KEYCODE_9:
                v = 0x39;
                break;


            // Letter keys map to 0x41 through 0x5A in alphabetical order; for example, KEYCODE_J
            // gives 0x4A. A letter gets the same value with or without shift, because shift is
            // reported as its own key (150 or 151).
            case KeyEvent.KEYCODE_A:
                v = 0x41;
                break;
            case KeyEvent.KEYCODE_B:
                v = 0x42;
                break;
            case KeyEvent.KEYCODE_C:
                v = 0x43;
                break;
            case KeyEvent.KEYCODE_D:
                v = 0x44;
                break;
            case KeyEvent.KEYCODE_E:
                v = 0x45;
                break;
            case KeyEvent.KEYCODE_F:
                v = 0x46;
                break;
            case KeyEvent.KEYCODE_G:
                v = 0x47;
                break;
            case KeyEvent.KEYCODE_H:
                v = 0x48;
                break;
            case KeyEvent.KEYCODE_I:
                v = 0x49;
                break;
            case KeyEvent.KEYCODE_J:
                v = 0x4A;
                break;
            case KeyEvent.KEYCODE_K:
                v = 0x4B;
                break;
            case KeyEvent.KEYCODE_L:
                v = 0x4C;
                break;
            case KeyEvent.KEYCODE_M:
                v = 0x4D;
                break;
            case KeyEvent.KEYCODE_N:
                v = 0x4E;
                break;
            case KeyEvent.KEYCODE_O:
                v = 0x4F;
                break;
            case KeyEvent.KEYCODE_P:
                v = 0x50;
                break;
            case KeyEvent.KEYCODE_Q:
                v = 0x51;
                break;
            case KeyEvent.KEYCODE_R:
                v = 0x52;
                break;
            case KeyEvent.KEYCODE_S:
                v = 0x53;
                break;
            case KeyEvent.KEYCODE_T:
                v = 0x54;
                break;
            case KeyEvent.KEYCODE_U:
                v = 0x55;
                break;
            case KeyEvent.KEYCODE_V:
                v = 0x56;
                break;
            case KeyEvent.KEYCODE_W:
                v = 0x57;
                break;
            case KeyEvent.KEYCODE_X:
                v = 0x58;
                break;
            case KeyEvent.KEYCODE_Y:
                v = 0x59;
                break;
            case KeyEvent.KEYCODE_Z:
                v = 0x5A;
                break;

            // Every named key from here on gets a fixed value in the range 128 to 155 or 192 to
            // 202, and no two of them share a value. None of these values fall in the digit,
            // letter, function-key or keypad ranges, so the listener can tell every mapped key
            // apart by code alone.
            case KeyEvent.KEYCODE_DPAD_UP:
                v = 139;
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                v = 141;
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                v = 138;
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                v = 140;
                break;

            case KeyEvent.KEYCODE_COMMA:
                v = 193;
                break;
            case KeyEvent.KEYCODE_PERIOD:
                v = 195;
                break;
            case KeyEvent.KEYCODE_ALT_LEFT:
                v = 154;
                break;
            case KeyEvent.KEYCODE_ALT_RIGHT:
                v = 155;
                break;
            case KeyEvent.KEYCODE_SHIFT_LEFT:
                v = 150;
                break;
            case KeyEvent.KEYCODE_SHIFT_RIGHT:
                v = 151;
                break;
            case KeyEvent.KEYCODE_TAB:
                v = 129;
                break;
            case KeyEvent.KEYCODE_SPACE:
                v = 134;
                break;

            case KeyEvent.KEYCODE_ENTER:
                v = 130;
                break;
            case KeyEvent.KEYCODE_DEL:
                v = 128;
                break;
            case KeyEvent.KEYCODE_GRAVE:
                v = 198;
                break;
            case KeyEvent.KEYCODE_MINUS:
                v = 194;
                break;
            case KeyEvent.KEYCODE_EQUALS:
                v = 192;
                break;
            case KeyEvent.KEYCODE_LEFT_BRACKET:
                v = 199;
                break;
            case KeyEvent.KEYCODE_RIGHT_BRACKET:
                v = 201;
                break;
            case KeyEvent.KEYCODE_BACKSLASH:
                v = 200;
                break;
            case KeyEvent.KEYCODE_SEMICOLON:
                v = 196;
                break;
            case KeyEvent.KEYCODE_APOSTROPHE:
                v = 202;
                break;
            case KeyEvent.KEYCODE_SLASH:
                v = 197;
                break;

            case KeyEvent.KEYCODE_PAGE_UP:
                v = 142;
                break;
            case KeyEvent.KEYCODE_PAGE_DOWN:
                v = 143;
                break;

            case KeyEvent.KEYCODE_ESCAPE:
                v = 133;
                break;
            case KeyEvent.KEYCODE_FORWARD_DEL:
                v = 147;
                break;
            case KeyEvent.KEYCODE_CTRL_LEFT:
                v = 152;
                break;
            case KeyEvent.KEYCODE_CTRL_RIGHT:
                v = 153;
                break;
            case KeyEvent.KEYCODE_CAPS_LOCK:
                v = 132;
                break;
            case KeyEvent.KEYCODE_SCROLL_LOCK:
                v = 137;
                break;

            case KeyEvent.KEYCODE_SYSRQ:
                v = 135;
                break;
            case KeyEvent.KEYCODE_BREAK:
                v = 131;
                break;
            case KeyEvent.KEYCODE_MOVE_HOME:
                v = 145;
                break;
            case KeyEvent.KEYCODE_MOVE_END:
                v = 144;
                break;
            case KeyEvent.KEYCODE_INSERT:
                v = 146;
                break;

            case KeyEvent.KEYCODE_F1:
            case KeyEvent.KEYCODE_F2:
            case KeyEvent.KEYCODE_F3:
            case KeyEvent.KEYCODE_F4:
            case KeyEvent.KEYCODE_F5:
            case KeyEvent.KEYCODE_F6:
            case KeyEvent.KEYCODE_F7:
            case KeyEvent.KEYCODE_F8:
            case KeyEvent.KEYCODE_F9:
            case KeyEvent.KEYCODE_F10:
            case KeyEvent.KEYCODE_F11:
            case KeyEvent.KEYCODE_F12:
                // This relies on Android's KEYCODE_F1 to KEYCODE_F12 being consecutive, so the
                // offset yields 1 to 12. For example, F5 gives F5 - F1 + 1 = 5.
                v = code - KeyEvent.KEYCODE_F1 + 1;
                break;

            //numberpad
            case KeyEvent.KEYCODE_NUM_LOCK:
                v = 136;
                break;
            case KeyEvent.KEYCODE_NUMPAD_0:
            case KeyEvent.KEYCODE_NUMPAD_1:
            case KeyEvent.KEYCODE_NUMPAD_2:
            case KeyEvent.KEYCODE_NUMPAD_3:
            case KeyEvent.KEYCODE_NUMPAD_4:
            case KeyEvent.KEYCODE_NUMPAD_5:
            case KeyEvent.KEYCODE_NUMPAD_6:
            case KeyEvent.KEYCODE_NUMPAD_7:
            case KeyEvent.KEYCODE_NUMPAD_8:
            case KeyEvent.KEYCODE_NUMPAD_9:
                // The keypad digit codes are also consecutive, so NUMPAD_0 gives 96 and NUMPAD_9
                // gives 9 + 96 = 105. The keypad operators below then fill 106 to 111.
                v = code - KeyEvent.KEYCODE_NUMPAD_0 + 96;
                break;
            case KeyEvent.KEYCODE_NUMPAD_DIVIDE:
                v = 111;
                break;
            case KeyEvent.KEYCODE_NUMPAD_MULTIPLY:
                v = 106;
                break;
            case KeyEvent.KEYCODE_NUMPAD_SUBTRACT:
                v = 109;
                break;
            case KeyEvent.KEYCODE_NUMPAD_ADD:
                v = 107;
                break;
            case KeyEvent.KEYCODE_NUMPAD_DOT:
                v = 110;
                break;
            case KeyEvent.KEYCODE_NUMPAD_ENTER:
                v = 108;
                break;

            case KeyEvent.KEYCODE_WINDOW:
                v = 148;
                break;
            // Any other key code ends up as 0 and is still passed to the listener along with its
            // status.
            default:
                v = 0;
        }
        // Both fields are written before the listener runs, so onEvent sees the code and status
        // from this call together.
        state.code = v;
        state.down = status;

        if (listener != null) {
            listener.onEvent(this);
        }
    }
}
