// Stand-in for Tencent Bugly's upgrade settings (com.tencent.bugly:crashreport_upgrade): plain
// settings that Bugly.init would read; no upgrade check runs.
package com.tencent.bugly.beta;

public class Beta {
    public static boolean autoInit = true;
    public static boolean autoCheckUpgrade = true;
    public static long upgradeCheckPeriod = 0L;
    public static long initDelay = 3000L;
    public static boolean showInterruptedStrategy = true;
}
