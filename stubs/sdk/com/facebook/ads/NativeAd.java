// Stand-in for the Facebook Audience Network SDK class of this name: no ad server exists here, so every load ends without fill.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NativeAd implements Ad {

    public NativeAd(Context context, String placementId) {
    }

    public LoadConfigBuilder buildLoadAdConfig() {
        return new LoadConfigBuilder();
    }

    /** Posts exactly one onError to the main thread; nothing is ever loaded. */
    public void loadAd(LoadAdConfig config) {
        NativeAdListener listener = config.listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onError(this, new AdError("No fill"));
            }
        });
    }

    public void destroy() {
    }

    public static final class LoadConfigBuilder {

        private NativeAdListener listener;

        private LoadConfigBuilder() {
        }

        public LoadConfigBuilder withAdListener(NativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadAdConfig build() {
            return new LoadAdConfig(listener);
        }
    }

    public static final class LoadAdConfig {

        private final NativeAdListener listener;

        private LoadAdConfig(NativeAdListener listener) {
            this.listener = listener;
        }
    }
}
