/*
 * Adds three banner loaders on top of AD_Class. Each loader creates an AdView with a stored unit
 * id, adds it to the container and starts loading, keeping the view in a field for the matching
 * destroy method. Each call replaces its field, so destroy reaches only the latest banner of that
 * kind, and it needs its loader to have run first.
 */
package com.quatanor.manbeards;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;

/**
 * AD_Class plus the banners: Facebook 50 and 250 high, AdMob standard.
 */
public class AD_Class1 extends AD_Class {

    /** Same callbacks as AD_Class.OnAdsListner. */
    public interface OnAdsListner extends AD_Class.OnAdsListner {
    }

    AdView fbBanner;
    AdView fbBanner250;
    com.google.android.gms.ads.AdView amBanner;

    public void Fb_Banner_Ads(Activity activity, RelativeLayout container) {
        // 50 dp high Facebook banner; it is added to the container before loading, so the space
        // exists as soon as the ad arrives.
        fbBanner = new AdView(activity, id(activity, "FB_BANNER_ID"), AdSize.BANNER_HEIGHT_50);
        container.addView(fbBanner);
        fbBanner.loadAd();
    }

    /** No unit id of its own exists: it uses the Facebook banner id. */
    public void Fb_Banner_AD_250(Activity activity, RelativeLayout container) {
        // Shares FB_BANNER_ID with the 50 dp banner but has a separate field, so both can be shown
        // and destroyed on their own.
        fbBanner250 = new AdView(activity, id(activity, "FB_BANNER_ID"), AdSize.RECTANGLE_HEIGHT_250);
        container.addView(fbBanner250);
        fbBanner250.loadAd();
    }

    public void Admob_Banner_simple(Activity activity, RelativeLayout container) {
        amBanner = new com.google.android.gms.ads.AdView(activity);
        amBanner.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        // Same AM_BANNER_ID as AD_Class.Admob_medium_Banner, at standard banner size.
        amBanner.setAdUnitId(id(activity, "AM_BANNER_ID"));
        container.addView(amBanner);
        amBanner.loadAd(new AdRequest.Builder().build());
    }

    public void FbBannerDestory() {
        fbBanner.destroy();
    }

    public void FbBannerDestory_250() {
        fbBanner250.destroy();
    }

    public void Am_bannerDestory() {
        amBanner.destroy();
    }
}
