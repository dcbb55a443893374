// Stand-in for Tencent Bugly's crash reporting (com.tencent.bugly:crashreport_upgrade): the real SDK
// reports to outside servers, which this project never contacts. It only keeps what it was given.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {
    public static Context applicationContext;
    public static String appId;

    public static synchronized void init(Context context, String appId, boolean isDebug) {
        Bugly.applicationContext = context.getApplicationContext();
        Bugly.appId = appId;
    }
}
