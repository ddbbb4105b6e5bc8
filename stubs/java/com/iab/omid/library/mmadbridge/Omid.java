// Stand-in for the measurement SDK com.iab.omid.library.mmadbridge (not available): its activation state and version.
package com.iab.omid.library.mmadbridge;

public final class Omid {
    private static boolean active;

    public static void activate() {
        active = true;
    }

    public static boolean isActive() {
        return active;
    }

    public static String getVersion() {
        return "1.0-standin";
    }
}
