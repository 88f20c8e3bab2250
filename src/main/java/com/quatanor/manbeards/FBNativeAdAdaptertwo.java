/*
 * Wraps another RecyclerView adapter and mixes Facebook native ad rows into its list. Builder
 * collects settings into a Param, which the private constructor checks and then uses to patch an
 * optional GridLayoutManager. Item count, view type and binding all share one slot rule based on
 * adItemInterval, so an ad row follows each full block of interval items. Ad rows are built by
 * onCreateAdViewHolder and filled by onBindAdViewHolder. That method loads a NativeAd for each
 * holder and, depending on whether the load succeeds, shows either the ad views or a rate-app
 * fallback.
 */
package com.quatanor.manbeards;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.rockerhieu.rvadapter.RecyclerViewAdapterWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerViewAdapter wrapper which inserts the {@link NativeAd} in to the list of items.
 */
public class FBNativeAdAdaptertwo extends RecyclerViewAdapterWrapper {
    /**
     * By default, one ad item per five original items.
     */
    public static final int DEFAULT_AD_ITEM_INTERVAL = 5;
    private static int SPLASH_TIME_OUT = 1500;
    private static int SPLASH_TIME_OUTtwo = 1700;
    /**
     * View type returned for ad slots and routed in onCreateViewHolder; the wrapped adapter must
     * not use 900 for its own types, or its rows would be built as ad holders.
     */
    public static final int TYPE_FB_NATIVE_ADS = 900;

    /**
     * Settings read on every count, position and bind call; the Builder that made this adapter
     * holds the same Param, so builder calls made after build() still change it.
     */
    private final Param mParam;
    /**
     * Plain holder of configuration; Builder.with sets facebookPlacementId and adapter and gives
     * the other fields their defaults.
     */
    private static class Param {
        String facebookPlacementId;
        RecyclerView.Adapter adapter;
        int adItemInterval;
        @LayoutRes
        int itemContainerLayoutRes;
        @IdRes
        int itemContainerId;
        /**
         * When true, each bind destroys and reloads the holder's ad; when false, a holder reloads
         * only until a load succeeds.
         */
        boolean forceReloadAdOnBind;
        /**
         * Optional; when set, the constructor checks the interval against its span count and
         * replaces its span lookup.
         */
        GridLayoutManager gridLayoutManager;
    }

    /**
     * Collects settings into a Param; only with() creates a Builder, since the constructor is
     * private.
     */
    public static class Builder {
        private final Param mParam;

        private Builder(Param param) {
            mParam = param;
        }

        /**
         * @param facebookPlacementId Facebook Placement ID
         * @param adapter The Adapter that you want to wrap
         * @return a Builder
         */
        public static Builder with(String facebookPlacementId, RecyclerView.Adapter adapter) {
            // Starts from the defaults: interval 5, the outline container layout with ad_container
            // as the host view, and a reload on every bind.
            Param param = new Param();
            param.facebookPlacementId = facebookPlacementId;
            param.adapter = adapter;
            param.adItemInterval = DEFAULT_AD_ITEM_INTERVAL;
            param.itemContainerLayoutRes = R.layout.item_facebook_native_ad_outline;
            param.itemContainerId = R.id.ad_container;
            param.forceReloadAdOnBind = true;
            return new Builder(param);
        }

        /**
         * @param adItemInterval Number of items between ads. By default, there is one ad item per five original items.
         * @return The builder itself
         */
        public Builder adItemInterval(int adItemInterval) {
            // Must be nonzero, since getItemCount divides by it; with a grid it must also be a
            // multiple of the span count.
            mParam.adItemInterval = adItemInterval;
            return this;
        }

        /**
         * @param itemContainerLayoutRes layout res of container view which wrap the original AdView
         * @param itemContainerId id in container view which is used for addView
         * @return The builder itself
         */
        public Builder adLayout(@LayoutRes int itemContainerLayoutRes, @IdRes int itemContainerId) {
            mParam.itemContainerLayoutRes = itemContainerLayoutRes;
            mParam.itemContainerId = itemContainerId;
            return this;
        }

        /**
         * Hands the same Param to the adapter without copying it.
         */
        public FBNativeAdAdaptertwo build() {
            return new FBNativeAdAdaptertwo(mParam);
        }

        /**
         * @param forceReloadAdOnBind Whether a new ad is loaded every time an ad view is bound
         * @return The builder itself
         */
        public Builder forceReloadAdOnBind(boolean forceReloadAdOnBind) {
            mParam.forceReloadAdOnBind = forceReloadAdOnBind;
            return this;
        }

        /**
         * Must be called before build(), because the grid check and the span lookup are applied
         * only in the constructor.
         */
        public Builder enableSpanRow(GridLayoutManager gridLayoutManager) {
            mParam.gridLayoutManager = gridLayoutManager;
            return this;
        }
    }

    private FBNativeAdAdaptertwo(Param param) {
        super(param.adapter);
        mParam = param;
        // Validation runs before the span lookup is replaced, so a bad interval throws without
        // touching the grid.
        assertConfig();
        setSpanAds();
    }

