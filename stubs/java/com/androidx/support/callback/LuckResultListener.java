// Stand-in for the ad SDK's ad result listener (com.androidx.support.callback): the SDK can't be had.
package com.androidx.support.callback;

public abstract class LuckResultListener {
    public void onFinish() {
    }

    public void onSuccess() {
    }
}
