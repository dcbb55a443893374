/*
 * Groups the integer status codes for network, video, audio and input into nested holders, each
 * using 0 for success and -1 for error, with one extra video code. The private constructor
 * prevents instances of the outer class.
 */
package com.ralrorel.cloudgame;

public final class OnInfoListenerState {

    public static class NetState {
        public static final int NET_CONNECT_OK = 0;
        public static final int NET_CONNECT_ERROR = -1;
    }

    public static class VideoState {
        public static final int VIDEO_PLAY_OK = 0;
        public static final int VIDEO_PLAY_ERROR = -1;

        public static final int VIDEO_HOST_REPORT_PLAY_TIMEOUT = 1;
    }

    public static class AudioState {
        public static final int AUDIO_OK = 0;
        public static final int AUDIO_ERROR = -1;
    }

    public static class InputState {
        public static final int INPUT_OK = 0;
        public static final int INPUT_ERROR = -1;
    }

    private OnInfoListenerState() {
    }
}
