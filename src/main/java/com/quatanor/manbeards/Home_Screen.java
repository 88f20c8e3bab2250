/*
 * Runs the app's home menu: it shows an auto-advancing image slider with a dots indicator, loads
 * banner and native ads, starts CopyZipService, and sends each tapped tile to its action. The four
 * photo tiles set COUNTER to a mode from 0 to 3, check the storage permissions and run an
 * interstitial chain that ends in the gallery picker. onActivityResult then resolves the picked
 * image to a file path, passes it to CropNew, and hands the cropped result to the editor that
 * handelcroped picks by COUNTER. Back presses go through showRatingDialog and end on
 * Second_screen. COUNTER, the adswait overlay and ads1 are shared by all these paths, so COUNTER
 * must be set before the picker opens.
 */
package com.quatanor.manbeards;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.Ad;
import com.hsalf.smilerating.SmileRating;
import com.quatanor.manbeards.Utilities.CopyZipService;
import com.quatanor.manbeards.Utilities.MyConst;
import com.quatanor.manbeards.Utilities.PrefrenceClass;
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator;

import java.util.Timer;
import java.util.TimerTask;

/**
 * One onClick method, registered in findcontrol, handles every menu tile and tells them apart with
 * a switch on the view id.
 */
public class Home_Screen extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult acts only when this
     * value comes back.
     */
    public static final int RequestPermissionCode = 7;
    /**
     * PICK_IMAGE_REQUEST and CROP_REQUEST let onActivityResult tell the gallery result from the
     * crop result. They must differ from each other and from 153, the code used for the rate tile.
     */
    int PICK_IMAGE_REQUEST = 10;
    int CROP_REQUEST = 11;
    /**
     * Selected photo mode. -1 means no mode has been chosen yet. 0 is LL_beard, 1 is LL_Color, 2
     * is LL_Splater and 3 is Landscap_PIP. startCropActivity reads it to choose the crop extras,
     * and handelcroped reads it to choose the editor activity.
     */
    int COUNTER = -1;

    /**
     * ads holds the native ad loaded in onCreate. onDestroy tears down its native and interstitial
     * resources.
     */
    AD_Class ads;
    /**
     * ads1 is created once for the banner and then replaced with a new AD_Class1 every time an
     * interstitial chain starts, so it always refers to the most recent chain.
     */
    AD_Class1 ads1;
    /**
     * adswait is a full-screen waiting overlay. Every interstitial chain shows it first and hides
     * it in each callback and catch block, so none of its exits leaves it visible.
     */
    RelativeLayout ad_box, bannerAd, adswait;
    RelativeLayout NativeAd;
    ViewPager viewPager;
    Slider_adapter_home slider_adapter_home;
    LinearLayout dotsLayout;
    TextView[] dots;
    ImageView gift;
    /**
     * Opened with ACTION_VIEW when the LL_More tile is tapped.
     */
    static String MORE_APPS = "https://play.google.com/store/apps/developer?id=Sample+Studio";
    LinearLayout LL_beard, LL_myWork, LL_Magic, LL_Rate, LL_More, LL_Privacy, LL_Color, LL_Splater, Landscap_PIP;
    SpringDotsIndicator springDotsIndicator;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A screen recreated while the gallery or crop screen was open keeps the chosen mode.
        if (savedInstanceState != null) {
            COUNTER = savedInstanceState.getInt("COUNTER", -1);
        }
        // The window feature has to be requested before setContentView, because Android rejects
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().
                setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_home__screen);
        // This runs after setContentView so the whole inflated tree under android.R.id.content
        // exists, which lets applyAllView reach every view.
        Font.FONT_BALOO.applyAllView(this, (ViewGroup) this.findViewById(android.R.id.content));
        // Looks up the menu tiles and registers their click listeners. The tiles are clickable
        // from this point on.
        findcontrol();
        ad_box = findViewById(R.id.ad_box);

        ads = new AD_Class();
        ads1 = new AD_Class1();
        bannerAd = findViewById(R.id.bannerAd);
        adswait = findViewById(R.id.adswait);

        //banner
        ads1.Fb_Banner_Ads(Home_Screen.this, bannerAd);
        //Native
        ads.Admob_Native(Home_Screen.this, (RelativeLayout) findViewById(R.id.native_ads), new AD_Class.OnAdsListner() {
            @Override
            public void onAdsLoaded(Ad ad) {
            }

            @Override
            public void onAM_Native_AdsLoaded() {
                Log.e("Load ---> ", "AM");
                ad_box.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.GONE);
                dotsLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAdsFailedToLoad(int code) {
            }

            @Override
            public void onAdsDismissed() {
            }
        });

        dotsLayout = findViewById(R.id.dotsLayout1);
        springDotsIndicator = findViewById(R.id.spring_dots_indicator);
        viewPager = findViewById(R.id.viewpager1);
        // The adapter is built with the application context. The spring indicator is bound to the
        // pager only after setAdapter, so it can read the page count.
        slider_adapter_home = new Slider_adapter_home(getApplicationContext());
        viewPager.setAdapter(slider_adapter_home);
        springDotsIndicator.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(vListener);

        try {
            // The Handler is created on the main thread, so Update runs there even though the
            // Timer calls post from its own background thread. Views may only be changed on the
            // main thread.
            Handler handler = new Handler();
            Runnable Update = new Runnable() {
                public void run() {
                    // currentPage is shown first and then incremented, and 3 wraps back to 0.
                    // Example: the tick at 500 ms shows page 0, 3500 ms shows page 1, 6500 ms
                    // shows page 2, and at 9500 ms currentPage is 3, so it resets and page 0 is
                    // shown again.
                    if (currentPage == 3) {
                        currentPage = 0;
                    }
                    viewPager.setCurrentItem(currentPage++, true);
                }
            };
            // The first tick fires after DELAY_MS (500 ms) and later ticks every PERIOD_MS (3000
            // ms). The timer keeps running until onDestroy cancels it.
            timer = new Timer(); // This will create a new Thread
            timer.schedule(new TimerTask() { // task to be scheduled
                @Override
                public void run() {
                    handler.post(Update);
                }
            }, DELAY_MS, PERIOD_MS);
        } catch (Exception e) {
            Log.e("error-->", e.toString());
        }

        try {
            // The copy service is started every time the screen is created. Any failure to start
            // it is swallowed, so the menu still opens.
            startService(new Intent(this, CopyZipService.class));
        } catch (Exception ignored) {
        }

    }

    /**
     * These fields are declared below onCreate, but field initializers run when the object is
     * constructed, so currentPage, DELAY_MS and PERIOD_MS already hold their values when onCreate
     * schedules the timer.
     */
    int currentPage = 0;
    final long DELAY_MS = 500;//delay in milliseconds before task is to be executed
    final long PERIOD_MS = 3000; // time in milliseconds between successive task executions.
    Timer timer;

    ViewPager.OnPageChangeListener vListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Must run after setContentView, or the findViewById calls return null and the
     * setOnClickListener calls throw.
     */
    private void findcontrol() {
        gift = findViewById(R.id.gift);
        LL_beard = findViewById(R.id.LL_beard);
        LL_myWork = findViewById(R.id.LL_myWork);
        LL_Magic = findViewById(R.id.LL_Magic);
        LL_Rate = findViewById(R.id.LL_Rate);
        LL_More = findViewById(R.id.LL_More);
        LL_Privacy = findViewById(R.id.LL_Privacy);
        LL_Color = findViewById(R.id.LL_Color);
        LL_Splater = findViewById(R.id.LL_Splater);
        Landscap_PIP = findViewById(R.id.Landscap_PIP);

        LL_beard.setOnClickListener(this);
        LL_myWork.setOnClickListener(this);
        LL_Magic.setOnClickListener(this);
        LL_Rate.setOnClickListener(this);
        LL_More.setOnClickListener(this);
        LL_Privacy.setOnClickListener(this);
        LL_Color.setOnClickListener(this);
        LL_Splater.setOnClickListener(this);
        Landscap_PIP.setOnClickListener(this);
        gift.setOnClickListener(this);
    }

    /**
     * Requests both storage permissions together. The answer comes back in
     * onRequestPermissionsResult under RequestPermissionCode.
     */
    private void RequestMultiplePermission() {
        ActivityCompat.requestPermissions(Home_Screen.this, new String[]
                {
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, RequestPermissionCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // When both storage grants are approved, the gallery opens and COUNTER is left as it was.
        // If either is denied, nothing happens and the user has to tap the tile again. The
        // interstitial that a tile shows on the permitted path is not shown after a fresh grant.
        switch (requestCode) {
            case RequestPermissionCode:
                if (grantResults.length > 0) {
                    boolean StoragePermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    // Index 1 matches WRITE_EXTERNAL_STORAGE because the grant results come back
                    // in the same order as the permissions array passed in
                    // RequestMultiplePermission.
                    boolean WritePermission = grantResults[1] == PackageManager.PERMISSION_GRANTED;

                    if (StoragePermission && WritePermission) {
                        // Every branch here opens the gallery, so COUNTER does not change what
                        // happens now. It only matters later, in startCropActivity and
                        // handelcroped.
                        if (COUNTER == 0) {
                            pickImageFromGallery();
                        } else if (COUNTER == 3) {
                            pickImageFromGallery();
                        } else {
                            pickImageFromGallery();
                        }
                    }
                }
                break;
        }
    }

    /**
     * Returns true only when both the read and the write storage permissions are granted. Each
     * photo tile uses this to choose between the ad chain and a permission request.
     */
    public boolean CheckingPermissionIsEnabledOrNot() {
        int FirstPermissionResult = ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE);

        int SecondPermissionResult = ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        return FirstPermissionResult == PackageManager.PERMISSION_GRANTED &&
                SecondPermissionResult == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Opens a picker over the external images collection. The picked item comes back to
     * onActivityResult under PICK_IMAGE_REQUEST. If the launch fails, the error is swallowed and
     * nothing happens.
     */
    private void pickImageFromGallery() {
        //Create an Intent with action as ACTION_PICK
        try {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // Launching the Intent
            startActivityForResult(intent, PICK_IMAGE_REQUEST);
        } catch (Exception e) {
        }

    }

    /**
     * Sends the picked file path to CropNew, adding extras that depend on COUNTER. The cropped
     * result comes back to onActivityResult under CROP_REQUEST.
     */
    private void startCropActivity(String path) {
        try {
            Intent intent = new Intent(Home_Screen.this, CropNew.class);
            intent.putExtra("picturePath", path);
            // The mode-to-extras mapping: 0 sends ads "no"; 1 sends ads "yes"; 2 sends Crop "SQ"
            // and ads "yes"; 3 sends Crop "SQ" and ads "no". With COUNTER at -1, only picturePath
            // is sent.
            if (COUNTER == 3) {
                intent.putExtra("ads", "no");
                intent.putExtra("Crop", "SQ");
            }
            if (COUNTER == 0) {
                intent.putExtra("ads", "no");
            }
            if (COUNTER == 1) {
                intent.putExtra("ads", "yes");
            }
            if (COUNTER == 2) {
                intent.putExtra("Crop", "SQ");
                intent.putExtra("ads", "yes");
            }
            Log.d("qwertyuiop", "path2: " + path);
            startActivityForResult(intent, CROP_REQUEST);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onClick(View v) {
        // Photo tiles set COUNTER first, before they check permissions, so the mode is already
        // stored when the picker result arrives. Link tiles open a URL right away. LL_Privacy and
        // LL_myWork show an interstitial before they open their screen.
        switch (v.getId()) {
            // LL_Color selects mode 1, which leads to MagicFrame after cropping.
            case R.id.LL_Color:
                COUNTER = 1;
                if (CheckingPermissionIsEnabledOrNot()) {
                    try {
                        // The interstitial chain tries Fb_Interstitial first and falls back to
                        // Admob_interstitial. onAdsLoaded and onAM_Native_AdsLoaded only hide the
                        // overlay. The gallery opens from onAdsDismissed, or from the fallback's
                        // onAdsFailedToLoad.
                        adswait.setVisibility(View.VISIBLE);
                        ads1 = new AD_Class1();
                        ads1.Fb_Interstitial(this, new AD_Class1.OnAdsListner() {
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
                                pickImageFromGallery();
                            }

                            // Runs only when the first interstitial fails. It reuses the same ads1
                            // instance for the second attempt.
                            @Override
                            public void onAdsFailedToLoad(int code) {
                                ads1.Admob_interstitial(Home_Screen.this, new AD_Class1.OnAdsListner() {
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
                                        pickImageFromGallery();
                                    }

                                    @Override
                                    public void onAdsFailedToLoad(int code) {
                                        adswait.setVisibility(View.GONE);
                                        pickImageFromGallery();
                                    }
                                });
                            }
                        });

                    } catch (OutOfMemoryError | Exception ignore) {
                        // If setting up the chain throws or runs out of memory, the overlay is
                        // hidden and the gallery opens directly, so the tap still does what the
                        // user asked.
                        adswait.setVisibility(View.GONE);
                        pickImageFromGallery();
                    }
                } else {

                    // Without permissions, no ad is shown. onRequestPermissionsResult opens the
                    // gallery once both are granted.
                    RequestMultiplePermission();
                }
                break;
            // Opens an external listing with ACTION_VIEW. COUNTER and the ad state are left
            // unchanged.
            case R.id.LL_Magic:
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.girlstuff.shrungar")));
                break;
            case R.id.LL_More:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MORE_APPS)));
                break;
            // LL_Privacy runs the same two-step interstitial chain, but it ends by starting
            // Privacy_policy and calling finish(), so this menu screen is closed once the ad step
            // ends.
            case R.id.LL_Privacy:
                try {
                    adswait.setVisibility(View.VISIBLE);
                    ads1 = new AD_Class1();
                    ads1.Fb_Interstitial(this, new AD_Class1.OnAdsListner() {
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
                            Intent intent = new Intent(getApplicationContext(), Privacy_policy.class);
                            startActivity(intent);
                            // The onDestroy that finish() triggers cancels the slider timer and
                            // tears down both ad holders.
                            finish();
                        }

                        @Override
                        public void onAdsFailedToLoad(int code) {
                            ads1.Admob_interstitial(Home_Screen.this, new AD_Class1.OnAdsListner() {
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
                                    Intent intent = new Intent(getApplicationContext(), Privacy_policy.class);
                                    startActivity(intent);
                                    finish();
                                }

                                @Override
                                public void onAdsFailedToLoad(int code) {
                                    adswait.setVisibility(View.GONE);
                                    Intent intent = new Intent(getApplicationContext(), Privacy_policy.class);
                                    startActivity(intent);
                                    finish();
                                }
                            });
                        }
                    });
                } catch (OutOfMemoryError | Exception ignore) {
                    adswait.setVisibility(View.GONE);
                    Intent intent = new Intent(getApplicationContext(), Privacy_policy.class);
                    startActivity(intent);
                    finish();
                }

                break;
            // The result under request code 153 is ignored, because onActivityResult only handles
            // PICK_IMAGE_REQUEST and CROP_REQUEST.
            case R.id.LL_Rate:
                startActivityForResult(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.quatanor.manbeards")), 153);
                break;
            // LL_Splater selects mode 2. After cropping with Crop "SQ", it leads to
            // SplaterActivity.
            case R.id.LL_Splater:
                COUNTER = 2;
                if (CheckingPermissionIsEnabledOrNot()) {
                    try {
                        adswait.setVisibility(View.VISIBLE);
                        ads1 = new AD_Class1();
                        ads1.Fb_Interstitial(this, new AD_Class1.OnAdsListner() {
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
                                pickImageFromGallery();
                            }

                            @Override
                            public void onAdsFailedToLoad(int code) {
                                ads1.Admob_interstitial(Home_Screen.this, new AD_Class1.OnAdsListner() {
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
                                        pickImageFromGallery();
                                    }

                                    @Override
                                    public void onAdsFailedToLoad(int code) {
                                        adswait.setVisibility(View.GONE);
                                        pickImageFromGallery();
                                    }
                                });
                            }
                        });

                    } catch (OutOfMemoryError | Exception ignore) {
                        adswait.setVisibility(View.GONE);
                        pickImageFromGallery();
                    }
                } else {
                    RequestMultiplePermission();
                }
                break;
            // LL_beard selects mode 0. It uses the normal permission and ad path only while the
            // "rating_status" preference in "ads_data" is "0", which is also the value when the
            // key is missing. Any other stored value sends the tap to Compalsory_rating.
            case R.id.LL_beard:
                COUNTER = 0;
                SharedPreferences preferences = getSharedPreferences("ads_data", MODE_PRIVATE);
                if (preferences.getString("rating_status", "0").equals("0")) {
                    if (CheckingPermissionIsEnabledOrNot()) {
                        try {
                            adswait.setVisibility(View.VISIBLE);
                            ads1 = new AD_Class1();
                            ads1.Fb_Interstitial(this, new AD_Class1.OnAdsListner() {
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
                                    pickImageFromGallery();
                                }

                                @Override
                                public void onAdsFailedToLoad(int code) {
                                    ads1.Admob_interstitial(Home_Screen.this, new AD_Class1.OnAdsListner() {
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
                                            pickImageFromGallery();
                                        }

                                        @Override
                                        public void onAdsFailedToLoad(int code) {
                                            adswait.setVisibility(View.GONE);
                                            pickImageFromGallery();
                                        }
                                    });
                                }
                            });

                        } catch (OutOfMemoryError | Exception ignore) {
                            adswait.setVisibility(View.GONE);
                            pickImageFromGallery();
                        }
                    } else {
                        RequestMultiplePermission();
                    }

                } else {
                    Compalsory_rating();
                }
                break;
            // LL_myWork needs no permission check. Every exit of its chain, including the catch,
            // starts MyWork, and this screen is not finished.
            case R.id.LL_myWork:
                try {
                    adswait.setVisibility(View.VISIBLE);
                    ads1 = new AD_Class1();
                    ads1.Fb_Interstitial(this, new AD_Class1.OnAdsListner() {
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
                            Intent intent = new Intent(getApplicationContext(), MyWork.class);
                            startActivity(intent);
                        }

                        @Override
                        public void onAdsFailedToLoad(int code) {
                            ads1.Admob_interstitial(Home_Screen.this, new AD_Class1.OnAdsListner() {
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
                                    Intent intent = new Intent(getApplicationContext(), MyWork.class);
                                    startActivity(intent);
                                }

                                @Override
                                public void onAdsFailedToLoad(int code) {
                                    adswait.setVisibility(View.GONE);
                                    Intent intent = new Intent(getApplicationContext(), MyWork.class);
                                    startActivity(intent);
                                }
                            });
                        }
                    });
                } catch (OutOfMemoryError | Exception e) {
                    adswait.setVisibility(View.GONE);
                    startActivity(new Intent(getApplicationContext(), MyWork.class));
                }
                break;
            // Landscap_PIP selects mode 3, which leads to PIPEffectActivity after a square crop
            // with ads "no".
            case R.id.Landscap_PIP:
                COUNTER = 3;
                if (CheckingPermissionIsEnabledOrNot()) {
                    try {
                        adswait.setVisibility(View.VISIBLE);
                        ads1 = new AD_Class1();
                        ads1.Fb_Interstitial(this, new AD_Class1.OnAdsListner() {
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
                                pickImageFromGallery();
                            }

                            @Override
                            public void onAdsFailedToLoad(int code) {
                                ads1.Admob_interstitial(Home_Screen.this, new AD_Class1.OnAdsListner() {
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
                                        pickImageFromGallery();
                                    }

                                    @Override
                                    public void onAdsFailedToLoad(int code) {
                                        adswait.setVisibility(View.GONE);
                                        pickImageFromGallery();
                                    }
                                });
                            }
                        });

                    } catch (OutOfMemoryError | Exception ignore) {
                        adswait.setVisibility(View.GONE);
                        pickImageFromGallery();
                    }
                } else {
                    RequestMultiplePermission();
                }
                break;
            case R.id.gift:
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.splashart.photoeditlab")));
                break;
        }
    }

    /**
     * Handles two results in turn: the gallery pick is turned into a file path and sent to the
     * crop screen, and the crop result is sent to an editor. Any exception along the way is
     * swallowed, so a failed lookup just leaves the user on this screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null) {
                //The uri with the location of the file
                Uri selectedImage = data.getData();
                // Asks the content resolver for the MediaStore DATA column of the picked URI,
                // which gives the file path that CropNew expects as picturePath. The cursor is
                // moved to the first row before the column is read.
                String[] filePath = {MediaStore.Images.Media.DATA};
                Cursor c = getContentResolver().query(selectedImage, filePath, null, null, null);
                c.moveToFirst();
                int columnIndex = c.getColumnIndex(filePath[0]);
                String picturePath = c.getString(columnIndex);
                c.close();

                Log.d("qwertyuiop", "path: " + picturePath);
                startCropActivity(picturePath);
            } else if (requestCode == CROP_REQUEST && resultCode == Activity.RESULT_OK && data != null) {
                String imgResult = data.getStringExtra("result_path");
                handelcroped(imgResult);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Opens the editor for the current mode and passes the cropped path as "CropImg". When COUNTER
     * is -1 or any value other than 0 to 3, no case matches and nothing opens.
     */
    private void handelcroped(String imgResult) {
        switch (COUNTER) {
            case 0:
                Intent intent = new Intent(getApplicationContext(), HairBeardActivity.class);
                intent.putExtra("CropImg", imgResult);
                startActivity(intent);
                break;
            case 1:
                Intent intentMagic = new Intent(getApplicationContext(), MagicFrame.class);
                intentMagic.putExtra("CropImg", imgResult);
                startActivity(intentMagic);
                break;
            case 2:
                Intent intentSplater = new Intent(getApplicationContext(), SplaterActivity.class);
                intentSplater.putExtra("CropImg", imgResult);
                startActivity(intentSplater);
                break;
            case 3:
                Intent intentpip = new Intent(getApplicationContext(), PIPEffectActivity.class);
                intentpip.putExtra("CropImg", imgResult);
                startActivity(intentpip);
                break;
        }
    }

    /**
     * super.onBackPressed is not called, so Back does not close this screen directly.
     * showRatingDialog either shows the rating dialog or runs an ad chain that ends on
     * Second_screen.
     */
    @Override
    public void onBackPressed() {
        showRatingDialog();
    }

    /**
     * Saves COUNTER so that onCreate can restore it if the screen is recreated while the gallery
     * or crop screen is in front.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("COUNTER", COUNTER);
    }

    /**
     * While the app has not been rated, this shows a rating dialog that cannot be cancelled. After
     * rating, it goes straight to an interstitial chain whose every exit starts Second_screen. The
     * dialog's cancel button leads to that same chain, with one extra retry.
     */
    public void showRatingDialog() {
        PrefrenceClass objPref = new PrefrenceClass(Home_Screen.this);
        if (objPref.getAlreadyRateApp() == false) {
            // The background and the no-title request are set before setContentView, for the same
            // reason as in onCreate.
            final Dialog alertDialogBuilder = new Dialog(Home_Screen.this);
            alertDialogBuilder.getWindow().setBackgroundDrawableResource(R.drawable.round_corner_bg);
            alertDialogBuilder.requestWindowFeature(Window.FEATURE_NO_TITLE);
            alertDialogBuilder.setContentView(R.layout.dialog_ratting);

            final TextView btn_feedback = alertDialogBuilder.findViewById(R.id.btn_feedback);
            final TextView btnsubmit = alertDialogBuilder.findViewById(R.id.btnsubmit);
            final ImageView btncancel = alertDialogBuilder.findViewById(R.id.btncancel);
            final SmileRating ratingbar = alertDialogBuilder.findViewById(R.id.ratingbar);

            btn_feedback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialogBuilder.dismiss();
                    MyConst.sendFeedback(Home_Screen.this);
                }
            });

            btnsubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a chosen rating marks the app rated; submitting none keeps asking.
                    objPref.setAlreadyRateApp(ratingbar.getRating() > 0);
                    // Ratings above 3 restart Home_Screen and call rateApp. A rating of 0 shows a
                    // toast and keeps the dialog open. Ratings 1 to 3 just close the dialog. For
                    // example, rating 4 goes to the store flow and rating 2 only dismisses.
                    if (ratingbar.getRating() > 3) {
                        Intent intent = new Intent(getApplicationContext(), Home_Screen.class);
                        startActivity(intent);
                        alertDialogBuilder.dismiss();
                        MyConst.rateApp(Home_Screen.this);
                    } else if (ratingbar.getRating() == 0) {
                        Toast.makeText(Home_Screen.this, "Please Rate App...", Toast.LENGTH_SHORT).show();
                    } else {
                        alertDialogBuilder.dismiss();
                    }
                }
            });
            // Cancel closes the dialog and then runs the ad chain. Every exit of the chain,
            // including each catch branch, hides the overlay and starts Second_screen.
            btncancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialogBuilder.dismiss();
                    try {
                        adswait.setVisibility(View.VISIBLE);
                        ads1 = new AD_Class1();
                        // This Fb_Interstitial listener also implements onAM_Native_AdsLoaded,
                        // further down, after onAdsFailedToLoad.
                        ads1.Fb_Interstitial(Home_Screen.this, new AD_Class1.OnAdsListner() {
                            @Override
                            public void onAdsLoaded(Ad ad) {
                                adswait.setVisibility(View.GONE);

                            }

                            @Override
                            public void onAdsDismissed() {
                                adswait.setVisibility(View.GONE);
                                Intent intent = new Intent(Home_Screen.this, Second_screen.class);
                                startActivity(intent);

                            }

                            @Override
                            public void onAdsFailedToLoad(int code) {
                                ads1.Admob_interstitial(Home_Screen.this, new AD_Class1.OnAdsListner() {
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
                                        Intent intent = new Intent(Home_Screen.this, Second_screen.class);
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onAdsFailedToLoad(int code) {
                                        adswait.setVisibility(View.GONE);

                                        // Retry the whole ad chain once more before moving on
                                        try {
                                            adswait.setVisibility(View.VISIBLE);
                                            ads1 = new AD_Class1();
                                            ads1.Fb_Interstitial(Home_Screen.this, new AD_Class1.OnAdsListner() {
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
                                                    Intent intent = new Intent(Home_Screen.this, Second_screen.class);

                                                    startActivity(intent);

                                                }

                                                @Override
                                                public void onAdsFailedToLoad(int code) {
                                                    ads1.Admob_interstitial(Home_Screen.this, new AD_Class1.OnAdsListner() {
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
                                                            Intent intent = new Intent(Home_Screen.this, Second_screen.class);
                                                            startActivity(intent);
                                                        }

                                                        @Override
                                                        public void onAdsFailedToLoad(int code) {
                                                            adswait.setVisibility(View.GONE);
                                                            Intent intent = new Intent(Home_Screen.this, Second_screen.class);
                                                            startActivity(intent);
                                                        }
                                                    });
                                                }
                                            });
                                        } catch (WindowManager.BadTokenException e) {
                                            adswait.setVisibility(View.GONE);
                                            Intent intent = new Intent(Home_Screen.this, Second_screen.class);
                                            startActivity(intent);
                                        } catch (OutOfMemoryError e) {
                                            adswait.setVisibility(View.GONE);
                                            Intent intent = new Intent(Home_Screen.this, Second_screen.class);
                                            startActivity(intent);
                                        } catch (Exception e) {
                                            adswait.setVisibility(View.GONE);
                                            Intent intent = new Intent(Home_Screen.this, Second_screen.class);
                                            startActivity(intent);
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onAM_Native_AdsLoaded() {
                                adswait.setVisibility(View.GONE);
                            }

                        });
                    } catch (WindowManager.BadTokenException e) {
                        adswait.setVisibility(View.GONE);
                        Intent intent = new Intent(Home_Screen.this, Second_screen.class);
                        startActivity(intent);
                    } catch (OutOfMemoryError e) {
                        adswait.setVisibility(View.GONE);
                        Intent intent = new Intent(Home_Screen.this, Second_screen.class);
                        startActivity(intent);
                    } catch (Exception e) {
                        adswait.setVisibility(View.GONE);
                        Intent intent = new Intent(Home_Screen.this, Second_screen.class);
                        startActivity(intent);
                    }
                }
            });

            // setCancelable(false) blocks Back and outside taps, so the dialog can only be left
            // through its feedback, submit or cancel controls.
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.show();
        } else {
            // The app is already rated, so Back goes straight to an interstitial and then to
            // Second_screen. When both ads fail, Second_screen opens without any ad.
            try {
                adswait.setVisibility(View.VISIBLE);
                ads1 = new AD_Class1();
                ads1.Fb_Interstitial(Home_Screen.this, new AD_Class1.OnAdsListner() {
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
                        Intent intent = new Intent(Home_Screen.this, Second_screen.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onAdsFailedToLoad(int code) {
                        ads1.Admob_interstitial(Home_Screen.this, new AD_Class1.OnAdsListner() {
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
                                Intent intent = new Intent(Home_Screen.this, Second_screen.class);
                                startActivity(intent);
                            }

                            @Override
                            public void onAdsFailedToLoad(int code) {
                                adswait.setVisibility(View.GONE);
                                Intent intent = new Intent(Home_Screen.this, Second_screen.class);
                                startActivity(intent);
                            }
                        });
                    }
                });
            } catch (OutOfMemoryError | Exception ignore) {
                adswait.setVisibility(View.GONE);
                Intent intent = new Intent(Home_Screen.this, Second_screen.class);
                startActivity(intent);
            }

        }
    }

    /**
     * Reached from LL_beard when "rating_status" is not "0". While the app is unrated, it shows
     * the rating dialog and does not open the gallery from the tap. Once the app is rated, it
     * behaves like the normal beard path: permission check, interstitial chain, then gallery.
     */
    public void Compalsory_rating() {
        PrefrenceClass objPref = new PrefrenceClass(Home_Screen.this);
        if (objPref.getAlreadyRateApp() == false) {
            final Dialog alertDialogBuilder = new Dialog(Home_Screen.this);
            alertDialogBuilder.getWindow().setBackgroundDrawableResource(R.drawable.round_corner_bg);
            alertDialogBuilder.requestWindowFeature(Window.FEATURE_NO_TITLE);
            alertDialogBuilder.setContentView(R.layout.dialog_ratting);

            final TextView btn_feedback = alertDialogBuilder.findViewById(R.id.btn_feedback);
            final TextView btnsubmit = alertDialogBuilder.findViewById(R.id.btnsubmit);
            final ImageView btncancel = alertDialogBuilder.findViewById(R.id.btncancel);
            final SmileRating ratingbar = alertDialogBuilder.findViewById(R.id.ratingbar);

            btn_feedback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialogBuilder.dismiss();
                    MyConst.sendFeedback(Home_Screen.this);
                }
            });

            btnsubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a chosen rating marks the app rated; submitting none keeps asking.
                    objPref.setAlreadyRateApp(ratingbar.getRating() > 0);
                    if (ratingbar.getRating() > 3) {
                        Intent intent = new Intent(getApplicationContext(), Home_Screen.class);
                        startActivity(intent);
                        alertDialogBuilder.dismiss();
                        MyConst.rateApp(Home_Screen.this);
                    } else if (ratingbar.getRating() == 0) {
                        Toast.makeText(Home_Screen.this, "Please Rate App...", Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            adswait.setVisibility(View.VISIBLE);
                            ads1 = new AD_Class1();
                            ads1.Fb_Interstitial(Home_Screen.this, new AD_Class1.OnAdsListner() {
                                @Override
                                public void onAdsLoaded(Ad ad) {
                                    adswait.setVisibility(View.GONE);

                                }

                                @Override
                                public void onAdsDismissed() {
                                    adswait.setVisibility(View.GONE);
                                    pickImageFromGallery();
                                }

                                @Override
                                public void onAdsFailedToLoad(int code) {
                                    ads1.Admob_interstitial(Home_Screen.this, new AD_Class1.OnAdsListner() {
                                        @Override
                                        public void onAdsLoaded(Ad ad) {
                                            adswait.setVisibility(View.GONE);

                                        }

                                        @Override
                                        public void onAdsDismissed() {
                                            adswait.setVisibility(View.GONE);
                                            pickImageFromGallery();
                                        }

                                        @Override
                                        public void onAdsFailedToLoad(int code) {
                                            adswait.setVisibility(View.GONE);
                                            pickImageFromGallery();
                                        }

                                        @Override
                                        public void onAM_Native_AdsLoaded() {
                                            adswait.setVisibility(View.GONE);
                                        }

                                    });
                                }

                                @Override
                                public void onAM_Native_AdsLoaded() {
                                    adswait.setVisibility(View.GONE);
                                }

                            });
                        } catch (OutOfMemoryError | Exception ignored) {
                            adswait.setVisibility(View.GONE);
                            pickImageFromGallery();
                        }
                    }
                }
            });
            // Cancel here only closes the dialog. Unlike showRatingDialog, it starts no ad and no
            // navigation.
            btncancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialogBuilder.dismiss();

                }
            });

            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.show();
        } else {
            // The already-rated path checks permissions before showing any ad. When they are
            // missing, it requests them, and onRequestPermissionsResult opens the gallery later.
            if (CheckingPermissionIsEnabledOrNot()) {
                try {
                    adswait.setVisibility(View.VISIBLE);
                    ads1 = new AD_Class1();
                    ads1.Fb_Interstitial(Home_Screen.this, new AD_Class1.OnAdsListner() {
                        @Override
                        public void onAdsLoaded(Ad ad) {
                            adswait.setVisibility(View.GONE);

                        }

                        @Override
                        public void onAdsDismissed() {
                            adswait.setVisibility(View.GONE);
                            pickImageFromGallery();
                        }

                        @Override
                        public void onAdsFailedToLoad(int code) {
                            ads1.Admob_interstitial(Home_Screen.this, new AD_Class1.OnAdsListner() {
                                @Override
                                public void onAdsLoaded(Ad ad) {
                                    adswait.setVisibility(View.GONE);

                                }

                                @Override
                                public void onAdsDismissed() {
                                    adswait.setVisibility(View.GONE);
                                    pickImageFromGallery();
                                }

                                @Override
                                public void onAdsFailedToLoad(int code) {
                                    adswait.setVisibility(View.GONE);
                                    pickImageFromGallery();
                                }

                                @Override
                                public void onAM_Native_AdsLoaded() {
                                    adswait.setVisibility(View.GONE);
                                }

                            });
                        }

                        @Override
                        public void onAM_Native_AdsLoaded() {
                            adswait.setVisibility(View.GONE);
                        }

                    });
                } catch (OutOfMemoryError | Exception ignore) {
                    adswait.setVisibility(View.GONE);
                    pickImageFromGallery();
                }
            } else {
                RequestMultiplePermission();
            }

        }
    }

    /**
     * Each teardown has its own try, so one failure cannot skip the rest, and super.onDestroy runs
     * last. The slider's timer stops first, so its thread no longer posts to this screen. ads
     * holds the native ads from onCreate, and ads1 holds whichever interstitial was created last.
     */
    @Override
    protected void onDestroy() {
        try {
            timer.cancel();
        } catch (Exception e) {
        }
        try {
            ads.AdmobNativeDestory();
        } catch (Exception e) {
        }
        try {
            ads.FbNativeDestory();
        } catch (Exception e) {
        }
        try {
            ads.FbinterstitialDistory();
        } catch (Exception e) {
        }

        try {
            ads1.FbinterstitialDistory();
        } catch (Exception e) {
        }

        super.onDestroy();
    }
}
