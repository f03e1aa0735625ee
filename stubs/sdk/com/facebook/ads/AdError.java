// Stand-in for the Facebook Audience Network SDK class of this name: the error handed to onError when a load ends without fill.
package com.facebook.ads;

public class AdError {
}
