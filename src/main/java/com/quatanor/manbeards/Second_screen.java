/*
 * Menu screen: on creation it fills the native_ads container through a chain of two AD_Class
 * calls, requests a banner into bannerAd through an AD_Class1 call, and wires five buttons. The
 * start button and the back key both show the adswait overlay and call Fb_Interstitial on a fresh
 * AD_Class1. When that reports a load failure they call Admob_interstitial. Navigation happens
 * only when a listener reports a dismissal or a second failure, or when the call throws. Start
 * leads to Home_Screen and finishes this activity, while back opens First_screen without finishing
 * it. onDestroy releases what ad and ad1 hold at that moment.
 */
package com.quatanor.manbeards;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;

public class Second_screen extends AppCompatActivity {
    LinearLayout start ,share,rateus,more_app;
    RelativeLayout bannerAd ;

    ImageView gift;
    /**
     * Replaced by a new AD_Class1 each time start or back is used, so onDestroy releases only
     * through whichever instance the field holds at that time.
     */
    AD_Class1 ad1;

    AD_Class ad;
    /**
     * Overlay shown while an interstitial request is in progress; the callbacks and catch blocks
     * below hide it again.
     */
    RelativeLayout adContainerView,adswait;





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_screen);
        start = findViewById(R.id.start);
        share = findViewById(R.id.share);
        rateus = findViewById(R.id.rateus);
        more_app = findViewById(R.id.more_app);
        adContainerView=findViewById(R.id.native_ads);
        gift = findViewById(R.id.btn_gift);
        bannerAd = findViewById(R.id.bannerAd);
        adswait = findViewById(R.id.adswait);



        // The second request into the same container starts only from onAdsFailedToLoad. The inner
        // listener's callbacks are all empty, so nothing here reacts to a second failure or to a
        // successful load.
        ad = new AD_Class();
        ad.Admob_Native(this, adContainerView, new AD_Class.OnAdsListner() {
            @Override
            public void onAM_Native_AdsLoaded() {

            }

            @Override
            public void onAdsFailedToLoad(int code) {
                // Fall back to the Facebook native ad
                ad.FbNative(Second_screen.this, adContainerView, new AD_Class.OnAdsListner() {
                    @Override
                    public void onAM_Native_AdsLoaded() {

                    }

                    @Override
                    public void onAdsFailedToLoad(int code) {

                    }

                    @Override
                    public void onAdsDismissed() {

                    }

                    @Override
                    public void onAdsLoaded(Ad ad) {

                    }
                });
            }

            @Override
            public void onAdsDismissed() {

            }

            @Override
            public void onAdsLoaded(Ad ad) {

            }
        });





        // The banner is requested independently of the native chain; this instance is the one
        // onDestroy reaches unless start or back has replaced ad1 first.
        ad1 = new AD_Class1();
        ad1.Fb_Banner_Ads(this,bannerAd);





        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try
                {

                // The overlay goes up before the request so the user sees a wait state until one
                // of the callbacks hides it.
                adswait.setVisibility(View.VISIBLE);
                // A new instance is built per tap and stored in ad1, which the nested failure
                // callback reads when it makes the second request.
                ad1 = new AD_Class1();
                ad1.Fb_Interstitial(Second_screen.this, new AD_Class1.OnAdsListner() {
                    @Override
                    public void onAdsFailedToLoad(int code) {
                        // Second attempt, reached only when the first interstitial reports a load
                        // failure; it goes through ad1, so it uses whatever instance the field
                        // holds when this callback runs.
                        ad1.Admob_interstitial(Second_screen.this, new AD_Class1.OnAdsListner() {
                            @Override
                            public void onAdsFailedToLoad(int code) {
                                adswait.setVisibility(View.GONE);
                                Intent intent = new Intent(Second_screen.this, Home_Screen.class);
                                startActivity(intent);
                                // finish removes this menu from the back stack once Home_Screen is
                                // started, the same as on every other path of the start button.
                                finish();

                            }

                            @Override
                            public void onAdsLoaded(Ad ad) {
                                // A loaded ad only clears the overlay; the move to Home_Screen
                                // waits for onAdsDismissed or a failure.
                                adswait.setVisibility(View.GONE);

                            }

                            @Override
                            public void onAM_Native_AdsLoaded() {
                                adswait.setVisibility(View.GONE);

                            }

                            @Override
                            public void onAdsDismissed() {
                                adswait.setVisibility(View.GONE);

                                Intent intent = new Intent(Second_screen.this, Home_Screen.class);
                                startActivity(intent);
                                finish();


                            }
                        });

                    }
                    @Override
                    public void onAdsLoaded(Ad ad) {
                        adswait.setVisibility(View.GONE);

                    }

                    @Override
                    public void onAM_Native_AdsLoaded() {

                        adswait.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdsDismissed() {
                        adswait.setVisibility(View.GONE);

                        // Same exit as the second request's dismissal, so whichever interstitial
                        // is shown leads to Home_Screen once it is closed.
                        Intent intent = new Intent(Second_screen.this, Home_Screen.class);
                        startActivity(intent);
                        finish();


                    }
                });
            }
                catch (WindowManager.BadTokenException e)
                {
                    // Treat as an error
                    adswait.setVisibility(View.GONE);

                    // If starting the request throws, the user still leaves the menu: each catch
                    // hides the overlay and opens Home_Screen directly.
                    Intent intent = new Intent(Second_screen.this, Home_Screen.class);
                    startActivity(intent);
                    finish();
                } catch (OutOfMemoryError e) {
                    // Treat as an error
                    adswait.setVisibility(View.GONE);

                    // OutOfMemoryError is an Error, not an Exception, so the last clause would not
                    // catch it; it needs its own clause.
                    Intent intent = new Intent(Second_screen.this, Home_Screen.class);
                    startActivity(intent);
                    finish();
                } catch (Exception e) {
                    // Treat as an error
                    adswait.setVisibility(View.GONE);

                    Intent intent = new Intent(Second_screen.this, Home_Screen.class);
                    startActivity(intent);
                    finish();
                }

            }



        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // The shared text is the store page built from getPackageName, so it follows
                // whatever package the build is installed under.
                intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id="+getPackageName());
                startActivity(Intent.createChooser(intent, "Share App"));
            }
        });
        rateus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike share, this uses a fixed package id, so the page stays the same even if
                // the application id changes.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.quatanor.manbeards"));
                startActivity(intent);
            }
        });
        more_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_VIEW lets the system pick a browser or store app to open the developer
                // page.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Dev+Studio"));
                startActivity(intent);
            }
        });
        gift.setOnClickListener(new View. OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the store page of a different app, given by a fixed package id.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.splashart.photoeditlab"));
                startActivity(intent);
            }
        });
    }
    /**
     * Each release call sits in its own try, so an exception in one still lets the later calls and
     * super.onDestroy run. ad and ad1 are set in onCreate, so this expects onCreate to have
     * completed.
     */
    @Override
    protected void onDestroy() {
        try {
            ad.AdmobNativeDestory();
        } catch (Exception ignored) {
        }
        try {
            ad.FbNativeDestory();

        } catch (Exception ignored) {
        }
        try {
            ad1.FbBannerDestory();
        } catch (Exception ignored) {
        }
        try {
            ad1.Am_bannerDestory();
        } catch (Exception e) {

        }
        try {
            ad1.FbinterstitialDistory();

        } catch (Exception e) {

        }
        super.onDestroy();
    }

    /**
     * super.onBackPressed is never called, so back does not close this screen; it runs the same
     * interstitial chain as start but targets First_screen and never calls finish.
     */
    @Override
    public void onBackPressed() {
        try {
            adswait.setVisibility(View.VISIBLE);
            ad1 = new AD_Class1();
            ad1.Fb_Interstitial(Second_screen.this, new AD_Class1.OnAdsListner() {
                @Override
                public void onAdsFailedToLoad(int code) {
                    // Reached only after the first interstitial reports a load failure; both its
                    // dismissal and its failure open First_screen.
                    ad1.Admob_interstitial(Second_screen.this, new AD_Class1.OnAdsListner() {
                        @Override
                        public void onAdsDismissed() {
                            adswait.setVisibility(View.GONE);
                            Intent intent = new Intent(Second_screen.this, First_screen.class);
                            startActivity(intent);
                        }

                        @Override
                        public void onAdsLoaded(Ad ad) {
                            adswait.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAM_Native_AdsLoaded() {
                            adswait.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAdsFailedToLoad(int code) {
                            adswait.setVisibility(View.GONE);
                            Intent intent = new Intent(Second_screen.this, First_screen.class);
                            startActivity(intent);
                        }
                    });
                }

                @Override
                public void onAdsLoaded(Ad ad) {
                    adswait.setVisibility(View.GONE);

                }

                @Override
                public void onAM_Native_AdsLoaded() {
                    adswait.setVisibility(View.GONE);
                }

                @Override
                public void onAdsDismissed() {
                    adswait.setVisibility(View.GONE);
                    Intent intent = new Intent(Second_screen.this, First_screen.class);
                    startActivity(intent);

                }
            });
        } catch (OutOfMemoryError | Exception e) {
            adswait.setVisibility(View.GONE);
            Intent intent = new Intent(Second_screen.this, First_screen.class);
            startActivity(intent);
        }
    }
}
