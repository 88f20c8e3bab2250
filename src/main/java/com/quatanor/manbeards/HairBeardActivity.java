/*
 * Shows a cropped photo and lets the user place stickers from body-part and accessory categories
 * on top of it, then hands the composed picture to an editing screen. onCreate decodes the photo
 * from the CropImg extra, sizes mainImage by its aspect ratio and starts a banner ad. A tile click
 * stores a numeric category code in ActiveStore, decides between the sticker strip and ResText,
 * and scans that category's download folder off the UI thread into a horizontal list; picks come
 * back through addSticker and land on the StickerView. The store button and onResume both read
 * ActiveStore to reopen or rescan the same category. The image button captures the StickerView,
 * saves it, and opens GeneralEditingActivity behind interstitial ads.
 */
package com.quatanor.manbeards;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.ads.Ad;
import com.quatanor.manbeards.Adapters.HearSticketAdepter;
import com.quatanor.manbeards.Utilities.MyConst;
import com.quatanor.manbeards.mystickerlib.DrawableSticker;
import com.quatanor.manbeards.mystickerlib.Sticker;
import com.quatanor.manbeards.mystickerlib.StickerView;

import java.io.File;
import java.util.ArrayList;

/**
 * Serves as the click listener for every category tile, the store button and the image button
 * through one onClick switch. It is also the HearSticketAdepter.AddSticker target given to each
 * adapter that GenralStickers builds.
 */
public class HairBeardActivity extends AppCompatActivity implements View.OnClickListener, HearSticketAdepter.AddSticker {


    /**
     * Category icons, one per tile. setSelection tints all of them full_black and then tints the
     * chosen one colorPrimary. Each name ending in 1 pairs with a label ending in 2 and with a
     * clickable tile that has no suffix.
     */
    ImageView LL_Face1, LL_Hair1, LL_Mooch1, LL_Eye1, LL_Beard1, LL_Glasses1, LL_Nose1, LL_Toungue1, LL_Turban1, LL_Cap1,
            LL_Chain1, LL_Tie1, LL_Ear1, LL_Bald1, LL_Batch1, LL_Bowtie1, LL_Crown1, LL_Earings1, LL_Eyebrow1,
            LL_Hookah1, LL_Helmet1, LL_Lens1, LL_Lips1, LL_Mask1, LL_Medal1, LL_Muffler1, LL_Tattoo1, LL_Tilak1, LL_Watch1;


    /**
     * Category labels paired with the icons above. setSelection recolours them the same way: black
     * for all of them, then colorPrimary for the selected one.
     */
    TextView LL_Face2, LL_Hair2, LL_Mooch2, LL_Eye2, LL_Beard2, LL_Glasses2, LL_Nose2, LL_Toungue2, LL_Turban2, LL_Cap2,
            LL_Chain2, LL_Tie2, LL_Ear2, LL_Bald2, LL_Batch2, LL_Bowtie2, LL_Crown2, LL_Earings2, LL_Eyebrow2, LL_Hookah2,
            LL_Helmet2, LL_Lens2, LL_Lips2, LL_Mask2, LL_Medal2, LL_Muffler2, LL_Tattoo2, LL_Tilak2, LL_Watch2;
    /**
     * Clickable tiles. FindControls registers this activity as the click listener on every one of
     * them, and onClick dispatches on the tapped tile's view id.
     */
    LinearLayout LL_Face, LL_Hair, LL_Mooch, LL_Eye, LL_Beard, LL_Glasses, LL_Nose, LL_Toungue, LL_Turban, LL_Cap,
            LL_Chain, LL_Tie, LL_Ear, LL_Bald, LL_Batch, LL_Bowtie, LL_Crown, LL_Earings, LL_Eyebrow, LL_Hookah,
            LL_Helmet, LL_Lens, LL_Lips, LL_Mask, LL_Medal, LL_Muffler, LL_Tattoo, LL_Tilak, LL_Watch;

