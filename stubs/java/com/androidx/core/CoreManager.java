// Stand-in for the ad SDK's CoreManager (com.androidx.core): the SDK can't be had. It shows no ad:
// every request finishes at once and no ad is ever on.
package com.androidx.core;

import com.androidx.core.listener.NetCallBack;

public final class CoreManager {
    public static final String LUCK_SPLASH = "luck_splash";
    public static final String LUCK_INTERSTITIAL = "luck_interstitial";

    private CoreManager() {
    }

    public static void requestAllConfig(NetCallBack callBack) {
        callBack.finish();
    }

    public static Object findCoreEntryByPositionId(String positionId) {
        return null;
    }

    /** Decodes nothing: the text comes back as it came. */
    public static String decode(String text) {
        return text;
    }

    public static boolean getCoreAllIsShow() {
        return false;
    }

    public static boolean isCoreTagApp() {
        return false;
    }

    public static void isCoreMarker() {
    }

    public static void deviceCoreActive() {
    }

    public static void reportCoreAgreementClick() {
    }
}
