// Stand-in for the Facebook Audience Network SDK class of this name: renders a native ad into a View; no ad ever loads here, so it is a blank View.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public final class NativeAdView {

    private NativeAdView() {
    }

    public static View render(Context context, NativeAd nativeAd) {
        return new View(context);
    }
}