    /**
     * Panel for the sticker strip. Any tile click makes it VISIBLE through ManageVisiblities, and
     * a back press while it is visible only hides it instead of leaving the screen.
     */
    LinearLayout LL_RecycleEffect;
    /**
     * Set in FindControls; an instance field, so a finished activity's views are not kept.
     */
    public LinearLayout ResText;
    /**
     * Code of the category chosen last, read by the store button and onResume to act on the same
     * category. 0 means no tile has been tapped yet, so both of them do nothing. Codes set in
     * onClick: 1 FACE, 2 HAIR, 3 MOOCH, 4 BEARD, 5 GLASSIES, 6 EYE, 7 EAR, 8 NOSE, 9 TURBAN, 10
     * TONGUE, 11 CAP, 12 CHAIN, 13 TIE, 14 BALD, 15 BATCH, 16 BOW, 17 CROWN, 18 EARINGS, 19
     * EYEBROW, 20 HELMET, 21 LENS, 22 LIPS, 23 MASK, 24 MEDAL, 25 MUFFLER, 26 TATTOO, 27 TILAK, 28
     * WATCH, 29 HOOKAH, each the suffix of a MyConst.STICKER_ constant.
     */
    int ActiveStore = 0;
    /**
     * Paths of sticker files for the active category, the list that GenralStickers last scanned
     * and handed to the adapter.
     */
    ArrayList<String> PreviewSticker = new ArrayList<>();
    /**
     * An instance field like ResText, set in FindControls.
     */
    public RecyclerView light_main_rView;
    /**
     * View that stickers are added to. The image button captures this whole view into the saved
     * bitmap, and removeAllline is called on it before that capture and on back.
     */
    StickerView imageContainerLayout;
    /**
     * Animated store button. Its animation is loaded in onCreate, and a tap opens MyStoreActivity
     * for the category held in ActiveStore.
     */
    LottieAnimationView store;
    /**
     * Photo decoded from the CropImg path. It stays null when the activity is started without
     * extras.
     */
    Bitmap bitmap;
    ImageView overlayImage, mainImage, imgButtonImage;
    RelativeLayout mainContainer, resetlayer;
    /**
     * Most recently placed sticker, overwritten on every placement made by addSticker.
     */
    Sticker currentSticker;
    /**
     * Every sticker placed through addSticker, in the order placed. The shown code only ever
     * appends to it.
     */
    ArrayList<Sticker> stickerArr = new ArrayList<>();
    int statusBarHeight;
    int displayWidth, displatHeight;
    String imgpath;
    Bundle exstras;
    /**
     * Pixel width and height of bitmap, used by the sizing rules in onCreate. Both stay 0 when
     * there are no extras.
     */
    int bw, bh;
    RelativeLayout bannerAd;
    /**
     * Ad helper used for the banner, the save flow and the back flow. The save and back flows
     * replace it with a new instance, and onDestroy calls FbinterstitialDistory on whichever
     * instance it holds last.
     */
    AD_Class1 ads1;
    /**
     * Full-screen wait overlay, made VISIBLE while an interstitial is requested and set GONE from
     * the ad callbacks.
     */
    RelativeLayout adswait;
    /**
     * Second ad helper, used only by addSticker for the interstitial shown on every fifth sticker.
     */
    AD_Class ads;
    /**
     * Count of stickers picked since the last interstitial. addSticker raises it from 1 to 5 and
     * resets it to 0 on the fifth.
     */
    int counter = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hair_beard);
        // Applies the font to the content view tree, so it has to come after setContentView has
        // inflated the layout.
        Font.FONT_BALOO.applyAllView(this, (ViewGroup) findViewById(android.R.id.content));
        // Binds the views before the sizing code below, which needs mainImage, and before bannerAd
        // is handed to the banner call.
        FindControls();
        // Without extras, imgpath and bitmap stay null and bw and bh stay 0, and those values then
        // drive the sizing branches.
        exstras = getIntent().getExtras();
        if (exstras != null) {
            imgpath = exstras.getString("CropImg");
            Log.e("ndskjdhb", imgpath);
            // Decoded once here. The same bitmap is set on mainImage only after its layout size
            // has been chosen.
            bitmap = MyConst.getBitmapFromPath(imgpath);
            bw = bitmap.getWidth();
            bh = bitmap.getHeight();
        }
        // Both ad helpers are created here, before any click can reach addSticker, the save flow
        // or the back flow.
        ads1 = new AD_Class1();
        ads = new AD_Class();

        // The banner fills bannerAd, which FindControls has already bound.
        ads1.Admob_Banner_simple(this, bannerAd);


        // adswait is bound here rather than in FindControls. Every interstitial flow shows it, so
        // it has to be set before the first tap.
        adswait = findViewById(R.id.adswait);
        // The aspect test uses integer math: bw * 20 / 100 is 20 percent of bw, truncated, so an
        // image counts as portrait only when bh is more than that above bw. Example: bw 400 and bh
        // 1000 give 400 + 80 = 480, and 1000 > 480, so this branch is taken.
        if (bh != bw && bh > bw + (bw * 20 / 100)) {
            // portrait image, noticeably taller than wide
            if (bw < 425 && bh < 1378) {

                // A small portrait image is widened by 20 percent and stretched with FIT_XY to a
                // fixed height of 1378. Example: bw 400 and bh 1000 give newWidth 480 and a view
                // 480 wide and 1378 high.
                int newWidth = bw + (bw * 20 / 100);
                mainImage.setScaleType(ImageView.ScaleType.FIT_XY);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(newWidth, 1378);
                mainImage.setLayoutParams(layoutParams);

            } else {
                if (bw < 425 && bh < 1378) {
                    int newWidth = bw + (bw * 20 / 100);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(newWidth, 1378);
                    mainImage.setLayoutParams(layoutParams);
                } else {
                    // For a large portrait image the height starts as 1378 minus bh. When the
                    // photo is within 75 pixels of 1378 or taller, the view becomes 1378 high;
                    // otherwise it keeps bh. Examples: bh 1350 gives 28, so 1378; bh 2000 gives
                    // -622, so 1378; bw 600 with bh 900 gives 478, so 900. The width stays bw.
                    int newHeight = 1378 - bh;
                    if (newHeight < 75) {
                        newHeight = 1378;
                    } else {
                        newHeight = bh;
                    }
                    // This path sets no scale type, unlike the other branches, so mainImage keeps
                    // whatever scale type it already has.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(bw, newHeight);
                    mainImage.setLayoutParams(layoutParams);

                }
            }
        } else if (bh <= bw - (bw * 20 / 100)) {
            // landscape image, noticeably wider than tall
            if (bw < 918 && bh < 275) {
                // Landscape means bh is at most 80 percent of bw, with the same truncation. A
                // small one is stretched to width 918 with 20 percent extra height. Example: bw
                // 800 and bh 200 give 800 - 160 = 640, 200 <= 640, and a view 918 by 240. With no
                // extras, bw and bh are 0, 0 <= 0 holds, and this branch gives a view 918 by 0.
                int newHeight = bh + (bh * 20 / 100);
                mainImage.setScaleType(ImageView.ScaleType.FIT_XY);

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(918, newHeight);
                mainImage.setLayoutParams(layoutParams);

            } else {
                mainImage.setScaleType(ImageView.ScaleType.FIT_XY);
                // A large landscape image is shown at its own pixel size, stretched with FIT_XY.
                // Example: bw 1200 and bh 600 pass 600 <= 960, but 1200 is not under 918, so the
                // view is 1200 by 600.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(bw, bh);
                mainImage.setLayoutParams(layoutParams);
            }
        } else {
            mainImage.setScaleType(ImageView.ScaleType.FIT_XY);
            // An image inside the 20 percent band on either side, such as a square, gets a fixed
            // view of 950 by 950. Example: bw 1000 and bh 900 are neither above 1200 nor at most
            // 800.
            mainImage.setLayoutParams(new RelativeLayout.LayoutParams(950, 950));
        }

        // Set after the layout params, so the bitmap is drawn into the size chosen above. It is
        // null when there are no extras.
        mainImage.setImageBitmap(bitmap);




        // Loads the store animation JSON from assets and plays it on the store button. The second
        // argument to setAnimationFromJson is the cache key that Lottie uses.
        String storeJson = MyConst.readJSONFromAsset(this, "store");
        store.setAnimationFromJson(storeJson, "store");
        store.playAnimation();
    }

    /**
     * Looks up the platform's status_bar_height dimension by name and returns it in pixels.
     * getIdentifier returns 0 for a missing name, so the result is 0 when the system has no such
     * resource.
     */
    public int getStatusBarHeight() {
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * Passed to each new HearSticketAdepter: 0 for Face, Hair, Mooch, Beard and Glasses, which
     * also fill staticPattern, and 1 for every other category. It is read in GenralStickers'
     * onPostExecute, so the adapter gets the value current when the scan finishes, not when the
     * scan started.
     */
    int Static = 0;
    /**
     * Paths of the entries under the static-sticker folder of the last static category, refilled
     * by getStaticSticker. The same list object is handed to every new adapter. onResume and the
     * non-static categories leave its contents as they are.
     */
    ArrayList<String> staticPattern = new ArrayList<>();


    /**
     * Binds every tile, icon and label plus the working views. It then registers this activity as
     * the click listener on all 29 tiles, the store button and the image button. It must run after
     * setContentView and before any code touches these fields.
     */
    private void FindControls() {

        LL_Face = findViewById(R.id.LL_Face);
        LL_Hair = findViewById(R.id.LL_Hair);
        LL_Mooch = findViewById(R.id.LL_Mooch);
        LL_Eye = findViewById(R.id.LL_Eye);
        LL_Beard = findViewById(R.id.LL_Beard);
        LL_Glasses = findViewById(R.id.LL_Glasses);
        LL_Ear = findViewById(R.id.LL_Ear);
        LL_Nose = findViewById(R.id.LL_Nose);
        LL_Toungue = findViewById(R.id.LL_Toungue);
        LL_Turban = findViewById(R.id.LL_Turban);
        LL_Cap = findViewById(R.id.LL_Cap);
        LL_Chain = findViewById(R.id.LL_Chain);
        LL_Tie = findViewById(R.id.LL_Tie);
        // ResText is the placeholder shown instead of light_main_rView when a downloadable
        // category's folder is absent.
        LL_RecycleEffect = findViewById(R.id.LL_RecycleEffect);
        light_main_rView = findViewById(R.id.light_main_rView);
        imageContainerLayout = findViewById(R.id.imageContainerLayout);
        imgButtonImage = findViewById(R.id.imgButtonImage);
        bannerAd = findViewById(R.id.bannerAd);
        ResText = findViewById(R.id.ResText);
        LL_Bald = findViewById(R.id.LL_Bald);
        LL_Batch = findViewById(R.id.LL_Batch);
        LL_Bowtie = findViewById(R.id.LL_Bowtie);
        LL_Crown = findViewById(R.id.LL_Crown);
        LL_Earings = findViewById(R.id.LL_Earings);
        LL_Eyebrow = findViewById(R.id.LL_Eyebrow);
        LL_Helmet = findViewById(R.id.LL_Helmet);
        LL_Lens = findViewById(R.id.LL_Lens);
        LL_Lips = findViewById(R.id.LL_Lips);
        LL_Mask = findViewById(R.id.LL_Mask);
        LL_Medal = findViewById(R.id.LL_Medal);
        LL_Muffler = findViewById(R.id.LL_Muffler);
        LL_Tattoo = findViewById(R.id.LL_Tattoo);
        LL_Tilak = findViewById(R.id.LL_Tilak);
        LL_Watch = findViewById(R.id.LL_Watch);

        LL_Bald1 = findViewById(R.id.LL_Bald1);
        LL_Batch1 = findViewById(R.id.LL_Batch1);
        LL_Bowtie1 = findViewById(R.id.LL_Bowtie1);
        LL_Crown1 = findViewById(R.id.LL_Crown1);
        LL_Earings1 = findViewById(R.id.LL_Earings1);
        LL_Eyebrow1 = findViewById(R.id.LL_Eyebrow1);
        LL_Helmet1 = findViewById(R.id.LL_Helmet1);
        LL_Lens1 = findViewById(R.id.LL_Lens1);
        LL_Lips1 = findViewById(R.id.LL_Lips1);
        LL_Mask1 = findViewById(R.id.LL_Mask1);
        LL_Medal1 = findViewById(R.id.LL_Medal1);
        LL_Muffler1 = findViewById(R.id.LL_Muffler1);
        LL_Tattoo1 = findViewById(R.id.LL_Tattoo1);
        LL_Tilak1 = findViewById(R.id.LL_Tilak1);
        LL_Watch1 = findViewById(R.id.LL_Watch1);


        LL_Bald2 = findViewById(R.id.LL_Bald2);
        LL_Batch2 = findViewById(R.id.LL_Batch2);
        LL_Bowtie2 = findViewById(R.id.LL_Bowtie2);
        LL_Crown2 = findViewById(R.id.LL_Crown2);
        LL_Earings2 = findViewById(R.id.LL_Earings2);
        LL_Eyebrow2 = findViewById(R.id.LL_Eyebrow2);
        LL_Helmet2 = findViewById(R.id.LL_Helmet2);
        LL_Lens2 = findViewById(R.id.LL_Lens2);
        LL_Lips2 = findViewById(R.id.LL_Lips2);
        LL_Mask2 = findViewById(R.id.LL_Mask2);
        LL_Medal2 = findViewById(R.id.LL_Medal2);
        LL_Muffler2 = findViewById(R.id.LL_Muffler2);
        LL_Tattoo2 = findViewById(R.id.LL_Tattoo2);
        LL_Tilak2 = findViewById(R.id.LL_Tilak2);
        LL_Watch2 = findViewById(R.id.LL_Watch2);

        LL_Hookah = findViewById(R.id.LL_Hookah);
        LL_Hookah1 = findViewById(R.id.LL_Hookah1);
        LL_Hookah2 = findViewById(R.id.LL_Hookah2);
        store = findViewById(R.id.store);
        mainImage = findViewById(R.id.mainImage);
        mainContainer = findViewById(R.id.mainContainer);

        LL_Face1 = findViewById(R.id.LL_Face1);
        LL_Face2 = findViewById(R.id.LL_Face2);
        LL_Hair1 = findViewById(R.id.LL_Hair1);
        LL_Hair2 = findViewById(R.id.LL_Hair2);
        LL_Mooch1 = findViewById(R.id.LL_Mooch1);
        LL_Mooch2 = findViewById(R.id.LL_Mooch2);
        LL_Eye1 = findViewById(R.id.LL_Eye1);
        LL_Eye2 = findViewById(R.id.LL_Eye2);
        LL_Beard1 = findViewById(R.id.LL_Beard1);
        LL_Beard2 = findViewById(R.id.LL_Beard2);
        LL_Glasses1 = findViewById(R.id.LL_Glasses1);
        LL_Glasses2 = findViewById(R.id.LL_Glasses2);
        LL_Ear1 = findViewById(R.id.LL_Ear1);
        LL_Ear2 = findViewById(R.id.LL_Ear2);
        LL_Nose1 = findViewById(R.id.LL_Nose1);
        LL_Nose2 = findViewById(R.id.LL_Nose2);
        LL_Toungue1 = findViewById(R.id.LL_Toungue1);
        LL_Toungue2 = findViewById(R.id.LL_Toungue2);
        LL_Turban1 = findViewById(R.id.LL_Turban1);
        LL_Turban2 = findViewById(R.id.LL_Turban2);
        LL_Cap1 = findViewById(R.id.LL_Cap1);
        LL_Cap2 = findViewById(R.id.LL_Cap2);
        LL_Chain1 = findViewById(R.id.LL_Chain1);
        LL_Chain2 = findViewById(R.id.LL_Chain2);
        LL_Tie1 = findViewById(R.id.LL_Tie1);
        LL_Tie2 = findViewById(R.id.LL_Tie2);

        // Every tile routes to the same onClick, where the view id picks the case.
        LL_Face.setOnClickListener(this);
        LL_Hair.setOnClickListener(this);
        LL_Mooch.setOnClickListener(this);
        LL_Eye.setOnClickListener(this);
        LL_Beard.setOnClickListener(this);
        LL_Glasses.setOnClickListener(this);
        LL_Nose.setOnClickListener(this);
        LL_Toungue.setOnClickListener(this);
        LL_Turban.setOnClickListener(this);
        LL_Cap.setOnClickListener(this);
        LL_Chain.setOnClickListener(this);
        LL_Tie.setOnClickListener(this);
        LL_Ear.setOnClickListener(this);

        LL_Bald.setOnClickListener(this);
        LL_Batch.setOnClickListener(this);
        LL_Bowtie.setOnClickListener(this);
        LL_Crown.setOnClickListener(this);
        LL_Earings.setOnClickListener(this);
        LL_Eyebrow.setOnClickListener(this);
        LL_Helmet.setOnClickListener(this);
        LL_Lens.setOnClickListener(this);
        LL_Lips.setOnClickListener(this);
        LL_Mask.setOnClickListener(this);
        LL_Medal.setOnClickListener(this);
        LL_Muffler.setOnClickListener(this);
        LL_Tattoo.setOnClickListener(this);
        LL_Tilak.setOnClickListener(this);
        LL_Watch.setOnClickListener(this);

        LL_Hookah.setOnClickListener(this);
        // The store button and the image button share the same listener.
        store.setOnClickListener(this);
        imgButtonImage.setOnClickListener(this);


    }

    /**
     * Carries the API 21 annotations because it calls setSelection, which uses setImageTintList.
     * Each category case follows one order: show the panel, record the code, set Static, clear
     * PreviewSticker, choose between strip and placeholder, start the asynchronous folder scan,
     * then highlight the tile. The scan finishes later on the UI thread, so the list fills in
     * after the highlight.
     */
    @SuppressLint("StaticFieldLeak")
    @TargetApi(21)
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Downloadable category. ManageDOWNLOAD chooses between the strip and ResText by
            // whether the category folder exists, and GenralStickers scans it either way; on a
            // missing folder the scan finds nothing and installs an empty adapter.
            case R.id.LL_Bald:
                ManageVisiblities();
                ActiveStore = 14;
                Static = 1;
                PreviewSticker.clear();
                ManageDOWNLOAD(MyConst.STICKER_BALD);
                GenralStickers(MyConst.STICKER_BALD);
                setSelection(LL_Bald1, LL_Bald2);
                break;
            case R.id.LL_Batch:
                ManageVisiblities();
                ActiveStore = 15;
                Static = 1;
                PreviewSticker.clear();
                ManageDOWNLOAD(MyConst.STICKER_BATCH);
                GenralStickers(MyConst.STICKER_BATCH);
                setSelection(LL_Batch1, LL_Batch2);
                break;
            // Static category. The strip is forced visible and ResText hidden without checking the
            // download folder, because getStaticSticker supplies entries from the Store folder
            // even when nothing has been downloaded.
            case R.id.LL_Beard:
                ManageVisiblities();
                ActiveStore = 4;
                Static = 0;
                light_main_rView.setVisibility(View.VISIBLE);
                ResText.setVisibility(View.GONE);
                PreviewSticker.clear();
                // Runs synchronously before the scan starts, so staticPattern is already filled
                // when GenralStickers builds the adapter later on the UI thread. The folder name
                // is passed as it stands.
                getStaticSticker("Bread");
                GenralStickers(MyConst.STICKER_BEARD);
                setSelection(LL_Beard1, LL_Beard2);
                break;
            case R.id.LL_Bowtie:
                ManageVisiblities();
                ActiveStore = 16;
                Static = 1;
                PreviewSticker.clear();
                ManageDOWNLOAD(MyConst.STICKER_BOW);
                GenralStickers(MyConst.STICKER_BOW);
                setSelection(LL_Bowtie1, LL_Bowtie2);
                break;
            case R.id.LL_Cap:
                ManageVisiblities();
                ActiveStore = 11;
                Static = 1;
                PreviewSticker.clear();
                ManageDOWNLOAD(MyConst.STICKER_CAP);
                GenralStickers(MyConst.STICKER_CAP);
                setSelection(LL_Cap1, LL_Cap2);
                break;
            case R.id.LL_Chain:
                ManageVisiblities();
                ActiveStore = 12;
                Static = 1;
                PreviewSticker.clear();
                ManageDOWNLOAD(MyConst.STICKER_CHAIN);
                GenralStickers(MyConst.STICKER_CHAIN);
                setSelection(LL_Chain1, LL_Chain2);
                break;
            case R.id.LL_Crown:
                ManageVisiblities();
                ActiveStore = 17;
                Static = 1;
                PreviewSticker.clear();
                ManageDOWNLOAD(MyConst.STICKER_CROWN);
                GenralStickers(MyConst.STICKER_CROWN);
                setSelection(LL_Crown1, LL_Crown2);
                break;
            case R.id.LL_Ear:
                ManageVisiblities();
                ActiveStore = 7;
                Static = 1;
                PreviewSticker.clear();
                ManageDOWNLOAD(MyConst.STICKER_EAR);
                GenralStickers(MyConst.STICKER_EAR);
                setSelection(LL_Ear1, LL_Ear2);
                break;
            case R.id.LL_Earings:
                ManageVisiblities();
                ActiveStore = 18;
                Static = 1;
                PreviewSticker.clear();
                ManageDOWNLOAD(MyConst.STICKER_EARINGS);
                GenralStickers(MyConst.STICKER_EARINGS);
                setSelection(LL_Earings1, LL_Earings2);
                break;
            // Clearing before setting Static, as here and in Lips, makes no difference, since
            // neither step reads what the other writes.
            case R.id.LL_Eye:
                ManageVisiblities();
                ActiveStore = 6;
                PreviewSticker.clear();
                Static = 1;
                ManageDOWNLOAD(MyConst.STICKER_EYE);
                GenralStickers(MyConst.STICKER_EYE);
                setSelection(LL_Eye1, LL_Eye2);
                break;
            case R.id.LL_Eyebrow:
                ManageVisiblities();
                ActiveStore = 19;
                Static = 1;
                PreviewSticker.clear();
                ManageDOWNLOAD(MyConst.STICKER_EYEBROW);
                GenralStickers(MyConst.STICKER_EYEBROW);
                setSelection(LL_Eyebrow1, LL_Eyebrow2);
                break;

            case R.id.LL_Face:
                ManageVisiblities();
                ActiveStore = 1;
                Static = 0;
                light_main_rView.setVisibility(View.VISIBLE);
                ResText.setVisibility(View.GONE);
                PreviewSticker.clear();
                // This name is appended after MyConst.Store to form the static folder path.
                getStaticSticker("Fullface");
                GenralStickers(MyConst.STICKER_FACE);
                setSelection(LL_Face1, LL_Face2);
                break;
            case R.id.LL_Glasses:
                ManageVisiblities();
                ActiveStore = 5;
                Static = 0;
                light_main_rView.setVisibility(View.VISIBLE);
                ResText.setVisibility(View.GONE);
                PreviewSticker.clear();
                getStaticSticker("Goggles");
                GenralStickers(MyConst.STICKER_GLASSIES);
                setSelection(LL_Glasses1, LL_Glasses2);
                break;
            case R.id.LL_Hair:
                ManageVisiblities();
                ActiveStore = 2;
                Static = 0;
                light_main_rView.setVisibility(View.VISIBLE);
                ResText.setVisibility(View.GONE);
                PreviewSticker.clear();
                getStaticSticker("Classic");
                GenralStickers(MyConst.STICKER_HAIR);
                setSelection(LL_Hair1, LL_Hair2);
                break;
            case R.id.LL_Helmet:
                ManageVisiblities();
                ActiveStore = 20;
                Static = 1;
                PreviewSticker.clear();
                ManageDOWNLOAD(MyConst.STICKER_HELMET);
                GenralStickers(MyConst.STICKER_HELMET);
                setSelection(LL_Helmet1, LL_Helmet2);
                break;
            case R.id.LL_Hookah:
                ManageVisiblities();
                ActiveStore = 29;
                Static = 1;
                PreviewSticker.clear();
                ManageDOWNLOAD(MyConst.STICKER_HOOKAH);
                GenralStickers(MyConst.STICKER_HOOKAH);
                setSelection(LL_Hookah1, LL_Hookah2);
                break;
            case R.id.LL_Lens:
                ManageVisiblities();
                ActiveStore = 21;
                Static = 1;
                PreviewSticker.clear();
                ManageDOWNLOAD(MyConst.STICKER_LENS);
                GenralStickers(MyConst.STICKER_LENS);
                setSelection(LL_Lens1, LL_Lens2);
                break;

            case R.id.LL_Lips:
                ManageVisiblities();
                ActiveStore = 22;
                PreviewSticker.clear();
                Static = 1;
                ManageDOWNLOAD(MyConst.STICKER_LIPS);
                GenralStickers(MyConst.STICKER_LIPS);
                setSelection(LL_Lips1, LL_Lips2);
                break;
            case R.id.LL_Mask:
                ManageVisiblities();
                ActiveStore = 23;
                Static = 1;
                PreviewSticker.clear();
                ManageDOWNLOAD(MyConst.STICKER_MASK);
                GenralStickers(MyConst.STICKER_MASK);
                setSelection(LL_Mask1, LL_Mask2);
                break;
            case R.id.LL_Medal:
                ManageVisiblities();
                ActiveStore = 24;
                Static = 1;
                PreviewSticker.clear();
                ManageDOWNLOAD(MyConst.STICKER_MEDAL);
                GenralStickers(MyConst.STICKER_MEDAL);
                setSelection(LL_Medal1, LL_Medal2);
                break;
            case R.id.LL_Mooch:
                ManageVisiblities();
                ActiveStore = 3;
                Static = 0;
                light_main_rView.setVisibility(View.VISIBLE);
                ResText.setVisibility(View.GONE);
                PreviewSticker.clear();
                getStaticSticker("Mustche");
                GenralStickers(MyConst.STICKER_MOOCH);
                setSelection(LL_Mooch1, LL_Mooch2);
                break;
            case R.id.LL_Muffler:
                ManageVisiblities();
                ActiveStore = 25;
                Static = 1;
                PreviewSticker.clear();
                ManageDOWNLOAD(MyConst.STICKER_MUFFLER);
                GenralStickers(MyConst.STICKER_MUFFLER);

                setSelection(LL_Muffler1, LL_Muffler2);
                break;
            case R.id.LL_Nose:
                ManageVisiblities();
                ActiveStore = 8;
                Static = 1;
                PreviewSticker.clear();
                ManageDOWNLOAD(MyConst.STICKER_NOSE);
                GenralStickers(MyConst.STICKER_NOSE);

                setSelection(LL_Nose1, LL_Nose2);
                break;
            case R.id.LL_Tattoo:
                ManageVisiblities();
                ActiveStore = 26;
                Static = 1;
                PreviewSticker.clear();
                ManageDOWNLOAD(MyConst.STICKER_TATTOO);
                GenralStickers(MyConst.STICKER_TATTOO);

                // Exceptions thrown while highlighting Tattoo are ignored here, so the click still
                // completes.
                try {
                    setSelection(LL_Tattoo1, LL_Tattoo2);
                } catch (Exception e) {

                }
                break;
            case R.id.LL_Tie:
                ManageVisiblities();
                ActiveStore = 13;
                Static = 1;
                PreviewSticker.clear();
                ManageDOWNLOAD(MyConst.STICKER_TIE);
                GenralStickers(MyConst.STICKER_TIE);
                setSelection(LL_Tie1, LL_Tie2);
                break;

            case R.id.LL_Tilak:
                ManageVisiblities();
                ActiveStore = 27;
                Static = 1;
                PreviewSticker.clear();
                ManageDOWNLOAD(MyConst.STICKER_TILAK);
                GenralStickers(MyConst.STICKER_TILAK);
                setSelection(LL_Tilak1, LL_Tilak2);
                break;

            case R.id.LL_Toungue:
                ManageVisiblities();
                ActiveStore = 10;
                Static = 1;
                PreviewSticker.clear();
                ManageDOWNLOAD(MyConst.STICKER_TONGUE);
                GenralStickers(MyConst.STICKER_TONGUE);
                setSelection(LL_Toungue1, LL_Toungue2);

                break;
            case R.id.LL_Turban:
                ManageVisiblities();
                ActiveStore = 9;
                Static = 1;
                PreviewSticker.clear();
                ManageDOWNLOAD(MyConst.STICKER_TURBAN);
                GenralStickers(MyConst.STICKER_TURBAN);
                setSelection(LL_Turban1, LL_Turban2);
                break;

            case R.id.LL_Watch:
                ManageVisiblities();
                ActiveStore = 28;
                Static = 1;
                PreviewSticker.clear();
                ManageDOWNLOAD(MyConst.STICKER_WATCH);
                GenralStickers(MyConst.STICKER_WATCH);
                setSelection(LL_Watch1, LL_Watch2);
                break;


            // Opens MyStoreActivity with the MyConst category id that matches ActiveStore, under
            // the extra Catid. With ActiveStore 0 no branch matches and the tap does nothing. On
            // return, onResume rescans the same category.
            case R.id.store:

                if (ActiveStore == 1) {
                    Intent in = new Intent(this, MyStoreActivity.class);
                    in.putExtra("Catid", MyConst.STICKER_FACE);
                    startActivity(in);
                } else if (ActiveStore == 2) {
                    Intent in = new Intent(this, MyStoreActivity.class);
                    in.putExtra("Catid", MyConst.STICKER_HAIR);
                    startActivity(in);
                } else if (ActiveStore == 3) {
                    Intent in = new Intent(this, MyStoreActivity.class);
                    in.putExtra("Catid", MyConst.STICKER_MOOCH);
                    startActivity(in);
                } else if (ActiveStore == 4) {
                    // Only the Beard branch also calls ManageVisiblities, which just keeps the
                    // panel visible before the store opens.
                    ManageVisiblities();
                    Intent in = new Intent(this, MyStoreActivity.class);
                    in.putExtra("Catid", MyConst.STICKER_BEARD);
                    startActivity(in);
                } else if (ActiveStore == 5) {
                    Intent in = new Intent(this, MyStoreActivity.class);
                    in.putExtra("Catid", MyConst.STICKER_GLASSIES);
                    startActivity(in);
                } else if (ActiveStore == 6) {
                    Intent in = new Intent(this, MyStoreActivity.class);
                    in.putExtra("Catid", MyConst.STICKER_EYE);
                    startActivity(in);
                } else if (ActiveStore == 7) {
                    Intent in = new Intent(this, MyStoreActivity.class);
                    in.putExtra("Catid", MyConst.STICKER_EAR);
                    startActivity(in);
                } else if (ActiveStore == 8) {
                    Intent in = new Intent(this, MyStoreActivity.class);
                    in.putExtra("Catid", MyConst.STICKER_NOSE);
                    startActivity(in);
                } else if (ActiveStore == 9) {
                    Intent in = new Intent(this, MyStoreActivity.class);
                    in.putExtra("Catid", MyConst.STICKER_TURBAN);
                    startActivity(in);
                } else if (ActiveStore == 10) {
                    Intent in = new Intent(this, MyStoreActivity.class);
                    in.putExtra("Catid", MyConst.STICKER_TONGUE);
                    startActivity(in);
                } else if (ActiveStore == 11) {
                    Intent in = new Intent(this, MyStoreActivity.class);
                    in.putExtra("Catid", MyConst.STICKER_CAP);
                    startActivity(in);
                } else if (ActiveStore == 12) {
                    Intent in = new Intent(this, MyStoreActivity.class);
                    in.putExtra("Catid", MyConst.STICKER_CHAIN);
                    startActivity(in);
                } else if (ActiveStore == 13) {
                    Intent in = new Intent(this, MyStoreActivity.class);
                    in.putExtra("Catid", MyConst.STICKER_TIE);
                    startActivity(in);
                } else if (ActiveStore == 14) {
                    Intent in = new Intent(this, MyStoreActivity.class);
                    in.putExtra("Catid", MyConst.STICKER_BALD);
                    startActivity(in);
                } else if (ActiveStore == 15) {
                    Intent in = new Intent(this, MyStoreActivity.class);
                    in.putExtra("Catid", MyConst.STICKER_BATCH);
                    startActivity(in);
                } else if (ActiveStore == 16) {
                    Intent in = new Intent(this, MyStoreActivity.class);
                    in.putExtra("Catid", MyConst.STICKER_BOW);
                    startActivity(in);
                } else if (ActiveStore == 17) {
                    Intent in = new Intent(this, MyStoreActivity.class);
                    in.putExtra("Catid", MyConst.STICKER_CROWN);
                    startActivity(in);
                } else if (ActiveStore == 18) {
                    Intent in = new Intent(this, MyStoreActivity.class);
                    in.putExtra("Catid", MyConst.STICKER_EARINGS);
                    startActivity(in);
                } else if (ActiveStore == 19) {
                    Intent in = new Intent(this, MyStoreActivity.class);
                    in.putExtra("Catid", MyConst.STICKER_EYEBROW);
                    startActivity(in);
                } else if (ActiveStore == 20) {
                    Intent in = new Intent(this, MyStoreActivity.class);
                    in.putExtra("Catid", MyConst.STICKER_HELMET);
                    startActivity(in);
                } else if (ActiveStore == 21) {
                    Intent in = new Intent(this, MyStoreActivity.class);
                    in.putExtra("Catid", MyConst.STICKER_LENS);
                    startActivity(in);
                } else if (ActiveStore == 22) {
                    Intent in = new Intent(this, MyStoreActivity.class);
                    in.putExtra("Catid", MyConst.STICKER_LIPS);
                    startActivity(in);
                } else if (ActiveStore == 23) {
                    Intent in = new Intent(this, MyStoreActivity.class);
                    in.putExtra("Catid", MyConst.STICKER_MASK);
                    startActivity(in);
                } else if (ActiveStore == 24) {
                    Intent in = new Intent(this, MyStoreActivity.class);
                    in.putExtra("Catid", MyConst.STICKER_MEDAL);
                    startActivity(in);
                } else if (ActiveStore == 25) {
                    Intent in = new Intent(this, MyStoreActivity.class);
                    in.putExtra("Catid", MyConst.STICKER_MUFFLER);
                    startActivity(in);
                } else if (ActiveStore == 26) {
                    Intent in = new Intent(this, MyStoreActivity.class);
                    in.putExtra("Catid", MyConst.STICKER_TATTOO);
                    startActivity(in);
                } else if (ActiveStore == 27) {
                    Intent in = new Intent(this, MyStoreActivity.class);
                    in.putExtra("Catid", MyConst.STICKER_TILAK);
                    startActivity(in);
                } else if (ActiveStore == 28) {
                    Intent in = new Intent(this, MyStoreActivity.class);
                    in.putExtra("Catid", MyConst.STICKER_WATCH);
                    startActivity(in);
                } else if (ActiveStore == 29) {
                    Intent in = new Intent(this, MyStoreActivity.class);
                    in.putExtra("Catid", MyConst.STICKER_HOOKAH);
                    startActivity(in);
                }

                break;
            // Saves the composed view and opens the editor with the saved file's path.
            case R.id.imgButtonImage:
                new AsyncTask<Void, Void, Void>() {
                    // These task fields carry the snapshot from onPreExecute into doInBackground,
                    // and the saved path into onPostExecute.
                    Bitmap snapshot;
                    String path;

                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        // Runs on the UI thread: the selection lines are removed and
                        // imageContainerLayout is captured into a bitmap, because drawing the view
                        // has to happen on the UI thread.
                        imageContainerLayout.removeAllline();
                        try {
                            snapshot = MyConst.getBitmapFromView(imageContainerLayout);
                        } catch (Exception ex) {
                        }
                    }

                    @Override
                    protected Void doInBackground(Void... voids) {
                        // If capturing or saving throws, path stays null and onPostExecute opens
                        // nothing.
                        try {
                            // Only the file write runs off the UI thread. snapshot is still null
                            // here if the capture threw.
                            path = MyConst.saveToInternalStorage(snapshot, getApplicationContext());
                        } catch (Exception ex) {

                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                        // A capture or save that failed opens nothing and says so.
                        if (path == null) {
                            Toast.makeText(HairBeardActivity.this, "The image could not be saved", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Every outcome below ends by starting GeneralEditingActivity with path.
                        // The Facebook interstitial is tried first, and an AdMob interstitial is
                        // tried when it fails to load. The editor opens on dismissal of either ad
                        // or on the second failure. BadTokenException, OutOfMemoryError and any
                        // other exception skip the ads and open the editor directly.
                        try {
                            adswait.setVisibility(View.VISIBLE);
                            ads1 = new AD_Class1();
                            // A fresh AD_Class1 replaces ads1, so the FbinterstitialDistory call
                            // in onDestroy targets this instance rather than the one that loaded
                            // the banner.
                            ads1.Fb_Interstitial(HairBeardActivity.this, new AD_Class1.OnAdsListner() {
                                @Override
                                public void onAdsDismissed() {
                                    adswait.setVisibility(View.GONE);
                                    Intent intent = new Intent(HairBeardActivity.this, GeneralEditingActivity.class);
                                    intent.putExtra("imagePath", path);
                                    Log.d("ppppppppppp", "put: " + path);
                                    startActivity(intent);
                                }

                                @Override
                                public void onAdsLoaded(Ad ad) {
                                    // A loaded ad only hides the wait overlay. Opening the editor
                                    // waits for onAdsDismissed.
                                    adswait.setVisibility(View.GONE);
                                }

                                @Override
                                public void onAM_Native_AdsLoaded() {
                                    adswait.setVisibility(View.GONE);
                                }

                                @Override
                                public void onAdsFailedToLoad(int code) {
                                    // Fallback: the same helper requests the second interstitial
                                    // with its own listener, which opens the editor on dismissal
                                    // or on a second failure.
                                    ads1.Admob_interstitial(HairBeardActivity.this, new AD_Class1.OnAdsListner() {
                                        @Override
                                        public void onAdsDismissed() {
                                            adswait.setVisibility(View.GONE);
                                            Intent intent = new Intent(HairBeardActivity.this, GeneralEditingActivity.class);
                                            intent.putExtra("imagePath", path);
                                            Log.d("ppppppppppp", "put: " + path);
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
                                            Intent intent = new Intent(HairBeardActivity.this, GeneralEditingActivity.class);
                                            intent.putExtra("imagePath", path);
                                            Log.d("ppppppppppp", "put: " + path);
                                            startActivity(intent);
                                        }
                                    });
                                }
                            });
                        } catch (WindowManager.BadTokenException b) {
                            // The window manager throws this when a window cannot be added, for
                            // example once the activity's window token is gone. The editor then
                            // opens without an ad.
                            adswait.setVisibility(View.GONE);
                            Intent intent = new Intent(HairBeardActivity.this, GeneralEditingActivity.class);
                            intent.putExtra("imagePath", path);
                            Log.d("ppppppppppp", "put: " + path);
                            startActivity(intent);
                        } catch (OutOfMemoryError e) {
                            adswait.setVisibility(View.GONE);
                            Intent intent = new Intent(HairBeardActivity.this, GeneralEditingActivity.class);
                            intent.putExtra("imagePath", path);
                            Log.d("ppppppppppp", "put: " + path);
                            startActivity(intent);
                        } catch (Exception e) {
                            adswait.setVisibility(View.GONE);
                            Intent intent = new Intent(HairBeardActivity.this, GeneralEditingActivity.class);
                            intent.putExtra("imagePath", path);
                            Log.d("ppppppppppp", "put: " + path);
                            startActivity(intent);
                        }

                    }
                }.execute();

                break;
            default:
                break;
        }
    }

    /**
     * Shows the sticker strip when getSDCardDownloadPath() + cat exists, and ResText otherwise.
     * The int is appended in decimal with no separator, so id 12 gives the download path followed
     * by 12. File.exists is true for a plain file of that name as well as for a folder.
     */
    private void ManageDOWNLOAD(int cat) {
        File dire = new File((MyConst.getSDCardDownloadPath() + cat));
        if (dire.exists()) {
            light_main_rView.setVisibility(View.VISIBLE);
            ResText.setVisibility(View.GONE);
        } else {
            light_main_rView.setVisibility(View.GONE);
            ResText.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Runs after onCreate and on each return, for example from MyStoreActivity, and rescans the
     * active category so that newly downloaded stickers appear. With ActiveStore 0, as on first
     * start, no branch runs.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Codes 1 to 5 are the static categories. They rescan but skip ManageDOWNLOAD and
        // getStaticSticker, so the strip stays visible and staticPattern keeps its earlier
        // contents.
        if (ActiveStore == 1) {
            PreviewSticker.clear();
            GenralStickers(MyConst.STICKER_FACE);

        } else if (ActiveStore == 2) {
            PreviewSticker.clear();
            GenralStickers(MyConst.STICKER_HAIR);
        } else if (ActiveStore == 3) {
            PreviewSticker.clear();
            GenralStickers(MyConst.STICKER_MOOCH);
        } else if (ActiveStore == 4) {
            PreviewSticker.clear();
            GenralStickers(MyConst.STICKER_BEARD);
        } else if (ActiveStore == 5) {
            PreviewSticker.clear();
            GenralStickers(MyConst.STICKER_GLASSIES);
        } else if (ActiveStore == 6) {
            // Codes 6 to 29 recheck the folder first, so a category downloaded in the store swaps
            // ResText for the strip on return.
            PreviewSticker.clear();
            ManageDOWNLOAD(MyConst.STICKER_EYE);
            GenralStickers(MyConst.STICKER_EYE);
        } else if (ActiveStore == 7) {
            PreviewSticker.clear();
            ManageDOWNLOAD(MyConst.STICKER_EAR);
            GenralStickers(MyConst.STICKER_EAR);
        } else if (ActiveStore == 8) {
            PreviewSticker.clear();
            ManageDOWNLOAD(MyConst.STICKER_NOSE);
            GenralStickers(MyConst.STICKER_NOSE);
        } else if (ActiveStore == 9) {
            PreviewSticker.clear();
            ManageDOWNLOAD(MyConst.STICKER_TURBAN);
            GenralStickers(MyConst.STICKER_TURBAN);
        } else if (ActiveStore == 10) {
            PreviewSticker.clear();
            ManageDOWNLOAD(MyConst.STICKER_TONGUE);
            GenralStickers(MyConst.STICKER_TONGUE);
        } else if (ActiveStore == 11) {
            PreviewSticker.clear();
            ManageDOWNLOAD(MyConst.STICKER_CAP);
            GenralStickers(MyConst.STICKER_CAP);
        } else if (ActiveStore == 12) {
            PreviewSticker.clear();
            ManageDOWNLOAD(MyConst.STICKER_CHAIN);
            GenralStickers(MyConst.STICKER_CHAIN);
        } else if (ActiveStore == 13) {
            PreviewSticker.clear();
            ManageDOWNLOAD(MyConst.STICKER_TIE);
            GenralStickers(MyConst.STICKER_TIE);
        } else if (ActiveStore == 14) {
            PreviewSticker.clear();
            ManageDOWNLOAD(MyConst.STICKER_BALD);
            GenralStickers(MyConst.STICKER_BALD);
        } else if (ActiveStore == 15) {
            PreviewSticker.clear();
            ManageDOWNLOAD(MyConst.STICKER_BATCH);
            GenralStickers(MyConst.STICKER_BATCH);
        } else if (ActiveStore == 16) {
            PreviewSticker.clear();
            ManageDOWNLOAD(MyConst.STICKER_BOW);
            GenralStickers(MyConst.STICKER_BOW);
        } else if (ActiveStore == 17) {
            PreviewSticker.clear();
            ManageDOWNLOAD(MyConst.STICKER_CROWN);
            GenralStickers(MyConst.STICKER_CROWN);
        } else if (ActiveStore == 18) {
            PreviewSticker.clear();
            ManageDOWNLOAD(MyConst.STICKER_EARINGS);
            GenralStickers(MyConst.STICKER_EARINGS);
        } else if (ActiveStore == 19) {
            PreviewSticker.clear();
            ManageDOWNLOAD(MyConst.STICKER_EYEBROW);
            GenralStickers(MyConst.STICKER_EYEBROW);
        } else if (ActiveStore == 20) {
            PreviewSticker.clear();
            ManageDOWNLOAD(MyConst.STICKER_HELMET);
            GenralStickers(MyConst.STICKER_HELMET);
        } else if (ActiveStore == 21) {
            PreviewSticker.clear();
            ManageDOWNLOAD(MyConst.STICKER_LENS);
            GenralStickers(MyConst.STICKER_LENS);
        } else if (ActiveStore == 22) {
            PreviewSticker.clear();
            ManageDOWNLOAD(MyConst.STICKER_LIPS);
            GenralStickers(MyConst.STICKER_LIPS);
        } else if (ActiveStore == 23) {
            PreviewSticker.clear();
            ManageDOWNLOAD(MyConst.STICKER_MASK);
            GenralStickers(MyConst.STICKER_MASK);
        } else if (ActiveStore == 24) {
            PreviewSticker.clear();
            ManageDOWNLOAD(MyConst.STICKER_MEDAL);
            GenralStickers(MyConst.STICKER_MEDAL);
        } else if (ActiveStore == 25) {
            PreviewSticker.clear();
            ManageDOWNLOAD(MyConst.STICKER_MUFFLER);
            GenralStickers(MyConst.STICKER_MUFFLER);
        } else if (ActiveStore == 26) {
            PreviewSticker.clear();
            ManageDOWNLOAD(MyConst.STICKER_TATTOO);
            GenralStickers(MyConst.STICKER_TATTOO);
        } else if (ActiveStore == 27) {
            PreviewSticker.clear();
            ManageDOWNLOAD(MyConst.STICKER_TILAK);
            GenralStickers(MyConst.STICKER_TILAK);
        } else if (ActiveStore == 28) {
            PreviewSticker.clear();
            ManageDOWNLOAD(MyConst.STICKER_WATCH);
            GenralStickers(MyConst.STICKER_WATCH);
        } else if (ActiveStore == 29) {
            PreviewSticker.clear();
            ManageDOWNLOAD(MyConst.STICKER_HOOKAH);
            GenralStickers(MyConst.STICKER_HOOKAH);
        }


    }

    /**
     * Rescans getSDCardDownloadPath() + CatId + "/" off the UI thread into a list of its own, which
     * becomes PreviewSticker on the UI thread with the new adapter. The layout is two levels deep:
     * each entry under the category folder is listed in turn. Every file in it goes into the list
     * unless its name exactly equals one of the preview names. The match is case-sensitive and includes the spelling "preivew.jpg".
     */
    @SuppressLint("StaticFieldLeak")
    private void GenralStickers(final int CatId) {

        new AsyncTask<Void, Void, Void>() {
            // The list of the adapter on screen never changes under it, and a scan that ends
            // after a newer one mixes no categories.
            final ArrayList<String> found = new ArrayList<>();

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // CatId is appended in decimal and followed by a slash. This is the folder
                    // ManageDOWNLOAD tests, with a trailing separator added.
                    String Path = MyConst.getSDCardDownloadPath() + CatId + "/";
                    Log.d("Filessss", "Path1: " + Path);

                    File f = new File(Path);
                    // File.listFiles returns null when the path is not a readable directory.
                    // Reading length then throws, the catch below logs it, found stays empty, and
                    // an empty adapter is installed.
                    File[] files = f.listFiles();
                    Log.d("Filessss", "Size: " + files.length);

                    // Each top-level entry is treated as a pack folder and listed in turn.
                    for (File subfile : files) {
                        Log.d("Filessss", "subFile: " + subfile.getAbsolutePath());
                        File subDir = new File(subfile.getAbsolutePath());
                        // A plain file at this level lists as null, so the inner loop throws. The
                        // catch then ends the whole scan there, keeping only the paths found
                        // before that entry.
                        File[] subFiles = subDir.listFiles();

                        for (File stickerFile : subFiles) {
                            // Example: a pack holding preview.png, s1.png and s2.png contributes
                            // only the absolute paths of s1.png and s2.png.
                            if (!stickerFile.getName().equals("preview.png") && !stickerFile.getName().equals("preview.jpg")
                                    && !stickerFile.getName().equals("preview.jpeg")
                                    && !stickerFile.getName().equals("preivew.jpg")) {
                                found.add(stickerFile.getAbsolutePath());
                                Log.d("Filessss", "final: " + stickerFile.getName());
                            }
                        }
                    }
                } catch (Exception e) {
                    // Every failure in the scan ends here. onPostExecute still runs and installs
                    // whatever was found before the failure.
                    e.printStackTrace();
                }

                return null;
            }


            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                Log.e("static-->", String.valueOf(Static));
                // A new horizontal layout manager and a new adapter are built on every scan; the
                // old adapter is never updated in place.
                LinearLayoutManager layoutManager = new LinearLayoutManager(HairBeardActivity.this, LinearLayoutManager.HORIZONTAL, false);
                light_main_rView.setLayoutManager(layoutManager);
                PreviewSticker = found;
                // The adapter receives staticPattern, the new path list, the Static value current
                // at this moment, and this activity as its AddSticker callback.
                HearSticketAdepter glassesAdapter = new HearSticketAdepter(HairBeardActivity.this, staticPattern, PreviewSticker,
                        Static, HairBeardActivity.this);
                light_main_rView.setAdapter(glassesAdapter);
                // The adapter's static pos field is set back to -1 each time a new adapter is
                // installed.
                HearSticketAdepter.pos = -1;
            }
        }.execute();


    }

    /**
     * Callback from HearSticketAdepter when a sticker is picked. When bundled is true, stickerPath is
     * decoded as a file with BitmapFactory; when false, the path goes to MyConst.getImage instead.
     * Each added sticker becomes currentSticker and is appended to stickerArr in the order added.
     */
    @Override
    public void addSticker(final String stickerPath, final boolean bundled) {
        // every fifth sticker is shown after an interstitial ad
        counter++;
        // Calls 1 to 4 place the sticker at once. The fifth call resets counter to 0 and defers
        // placement to the ad callbacks, and the sixth call counts 1 again.
        if (counter == 5) {
            counter = 0;
            adswait.setVisibility(View.VISIBLE);
            // Uses ads (AD_Class), not ads1. Placement happens only in onAdsDismissed and
            // onAdsFailedToLoad, never in onAdsLoaded.
            ads.Fb_Interstitial(this, new AD_Class.OnAdsListner() {
                @Override
                public void onAdsDismissed() {
                    adswait.setVisibility(View.GONE);
                    Bitmap b;
                    if (bundled) {
                        b = BitmapFactory.decodeFile(stickerPath);
                    } else {
                        b = MyConst.getImage(HairBeardActivity.this, stickerPath);
                    }
                    Drawable drawable = new BitmapDrawable(getResources(), b);

                    // The decoded bitmap is wrapped in a DrawableSticker and added to
                    // imageContainerLayout. invalidate requests a redraw that includes it.
                    DrawableSticker stickerFace = new DrawableSticker(drawable);
                    imageContainerLayout.addSticker(stickerFace);
                    imageContainerLayout.invalidate();
                    currentSticker = stickerFace;

                    stickerArr.add(stickerFace);

                }

                @Override
                public void onAdsLoaded(Ad ad) {
                    // A loaded ad only clears the overlay. The sticker waits for dismissal.
                    adswait.setVisibility(View.GONE);

                }

                @Override
                public void onAdsFailedToLoad(int code) {
                    // When the ad fails to load, the sticker is placed straight away, so the pick
                    // is still placed.
                    adswait.setVisibility(View.GONE);
                    Bitmap b;
                    if (bundled) {
                        b = BitmapFactory.decodeFile(stickerPath);
                    } else {
                        b = MyConst.getImage(HairBeardActivity.this, stickerPath);
                    }
                    Drawable drawable = new BitmapDrawable(getResources(), b);
                    DrawableSticker stickerFace = new DrawableSticker(drawable);
                    imageContainerLayout.addSticker(stickerFace);
                    imageContainerLayout.invalidate();
                    currentSticker = stickerFace;

                    stickerArr.add(stickerFace);

                }

                @Override
                public void onAM_Native_AdsLoaded() {

                }
            });


        } else {

            // Same decode and placement steps as the ad callbacks, run at once for calls 1 to 4 of
            // each cycle of five.
            Bitmap b;
            if (bundled) {
                b = BitmapFactory.decodeFile(stickerPath);
            } else {
                b = MyConst.getImage(this, stickerPath);
            }
            Drawable drawable = new BitmapDrawable(getResources(), b);
            DrawableSticker stickerFace = new DrawableSticker(drawable);
            imageContainerLayout.addSticker(stickerFace);
            imageContainerLayout.invalidate();
            currentSticker = stickerFace;

            stickerArr.add(stickerFace);


        }

    }

    /**
     * Only shows the panel; onBackPressed is what hides it again.
     */
    private void ManageVisiblities() {
        LL_RecycleEffect.setVisibility(View.VISIBLE);
    }

    /**
     * Two-step back. A press while the panel is VISIBLE closes it, clears the lines on
     * imageContainerLayout and un-highlights every tile. A press in any other state asks whether
     * to discard and, if the user confirms, leaves after an interstitial.
     */
    @Override
    @TargetApi(21)
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onBackPressed() {
        if (LL_RecycleEffect.getVisibility() == View.VISIBLE) {
            // INVISIBLE keeps the panel's layout space, unlike GONE.
            LL_RecycleEffect.setVisibility(View.INVISIBLE);
            // The same line-removal call the image button makes before it captures the view.
            imageContainerLayout.removeAllline();
            setSelection(null, null);
        } else {
            // finish runs on dismissal of either interstitial, on the second load failure, or on
            // any exception or OutOfMemoryError thrown while the ads are started.
            MyConst.showDiscardDialog(HairBeardActivity.this, new MyConst.OnResetListner() {
                @Override
                public void onReset() {
                    try {
                        adswait.setVisibility(View.VISIBLE);
                        ads1 = new AD_Class1();
                        ads1.Fb_Interstitial(HairBeardActivity.this, new AD_Class1.OnAdsListner() {
                            @Override
                            public void onAdsDismissed() {
                                adswait.setVisibility(View.GONE);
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
                                // Second attempt with the same ads1 instance after the first
                                // interstitial fails to load.
                                ads1.Admob_interstitial(HairBeardActivity.this, new AD_Class1.OnAdsListner() {
                                    @Override
                                    public void onAdsDismissed() {
                                        adswait.setVisibility(View.GONE);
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
                                        finish();
                                    }
                                });
                            }
                        });
                    } catch (OutOfMemoryError | Exception e) {
                        adswait.setVisibility(View.GONE);
                        finish();
                    }

                }
            });
        }
    }

    /**
     * Fills staticPattern with the absolute path of every entry directly under
     * getSDCardDownloadPath() + MyConst.Store + str + "/". Entries whose name matches one of the
     * listed preview names, ignoring case, are left out. Unlike GenralStickers, it adds no paths
     * from sub-folders and it runs on the UI thread.
     */
    private void getStaticSticker(String str) {
        // Cleared first, so a missing folder leaves the list empty rather than holding the
        // previous category's entries.
        staticPattern.clear();
        try {
            String Path = MyConst.getSDCardDownloadPath() + MyConst.Store + str + "/";
            Log.d("FilterPreviewss", "Path: " + Path);
            File f = new File(Path);
            // When the folder is absent, listFiles returns null, files.length throws, and the
            // catch leaves staticPattern empty.
            File[] files = f.listFiles();
            Log.d("FilterPreviewss", "Size: " + files.length);
            for (File subfile : files) {
                Log.d("FilterPreviewss", "subFile: " + subfile.getAbsolutePath());
                File subDir = new File(subfile.getAbsolutePath());
                File[] subFiles = subDir.listFiles();
                // Example: entries preview.png, Preview.JPG and p1.png yield only p1.png.
                // pewview1.png, as spelled in the test, is skipped too.
                if (subfile.getName().equalsIgnoreCase("preview.png") || subfile.getName().equalsIgnoreCase("preview.jpg")
                        || subfile.getName().equalsIgnoreCase("pewview1.png") || subfile.getName().equalsIgnoreCase("preview.jpeg")) {

                    Log.d("FilterPreviewss", "final: " + subfile.getAbsolutePath());
                } else {
                    Log.e("sjhds", String.valueOf(staticPattern.size()));
                    staticPattern.add(subfile.getAbsolutePath());
                    Log.d("FilterPreviewss", "final: " + staticPattern.size());
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Resets all 29 icons to full_black and all 29 labels to black. Then, if both arguments are
     * non-null, it colours that pair colorPrimary. Passing null leaves every tile un-highlighted,
     * which is how onBackPressed clears the selection.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void setSelection(ImageView imgV, TextView ll) {

        // setImageTintList exists only from API 21, which is why this method and its callers carry
        // the API 21 annotations.
        LL_Face1.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.full_black)));
        LL_Hair1.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.full_black)));
        LL_Mooch1.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.full_black)));
        LL_Beard1.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.full_black)));
        LL_Eye1.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.full_black)));
        LL_Glasses1.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.full_black)));
        LL_Ear1.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.full_black)));
        LL_Nose1.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.full_black)));
        LL_Toungue1.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.full_black)));
        LL_Turban1.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.full_black)));
        LL_Cap1.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.full_black)));
        LL_Chain1.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.full_black)));
        LL_Tie1.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.full_black)));

        LL_Bald1.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.full_black)));
        LL_Batch1.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.full_black)));
        LL_Bowtie1.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.full_black)));
        LL_Crown1.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.full_black)));
        LL_Earings1.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.full_black)));
        LL_Eyebrow1.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.full_black)));
        LL_Helmet1.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.full_black)));
        LL_Lens1.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.full_black)));
        LL_Lips1.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.full_black)));
        LL_Mask1.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.full_black)));
        LL_Medal1.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.full_black)));
        LL_Muffler1.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.full_black)));
        LL_Tattoo1.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.full_black)));
        LL_Tilak1.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.full_black)));
        LL_Watch1.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.full_black)));
        LL_Hookah1.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.full_black)));

        // Labels use R.color.black while icons use R.color.full_black. Both are reset before the
        // highlight, so at most one pair stands out afterwards.
        LL_Face2.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
        LL_Hair2.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
        LL_Mooch2.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
        LL_Beard2.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
        LL_Eye2.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
        LL_Glasses2.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
        LL_Ear2.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
        LL_Nose2.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
        LL_Toungue2.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
        LL_Turban2.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
        LL_Cap2.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
        LL_Chain2.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
        LL_Tie2.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));

        LL_Bald2.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
        LL_Batch2.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
        LL_Bowtie2.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
        LL_Crown2.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
        LL_Earings2.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
        LL_Eyebrow2.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
        LL_Helmet2.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
        LL_Lens2.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
        LL_Lips2.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
        LL_Mask2.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
        LL_Medal2.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
        LL_Muffler2.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
        LL_Tattoo2.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
        LL_Tilak2.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
        LL_Watch2.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
        LL_Hookah2.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));

        // A single null argument skips the highlight as well.
        if (imgV != null && ll != null) {
            ll.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
            imgV.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary)));
        }

    }

    /**
     * Releases the interstitial held by ads1 before the activity is torn down. Any Exception from
     * that call is ignored, so super.onDestroy still runs after it.
     */
    @Override
    protected void onDestroy() {
        try {
            // ads1 holds the helper created last: the one from onCreate, unless the save or back
            // flow has replaced it.
            ads1.FbinterstitialDistory();
        } catch (Exception e) {

        }
        super.onDestroy();
    }
}
