// Stand-in for the Start.io (StartApp) SDK class of this name: the ad type every StartApp callback receives.
package com.startapp.sdk.adsbase;

public class Ad {
}
