// Stand-in for the Appnext SDK enum of this name: the creative type reported with a loaded ad. No ad ever loads here, so no value is ever reported.
package com.appnext.core;

public enum AppnextAdCreativeType {
}
