// Stand-in for the Appnext SDK class of this name: no ad server exists here, so every load ends without fill.
package com.appnext.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnAdOpened;

public class Interstitial {

    private OnAdError onAdErrorCallback;

    public Interstitial(Context context, String placementId) {
    }

    /**
     * The settings are ignored in this stub, whereas the Appnext SDK applies them to the
     * interstitial it shows.
     */
    public void setAutoPlay(boolean autoPlay) {
    }

    public void setMute(boolean mute) {
    }

    public void setCreativeType(String creativeType) {
    }

    public void setOrientation(String orientation) {
    }

    public void setBackButtonCanClose(boolean backButtonCanClose) {
    }

    /**
     * Posts exactly one error to the main thread. The callback is read when the post runs, since
     * callers set it after calling loadAd().
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            OnAdError callback = onAdErrorCallback;
            if (callback != null) {
                callback.adError("No Ads");
            }
        });
    }

    /** Nothing is loaded, so nothing is shown. */
    public void showAd() {
    }

    /** Never called: no ad loads. */
    public void setOnAdLoadedCallback(OnAdLoaded callback) {
    }

    /** Never called: no ad is shown. */
    public void setOnAdOpenedCallback(OnAdOpened callback) {
    }

    /** Never called: no ad is shown. */
    public void setOnAdClickedCallback(OnAdClicked callback) {
    }

    /** Never called: no ad is shown. */
    public void setOnAdClosedCallback(OnAdClosed callback) {
    }

    public void setOnAdErrorCallback(OnAdError callback) {
        this.onAdErrorCallback = callback;
    }
}
