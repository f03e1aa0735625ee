// Stand-in for the Facebook Audience Network SDK banner class of this name: no ad server exists here, so every load ends without fill and the view stays empty.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout implements Ad {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public LoadConfigBuilder buildLoadAdConfig() {
        return new LoadConfigBuilder();
    }

    /** Posts exactly one onError to the main thread; nothing is ever loaded. */
    public void loadAd(LoadAdConfig config) {
        AdListener listener = config.listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onError(this, new AdError("No fill"));
            }
        });
    }

    public static final class LoadConfigBuilder {

        private AdListener listener;

        private LoadConfigBuilder() {
        }

        public LoadConfigBuilder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadAdConfig build() {
            return new LoadAdConfig(listener);
        }
    }

    public static final class LoadAdConfig {

        private final AdListener listener;

        private LoadAdConfig(AdListener listener) {
            this.listener = listener;
        }
    }
}
