// Stand-in for the ad SDK's ad builder (com.androidx.support.utils): the SDK can't be had. It shows no
// ad: start() tells the listener at once that the ad step is over, so the caller goes on.
package com.androidx.support.utils;

import android.app.Activity;
import android.view.ViewGroup;

import com.androidx.support.callback.LuckResultListener;

public final class LuckBuilder {
    private final LuckResultListener listener;

    private LuckBuilder(LuckResultListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (listener != null) {
            listener.onFinish();
        }
    }

    public static final class Builder {
        private LuckResultListener listener;

        public Builder(Activity activity, Object entry) {
        }

        public Builder addContainer(ViewGroup container) {
            return this;
        }

        public Builder addPreload(boolean preload) {
            return this;
        }

        public Builder addLuckResultListener(LuckResultListener listener) {
            this.listener = listener;
            return this;
        }

        public LuckBuilder builder() {
            return new LuckBuilder(listener);
        }
    }
}
