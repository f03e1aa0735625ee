/*
 * Receives the result of the StartApp load started by ChannelAdapter.showStartAppAd. A received ad
 * is shown with a StartAppDisplayListener, which reads this object's adapter and position; a
 * failed load opens the channel immediately.
 */
package in.ralvovel.livenews.adapter;

import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

public class StartAppLoadListener implements AdEventListener {

    public final ChannelAdapter adapter;
    public final StartAppAd startAppAd;
    public final int position;

    public StartAppLoadListener(ChannelAdapter adapter, StartAppAd startAppAd, int position) {
        this.adapter = adapter;
        this.startAppAd = startAppAd;
        this.position = position;
    }

    @Override
    public void onReceiveAd(Ad ad) {
        startAppAd.showAd(new StartAppDisplayListener(this));
    }

    @Override
    public void onFailedToReceiveAd(Ad ad) {
        ChannelAdapter.openChannelFromAd(adapter, position);
    }
}
