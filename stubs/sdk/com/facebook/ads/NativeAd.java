// Stand-in for the Facebook Audience Network SDK class of this name: no ad server exists here, so every load ends without fill.
package com.facebook.ads;

import android.content.Context;

public class NativeAd implements Ad {

    public NativeAd(Context context, String placementId) {
    }

    public LoadAdConfig.Builder<NativeAdListener> buildLoadAdConfig() {
        return new LoadAdConfig.Builder<>();
    }

    /** Ends without fill: one onError, later on the main thread. */
    public void loadAd(LoadAdConfig<NativeAdListener> config) {
        config.endWithoutFill(this);
    }

    public void destroy() {
    }
}
