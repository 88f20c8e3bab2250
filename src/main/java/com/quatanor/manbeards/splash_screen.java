/*
 * Runs the launch screen. It applies the font, stores a key in preferences, animates the progress
 * bar and makes sure storage permissions have been asked for. Once permissions are already held,
 * or the request has been answered either way, it posts to a server for ad ids. A readable answer
 * is parsed into webservide_adskey and stored, and StartApp is set up; a failed or unreadable
 * answer stores a built-in list of webservide_adskeystatic instead. Both outcomes call
 * start_activity, which waits 3000 ms, tries a Facebook interstitial, falls back to AdMob, and
 * opens First_screen once an ad is dismissed, both fail or a throw occurs, then finishes the
 * splash.
 */
package com.quatanor.manbeards;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.ads.Ad;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.sasank.roundedhorizontalprogress.RoundedHorizontalProgressBar;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.quatanor.manbeards.Utilities.MyConst;
import com.quatanor.manbeards.Utilities.PrefrenceClass;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class splash_screen extends AppCompatActivity {

    AsyncHttpClient asyncHttpClient;
    AD_Class ads;
    AD_Class1 ads1;
    LinearLayout avi;
    RelativeLayout adswait;
    RoundedHorizontalProgressBar roundedHorizontalProgressBar;
    PrefrenceClass objPrefs;
    /**
     * The request code that onRequestPermissionsResult matches to recognise this screen's
     * permission request.
     */
    public static final int RequestPermissionCode = 7;
    int c = 1;
    Thread t;
    SharedPreferences sharedPreferences;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Font.FONT_BALOO.applyAllView(this, (ViewGroup) findViewById(android.R.id.content));
        objPrefs = new PrefrenceClass(this);
        // The value from MyConst.generateKey is written into preferences on every launch, before
        // any ad work starts.
        objPrefs.setKey(MyConst.generateKey(this));
        adswait = findViewById(R.id.adswait);
        roundedHorizontalProgressBar = findViewById(R.id.progress_bar_1);
        // The 3000 here is the same figure as the delay start_activity posts before showing an ad.
        roundedHorizontalProgressBar.animateProgress(3000, 0, 100);
        Font.FONT_BALOO.applyAllView(this, (ViewGroup) findViewById(android.R.id.content));

        // With both permissions held the fetch starts now; otherwise it starts from
        // onRequestPermissionsResult once the user answers.
        if (CheckingPermissionIsEnabledOrNot()) {
            call_adsid_api();
        } else {

            RequestMultiplePermission();
        }

        ads = new AD_Class();
        avi = findViewById(R.id.avi);

    }


    public void start_activity() {
        final Handler handler = new Handler();
        // The 3000 ms delay runs on the Handler's thread; the isFinishing check below covers a
        // user who left during the wait.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A splash that the user has left (back) starts no ad and opens nothing.
                if (isFinishing()) {
                    return;
                }
                try {
                    adswait.setVisibility(View.VISIBLE);
                    ads1 = new AD_Class1();
                    // The Facebook interstitial is tried first; onAdsLoaded and
                    // onAM_Native_AdsLoaded only hide the wait overlay, and navigation happens on
                    // dismissal.
                    ads1.Fb_Interstitial(splash_screen.this, new AD_Class1.OnAdsListner() {
                        @Override
                        public void onAdsDismissed() {
                            adswait.setVisibility(View.GONE);
                            Intent i = new Intent(splash_screen.this, First_screen.class);
                            startActivity(i);
                            finish();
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
                            // AdMob is the fallback; if it fails too, First_screen opens without
                            // any ad.
                            ads1.Admob_interstitial(splash_screen.this, new AD_Class1.OnAdsListner() {
                                @Override
                                public void onAdsDismissed() {
                                    adswait.setVisibility(View.GONE);
                                    Intent i = new Intent(splash_screen.this, First_screen.class);
                                    startActivity(i);
                                    finish();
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
                                    Intent intent = new Intent(splash_screen.this, First_screen.class);
                                    startActivity(intent);
                                    finish();
                                }
                            });

                        }
                    });
                } catch (WindowManager.BadTokenException e) {
                    adswait.setVisibility(View.GONE);
                    Intent intent = new Intent(splash_screen.this, First_screen.class);
                    startActivity(intent);
                    finish();
                } catch (OutOfMemoryError e) {
                    adswait.setVisibility(View.GONE);
                    Intent intent = new Intent(splash_screen.this, First_screen.class);
                    startActivity(intent);
                    finish();
                } catch (Exception e) {
                    adswait.setVisibility(View.GONE);
                    Intent intent = new Intent(splash_screen.this, First_screen.class);
                    startActivity(intent);
                    finish();
                }
            }
        }, 3000);

    }

    public void call_adsid_api() {

        // An earlier request still in flight is cancelled so that its late response can't start a
        // second start_activity chain.
        if (asyncHttpClient != null) {
            asyncHttpClient.cancelRequests(this, true);
        }
        asyncHttpClient = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        // The keyid value is sent as is.
        params.put("keyid", "351");
        asyncHttpClient.post("https://www.adserver.example/api_ad_key_data.php", params, new response_adskey());
    }


    class response_adskey extends AsyncHttpResponseHandler {
        public response_adskey() {
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            // The body is decoded with the platform default charset before Gson parses it.
            String responce = new String(responseBody);
            try {
                webservide_adskey obj = new Gson().fromJson(responce, webservide_adskey.class);

                new ADs_IDs().ADs_IDs_set(splash_screen.this, obj);
                // The StartApp id is read back from the ads_data preferences; if the key is
                // absent, the SharedPreferences default of an empty string is used.
                sharedPreferences = getSharedPreferences("ads_data", MODE_PRIVATE);
                StartAppSDK.init(splash_screen.this, sharedPreferences.getString("STARTAPP_ID", ""), false);
                // StartApp then shows neither its own splash nor automatic interstitials, which
                // leaves ad display to start_activity.
                StartAppAd.disableSplash();
                StartAppAd.disableAutoInterstitial();
                start_activity();
            } catch (Exception e) {
                // An answer that can't be read counts as a failed request: the built-in ids are
                // stored and the flow goes on.
                onFailure(statusCode, headers, responseBody, e);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            Log.e("Fail", "" + error);
            // Each entry holds network, slot, id and a revStatus of "0", in the same shape as a
            // parsed AdkeyDatum, so one ADs_IDs class can store either source.
            ArrayList<webservide_adskeystatic> arrayList = new ArrayList<>();
            //ADMOB
            arrayList.add(new webservide_adskeystatic("AdMob", "Banner", "YOUR_ADMOB_BANNER_ID", "0"));
            arrayList.add(new webservide_adskeystatic("AdMob", "Interstitial", "YOUR_ADMOB_INTERSTITIAL_ID", "0"));
            arrayList.add(new webservide_adskeystatic("AdMob", "Rewarded Video", "YOUR_ADMOB_REWARDED_VIDEO_ID", "0"));
            arrayList.add(new webservide_adskeystatic("AdMob", "Native Banner", "YOUR_ADMOB_NATIVE_BANNER_ID", "0"));
            arrayList.add(new webservide_adskeystatic("AdMob", "App ID", "test app id", "0"));
            //FB
            arrayList.add(new webservide_adskeystatic("FaceBook", "App ID", "test app id", "0"));
            arrayList.add(new webservide_adskeystatic("FaceBook", "Banner", "YOUR_FACEBOOK_BANNER_ID", "0"));
            arrayList.add(new webservide_adskeystatic("FaceBook", "Interstitial", "YOUR_FACEBOOK_INTERSTITIAL_ID", "0"));
            arrayList.add(new webservide_adskeystatic("FaceBook", "Native", "YOUR_FACEBOOK_NATIVE_ID", "0"));
            arrayList.add(new webservide_adskeystatic("FaceBook", "Native Banner", "YOUR_FACEBOOK_NATIVE_BANNER_ID", "0"));
            //STARTAPP
            arrayList.add(new webservide_adskeystatic("StartApp", "App ID", "YOUR_STARTAPP_APP_ID", "0"));
            // The built-in list is stored through ADs_IDs_set_static, and the flow goes on exactly
            // as after a successful fetch.
            new ADs_IDs().ADs_IDs_set_static(splash_screen.this, arrayList);
            start_activity();
        }
    }


    private void RequestMultiplePermission() {
        ActivityCompat.requestPermissions(splash_screen.this, new String[]
                {READ_EXTERNAL_STORAGE,
                        WRITE_EXTERNAL_STORAGE}, RequestPermissionCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {

            case RequestPermissionCode:

                // An empty result, which the platform gives when the request is interrupted,
                // starts no fetch at all.
                if (grantResults.length > 0) {

                    // Index 0 is read and index 1 is write, matching the order in
                    // RequestMultiplePermission.
                    boolean Readpermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean Wirtepermission = grantResults[1] == PackageManager.PERMISSION_GRANTED;

                    // Granted or denied, the ad ids are fetched; the result only decides which
                    // branch logs nothing different.
                    if (Readpermission && Wirtepermission) {
                        call_adsid_api();

                    } else {
                        call_adsid_api();
                    }
                }

                break;
        }
    }

    public boolean CheckingPermissionIsEnabledOrNot() {
        int readpermission = ContextCompat.checkSelfPermission(getApplicationContext(), READ_EXTERNAL_STORAGE);
        int Writepermission = ContextCompat.checkSelfPermission(getApplicationContext(), WRITE_EXTERNAL_STORAGE);
        // True only when both storage permissions are granted; one missing triggers the request.
        return readpermission == PackageManager.PERMISSION_GRANTED &&
                Writepermission == PackageManager.PERMISSION_GRANTED;
    }

}
