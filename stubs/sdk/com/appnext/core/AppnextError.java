// Stand-in for the Appnext SDK class of this name: the error handed to onError when a load ends without fill.
package com.appnext.core;

public class AppnextError {

    private final String errorMessage;

    public AppnextError(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
