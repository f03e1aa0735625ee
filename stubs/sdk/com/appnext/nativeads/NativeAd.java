// Stand-in for the Appnext SDK class of this name: no ad server exists here, so every load ends without fill.
package com.appnext.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.appnext.core.AppnextError;

import java.util.List;

public class NativeAd {

    private NativeAdListener adListener;

    /**
     * Both arguments are ignored in this stub, unlike the Appnext SDK, where the placement id
     * selects the ads a load requests.
     */
    public NativeAd(Context context, String placementId) {
    }

    public void setPrivacyPolicyColor(int color) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.adListener = listener;
    }

    /** Posts exactly one onError to the main thread, to the listener set when the post runs. */
    public void loadAd(NativeAdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            NativeAdListener listener = adListener;
            if (listener != null) {
                listener.onError(this, new AppnextError());
            }
        });
    }

    public void destroy() {
    }

    // The members below describe a loaded ad. No ad ever loads here, so they hold nothing.

    public void downloadAndDisplayImage(ImageView imageView, String url) {
    }

    public String getIconURL() {
        return "";
    }

    public String getAdTitle() {
        return "";
    }

    public String getStoreRating() {
        return "";
    }

    public String getAdDescription() {
        return "";
    }

    public void setMediaView(MediaView mediaView) {
    }

    public void registerClickableViews(List<View> views) {
    }

    public void setNativeAdView(NativeAdView nativeAdView) {
    }
}
