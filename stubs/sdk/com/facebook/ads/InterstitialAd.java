// Stand-in for the Facebook Audience Network SDK class of this name: no ad server exists here, so every load ends without fill.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    public InterstitialAd(Context context, String placementId) {
    }

    public LoadAdConfig.Builder<InterstitialAdListener> buildLoadAdConfig() {
        return new LoadAdConfig.Builder<>();
    }

    /** Ends without fill: one onError, later on the main thread. */
    public void loadAd(LoadAdConfig<InterstitialAdListener> config) {
        config.endWithoutFill(this);
    }

    /**
     * Always false in this stub, unlike the SDK, where it becomes true once an ad has loaded.
     */
    public boolean isAdLoaded() {
        return false;
    }

    /** Nothing is loaded, so nothing is shown. */
    public boolean show() {
        return false;
    }
}
