// Stand-in for the Start.io (StartApp) SDK class of this name: targeting preferences; with no ad server they change nothing.
package com.startapp.sdk.adsbase;

public class SDKAdPreferences {

    public SDKAdPreferences setAge(int age) {
        return this;
    }

    public SDKAdPreferences setGender(Gender gender) {
        return this;
    }

    public enum Gender {
        MALE
    }
}
