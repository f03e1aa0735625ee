// Stand-in for the Appnext SDK banner view of this name: no ad server exists here, so every load ends without fill and the view stays empty.
package com.appnext.banners;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.appnext.core.AppnextError;

public class BannerView extends FrameLayout {

    private BannerListener bannerListener;

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The id is dropped in this stub; the Appnext banner uses its placement id to choose which ads
     * to request.
     */
    public void setPlacementId(String placementId) {
    }

    public void setBannerListener(BannerListener listener) {
        this.bannerListener = listener;
    }

    /** Posts exactly one onError to the main thread, to the listener set when the post runs. */
    public void loadAd(BannerAdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            BannerListener listener = bannerListener;
            if (listener != null) {
                listener.onError(new AppnextError());
            }
        });
    }
}
