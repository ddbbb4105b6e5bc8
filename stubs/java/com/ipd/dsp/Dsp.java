// Stand-in for the ad SDK com.ipd.dsp (not available): the SDK-wide app id and debug-log switch.
package com.ipd.dsp;

public class Dsp {
    public static String appId = "";
    public static boolean debugLogEnable = false;

    public static String getAppId() {
        return appId;
    }

    public static boolean isDebugLogEnable() {
        return debugLogEnable;
    }
}
