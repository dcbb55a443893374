/*
 * Exposes native streaming functions through a lazily created process-wide singleton whose
 * constructor loads the shared libraries. Callers configure a session with init or owtInit,
 * setOnInfoListener and setOption, then call start and stop. Both init methods fetch a key from
 * KeyLoader and pass each array together with its length. start records the native result in
 * bStart, which gates gamepad input. Input reaches native code through the public send methods or
 * through listeners installed on gamepad, keyboard and mouse adapters. Mouse events are split
 * between absolute positions and relative deltas.
 */
package com.dorvavik.cloudgame;

import android.os.Build;
import android.util.Log;

import cloud.sdk.crypto.KeyLoader;
import cloud.sdk.input.GamepadAdapter;
import cloud.sdk.input.KeyboardAdapter;
import cloud.sdk.input.MouseAdapter;

public class StreamSDK {
    private static final String TAG = "StreamSDK";
    /**
     * Volatile is needed for the double-checked locking in getInstance, so a thread that reads a
     * non-null reference also sees a fully constructed object.
     */
    private static volatile StreamSDK mInstance = null;

    /**
     * Set from nativeStart's result and cleared by stop; the gamepad listener reads it and drops
     * events while it is false.
     */
    private boolean bStart = false;

    // only normalized coordinates within [0, 1] are forwarded
    private void OnMouseAbsolutePos(float fAbsoluteX, float fAbsoluteY) {
        // Each bound is widened by 1e-7, so 0.0 and 1.0 themselves pass despite float rounding;
        // for example (0.5, 1.01) is dropped silently, while (0.5, 1.0) is forwarded.
        if ((double) fAbsoluteX > -0.0000001d && (double) fAbsoluteX < 1.0000001d && (double) fAbsoluteY > -0.0000001d && (double) fAbsoluteY < 1.0000001d) {
            nativeOnMouseAbsolutePos(fAbsoluteX, fAbsoluteY);
        }
    }

    public static StreamSDK getInstance() {
        // The unsynchronized check avoids locking once the instance exists, and the second check
        // inside the lock stops two threads from both constructing and loading the libraries
        // twice.
        if (mInstance == null) {
            synchronized (StreamSDK.class) {
                if (mInstance == null) {
                    mInstance = new StreamSDK();
                }
            }
        }

        return mInstance;
    }

    private StreamSDK() {
        final int apiVersion = Build.VERSION.SDK_INT;
        Log.d(TAG, "sdk version : " + apiVersion);
        // Both branches load the same first three libraries; only the dispatcher differs, with the
        // kitkat variant used for API 20 and below. A library that cannot be loaded throws
        // UnsatisfiedLinkError out of getInstance.
        if (apiVersion <= 20) {
            System.loadLibrary("c++_shared");
            System.loadLibrary("socketio");
            System.loadLibrary("owt_net");
            System.loadLibrary("desktop_dispatcher_kitkat");
        } else if(apiVersion > 20){
            System.loadLibrary("c++_shared");
            System.loadLibrary("socketio");
            System.loadLibrary("owt_net");
            System.loadLibrary("desktop_dispatcher");
        }
    }


    public void setLoadLibraryFlag(boolean enable) {
        Log.e(TAG, "Not implement setLoadLibraryFlag");
    }

    public boolean init(String signalServerUrl, short serverPort, String token, int moduleId,
                        byte[] privateKey, int signalModuleId) {
        byte[] aeskey = KeyLoader.getKey();
        // If privateKey or the fetched key is null, reading its length throws NullPointerException
        // before native code runs. The parameter mapping is not positional: moduleId goes to
        // native softCodecId, signalModuleId goes to ModuleID, and two single-space strings fill
        // subTitle and debugTcp.
        boolean ret = nativeInit(signalServerUrl, serverPort, token, privateKey, privateKey.length,
                signalModuleId, aeskey, aeskey.length,
                moduleId, " ", " ");
        return ret;
    }

    public boolean owtInit(String publishUrl, int argDuration, byte[] jwtToken,
                           String iceUrl, String localName,
                           int audioId, boolean isAudioRecord, int height) {
        byte[] aeskey = KeyLoader.getKey();
        // The mapping to native parameters: jwtToken goes to property, argDuration to softCodecId,
        // audioId to audio_rate and isAudioRecord to audio_only. A null jwtToken throws before the
        // native call.
        boolean ret = nativeOwtInit(publishUrl, jwtToken, jwtToken.length,
                aeskey, aeskey.length, argDuration, iceUrl, localName,
                audioId, isAudioRecord, height);
        return ret;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        nativeSetOnInfoListener(listener);
    }

    /**
     * optionCode is normally an Option constant. The value's expected type per code is decided on
     * the native side, since it is passed as a plain Object.
     */
    public boolean setOption(int optionCode, Object objVal) {
        return nativeSetOption(optionCode, objVal);
    }

    public boolean start() {
        // Gamepad input is forwarded only while this holds true, so a failed native start also
        // silences the gamepad listener.
        bStart = nativeStart();
        return bStart;
    }

    public void stop() {
        // Cleared before nativeStop, so the gamepad listener stops forwarding before native
        // shutdown begins.
        bStart = false;
        nativeStop();
    }

