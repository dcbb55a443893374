/*
 * Wraps the native streaming library as a lazily created singleton. The constructor loads the
 * native libraries, and the public methods forward session setup, options, business data and input
 * to native functions. The set...Adapter methods install listeners on input adapters, routing
 * gamepad, key and mouse events into the same native input calls. The bStart flag takes its value
 * from nativeStart's result and is cleared by stop. It gates only gamepad events.
 */
package com.ralrorel.cloudgame;

import android.os.Build;
import android.util.Log;

import app.input.GamepadAdapter;
import app.input.KeyMapper;
import app.input.MouseReporter;

public class StreamSDK {

  private static final String TAG;
  /**
   * volatile lets the double-checked locking in getInstance publish a fully constructed instance
   * to other threads.
   */
  private static volatile StreamSDK mInstance;
  private boolean bStart = false;

  static {
    TAG = "StreamSDK";
  }

  /**
   * Forwards only positions within [0, 1] on both axes, with a 1e-7 tolerance for float rounding.
   * For example, (0.5, 1.0) is sent and (1.2, 0.3) is silently dropped.
   */
  private void OnMouseAbsolutePos(float extraX, float extraY) {
    if (extraX > -0.0000001 && extraX < 1.0000001
        && extraY > -0.0000001 && extraY < 1.0000001) {
      nativeOnMouseAbsolutePos(extraX, extraY);
    }
  }

  public void setGamepadAdapter(GamepadAdapter adapter) {
    if (adapter == null)
      return;

    // Replaces any listener already set on the adapter. Gamepad events before a successful start
    // or after stop are discarded.
    adapter.listener = new GamepadAdapter.GamepadListener() {
      @Override
      public void onEvent(int flags, GamepadAdapter.GamepadEvent e) {
        if (bStart) {
          onGamepadEvent(flags,
              e.buttons, e.leftTrigger, e.rightTrigger, e.thumbLX, e.thumbLY, e.thumbRX, e.thumbRY);
        }
      }
    };
  }

  public void setKeyboardAdapter(KeyMapper adapter) {

    if (adapter == null)
      return;

    // Key events are forwarded whatever the value of bStart.
    adapter.listener = new KeyMapper.KeyListener() {
      @Override
      public void onEvent(KeyMapper keyMapper) {
        onKeyEvent(keyMapper.state.code, keyMapper.state.down);
      }
    };
  }

  public void setMouseAdapter(MouseReporter adapter) {

    if (adapter == null)
      return;

    adapter.listener = new MouseReporter.MouseListener() {
      @Override
      public void onEvent(MouseReporter.MouseReport r) {

        // a non-zero absolute position takes precedence over relative motion
        if (r.extraX > 0.0000001 || r.extraY > 0.0000001) {
          Log.d(TAG, "onEvent: " + r.extraX + r.extraY);
          // For example, extraX 0.3 with extraY 0 takes this absolute path, while both at 0 sends
          // dx, dy, wheel and buttons instead.
          OnMouseAbsolutePos(r.extraX, r.extraY);
        } else {
          onMouseEvent(r.dx, r.dy, r.wheel, r.buttons);
        }
      }
    };
  }

  /**
   * Loads c++_shared, socketio and quicnet in that order on every API level. JNI needs them loaded
   * before any native method here runs, and getInstance is the only way to reach this constructor.
   */
  private StreamSDK() {
    StringBuilder builder = new StringBuilder("sdk version : ");
    int ver = Build.VERSION.SDK_INT;
    Log.d(TAG, builder.append(ver).toString());

    if (ver > 22) { //android 6
      System.loadLibrary("c++_shared");
      System.loadLibrary("socketio");
      System.loadLibrary("quicnet");
    } else if (ver > 20) { //android 5
      System.loadLibrary("c++_shared");
      System.loadLibrary("socketio");
      System.loadLibrary("quicnet");
    } else {
      System.loadLibrary("c++_shared");
      System.loadLibrary("socketio");
      System.loadLibrary("quicnet");
    }
  }

  /**
   * The unlocked first check skips the lock after creation. The second check inside the lock stops
   * two threads that both saw null from each constructing an instance and loading the libraries
   * twice.
   */
  public static StreamSDK getInstance() {
    if (mInstance == null) {
      synchronized (StreamSDK.class) {
        if (mInstance == null) {
          mInstance = new StreamSDK();
        }
      }
    }
    return mInstance;
  }

  public void setLoadLibraryFlag(boolean bLoad) {

    Log.e(TAG, "Not implement setLoadLibraryFlag");
  }

  public int owtInit(String url, String roomId, String token, int codecFlags, int codecType) {
    return nativeOwtInit(url, roomId, token, codecFlags, codecType);
  }

  public void setOnInfoListener(OnInfoListener listener) {
    nativeSetOnInfoListener(listener);
  }

  public boolean setOption(int key, Object buffer) {
    return nativeSetOption(key, buffer);
  }

  public boolean sendBusinessData(byte[] buffer) {
    // The length comes from the array itself, so native code receives the whole buffer.
    return nativeSendBusinessData(buffer, buffer.length);
  }

  public int getNetworkThroughState() {
    return nativeGetNetworkThroughState();
  }

  public boolean start() {
    // Because bStart mirrors the native result, a failed start leaves gamepad forwarding off.
    bStart = nativeStart();
    return bStart;
  }

  public void stop() {
    // The flag is cleared before the native stop, so the gamepad listener stops forwarding first.
    bStart = false;
    nativeStop();
  }

  public void uninit() {
    nativeUninit();
  }

  public void sendKeyEvent(int key, int val) {
    nativeOnKeyEvent(key, val);
  }

  public void sendMouseEvent(int x, int y, int z, int buttons) {
    nativeOnMouseEvent(x, y, z, buttons);
  }

  /**
   * The private helpers serve the adapter listeners and share the same native input entry points
   * as the public send methods.
   */
  private void onGamepadEvent(int flags, int buttons, byte leftTrigger, byte rightTrigger, short thumbLX,
      short thumbLY, short thumbRX, short thumbRY) {
    nativeOnGamepadEvent(flags, buttons, leftTrigger, rightTrigger, thumbLX, thumbLY, thumbRX, thumbRY);
  }

  private void onKeyEvent(int key, int val) {
    nativeOnKeyEvent(key, val);
  }

  private void onMouseEvent(int x, int y, int z, int buttons) {
    nativeOnMouseEvent(x, y, z, buttons);
  }

  private native int nativeGetNetworkThroughState();

  private native int nativeOwtInit(String url, String roomId, String token, int codecFlags, int codecType);

  private native void nativeOnGamepadEvent(int flags, int buttons, byte leftTrigger, byte rightTrigger,
      short thumbLX, short thumbLY, short thumbRX, short thumbRY);

  private native void nativeOnKeyEvent(int key, int val);

  private native void nativeOnMouseEvent(int x, int y, int z, int buttons);

  private native void nativeOnMouseAbsolutePos(float extraX, float extraY);

  private native boolean nativeSetOption(int key, Object buffer);

  private native void nativeSetOnInfoListener(OnInfoListener listener);

  private native boolean nativeStart();

  private native void nativeStop();

  private native void nativeUninit();

  private native boolean nativeSendBusinessData(byte[] data, int size);
}
