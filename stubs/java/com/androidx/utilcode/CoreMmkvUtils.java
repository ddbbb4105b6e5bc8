// Stand-in for the ad SDK's key-value utility (com.androidx.utilcode.CoreMmkvUtils, MMKV-backed in the SDK):
// here it is one more name of the app's one settings store.
package com.androidx.utilcode;

import com.ys.power.strongest.app.SettingsStore;

public class CoreMmkvUtils {
    public static boolean getBoolean(String key) {
        return SettingsStore.INSTANCE.getBoolean(key, false);
    }

    public static void set(String key, boolean value) {
        SettingsStore.INSTANCE.put(key, value);
    }
}
