// Stand-in for the Appnext SDK class of this name: there is no SDK to start, so init does nothing.
package com.appnext.base;

import android.content.Context;

public final class Appnext {

    private Appnext() {
    }

    public static void init(Context context) {
    }
}
