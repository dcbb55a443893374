package com.cloud.common.bean.event

/**
 * The cloud host's stream statistics, parsed by Gson from the stats JSON (StreamController). The
 * delay is not among them: it comes as the round-trip time.
 */
class StreamInfo {
    /** Received kilobytes a second. */
    var netSpeed: Int = 0
    var fps: Int = 0
    /** Lost packets, in percent. */
    var packetLoss: Float = 0f
}
