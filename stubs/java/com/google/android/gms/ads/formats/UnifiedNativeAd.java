// Stand-in for Google Mobile Ads' com.google.android.gms.ads.formats.UnifiedNativeAd (never
// delivered by the AdLoader stand-in).
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {
    public abstract String getHeadline();

    public abstract String getCallToAction();

    public abstract void destroy();

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }
}
