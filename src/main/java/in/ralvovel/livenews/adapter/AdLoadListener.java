/*
 * Handles a StartApp interstitial load for one list position: a loaded ad is shown, and a failed
 * load opens that position's paper directly.
 */
package in.ralvovel.livenews.adapter;

import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

public class AdLoadListener implements AdEventListener {

    public final PaperAdapter adapter;
    public final StartAppAd ad;
    public final int position;

    public AdLoadListener(PaperAdapter adapter, StartAppAd ad, int position) {
        this.adapter = adapter;
        this.ad = ad;
        this.position = position;
    }

    @Override
    public void onFailedToReceiveAd(Ad ad) {
        PaperAdapter.openPaperAfterAd(adapter, position);
    }

    @Override
    public void onReceiveAd(Ad ad) {
        // The display listener reads this listener's adapter and position to open the same paper
        // once the ad goes away.
        this.ad.showAd(
                new AdRetryListener(this)
        );
    }
}
