// Stand-in for the Appnext SDK class of this name: request options for a native ad load; with no ad server they change nothing.
package com.appnext.nativeads;

public class NativeAdRequest {

    /**
     * Each setter here drops its argument and only returns this, so calls still chain; the Appnext
     * SDK request keeps these options for its load.
     */
    public NativeAdRequest setCachingPolicy(CachingPolicy cachingPolicy) {
        return this;
    }

    public NativeAdRequest setCreativeType(CreativeType creativeType) {
        return this;
    }

    public NativeAdRequest setVideoLength(VideoLength videoLength) {
        return this;
    }

    public NativeAdRequest setVideoQuality(VideoQuality videoQuality) {
        return this;
    }

    public enum CachingPolicy {
        STATIC_ONLY
    }

    public enum CreativeType {
        ALL
    }

    public enum VideoLength {
        SHORT
    }

    public enum VideoQuality {
        LOW
    }
}