    private void assertConfig() {
        if (mParam.gridLayoutManager != null) {
            int spanCount = mParam.gridLayoutManager.getSpanCount();
            // Example: interval 6 with 3 columns passes (6 % 3 == 0), while interval 5 with 2
            // columns throws.
            if (mParam.adItemInterval % spanCount != 0) {
                throw new IllegalArgumentException(String.format("The adItemInterval (%d) is not divisible by number of columns in GridLayoutManager (%d)",
                        mParam.adItemInterval, spanCount));
            }
        }
    }

    /**
     * Maps a position that is not an ad slot to the wrapped adapter's position by subtracting the
     * ads before it. With interval 5, each block of 6 positions holds one ad: position 4 has 5/6 =
     * 0 ads before it and maps to 4, position 6 has 7/6 = 1 and maps to 5, and position 12 has
     * 13/6 = 2 and maps to 10.
     */
    private int convertAdPosition2OrgPosition(int position) {
        int offset = (position + 1) / (1 + mParam.adItemInterval);
        return position - offset;
    }

    @Override
    public int getItemCount() {
        int count = super.getItemCount();
        // Adds one ad per full block of interval items; with interval 5, 12 items give 12 + 2 = 14
        // rows and 10 items give 10 + 2 = 12, so an ad can follow the last item.
        return count + count / mParam.adItemInterval;
    }

    @Override
    public int getItemViewType(int position) {
        if (isAdPosition(position)) {
            return TYPE_FB_NATIVE_ADS;
        } else {
            // Non-ad rows report the wrapped adapter's type for the mapped position.
            return super.getItemViewType(convertAdPosition2OrgPosition(position));
        }
    }

    private boolean isAdPosition(int position) {
        // The last slot of each block of interval + 1 is an ad; with interval 5 that is positions
        // 5, 11, 17 and so on.
        return ((position + 1) % (1 + mParam.adItemInterval)) == 0;
    }

