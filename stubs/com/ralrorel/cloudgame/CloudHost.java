package com.ralrorel.cloudgame;

/**
 * Stands in for the cloud host behind StreamSDK's native library (stubs/native/quicnet.c): reads
 * back what the app sent to the host and makes the host answer through the OnInfoListener the app
 * registered. Lives in the library StreamSDK loads, so it sees the same state.
 */
public final class CloudHost {
    static {
        System.loadLibrary("quicnet");
    }

    private CloudHost() {
    }

    /** Forgets what was sent and the listener; owtInit answers 0 again. */
    public static native void reset();

    /** What owtInit answers: 0, or 1008 for an offline device. */
    public static native void setInitResult(int result);

    /** owtInit's arguments as "url|roomId|token|codecFlags|type"; null before init and after uninit. */
    public static native String initArgs();

    /** The last value set for the option, as its toString(), or null. */
    public static native String option(int key);

    public static native boolean started();

    /** Key, mouse, absolute mouse, gamepad and business-data events since reset, one a line. */
    public static native String events();

    public static native void videoState(int state);

    public static native void netState(int state);

    public static native void statsInfo(String json);

    public static native void roundTripTime(int millis);

    public static native void systemEvent(int type, int param1, int param2);

    public static native void controllerFeedBack(int pad, byte type, byte param);

    public static native void keyboardEvent(int key, int action);
}
