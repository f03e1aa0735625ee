// Stand-in for the Appnext SDK class of this name: the error handed to onError when a load ends without fill.
package com.appnext.core;

public class AppnextError {
}
