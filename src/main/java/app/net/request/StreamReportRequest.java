/*
 * Holds the parameters for a stream failure report: server base URL, fixed platform label, type,
 * token and a 6-second timeout.
 */
package app.net.request;

import android.app.Activity;

import app.core.ServerConfig;
import net.sydalor.BaseSubscriber;

import java.lang.ref.SoftReference;

public final class StreamReportRequest {

    public String baseUrl;

    public String platform;

    public String token;

    public Integer type;

    /**
     * The callback and activity are held by soft references, so either may be collected under
     * memory pressure; readers must handle get() returning null.
     */
    public SoftReference<BaseSubscriber> callbackRef;

    public SoftReference<Activity> activityRef;

    public int timeoutSeconds = 6;

    public StreamReportRequest(
            BaseSubscriber<?> callback,
            Activity activity,
            Integer type,
            String token
    ) {
        this.callbackRef = new SoftReference<>(callback);
        this.activityRef = new SoftReference<>(activity);
        this.platform = "sampleapp/Android";
        this.baseUrl = ServerConfig.serverUrl;
        this.type = type;
        this.token = token;
    }
}
