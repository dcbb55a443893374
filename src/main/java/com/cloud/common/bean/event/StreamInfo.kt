package com.cloud.common.bean.event

/**
 * The cloud host's stream statistics, parsed by Gson from the stats JSON (StreamController).
 */
class StreamInfo
