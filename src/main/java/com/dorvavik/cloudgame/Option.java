/*
 * Integer codes that select which setting StreamSDK.setOption hands to native code along with a
 * value object. The numbers are grouped by range: 0 to 19 for stream, log, encoder, cursor and
 * gamepad settings, 100 to 106 for player and input access, 200 to 202 for surface and render, and
 * 300 to 302 for clipboard and signaling. The values are fixed numbers passed through unchanged,
 * so renumbering one changes what native code receives.
 */
package com.dorvavik.cloudgame;

public class Option {
    final public static int OPTION_SET_SURFACE = 0;
    final public static int OPTION_SET_SURFACE_SIZE = 1;
    final public static int OPTION_SET_CURSOR = 2;
    final public static int OPTION_SET_DISPLAY_FPS = 3;
    final public static int OPTION_SET_DISPLAY_RESOLUTION = 4;
    final public static int OPTION_SET_DISPLAY_BITRATE = 5;
    final public static int OPTION_SET_LOG_DIRCTORY = 6;
    final public static int OPTION_SET_LOG_RESERVEDAYS = 7;
    final public static int OPTION_SET_LOG_lEVEL = 8;
    final public static int OPTION_SET_LOG_STORAGE_TYPE = 9;
    final public static int OPTION_SET_ENCODE_MIN_QP = 10;
    final public static int OPTION_SET_ENCODE_MAX_QP = 11;

    /**
     * Values jump from 11 to 14 here, so a new code must be checked against every existing value
     * to avoid a duplicate.
     */
    final public static int OPTION_SET_SHOW_CURSOR = 14;
    final public static int OPTION_SET_DISPLAY_MAX_BITRATE = 15;

    final public static int OPTION_SET_GAMEPAD_CREATE = 16;
    final public static int OPTION_SET_GAMEPAD_DESTORY = 17;

    final public static int OPTION_SET_CODEC_TYPE = 18;
    final public static int OPTION_SET_LOGFILE_PATH_NAME = 19;
    // 播放器相关接口
    public static final int OPTION_ADD_VIDEO_PLAYER_ACCESS = 101;
    /**
     * Declaration order does not follow numeric order: audio record access is 102 and video
     * setting access is 100.
     */
    public static final int OPTION_ADD_AUDIO_PLAYER_ACCESS = 103;
    public static final int OPTION_ADD_AUDIO_RECORD_ACCESS = 102;
    public static final int OPTION_ADD_VIDEO_SETTING_ACCESS = 100;


    // 输入相关接口
    public static final int OPTION_ADD_INPUT_MOUSE_ACCESS = 104;
    public static final int OPTION_ADD_INPUT_KEYBORAD_ACCESS = 105;
    public static final int OPTION_ADD_INPUT_GAMEPAD_ACCESS = 106;

    // 渲染相关接口
    public static final int OPTION_RENDER_SCALE = 201;
    public static final int OPTION_RENDER_TRANSLATE = 202;

    // surface 数据回调
    public static final int OPTION_SURFACE_AVAILABLE = 200;


    // socket io 地址注入
    public static final int OPTION_ADD_ICE_ADDRESS = 302;
    public static final int OPTION_SET_SIGNAL_ADDRESS = 301;

    // clip board
    public static final int OPTION_UPDATE_CLIPBOARD = 300;
}
