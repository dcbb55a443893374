/*
 * Forwards keyboard key events to a KeyMapper, which the constructor registers with the shared SDK
 * instance.
 */
package app.input.device;

import android.view.KeyEvent;

import com.ralrorel.cloudgame.StreamSDK;

import app.input.KeyMapper;

public class KeyboardHandler extends InputHandler {
    public KeyMapper keyMapper = new KeyMapper();
    /**
     * Volume keys return false so they stay unconsumed. Every other key is sent as 1 on
     * ACTION_DOWN or 0 otherwise, and returns true even if the mapper maps it to 0.
     */
    @Override
    public boolean handleKey(KeyEvent event) {
        //去掉音量键
        if(event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN || event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP){
            return false;
        }
        if(event.getAction() == KeyEvent.ACTION_DOWN){
            keyMapper.sendKey(event.getKeyCode(), 1);
        }else {
            keyMapper.sendKey(event.getKeyCode(), 0);
        }
        return true;
    }

    public KeyboardHandler() {
        StreamSDK.getInstance().setKeyboardAdapter(keyMapper);
    }
}