    /**
     * Loads an ad into an ad holder, but skips the load when reuse is allowed and the holder
     * already shows a loaded ad. The holder must be an AdViewHolder, or the cast throws.
     */
    public void onBindAdViewHolder(RecyclerView.ViewHolder holder) {
        final AdViewHolder adHolder = (AdViewHolder) holder;
        if (mParam.forceReloadAdOnBind || !adHolder.loaded) {
            // The holder's previous ad is released before a new one takes its views.
            if (adHolder.nativeAd != null) {
                adHolder.nativeAd.destroy();
            }
            // The new ad is stored on the holder so that the next bind can destroy it.
            final NativeAd nativeAd = adHolder.nativeAd = new NativeAd(adHolder.getContext(), mParam.facebookPlacementId);

            nativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                }

                @Override
                public void onError(Ad ad, AdError error) {

                    // On failure the ad views are hidden and the rate-app button and
                    // sponsoredLabel01 are shown instead; loaded stays false, so a later bind
                    // tries again even without forced reload.
                    adHolder.rateapp.setVisibility(View.VISIBLE);
                    adHolder.nativeAdCallToAction.setVisibility(View.GONE);
                    adHolder.nativeAdSocialContext.setVisibility(View.GONE);
                    adHolder.viewadstext.setVisibility(View.GONE);
                    adHolder.sponsoredLabel.setVisibility(View.GONE);
                    adHolder.toplayout.setVisibility(View.GONE);
                    adHolder.sponsoredLabel01.setVisibility(View.VISIBLE);
                    adHolder.nativeAdMedia.setVisibility(View.GONE);


                    // Ad error callback
                }

                @Override
                public void onAdLoaded(Ad ad) {

                    // Reverses the error layout, so a holder recycled after a failed load shows
                    // the ad views again.
                    adHolder.nativeAdMedia.setVisibility(View.VISIBLE);
                    adHolder.sponsoredLabel01.setVisibility(View.GONE);
                    adHolder.sponsoredLabel.setVisibility(View.VISIBLE);
                    adHolder.nativeAdSocialContext.setVisibility(View.VISIBLE);
                    adHolder.viewadstext.setVisibility(View.VISIBLE);
                    adHolder.toplayout.setVisibility(View.VISIBLE);
                    adHolder.img.setVisibility(View.GONE);
                    adHolder.rateapp.setVisibility(View.GONE);
                    adHolder.nativeAdCallToAction.setVisibility(View.VISIBLE);

                    // Text is filled only when the callback's ad is the instance this listener was
                    // made for.
                    if (ad != nativeAd) {
                        return;
                    }

                    // Setting the Text.
                    adHolder.nativeAdContainer.setVisibility(View.VISIBLE);
                    adHolder.nativeAdTitle.setText(nativeAd.getAdHeadline());
                    adHolder.nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                    adHolder.nativeAdBody.setText(nativeAd.getAdBodyText());
                    adHolder.nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                    adHolder.sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

                    nativeAd.getAdIcon();

                    AdChoicesView adChoicesView = new AdChoicesView(adHolder.getContext(), nativeAd, true);
                    // Old choice views are cleared first so that a rebound holder does not stack
                    // them.
                    adHolder.adChoicesContainer.removeAllViews();
                    adHolder.adChoicesContainer.addView(adChoicesView);

                    // Create a list of clickable views
                    List<View> clickableViews = new ArrayList<>();
                    // Only the title and the call-to-action button become clickable for the ad.
                    clickableViews.add(adHolder.nativeAdTitle);
                    clickableViews.add(adHolder.nativeAdCallToAction);

                    // Register the Title and Call to Action to the ad
                    nativeAd.registerViewForInteraction(adHolder.nativeAdContainer, adHolder.nativeAdMedia, adHolder.nativeAdIcon, clickableViews);
                    // Set only after registration, so a holder whose load never finished is
                    // retried on its next bind.
                    adHolder.loaded = true;
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                }
            });

            // Request an ad
            nativeAd.loadAd();


        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Routing goes through getItemViewType, so binding uses the same slot rule as typing;
        // wrapped rows get the mapped position.
        if (getItemViewType(position) == TYPE_FB_NATIVE_ADS) {
            onBindAdViewHolder(holder);
        } else {
            super.onBindViewHolder(holder, convertAdPosition2OrgPosition(position));
        }
    }

    /**
     * Create the ViewHolder for the ads.
     * Use {@link LayoutInflater} to inflate the layout for the ad view.
     *
     * @param parent The parent which contains the ad item view
     * @return A ViewHolder instance
     */
    public RecyclerView.ViewHolder onCreateAdViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The container is inflated without attaching it, and the ad layout is then added inside
        // the view with itemContainerId. The holder looks up its views across the whole container,
        // so the two layouts together must hold those ids.
        View itemContainer = inflater.inflate(mParam.itemContainerLayoutRes, parent, false);
        ViewGroup adViewContainer = itemContainer.findViewById(mParam.itemContainerId);
        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.item_facebook_native_ad_new, parent, false);
        adViewContainer.addView(adView);
        return new AdViewHolder(itemContainer);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FB_NATIVE_ADS) {
            return onCreateAdViewHolder(parent);
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    /**
     * Replaces the grid's span lookup: ad slots take whatever span the previous lookup reports for
     * that position, and every other row takes 1. The previous lookup is captured first so it can
     * still be asked.
     */
    private void setSpanAds() {
        if (mParam.gridLayoutManager == null) {
            return;
        }
        final GridLayoutManager.SpanSizeLookup spanSizeLookup = mParam.gridLayoutManager.getSpanSizeLookup();
        mParam.gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (FBNativeAdAdaptertwo.this.isAdPosition(position)) {
                    return spanSizeLookup.getSpanSize(position);
                }
                return 1;
            }
        });
    }

    /**
     * Holds the views of one ad row and the NativeAd bound to it; loaded records whether that ad
     * finished loading.
     */
    private static class AdViewHolder extends RecyclerView.ViewHolder {
        boolean loaded;
        NativeAd nativeAd;
        LinearLayout nativeAdContainer;
        AdIconView nativeAdIcon;
        TextView nativeAdTitle;
        MediaView nativeAdMedia;
        TextView nativeAdSocialContext;
        TextView nativeAdBody;
        Button nativeAdCallToAction;
        LinearLayout adChoicesContainer;
        TextView sponsoredLabel;
        RelativeLayout sponsoredLabel01;
        Button rateapp;
        ImageView img;
        LinearLayout viewadstext;
        LinearLayout appname,bottom_view;
        LinearLayout toplayout;

        AdViewHolder(View itemView) {
            super(itemView);
            nativeAdContainer = itemView.findViewById(R.id.ad_unit);
            nativeAdIcon = itemView.findViewById(R.id.native_ad_icon);
            nativeAdTitle = itemView.findViewById(R.id.native_ad_title);
            nativeAdMedia = itemView.findViewById(R.id.native_ad_media);
            nativeAdSocialContext = itemView.findViewById(R.id.native_ad_social_context);
            nativeAdBody = itemView.findViewById(R.id.native_ad_body);
            nativeAdCallToAction = itemView.findViewById(R.id.native_ad_call_to_action);
            adChoicesContainer = itemView.findViewById(R.id.ad_choices_container);
            sponsoredLabel = itemView.findViewById(R.id.native_ad_sponsored_label);
            sponsoredLabel01 = itemView.findViewById(R.id.native_ad_sponsored_label01);
            rateapp = itemView.findViewById(R.id.rateapp);
            img = itemView.findViewById(R.id.img);
            viewadstext = itemView.findViewById(R.id.viewadstext);
            toplayout = itemView.findViewById(R.id.toplayout);

            // Opens this app's Play Store page
            rateapp.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {

                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+getContext().getPackageName()));
                    getContext().startActivity(i);
                }});



            // A new holder starts unloaded, so its first bind requests an ad whatever
            // forceReloadAdOnBind is set to.
            loaded = false;
        }

        /**
         * The context comes from the ad_unit view, so that view must exist in the inflated layout.
         */
        public Context getContext() {
            return nativeAdContainer.getContext();
        }
    }
}
