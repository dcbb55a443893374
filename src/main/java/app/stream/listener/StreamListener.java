package app.stream.listener;

import com.cloud.common.bean.event.StreamInfo;

/**
 * Callback interface with new stream info.
 */
public interface StreamListener {
    /**
     * StreamController passes the round-trip time divided by 1000, truncated.
     */
    void onTimeTick(int time);

    /** Called with newly parsed stream info. */
    void onStreamInfo(StreamInfo info);
}
