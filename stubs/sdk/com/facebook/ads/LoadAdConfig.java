// Stand-in for the Facebook Audience Network SDK's load settings, built by each ad's buildLoadAdConfig(): here it carries only the listener, and ends every load without fill.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public class LoadAdConfig<L extends AdListener> {

    private final L listener;

    private LoadAdConfig(L listener) {
        this.listener = listener;
    }

    /** Posts exactly one onError to the main thread; nothing is ever loaded. */
    void endWithoutFill(Ad ad) {
        // The SDK requests an ad and may call onAdLoaded; here the listener passed to
        // withAdListener always gets onError instead, and never gets it when no listener was set.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onError(ad, new AdError());
            }
        });
    }

    public static final class Builder<L extends AdListener> {

        private L listener;

        Builder() {
        }

        public Builder<L> withAdListener(L listener) {
            this.listener = listener;
            return this;
        }

        public LoadAdConfig<L> build() {
            return new LoadAdConfig<>(listener);
        }
    }
}
