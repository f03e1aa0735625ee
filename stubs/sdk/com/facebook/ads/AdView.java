// Stand-in for the Facebook Audience Network SDK banner class of this name: no ad server exists here, so every load ends without fill and the view stays empty.
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout implements Ad {

    /**
     * The placementId and adSize are ignored; the SDK uses them to request and size a banner.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public LoadAdConfig.Builder<AdListener> buildLoadAdConfig() {
        return new LoadAdConfig.Builder<>();
    }

    /** Ends without fill: one onError, later on the main thread. */
    public void loadAd(LoadAdConfig<AdListener> config) {
        config.endWithoutFill(this);
    }
}
