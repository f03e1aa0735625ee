// Stand-in for the Start.io (StartApp) SDK class of this name: no ad server exists here, so every load ends without fill.
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

public class StartAppAd extends Ad {

    public StartAppAd(Context context) {
    }

    /**
     * Does nothing here, whereas in the Start.io SDK it turns off the splash ad shown at launch.
     */
    public static void disableSplash() {
    }

    public void loadAd(AdEventListener listener) {
        loadAd(AdMode.AUTOMATIC, listener);
    }

    /** Posts exactly one onFailedToReceiveAd to the main thread; nothing is ever loaded. */
    public void loadAd(AdMode adMode, AdEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onFailedToReceiveAd(this);
            }
        });
    }

    public boolean isReady() {
        return false;
    }

    /** Nothing is loaded, so nothing is shown. */
    public boolean showAd() {
        return false;
    }

    /** Nothing is loaded, so nothing is shown and the listener is not called. */
    public boolean showAd(AdDisplayListener listener) {
        return false;
    }

    public enum AdMode {
        AUTOMATIC,
        VIDEO
    }
}