    public void uninit() {
        nativeUninit();
    }

    public boolean sendBusinessData(byte[] data) {
        // A null array throws NullPointerException when its length is read.
        return nativeSendBusinessData(data, data.length);
    }

    public int getNetworkThroughState() {
        return nativeGetNetworkThroughState();
    }

    /////////////////*********native method*********////////////////////
    private native boolean nativeInit(String server_url, short server_port, String app_token,
                                      byte[] property, int property_size, int ModuleID,
                                      byte[] key, int key_size, int softCodecId, String subTitle,
                                      String debugTcp);

    private native boolean nativeOwtInit(String publish_url, byte[] property, int property_size,
                                         byte[] key, int key_size, int softCodecId, String ice_url,
                                         String local_id, int audio_rate, boolean audio_only,
                                         int height);

    private native void nativeUninit();

    private native boolean nativeStart();

    private native void nativeStop();

    private native void nativeSetOnInfoListener(OnInfoListener listener);

    private native boolean nativeSetOption(int optionName, Object optionValue);

    private native boolean nativeSendBusinessData(byte[] data, int size);

    private native int nativeGetNetworkThroughState();

    private native void nativeOnMouseAbsolutePos(float absoluteX, float absoluteY);


    /**
     * input events
    */

    private void onMouseEvent(int action, int deltaX, int deltaY, int wheel) {
        nativeOnMouseEvent(action, deltaX, deltaY, wheel);
    }
    private native void nativeOnMouseEvent(int action, int deltaX, int deltaY, int wheel);
    /**
     * Makes the same native call the mouse listener's relative path uses, for callers that have no
     * MouseAdapter.
     */
    public void sendMouseEvent(int action, int deltaX, int deltaY, int wheel) {
        nativeOnMouseEvent(action,deltaX,deltaY,wheel);
    }


    private void onKeyEvent(int keyCode, int action) {
        nativeOnKeyEvent(keyCode,action);
    }
    private native void nativeOnKeyEvent(int keyCode, int action);
    /**
     * Makes the same native call the keyboard listener uses.
     */
    public void sendKeyEvent(int keyCode, int action){
        nativeOnKeyEvent(keyCode, action);
    }


    private void onGamepadEvent(int deviceId,int buttons,byte leftTrigger, byte rightTrigger,
                                short rightThumbX, short rightThumbY, short leftThumbX, short leftThumbY){
        nativeOnGamepadEvent(deviceId, buttons, leftTrigger, rightTrigger, rightThumbX,
                rightThumbY, leftThumbX, leftThumbY);
    }
    private native void nativeOnGamepadEvent(int deviceId, int buttons,
                                             byte leftTrigger, byte rightTrigger, short rightThumbX,
                                             short rightThumbY, short leftThumbX, short leftThumbY);

    public void setGamepadAdapter(GamepadAdapter gamepadAdapter)
    {
        if (gamepadAdapter == null) {
            return;
        }
        // Replaces any listener already on the adapter; a null adapter is ignored without error.
        gamepadAdapter.listener = new GamepadAdapter.Listener() {
            @Override
            public void onEvent(int button, GamepadAdapter.Event mEvent)
            {
                if (bStart) {
                    // The listener's first argument is passed on as deviceId, and events arriving
                    // while bStart is false are dropped.
                    StreamSDK.this.onGamepadEvent(button, mEvent.buttons, mEvent.leftTrigger, mEvent.rightTrigger,
                            mEvent.rightThumbX, mEvent.rightThumbY, mEvent.leftThumbX, mEvent.leftThumbY);
                }
            }
        };;
    }

    public void setKeyboardAdapter(KeyboardAdapter keyboardAdapter)
    {
        if (keyboardAdapter == null) {
            return;
        }
        // Unlike the gamepad listener, this one forwards events without checking bStart.
        keyboardAdapter.listener = new KeyboardAdapter.Listener() {

            @Override
            public void onEvent(KeyboardAdapter mKeyboard)
            {
                StreamSDK.this.onKeyEvent(mKeyboard.event.keyCode, mKeyboard.event.action);
            }
        };
    }

    public void setMouseAdapter(MouseAdapter mouseAdapter)
    {
        if (mouseAdapter == null) {
            return;
        }
        mouseAdapter.listener = new MouseAdapter.Listener() {
            @Override
            public void onEvent(MouseAdapter.Event mEvent)
            {
                // An event counts as absolute when either coordinate exceeds 1e-7. So (0.5, 0)
                // takes the absolute path, while (0, 0) or negative coordinates take the relative
                // path with action, deltas and wheel. OnMouseAbsolutePos then drops values above
                // about 1.
                if ((mEvent.absoluteX >  0.0000001  ||
                        mEvent.absoluteY > 0.0000001) ) {
                    Log.d(TAG, "onEvent: " + mEvent.absoluteX + mEvent.absoluteY);
                    OnMouseAbsolutePos(mEvent.absoluteX, mEvent.absoluteY);
                } else {
                    StreamSDK.this.onMouseEvent(mEvent.action, mEvent.deltaX, mEvent.deltaY, mEvent.wheel);
                }
            }
        };
    }
}
