// Stand-in for the Facebook Audience Network SDK class of this name: the banner size passed to AdView.
package com.facebook.ads;

public final class AdSize {

    /**
     * Only this size exists in this stub, and it has no width or height, unlike the SDK class,
     * which also offers larger sizes.
     */
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();

    private AdSize() {
    }
}
