// Stand-in for the Appnext SDK class of this name: a banner load request; with no ad server it carries no options.
package com.appnext.banners;

public class BannerAdRequest {
}
