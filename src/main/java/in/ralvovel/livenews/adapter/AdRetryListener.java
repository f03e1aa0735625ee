/*
 * Opens the paper at the stored adapter position when a shown StartApp ad is hidden or fails to
 * display, so the user reaches the paper whether the ad closes or never appears.
 */
package in.ralvovel.livenews.adapter;

import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;

public class AdRetryListener implements AdDisplayListener {

    public final AdLoadListener loadListener;

    public AdRetryListener(AdLoadListener adLoadListener) {
        this.loadListener = adLoadListener;
    }

    @Override
    public void adHidden(Ad ad) {
        PaperAdapter.openPaperAfterAd(loadListener.adapter, loadListener.position);
    }

    /**
     * No action here; opening waits for adHidden.
     */
    @Override
    public void adDisplayed(Ad ad) {
    }

    @Override
    public void adClicked(Ad ad) {
    }

    @Override
    public void adNotDisplayed(Ad ad) {
        PaperAdapter.openPaperAfterAd(loadListener.adapter, loadListener.position);
    }
}
