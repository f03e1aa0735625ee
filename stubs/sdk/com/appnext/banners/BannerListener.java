// Stand-in for the Appnext SDK class of this name: the banner callbacks.
package com.appnext.banners;

import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.AppnextError;

public abstract class BannerListener {

    public abstract void onError(AppnextError error);

    public abstract void onAdLoaded(String bannerId, AppnextAdCreativeType creativeType);
}
