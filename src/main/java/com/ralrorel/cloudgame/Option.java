/*
 * Holds the integer keys for StreamSDK.setOption, which passes the key and an untyped payload
 * straight to native code, so these values must match what the native side expects. The payload
 * type depends on the key: SurfaceTextureProxy, for example, sends OPTION_SURFACE_AVAILABLE with
 * the string "1" on every new frame. The values are not contiguous and fall into bands near 0,
 * 100, 200 and 300.
 */
package com.ralrorel.cloudgame;

public class Option {
  public static final int OPTION_SET_SURFACE = 0;
  public static final int OPTION_SET_SURFACE_SIZE = 1;

  public static final int OPTION_SET_CURSOR = 2;
  public static final int OPTION_SET_DISPLAY_FPS = 3;
  public static final int OPTION_SET_DISPLAY_RESOLUTION = 4;
  public static final int OPTION_SET_DISPLAY_BITRATE = 5;
  public static final int OPTION_SET_SHOW_CURSOR = 14;
  public static final int OPTION_SET_DISPLAY_MAX_BITRATE = 15;
  public static final int OPTION_SET_ENCODE_MIN_QP = 10;
  public static final int OPTION_SET_ENCODE_MAX_QP = 11;
  public static final int OPTION_SET_GAMEPAD_CREATE = 16;
  public static final int OPTION_SET_GAMEPAD_DESTORY = 17;
  public static final int OPTION_SET_CODEC_TYPE = 18;
  /**
   * The 100-range keys add access entries.
   */
  public static final int OPTION_ADD_VIDEO_SETTING_ACCESS = 100;
  public static final int OPTION_ADD_VIDEO_PLAYER_ACCESS = 101;
  public static final int OPTION_ADD_AUDIO_RECORD_ACCESS = 102;
  public static final int OPTION_ADD_AUDIO_PLAYER_ACCESS = 103;
  public static final int OPTION_ADD_INPUT_MOUSE_ACCESS = 104;
  public static final int OPTION_ADD_INPUT_KEYBORAD_ACCESS = 105;
  public static final int OPTION_ADD_INPUT_GAMEPAD_ACCESS = 106;

  /**
   * The 200-range keys cover rendering and surface state; OPTION_SURFACE_AVAILABLE is numbered
   * below the other two.
   */
  public static final int OPTION_RENDER_SCALE = 201;
  public static final int OPTION_RENDER_TRANSLATE = 202;
  public static final int OPTION_SURFACE_AVAILABLE = 200;

  /**
   * The 300-range keys cover clipboard and connection addresses.
   */
  public static final int OPTION_UPDATE_CLIPBOARD = 300;
  public static final int OPTION_SET_SIGNAL_ADDRESS = 301;
  public static final int OPTION_ADD_ICE_ADDRESS = 302;

  /**
   * The log settings reuse the gaps in the low range: 6 to 9 and 19.
   */
  public static final int OPTION_SET_LOG_DIRCTORY = 6;               // 设置日志输出位置
  public static final int OPTION_SET_LOG_RESERVEDAYS = 7;            // 设置日志保留天数
  public static final int OPTION_SET_LOG_lEVEL = 8;                  // 设置日志级别
  public static final int  OPTION_SET_LOG_STORAGE_TYPE = 9;         // 设置日志文件存储类型
  public static final int OPTION_SET_LOGFILE_PATH_NAME = 19;         // 设置日志输出目录及文件名
}
