/*
 * Shows a start screen with a native ad, six shaking promo tiles and a skip button, and moves on
 * by way of an interstitial ad. Native and interstitial requests each try AD_Class1's Fb method
 * first and fall back to its Admob method from onAdsFailedToLoad. Skip leads to Second_screen and
 * back press to exit_screen, each once the interstitial is dismissed or both requests fail; the
 * adswait view covers the wait. Skip and back press each replace the shared ad field, and
 * onDestroy releases ads through whichever instance the field holds at that time.
 */
package com.quatanor.manbeards;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.ads.Ad;

public class First_screen extends AppCompatActivity {

    RelativeLayout skip;

    /**
     * Promo tiles; each opens a fixed Play Store listing and shakes continuously.
     */
    RelativeLayout pelu_image, biju_image, tiju_image, chothu_image, pachmu_image, chatu_image;

    /**
     * adswait is shown while an interstitial is pending, and adContainerView receives the native
     * ad.
     */
    RelativeLayout adswait, adContainerView;

    /**
     * Ad helper shared by the native request, skip, back press and onDestroy; skip and back press
     * reassign it.
     */
    AD_Class1 ad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_screen);

        skip = findViewById(R.id.skip);

        pelu_image = findViewById(R.id.pelu_image);
        biju_image = findViewById(R.id.biju_image);
        tiju_image = findViewById(R.id.tiju_image);
        chothu_image = findViewById(R.id.chothu_image);
        pachmu_image = findViewById(R.id.pachmu_image);
        chatu_image = findViewById(R.id.chatu_image);

        adContainerView = findViewById(R.id.native_ads);
        adswait = findViewById(R.id.adswait);


        ad = new AD_Class1();

        // If this native request fails, the same helper and container are reused for the
        // Admob_Native attempt, whose failure callback does nothing further here.
        ad.FbNative(First_screen.this, adContainerView, new AD_Class1.OnAdsListner() {
            @Override
            public void onAdsLoaded(Ad ad) {

            }

            @Override
            public void onAdsDismissed() {

            }

            @Override
            public void onAM_Native_AdsLoaded() {

            }

            @Override
            public void onAdsFailedToLoad(int ad_code_value) {

                // Here ad is the activity field, not a callback parameter, because this method's
                // parameter is an int.
                ad.Admob_Native(First_screen.this, adContainerView, new AD_Class1.OnAdsListner() {
                    @Override
                    public void onAdsLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdsDismissed() {

                    }

                    @Override
                    public void onAM_Native_AdsLoaded() {

                    }

                    @Override
                    public void onAdsFailedToLoad(int ad_code_value) {

                    }
                });
            }
        });
        pelu_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.bokehlight.instaedit"));
                startActivity(intent);
            }
        });

        biju_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.girlstuff.shrungar"));
                startActivity(intent);
            }
        });
        tiju_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.handsome.beautiful"));
                startActivity(intent);
            }
        });
        chothu_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.magicsmokeeffects.instasquarephoto"));
                startActivity(intent);
            }
        });
        pachmu_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.focusartfocus.filterphoto"));
                startActivity(intent);
            }
        });
        chatu_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.handsomehair.beardstyle"));
                startActivity(intent);
            }
        });
        // Each tile shakes for one second per cycle, repeated 10000 times, which is about 2.8
        // hours of motion while the screen stays open.
        YoYo.with(Techniques.Shake)
                .duration(1000)
                .repeat(10000)
                .playOn(pelu_image);
        YoYo.with(Techniques.Shake)
                .duration(1000)
                .repeat(10000)
                .playOn(biju_image);
        YoYo.with(Techniques.Shake)
                .duration(1000)
                .repeat(10000)
                .playOn(tiju_image);
        YoYo.with(Techniques.Shake)
                .duration(1000)
                .repeat(10000)
                .playOn(chothu_image);
        YoYo.with(Techniques.Shake)
                .duration(1000)
                .repeat(10000)
                .playOn(pachmu_image);
        YoYo.with(Techniques.Shake)
                .duration(1000)
                .repeat(10000)
                .playOn(chatu_image);


        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try{
                    // The overlay goes up before the request and comes down once an ad loads, so
                    // it covers only the load, not the shown ad.
                    adswait.setVisibility(View.VISIBLE);
                    // A fresh helper for each tap; the field now points at it, both for onDestroy
                    // and for the fallback below.
                    ad = new AD_Class1();
                    ad.Fb_Interstitial(First_screen.this, new AD_Class1.OnAdsListner() {
                        @Override
                        public void onAdsLoaded(Ad ad) {

                            adswait.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAdsDismissed() {
                            // Second_screen opens only after the ad is dismissed, not when it
                            // loads.
                            adswait.setVisibility(View.GONE);
                            Intent intnt = new Intent(First_screen.this, Second_screen.class);
                            startActivity(intnt);

                        }

                        @Override
                        public void onAM_Native_AdsLoaded() {

                            adswait.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAdsFailedToLoad(int ad_code_value) {

                            // Fallback request on the same helper; if it also fails, Second_screen
                            // opens directly so the user still moves on.
                            ad.Admob_interstitial(First_screen.this, new AD_Class1.OnAdsListner() {
                                @Override
                                public void onAdsLoaded(Ad ad) {

                                    adswait.setVisibility(View.GONE);
                                }

                                @Override
                                public void onAdsDismissed() {
                                    adswait.setVisibility(View.GONE);
                                    Intent intnt = new Intent(First_screen.this, Second_screen.class);
                                    startActivity(intnt);

                                }

                                @Override
                                public void onAM_Native_AdsLoaded() {
                                    adswait.setVisibility(View.GONE);
                                }

                                @Override
                                public void onAdsFailedToLoad(int ad_code_value) {

                                    adswait.setVisibility(View.GONE);
                                    Intent intnt = new Intent(First_screen.this, Second_screen.class);
                                    startActivity(intnt);

                                }
                            });
                        }
                    });
                } catch (WindowManager.BadTokenException e) {
                    // Only errors thrown while the request is being started land here; failures
                    // reported later arrive through the callbacks. Every catch moves on to
                    // Second_screen as if no ad had been shown.
                    adswait.setVisibility(View.GONE);
                    Intent intnt = new Intent(First_screen.this, Second_screen.class);
                    startActivity(intnt);

                } catch (OutOfMemoryError e) {
                    adswait.setVisibility(View.GONE);
                    Intent intnt = new Intent(First_screen.this, Second_screen.class);
                    startActivity(intnt);

                }
                catch (Exception ignored){
                    adswait.setVisibility(View.GONE);
                    Intent intnt = new Intent(First_screen.this, Second_screen.class);
                    startActivity(intnt);
                }


            }
        });
    }

    @Override
    protected void onDestroy() {
        // Each release sits in its own try, so an exception in one does not skip the others or
        // super.onDestroy().
        try {
            ad.AdmobNativeDestory();
        } catch (Exception ignored) {

        }
        try {
            ad.FbNativeDestory();
        } catch (Exception ignored) {
        }
        try {
            ad.FbinterstitialDistory();
        } catch (Exception ignored) {
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        // Mirrors the skip flow but ends at exit_screen; super.onBackPressed() is never called, so
        // the back press itself does not finish this activity and only starts exit_screen.
        try{

            adswait.setVisibility(View.VISIBLE);
            ad = new AD_Class1();
            ad.Fb_Interstitial(First_screen.this, new AD_Class1.OnAdsListner() {

                @Override
                public void onAdsLoaded(Ad ad) {
                    adswait.setVisibility(View.GONE);

                }

                @Override
                public void onAdsDismissed() {
                    adswait.setVisibility(View.GONE);
                    Intent intnt = new Intent(First_screen.this, exit_screen.class);
                    startActivity(intnt);

                }

                @Override
                public void onAM_Native_AdsLoaded() {
                    adswait.setVisibility(View.GONE);

                }

                @Override
                public void onAdsFailedToLoad(int ad_code_value) {

                    // Same fallback to Admob_interstitial as in the skip flow; a second failure
                    // opens exit_screen at once.
                    ad.Admob_interstitial(First_screen.this, new AD_Class1.OnAdsListner() {
                        @Override
                        public void onAdsLoaded(Ad ad) {

                            adswait.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAdsDismissed() {
                            adswait.setVisibility(View.GONE);
                            Intent intnt = new Intent(First_screen.this, exit_screen.class);
                            startActivity(intnt);

                        }

                        @Override
                        public void onAM_Native_AdsLoaded() {
                            adswait.setVisibility(View.GONE);


                        }

                        @Override
                        public void onAdsFailedToLoad(int ad_code_value) {

                            adswait.setVisibility(View.GONE);
                            Intent intnt = new Intent(First_screen.this, exit_screen.class);
                            startActivity(intnt);
                        }
                    });
                }
            });
        } catch (OutOfMemoryError | Exception e) {
            // Catches OutOfMemoryError as well as exceptions raised while the request is being
            // started, and goes straight to exit_screen.
            adswait.setVisibility(View.GONE);
            Intent intnt = new Intent(First_screen.this, exit_screen.class);
            startActivity(intnt);
        }

    }
}
