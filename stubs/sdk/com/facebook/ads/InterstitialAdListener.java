// Stand-in for the Facebook Audience Network SDK interface of this name: ad callbacks plus the full-screen display ones.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
