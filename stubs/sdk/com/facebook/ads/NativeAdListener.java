// Stand-in for the Facebook Audience Network SDK interface of this name: ad callbacks plus the media download one.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {

    void onMediaDownloaded(Ad ad);
}
