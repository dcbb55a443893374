package app.net.request;

import android.app.Activity;

import app.core.ServerConfig;
import net.sydalor.BaseSubscriber;

import java.lang.ref.SoftReference;

public final class StreamReportRequest {

    public String source;

    public String platform;

    public String message;

    public Integer errorCode;

    /**
     * Callback and activity are held softly, so a pending report does not keep them alive and
     * either may read back null.
     */
    public SoftReference<BaseSubscriber> callbackRef;

    public SoftReference<Activity> activityRef;

    public int maxRetries = 6;

    public StreamReportRequest(
            BaseSubscriber<?> callback,
            Activity activity,
            Integer errorCode,
            String message
    ) {
        this.callbackRef = new SoftReference<>(callback);
        this.activityRef = new SoftReference<>(activity);
        this.platform = "sampleapp/Android";
        // The server URL is read once, when the request is built.
        this.source = ServerConfig.serverUrl;
        this.errorCode = errorCode;
        this.message = message;
    }
}
