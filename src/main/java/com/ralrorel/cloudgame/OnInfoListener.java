/*
 * Declares the callbacks through which the native layer reports data, statistics, round-trip time,
 * connection, media and input state, system events, controller feedback and key events;
 * StreamSDK.setOnInfoListener passes an implementation to native code.
 */
package com.ralrorel.cloudgame;

public interface OnInfoListener {

    class SystemEvent {

        public static final int SYSTEM_EVENT_REBOOT = 1;
        public static final int SYSTEM_EVENT_SHUTDOWN = 2;
    }

    /*-------------Callback methods------------*/
    void onDataNotify(byte[] data);

    void onStatsInfo(String strstats);

    void onNetRoundTripTime(int millis);

    void onNetState(int state);

    void onAudioState(int state);

    void onVideoState(int state);

    void onInputState(int state);

    void onSystemEvent(int eventType, int param1, int param2);

    void onControllerFeedBack(int gamepadIndex, byte oprFlag, byte param);

    void onKeyboardEvent(int key, int val);
}
