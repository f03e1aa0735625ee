// Stand-in for the Facebook Audience Network SDK class of this name: there is no SDK to start, so initialize does nothing.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {

    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
    }
}
