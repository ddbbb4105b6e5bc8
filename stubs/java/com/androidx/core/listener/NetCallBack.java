// Stand-in for the ad SDK's config callback (com.androidx.core.listener): the SDK can't be had.
package com.androidx.core.listener;

public abstract class NetCallBack {
    public abstract void finish();
}
