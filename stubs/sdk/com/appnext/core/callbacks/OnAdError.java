// Stand-in for the Appnext SDK callback of this name: receives the error message when a load ends without fill.
package com.appnext.core.callbacks;

public interface OnAdError {

    void adError(String error);
}
