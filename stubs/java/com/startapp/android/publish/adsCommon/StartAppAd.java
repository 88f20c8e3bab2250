// Stand-in for StartApp's com.startapp.android.publish.adsCommon.StartAppAd: does nothing.
package com.startapp.android.publish.adsCommon;

public class StartAppAd {
    public static void disableSplash() {
    }

    public static void disableAutoInterstitial() {
    }
}
