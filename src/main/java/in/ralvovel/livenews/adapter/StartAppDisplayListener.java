/*
 * Opens the tapped channel when a StartApp interstitial is hidden or could not be displayed,
 * taking the adapter and position from the StartAppLoadListener that created it; display and click
 * events are ignored.
 */
package in.ralvovel.livenews.adapter;

import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;

public class StartAppDisplayListener implements AdDisplayListener {

    public final StartAppLoadListener loadListener;

    public StartAppDisplayListener(StartAppLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void adHidden(Ad ad) {
        ChannelAdapter.openChannelFromAd(loadListener.adapter, loadListener.position);
    }

    @Override
    public void adDisplayed(Ad ad) {
    }

    @Override
    public void adClicked(Ad ad) {
    }

    @Override
    public void adNotDisplayed(Ad ad) {
        ChannelAdapter.openChannelFromAd(loadListener.adapter, loadListener.position);
    }
}
