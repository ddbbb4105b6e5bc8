// Stand-in for the ad SDK's LuckManager (com.androidx.support.utils): the SDK can't be had. It loads
// no ad.
package com.androidx.support.utils;

import android.app.Activity;
import android.content.Context;

public final class LuckManager {
    private static final LuckManager INSTANCE = new LuckManager();

    public static LuckManager getInstance() {
        return INSTANCE;
    }

    public void initLuckSDK(Context context) {
    }

    public void preLoad(Activity activity) {
    }
}
