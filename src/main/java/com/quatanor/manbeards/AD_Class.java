/*
 * Each public loader reads its unit id from the "ads_data" shared preferences through id(), builds
 * an ad object from the Facebook or AdMob SDK, attaches a listener and starts the load. The
 * listener forwards load, failure and close events to the caller's OnAdsListner. Interstitials
 * show themselves from their loaded callback, while natives build a vertical layout and replace
 * the container's children with it. The Facebook interstitial, the Facebook native and the AdMob
 * native are kept in fields so the destroy methods can release the last one created. Each destroy
 * method needs its matching loader to have run first, and AdmobNativeDestory needs an ad to have
 * actually loaded. The medium banner is added to the container before it loads and keeps no
 * reference.
 */
package com.quatanor.manbeards;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.Arrays;

/**
 * Loads Facebook and AdMob ads with the unit ids that ADs_IDs stored in "ads_data" and shows them
 * as soon as they load: interstitials full screen, natives and banners inside the given container.
 */
public class AD_Class {

    /** Outcome of one ad request, delivered on the main thread. */
    public interface OnAdsListner {
        /**
         * Receives the Facebook Ad object; the AdMob interstitial passes null because its SDK
         * hands no Ad object to onAdLoaded. Interstitials call this just before show(), and the
         * Facebook native calls it after its view is in the container.
         */
        void onAdsLoaded(Ad ad);

        /**
         * AdMob native success, reported separately because there is no Facebook Ad object to
         * pass.
         */
        void onAM_Native_AdsLoaded();

        /**
         * code is whatever the SDK reports: AdError.getErrorCode() for Facebook, the
         * onAdFailedToLoad int for AdMob.
         */
        void onAdsFailedToLoad(int code);

        /**
         * Only the two interstitial loaders call this, when the user closes the ad.
         */
        void onAdsDismissed();
    }

    /**
     * Each loader overwrites its field, so each destroy method reaches only the most recent ad of
     * that kind.
     */
    InterstitialAd fbInterstitial;
    NativeAd fbNative;
    /**
     * Set only inside the AdMob loaded callback, never when the request fails.
     */
    UnifiedNativeAd amNative;

    /**
     * When the key was never stored, the default "" is passed to the SDK as the unit id.
     */
    static String id(Context context, String key) {
        return context.getSharedPreferences("ads_data", Context.MODE_PRIVATE).getString(key, "");
    }

    /**
     * Returns the same view so a view can be created and labelled inside one expression.
     */
    static <T extends TextView> T text(T view, CharSequence text) {
        view.setText(text);
        return view;
    }

    /**
     * Children are stacked top to bottom in argument order.
     */
    static LinearLayout box(Activity activity, View... views) {
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        for (View v : views) {
            box.addView(v);
        }
        return box;
    }

    public void Fb_Interstitial(Activity activity, final OnAdsListner listner) {
        // Kept both in the field and in a final local, so the listener shows this exact instance
        // even if a later call replaces fbInterstitial.
        final InterstitialAd interstitialAd = fbInterstitial = new InterstitialAd(activity, id(activity, "FB_INTERSTITIAL_ID"));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // The caller hears of the load first; show() only works on an ad that has finished
                // loading.
                listner.onAdsLoaded(ad);
                interstitialAd.show();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                listner.onAdsFailedToLoad(adError.getErrorCode());
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                listner.onAdsDismissed();
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        // Loading is asynchronous; every listener method runs later on the main thread.
        interstitialAd.loadAd();
    }

    public void Admob_interstitial(Activity activity, final OnAdsListner listner) {
        // Fully qualified to tell it apart from the imported Facebook InterstitialAd; it is not
        // stored, so no destroy method covers it.
        final com.google.android.gms.ads.InterstitialAd interstitialAd = new com.google.android.gms.ads.InterstitialAd(activity);
        interstitialAd.setAdUnitId(id(activity, "AM_INTERSTITIAL_ID"));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                listner.onAdsLoaded(null);
                interstitialAd.show();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                listner.onAdsFailedToLoad(errorCode);
            }

            @Override
            public void onAdClosed() {
                listner.onAdsDismissed();
            }
        });
        // An empty AdRequest, with no extra targeting.
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void FbNative(final Activity activity, final RelativeLayout container, final OnAdsListner listner) {
        final NativeAd nativeAd = fbNative = new NativeAd(activity, id(activity, "FB_NATIVE_ID"));
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // The native layout is built only once the ad has loaded, because its texts come
                // from the loaded ad.
                AdIconView icon = new AdIconView(activity);
                MediaView media = new MediaView(activity);
                TextView body = text(new TextView(activity), nativeAd.getAdBodyText());
                Button action = text(new Button(activity), nativeAd.getAdCallToAction());
                // Top to bottom: AdChoices badge, icon, body, media, call-to-action button.
                LinearLayout view = box(activity, new AdChoicesView(activity, nativeAd, true), icon, body, media, action);
                // Removing the old children first means a repeated load replaces the previous ad
                // instead of stacking under it.
                container.removeAllViews();
                container.addView(view);
                // Lets the SDK fill media and icon and treat the body and the button as clickable
                // parts of the ad.
                nativeAd.registerViewForInteraction(view, media, icon, Arrays.<View>asList(body, action));
                listner.onAdsLoaded(ad);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                listner.onAdsFailedToLoad(adError.getErrorCode());
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        nativeAd.loadAd();
    }

    public void Admob_Native(final Activity activity, final RelativeLayout container, final OnAdsListner listner) {
        // A single AdLoader requests one unified native ad for the stored ADMOB_NATIVE_ADVANCE
        // unit id.
        new AdLoader.Builder(activity, id(activity, "ADMOB_NATIVE_ADVANCE"))
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                        amNative = nativeAd;
                        TextView headline = text(new TextView(activity), nativeAd.getHeadline());
                        Button action = text(new Button(activity), nativeAd.getCallToAction());
                        UnifiedNativeAdView view = new UnifiedNativeAdView(activity);
                        view.addView(box(activity, headline, action));
                        // The asset views are registered before setNativeAd, which binds the ad's
                        // data and clicks to them.
                        view.setHeadlineView(headline);
                        view.setCallToActionView(action);
                        view.setNativeAd(nativeAd);
                        // The old container content is cleared first, so a new ad replaces the
                        // previous one.
                        container.removeAllViews();
                        container.addView(view);
                        listner.onAM_Native_AdsLoaded();
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Native load failures arrive through this separate AdListener, not
                        // through the native callback.
                        listner.onAdsFailedToLoad(errorCode);
                    }
                })
                .build().loadAd(new AdRequest.Builder().build());
    }

    /** No unit id of its own exists: it uses the AdMob banner id. */
    public void Admob_medium_Banner(Activity activity, RelativeLayout container) {
        // 300x250 dp medium rectangle; every call adds another AdView to the container without
        // removing earlier ones.
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        adView.setAdUnitId(id(activity, "AM_BANNER_ID"));
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    public void AdmobNativeDestory() {
        // Needs an AdMob native to have loaded, since amNative is set only in the loaded callback.
        amNative.destroy();
    }

    public void FbNativeDestory() {
        fbNative.destroy();
    }

    public void FbinterstitialDistory() {
        fbInterstitial.destroy();
    }
}
