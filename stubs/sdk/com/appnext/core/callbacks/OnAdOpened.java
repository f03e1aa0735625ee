// Stand-in for the Appnext SDK callback of this name: never called here, since no ad is ever shown.
package com.appnext.core.callbacks;

public interface OnAdOpened {

    void adOpened();
}
