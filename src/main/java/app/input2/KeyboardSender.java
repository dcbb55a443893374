/*
 * Sends a key code and key action to the cloud session's remote event server. Any exception from
 * the send is only printed.
 */
package app.input2;

import app.cloud.callback.CloudSession;
import app.cloud.callback.EventServer;

import com.ralrorel.sdk.IKeyboardEvent;

public class KeyboardSender {

    // One shared event object is reused for every key sent.
    public static IKeyboardEvent keyEvent = new IKeyboardEvent(0,0);

    public void sendKey(int keyCode, int keyAction) {

        IKeyboardEvent keyboardEvent = keyEvent;
        keyboardEvent.keyCode = keyCode;
        keyboardEvent.keyAction = keyAction;


        CloudSession.InputRelay relay = CloudSession.getInstance().inputRelay;
        EventServer remote = relay.remote;
        // When the relay has no remote server the key is silently dropped.
        if (remote != null) {
            try {
                remote.sendKeyboardEvent(keyEvent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
