// Stand-in for the Facebook Audience Network SDK interface of this name: the type every ad callback receives.
package com.facebook.ads;

public interface Ad {
}
