/*
 * Activity that loads the image named by the "picturePath" extra into a CropImageView. The user
 * can choose a crop mode, rotate the image, or swap it for a gallery pick. On Done it saves the
 * cropped bitmap and returns its path as "result_path" with RESULT_OK. A single click listener
 * serves every button, and selection recolours the eight mode buttons so that only the active one
 * is highlighted. The Done path shows the adswait overlay and finishes only when an interstitial
 * is dismissed or both ad networks fail. A Facebook banner is loaded into bannerAd during
 * onCreate.
 */
package com.quatanor.manbeards;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.isseiaoki.simplecropview.CropImageView;
import com.quatanor.manbeards.Utilities.MyConst;

public class CropNew extends AppCompatActivity {

    /**
     * Static, so the last gallery image decoded in onActivityResult is shared by every instance
     * and outlives this activity.
     */
    public static Bitmap bitmap;
    String picturePath;
    CropImageView cropImageView;
    Bundle extras;
    Button buttonFree, buttonCustom, buttonFitImage, button16_9, button1_1, button3_4, button4_3, button9_16;
    String Crop;
    int PICK_IMAGE_REQUEST = 10;
    /**
     * Created in onCreate; the Done handler uses it for both interstitials and onDestroy uses it
     * to release the Facebook one.
     */
    AD_Class ads;
    /**
     * Registered in bindViews on every button and dispatched by view id.
     */
    private final View.OnClickListener btnListener = new View.OnClickListener() {
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onClick(final View v) {
            switch (v.getId()) {
                case R.id.buttonDone:
                    // Shown while the interstitial loads; every callback below hides it again.
                    adswait.setVisibility(View.VISIBLE);

                    // Try an AdMob interstitial first, fall back to Facebook, then return the cropped image
                    ads.Admob_interstitial(CropNew.this, new AD_Class.OnAdsListner() {
                        @Override
                        public void onAdsLoaded(@Nullable Ad ad) {
                            // A loaded ad only hides the overlay; the result is returned later,
                            // from onAdsDismissed after the user closes the ad.
                            adswait.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAM_Native_AdsLoaded() {

                        }

                        @Override
                        public void onAdsFailedToLoad(int code) {
                            // The AdMob failure code is ignored; the Facebook interstitial gets
                            // its own listener with the same save-and-finish steps.
                            ads.Fb_Interstitial(CropNew.this, new AD_Class.OnAdsListner() {
                                @Override
                                public void onAdsLoaded(@Nullable Ad ad) {
                                    adswait.setVisibility(View.GONE);
                                }

                                @Override
                                public void onAM_Native_AdsLoaded() {

                                }

                                @Override
                                public void onAdsFailedToLoad(int code) {
                                    // Both networks failed, so the crop is saved and returned
                                    // without showing an ad.
                                    adswait.setVisibility(View.GONE);
                                    // The crop is read when this callback runs, so it uses the
                                    // view's frame and rotation at the end of the ad flow.
                                    String path = MyConst.saveToInternalStorage(cropImageView.getCroppedBitmap(), getApplicationContext());
                                    Log.d("qwertyuiop", "path6: " + path);
                                    final Intent resultIntent = new Intent();
                                    resultIntent.putExtra("result_path", path);
                                    setResult(RESULT_OK, resultIntent);
                                    finish();

                                }

                                @Override
                                public void onAdsDismissed() {
                                    // Facebook ad closed: same save and return steps as the
                                    // failure path just above.
                                    adswait.setVisibility(View.GONE);
                                    String path = MyConst.saveToInternalStorage(cropImageView.getCroppedBitmap(), getApplicationContext());
                                    Log.d("qwertyuiop", "path6: " + path);
                                    final Intent resultIntent = new Intent();
                                    resultIntent.putExtra("result_path", path);
                                    setResult(RESULT_OK, resultIntent);
                                    finish();
                                }
                            });

                        }

                        @Override
                        public void onAdsDismissed() {

                            // AdMob ad closed. All three result paths build the same intent, so
                            // changing the extra key means changing all three.
                            adswait.setVisibility(View.GONE);
                            String path = MyConst.saveToInternalStorage(cropImageView.getCroppedBitmap(), getApplicationContext());
                            Log.d("qwertyuiop", "path6: " + path);
                            final Intent resultIntent = new Intent();
                            resultIntent.putExtra("result_path", path);
                            setResult(RESULT_OK, resultIntent);
                            finish();


                        }
                    });

                    break;
                // Every ratio button highlights itself first and then applies its mode to the crop
                // view.
                case R.id.button16_9:
                    selection(button16_9);
                    cropImageView.setCropMode(CropImageView.CropMode.RATIO_16_9);
                    break;
                case R.id.button3_4:
                    selection(button3_4);
                    cropImageView.setCropMode(CropImageView.CropMode.RATIO_3_4);
                    break;
                case R.id.button1_1:
                    selection(button1_1);
                    cropImageView.setCropMode(CropImageView.CropMode.SQUARE);
                    break;
                case R.id.button9_16:
                    selection(button9_16);
                    cropImageView.setCropMode(CropImageView.CropMode.RATIO_9_16);
                    break;
                case R.id.button4_3:
                    selection(button4_3);
                    cropImageView.setCropMode(CropImageView.CropMode.RATIO_4_3);
                    break;
                case R.id.buttonFitImage:
                    selection(buttonFitImage);
                    cropImageView.setCropMode(CropImageView.CropMode.FIT_IMAGE);
                    cropImageView.getActualCropRect();
                    break;
                case R.id.buttonFree:
                    selection(buttonFree);
                    cropImageView.setCropMode(CropImageView.CropMode.FREE);
                    break;
                case R.id.buttonCustom:
                    selection(buttonCustom);
                    // The frame is fixed at 7 wide to 5 high; for example, a frame 700 px wide is
                    // 500 px tall.
                    cropImageView.setCustomRatio(7, 5);
                    break;
                // The picked image arrives in onActivityResult and replaces the current one.
                case R.id.buttonPickImage:
                    pickImageFromGallery();
                    break;
                case R.id.buttonRotateLeft:
                    // ROTATE_M90D turns the image 90 degrees counterclockwise; ROTATE_90D below
                    // turns it clockwise.
                    cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
                    break;
                case R.id.buttonRotateRight:
                    cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                    break;
            }
        }
    };
    String show_ads;
    /**
     * bannerAd hosts the Facebook banner; adswait is the overlay shown during the interstitial
     * wait.
     */
    RelativeLayout bannerAd, adswait;
    AD_Class1 ads1;
    HorizontalScrollView tab_bar;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_new);
        extras = getIntent().getExtras();
        // bindViews and findView both look up views, so they must follow setContentView; findView
        // must also run before the first selection call, which uses its buttons.
        bindViews();
        Font.FONT_BALOO.applyAllView(this, (ViewGroup) findViewById(android.R.id.content));
        findView();
        ads = new AD_Class();
        // Without extras the crop view stays empty until a gallery pick, and Crop stays null, so
        // the free mode set below is kept.
        if (extras != null) {
            picturePath = extras.getString("picturePath");
            // Glide loads the image asynchronously, so the crop view can be empty for a moment
            // after onCreate returns.
            Glide.with(this).load(picturePath).into(cropImageView);
            show_ads = extras.getString("ads");
            Crop = extras.getString("Crop");
        }
        // Free crop is the starting mode, matching the highlighted button. The splatter and PIP
        // modes send "Crop" = "SQ" and start square instead.
        selection(buttonFree);
        cropImageView.setCropMode(CropImageView.CropMode.FREE);
        // Calling equals on the constant means a null Crop simply falls through to free mode, with
        // no exception.
        if ("SQ".equals(Crop)) {
            selection(button1_1);
            cropImageView.setCropMode(CropImageView.CropMode.SQUARE);
        }
        ads1 = new AD_Class1();
        // Needs bannerAd from findView as its container.
        ads1.Fb_Banner_Ads(this, bannerAd);
    }

    /**
     * Fills the button fields that selection recolours; until it runs they are null.
     */
    private void findView() {
        bannerAd = findViewById(R.id.bannerAd);
        buttonFitImage = findViewById(R.id.buttonFitImage);
        button1_1 = findViewById(R.id.button1_1);
        button3_4 = findViewById(R.id.button3_4);
        button4_3 = findViewById(R.id.button4_3);
        button9_16 = findViewById(R.id.button9_16);
        button16_9 = findViewById(R.id.button16_9);
        buttonFree = findViewById(R.id.buttonFree);
        buttonCustom = findViewById(R.id.buttonCustom);
        adswait = findViewById(R.id.adswait);
        tab_bar = findViewById(R.id.tab_bar);
    }

    /**
     * Looks up each button by id itself, so listener setup does not depend on findView having run.
     */
    private void bindViews() {
        cropImageView = findViewById(R.id.cropImageView);
        findViewById(R.id.buttonDone).setOnClickListener(btnListener);
        findViewById(R.id.buttonFitImage).setOnClickListener(btnListener);
        findViewById(R.id.button1_1).setOnClickListener(btnListener);
        findViewById(R.id.button3_4).setOnClickListener(btnListener);
        findViewById(R.id.button4_3).setOnClickListener(btnListener);
        findViewById(R.id.button9_16).setOnClickListener(btnListener);
        findViewById(R.id.button16_9).setOnClickListener(btnListener);
        findViewById(R.id.buttonFree).setOnClickListener(btnListener);
        findViewById(R.id.buttonPickImage).setOnClickListener(btnListener);
        findViewById(R.id.buttonRotateLeft).setOnClickListener(btnListener);
        findViewById(R.id.buttonRotateRight).setOnClickListener(btnListener);
        findViewById(R.id.buttonCustom).setOnClickListener(btnListener);
    }

    /**
     * Resets all eight mode buttons to the R.color.dd background with black text, then gives the
     * passed button colorPrimary with white text. For example, tapping 4:3 while Free is active
     * returns Free to the plain style.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void selection(Button button) {
        buttonFitImage.setBackgroundColor(getResources().getColor(R.color.dd));
        button1_1.setBackgroundColor(getResources().getColor(R.color.dd));
        button3_4.setBackgroundColor(getResources().getColor(R.color.dd));
        button4_3.setBackgroundColor(getResources().getColor(R.color.dd));
        button9_16.setBackgroundColor(getResources().getColor(R.color.dd));
        button16_9.setBackgroundColor(getResources().getColor(R.color.dd));
        buttonFree.setBackgroundColor(getResources().getColor(R.color.dd));
        buttonCustom.setBackgroundColor(getResources().getColor(R.color.dd));

        buttonFitImage.setTextColor(Color.parseColor("#000000"));
        button1_1.setTextColor(Color.parseColor("#000000"));
        button3_4.setTextColor(Color.parseColor("#000000"));
        button4_3.setTextColor(Color.parseColor("#000000"));
        button9_16.setTextColor(Color.parseColor("#000000"));
        button16_9.setTextColor(Color.parseColor("#000000"));
        buttonFree.setTextColor(Color.parseColor("#000000"));
        buttonCustom.setTextColor(Color.parseColor("#000000"));


        button.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        button.setTextColor(Color.parseColor("#ffffff"));
    }

    /**
     * Opens the system picker for images in external media; the result comes back with request
     * code 10.
     */
    public void pickImageFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, PICK_IMAGE_REQUEST);
    }

    /**
     * Every result is handled alike. If the picker is cancelled and data is null, the
     * NullPointerException from data.getData() is caught and the current image stays.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            Uri uri = data.getData();
            // Decodes the full-size image on the main thread, keeps it in the static field, and
            // replaces whatever Glide loaded.
            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
            cropImageView.setImageBitmap(bitmap);
        } catch (Exception e) {
            // Without extras there is no picture path to fall back on.
            if (picturePath != null) {
                Uri.parse(picturePath);
            }
        }
    }

    /**
     * Finishes without calling setResult, so the caller receives RESULT_CANCELED and no
     * "result_path".
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Any Exception from releasing the Facebook interstitial is dropped so that
        // super.onDestroy still runs.
        try {
            ads.FbinterstitialDistory();
        } catch (Exception e) {

        }
        super.onDestroy();
    }
}
