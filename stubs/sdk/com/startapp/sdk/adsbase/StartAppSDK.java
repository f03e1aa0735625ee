// Stand-in for the Start.io (StartApp) SDK class of this name: there is no SDK to start, so init does nothing.
package com.startapp.sdk.adsbase;

import android.content.Context;

public final class StartAppSDK {

    private StartAppSDK() {
    }

    public static void init(Context context, String appId, SDKAdPreferences adPreferences) {
    }
}
