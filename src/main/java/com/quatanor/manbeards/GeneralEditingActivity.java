/*
 * Edits one photo named by the "imagePath" extra and hands the finished picture to SaveScreen. A
 * single seek bar drives five GPUImage adjustment filters, chosen by sCounter, while tone-curve
 * files, image stickers and text stickers come from adapters that call back into the activity
 * through its listener interfaces. ActiveStore remembers which tool panel was opened last, so the
 * store button and onResume know which downloaded category to show or rescan. Text edits go
 * through shared pending fields (text, colour, opacity, font) that applyChangesInText writes onto
 * currentTextSticker. FindControls must run before setFilters, since it creates the GPUImage that
 * setFilters configures.
 */
package com.quatanor.manbeards;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Layout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.ads.Ad;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.quatanor.manbeards.Adapters.FilterEffectAdepter;
import com.quatanor.manbeards.Adapters.GenralStickerAdepter;
import com.quatanor.manbeards.Adapters.StickerAdapter;
import com.quatanor.manbeards.Adapters.TextColorAdapter;
import com.quatanor.manbeards.Adapters.TextStyleAdapter;
import com.quatanor.manbeards.Utilities.ImageFilter;
import com.quatanor.manbeards.Utilities.MyConst;
import com.quatanor.manbeards.Utilities.MyProgressDialog;
import com.quatanor.manbeards.mystickerlib.DrawableSticker;
import com.quatanor.manbeards.mystickerlib.Sticker;
import com.quatanor.manbeards.mystickerlib.StickerView;
import com.quatanor.manbeards.mystickerlib.TextSticker;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;

import static androidx.recyclerview.widget.LinearLayoutManager.HORIZONTAL;
import static com.quatanor.manbeards.Font.FONT_BALOO;
import static com.quatanor.manbeards.Utilities.MyConst.FILTER_CAT_ID;
import static com.quatanor.manbeards.Utilities.MyConst.FONT_CAT_ID;
import static com.quatanor.manbeards.Utilities.MyConst.SMILEYS_CAT_ID;
import static com.quatanor.manbeards.Utilities.MyConst.STICKERS_CAT_ID;
import static com.quatanor.manbeards.Utilities.MyConst.Store;
import static com.quatanor.manbeards.Utilities.MyConst.TYPOGRAPHY_CAT_ID;
import static com.quatanor.manbeards.Utilities.MyConst.getBitmapFromPath;
import static com.quatanor.manbeards.Utilities.MyConst.getSDCardDownloadPath;
import static com.quatanor.manbeards.Utilities.MyConst.readJSONFromAsset;
import static com.quatanor.manbeards.Utilities.MyConst.saveImageToSD;

/**
 * The activity is the listener for every adapter it creates: the filter list calls setOverLay, the
 * sticker category list calls getStickerCategory, the sticker list calls addSticker(String,
 * boolean), the font list calls callback and the colour list calls setMyColor. Every view click
 * registered in FindControls, except the save button, arrives at onClick.
 */
public class GeneralEditingActivity extends AppCompatActivity implements View.OnClickListener, FilterEffectAdepter.setOverLay, GenralStickerAdepter.StickerCategoryListener, StickerAdapter.AddSticker, TextStyleAdapter.MyListener, TextColorAdapter.SetMyColor
{
    /**
     * Request code passed to startActivityForResult when TextEditActivity opens; onActivityResult
     * applies the returned text only when the code matches this value.
     */
    public static int TEXT_REQ = 99;
    HorizontalScrollView horizontalScrollView;
    LinearLayout LL_Curve, LL_stickerlin, LL_Smileys,listContainerLayout;
    LinearLayout LL_Brightness, LL_Contrast, LL_Saturation, LL_Vignette, LL_Sharpness, LL_Text,LL_RecycleEffect, LL_MainMenu;
    LinearLayout seekBarLayout,LL_Typography, LL_Sticker,textOperations;
    SeekBar editingSeekBar;
    LottieAnimationView store,ic_store11;
    public LinearLayout more;
    ImageView seekImage, btn_temp, imgReset,imgButtonImage;
    /**
     * Recycle shows the effect list for filters and sticker categories, SubSticker the stickers of
     * one chosen pack, and sub_Cat_recyclerView the font or colour list of the text tools.
     */
    RecyclerView Recycle, SubSticker, sub_Cat_recyclerView;
    StickerView imageContainerLayout;
    Bundle extras;
    ImageView mainImage;
    /**
     * Kept as the unfiltered source: every seek bar render, every curve overlay and the reset
     * start again from this bitmap.
     */
    Bitmap mainBitmap;
    RelativeLayout bannerAd,adswait;
    /**
     * Source path from the intent, kept so the reset dialog can reload the original photo.
     */
    String imagePath;
    AD_Class ads;
    AD_Class1 ads1;
    RelativeLayout btn_edt_txt, btn_txt_style, btn_txt_color, btn_txt_opac;
    ImageView ic_colorPicker, refreshOpac;
    TextView more11;
    SeekBar textOpacitySeekBar;
    TextStyleAdapter textStyleAdapter;
    TextColorAdapter textColorAdapter;
    TextView txtProgressValue,txtProgress;
    /**
     * Font chosen for the current text sticker, set by callback from the font list or copied from
     * a touched sticker; applyChangesInText passes both to setTypeface.
     */
    String fontName;
    Typeface fontTypeface;
    ImageView img_add_text, img_txtStyle, img_txt_color, img_txt_opac;
    TextView text_add_txt, text_style_txt, text_color_txt, text_opac_txt;
    /**
     * Pending text attributes. addSticker resets them to defaults, onTouch copies them from the
     * touched text sticker, and the text tools change one at a time before applyChangesInText
     * writes all of them back onto currentTextSticker.
     */
    Layout.Alignment alignment;
    String textString;
    int textColor;
    /**
     * Alpha from 0 to 255, the same range as textOpacitySeekBar; 255 is fully opaque and shown as
     * 100%.
     */
    int fontOpacity;
    RelativeLayout ADDIns;
    /**
     * Each adjuster wraps one of the filters below and receives the seek bar position for its
     * tool; setFilters rebuilds all five together with their filters.
     */
    private ImageFilter.FilterAdjuster mContrastFilterAdjuster;
    private ImageFilter.FilterAdjuster mBrightnessFilterAdjuster;
    private ImageFilter.FilterAdjuster mSaturationFilterAdjuster;
    private ImageFilter.FilterAdjuster mVignetteFilterAdjuster;
    private ImageFilter.FilterAdjuster mSharpnessFilterAdjuster;
    /**
     * Last seek bar position for each adjustment, kept while the user switches tools so reopening
     * a tool restores its value. The reset dialog puts them back to these starting values.
     */
    int PrevBrightness = 50;
    int PrevContrast = 50;
    int PrevSaturation = 50;
    int PrevVignette = 75;
    int PrevSharpness = 50;
    /**
     * Selects what editingSeekBar changes: 1 brightness, 2 contrast, 3 saturation, 4 vignette, 5
     * sharpness. 6 marks text mode and 0 is set while the bar's range changes; the seek bar
     * listener ignores both.
     */
    int sCounter = 0;
    GPUImageContrastFilter contrastFilter;
    GPUImageBrightnessFilter brightnessFilter;
    GPUImageSaturationFilter saturationFilter;
    GPUImageVignetteFilter vignetteFilter;
    GPUImageSharpenFilter sharpnessFilter;
    GPUImageTwoInputFilter blendFilter;
    GPUImageFilterGroup filterGroup;
    /**
     * Holds filterGroup and renders it onto mainBitmap each time the adjustment seek bar moves.
     */
    GPUImage gpuImage;
    int statusBarHeight, displatHeight, displayWidth;
    /**
     * Text sticker that the text tools edit; set when a text sticker is added or touched.
     */
    TextSticker currentTextSticker;
    ArrayList<TextSticker> textStickerArrayList = new ArrayList<>();
    List<String> textList = new ArrayList<>();
    ArrayList<String> downloadedTextList = new ArrayList<>();
    /**
     * Downloaded filter and sticker-category items found by FilterAdapterCalling and
     * GenralStickers; onResume clears them before a rescan.
     */
    ArrayList<String> FilterList = new ArrayList<>();
    ArrayList<String> GenralSticker = new ArrayList<>();
    ArrayList<String> PreviewSticker = new ArrayList<>();
    /**
     * Collects paths of .acv curve files met during FilterAdapterCalling's scan, appended from the
     * background thread.
     */
    ArrayList<String> acvArr = new ArrayList<>();
    Sticker currentSticker;
    ArrayList<Sticker> stickerArr = new ArrayList<>();
    /**
     * Preview images of store packs under the Store folder, one list per category, filled in
     * onCreate by getStaticPattern, getStaticSticker, getStaticStyle and getStaticFilters and
     * passed to the matching adapters alongside the downloaded lists.
     */
    ArrayList<String> staticPattern = new ArrayList<>();
    ArrayList<String> staticSticker = new ArrayList<>();
    ArrayList<String> staticStyle = new ArrayList<>();
    ArrayList<String> staticFilters = new ArrayList<>();
    /**
     * Which tool panel was opened last: 1 filters, 2 typography, 3 stickers, 4 smileys, 5 text
     * styles, 11 an adjustment or text panel, 0 none yet. The store button, onResume and the tap
     * on the main image all branch on it.
     */
    int ActiveStore = 0;

    /**
     * Builds the screen in a fixed order: views are bound and the GPU image created, the filter
     * group is set up, the photo is loaded, sticker and text listeners are attached, font assets
     * and store previews are listed, and finally the adjustment seek bar listener is installed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_general_editing);
        // Applies the Baloo font to every view under the content root, which already holds the
        // whole inflated layout at this point.
        FONT_BALOO.applyAllView(this, (ViewGroup) findViewById(android.R.id.content));
        // FindControls creates gpuImage, which setFilters below hands the filter group to;
        // swapping these two calls would leave gpuImage null there.
        FindControls();
        ads1 = new AD_Class1();
        ads = new AD_Class();
        // Loads a banner ad into the bannerAd container.
        ads1.Admob_Banner_simple(GeneralEditingActivity.this, (RelativeLayout) findViewById(R.id.bannerAd));
        adswait = findViewById(R.id.adswait);
        // Builds the five adjustment filters at their starting Prev values before any seek bar
        // movement renders them.
        setFilters();
        extras = getIntent().getExtras();
        extras = getIntent().getExtras();
        if (extras != null) {
            try {
                imagePath = extras.getString("imagePath");
                Log.d("qwertyuiop", "path5: " + imagePath);
                // Any exception while loading is caught and ignored, so the image view stays empty
                // and mainBitmap keeps its earlier value if loading fails.
                mainBitmap = getBitmapFromPath(imagePath);
                mainImage.setImageBitmap(mainBitmap);
                // The listener removes itself on the first layout pass and does nothing else.
                mainImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        mainImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });

            } catch (Exception e) {
            }
        }
        // Sets up the text opacity bar and the sticker operation listener; both act on
        // currentTextSticker.
        stickerOperations();
        // Starts the background listing of font assets, which fills textList for the font style
        // adapter.
        listAssetFiles();
        // Screen size and status bar height are read once and kept in fields.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        displatHeight = metrics.heightPixels;
        displayWidth = metrics.widthPixels;
        statusBarHeight = getStatusBarHeight();
        // Both store buttons play the same Lottie animation, read as JSON from the assets through
        // readJSONFromAsset.
        store.setAnimationFromJson(readJSONFromAsset(GeneralEditingActivity.this, "store"), "store");
        store.playAnimation();
        ic_store11.setAnimationFromJson(readJSONFromAsset(GeneralEditingActivity.this, "store"), "store");
        ic_store11.playAnimation();
        // Each call scans the store folder for one category name and fills its preview list; these
        // scans run on the UI thread during startup.
        getStaticPattern("Typography");
        getStaticSticker("Stickers");
        getStaticStyle("Smileys");
        getStaticFilters("Filters");
        // Every case stores the new position, shows it as a percentage and feeds it to that tool's
        // adjuster, then renders the whole filter group onto the original mainBitmap. The render
        // therefore includes all five adjustments at their current settings and replaces any curve
        // shown by setOverLay. For example, dragging brightness to 70 sets PrevBrightness to 70,
        // shows "70%" and renders with contrast, saturation, vignette and sharpness unchanged.
        editingSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                switch (sCounter) {
                    case 1:
                        PrevBrightness = progress;
                        txtProgressValue.setText(PrevBrightness + "%");
                        if (mBrightnessFilterAdjuster != null) {
                            mBrightnessFilterAdjuster.adjust(PrevBrightness);
                        }
                        gpuImage.requestRender();
                        mainImage.setImageBitmap(gpuImage.getBitmapWithFilterApplied(mainBitmap));
                        break;
                    case 2:
                        PrevContrast = progress;
                        txtProgressValue.setText(PrevContrast + "%");
                        if (mContrastFilterAdjuster != null) {
                            mContrastFilterAdjuster.adjust(PrevContrast);
                        }
                        gpuImage.requestRender();
                        mainImage.setImageBitmap(gpuImage.getBitmapWithFilterApplied(mainBitmap));
                        break;
                    case 3:
                        PrevSaturation = progress;
                        txtProgressValue.setText(PrevSaturation + "%");
                        if (mSaturationFilterAdjuster != null) {
                            mSaturationFilterAdjuster.adjust(PrevSaturation);
                        }
                        gpuImage.requestRender();
                        mainImage.setImageBitmap(gpuImage.getBitmapWithFilterApplied(mainBitmap));
                        break;
                    case 4:
                        PrevVignette = progress;
                        txtProgressValue.setText(PrevVignette + "%");
                        if (mVignetteFilterAdjuster != null) {
                            mVignetteFilterAdjuster.adjust(PrevVignette);
                        }
                        gpuImage.requestRender();
                        mainImage.setImageBitmap(gpuImage.getBitmapWithFilterApplied(mainBitmap));
                        break;
                    case 5:
                        PrevSharpness = progress;
                        txtProgressValue.setText(PrevSharpness + "%");
                        if (mSharpnessFilterAdjuster != null) {
                            mSharpnessFilterAdjuster.adjust(PrevSharpness);
                        }
                        gpuImage.requestRender();
                        mainImage.setImageBitmap(gpuImage.getBitmapWithFilterApplied(mainBitmap));
                        break;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

    }

    /**
     * Collects preview images of the filter packs in the store download folder. The path is the
     * download root, then Store, then the category name, then a slash; each pack folder inside
     * contributes every file named preview.png, preview.jpg or preview.jpeg in any letter case. If
     * the category folder is missing, listFiles returns null, the length call throws, and the
     * catch leaves the list empty.
     */
    private void getStaticFilters(String CatName) {
        // Cleared first so a repeated scan does not add the same previews twice.
        staticFilters.clear();
        try {
            String Path = getSDCardDownloadPath() + Store + CatName + "/";
            Log.d("FilterPreviewss", "Path: " + Path);
            File[] packDirs = new File(Path).listFiles();
            Log.d("FilterPreviewss", "Size: " + packDirs.length);
            for (File packDir : packDirs) {
                Log.d("FilterPreviewss", "subFile: " + packDir.getAbsolutePath());
                File[] files = new File(packDir.getAbsolutePath()).listFiles();
                for (File file : files) {
                    if (file.getName().equalsIgnoreCase("preview.png") || file.getName().equalsIgnoreCase("preview.jpg") || file.getName().equalsIgnoreCase("preview.jpeg")) {
                        staticFilters.add(file.getAbsolutePath());
                        Log.d("FilterPreviewss", "final: " + file.getAbsolutePath());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same scan as getStaticFilters, filling staticPattern; onCreate passes "Typography".
     */
    private void getStaticPattern(String CatName) {
        staticPattern.clear();
        try {
            String Path = getSDCardDownloadPath() + Store + CatName + "/";
            Log.d("FilterPreviewss", "Path: " + Path);
            File[] packDirs = new File(Path).listFiles();
            Log.d("FilterPreviewss", "Size: " + packDirs.length);
            for (File packDir : packDirs) {
                Log.d("FilterPreviewss", "subFile: " + packDir.getAbsolutePath());
                File[] files = new File(packDir.getAbsolutePath()).listFiles();
                for (File file : files) {
                    if (file.getName().equalsIgnoreCase("preview.png") || file.getName().equalsIgnoreCase("preview.jpg") || file.getName().equalsIgnoreCase("preview.jpeg")) {
                        staticPattern.add(file.getAbsolutePath());
                        Log.d("FilterPreviewss", "final: " + file.getAbsolutePath());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same scan as getStaticFilters, filling staticStyle; onCreate passes "Smileys", and the
     * smileys panel shows this list.
     */
    private void getStaticStyle(String CatName) {
        staticStyle.clear();
        try {
            String Path = getSDCardDownloadPath() + Store + CatName + "/";
            Log.d("FilterPreviewss", "Path: " + Path);
            File[] packDirs = new File(Path).listFiles();
            Log.d("FilterPreviewss", "Size: " + packDirs.length);
            for (File packDir : packDirs) {
                Log.d("FilterPreviewss", "subFile: " + packDir.getAbsolutePath());
                File[] files = new File(packDir.getAbsolutePath()).listFiles();
                for (File file : files) {
                    if (file.getName().equalsIgnoreCase("preview.png") || file.getName().equalsIgnoreCase("preview.jpg") || file.getName().equalsIgnoreCase("preview.jpeg")) {
                        staticStyle.add(file.getAbsolutePath());
                        Log.d("FilterPreviewss", "final: " + file.getAbsolutePath());
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same scan as getStaticFilters, filling staticSticker; onCreate passes "Stickers".
     */
    private void getStaticSticker(String CatName) {
        staticSticker.clear();
        try {
            String Path = getSDCardDownloadPath() + Store + CatName + "/";
            Log.d("FilterPreviewss", "Path: " + Path);
            File[] packDirs = new File(Path).listFiles();
            Log.d("FilterPreviewss", "Size: " + packDirs.length);
            for (File packDir : packDirs) {
                Log.d("FilterPreviewss", "subFile: " + packDir.getAbsolutePath());
                File[] files = new File(packDir.getAbsolutePath()).listFiles();
                for (File file : files) {
                    if (file.getName().equalsIgnoreCase("preview.png") || file.getName().equalsIgnoreCase("preview.jpg") || file.getName().equalsIgnoreCase("preview.jpeg")) {
                        staticSticker.add(file.getAbsolutePath());
                        Log.d("FilterPreviewss", "final: " + file.getAbsolutePath());
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Binds every view, creates the shared GPUImage and registers this activity as the click
     * listener for the panel and text-tool buttons; the save button gets its own listener below.
     * It must run before any other setup step that touches these fields.
     */
    private void FindControls() {
        btn_temp = findViewById(R.id.btn_temp);
        LL_Curve = findViewById(R.id.LL_Curve);
        LL_RecycleEffect = findViewById(R.id.LL_RecycleEffect);
        LL_MainMenu = findViewById(R.id.LL_MainMenu);
        store = findViewById(R.id.store);
        more = findViewById(R.id.more);
        Recycle = findViewById(R.id.light_main_rView);
        mainImage = findViewById(R.id.mainImage);
        imgButtonImage = findViewById(R.id.imgButtonImage);
        imgButtonImage.setImageResource(R.drawable.ic_next);
        LL_Typography = findViewById(R.id.LL_Typography);
        LL_Sticker = findViewById(R.id.LL_Sticker);
        LL_Smileys = findViewById(R.id.LL_Smileys);
        LL_stickerlin = findViewById(R.id.LL_stickerlin);
        LL_Brightness = findViewById(R.id.LL_Brightness);
        LL_Contrast = findViewById(R.id.LL_Contrast);
        LL_Saturation = findViewById(R.id.LL_Saturation);
        LL_Vignette = findViewById(R.id.LL_Vignette);
        LL_Sharpness = findViewById(R.id.LL_Sharpness);
        LL_Text = findViewById(R.id.LL_Text);
        SubSticker = findViewById(R.id.SubSticker);
        horizontalScrollView = findViewById(R.id.horizontalScrollView);
        editingSeekBar = findViewById(R.id.effectSeekBar);
        seekBarLayout = findViewById(R.id.seekBarLayout);
        seekImage = findViewById(R.id.seekBarImage);
        imageContainerLayout = findViewById(R.id.imageContainerLayout);
        listContainerLayout = findViewById(R.id.listContainerLayout);
        imgReset = findViewById(R.id.imgReset);
        // The reset button starts visible; panels hide it while open and the back paths show it
        // again.
        imgReset.setVisibility(View.VISIBLE);
        imgReset.setAdjustViewBounds(true);
        bannerAd = findViewById(R.id.bannerAd);
        txtProgressValue = findViewById(R.id.txtProgressValue);
        txtProgress = findViewById(R.id.txtProgress);
        textOperations = findViewById(R.id.textOperations);
        btn_edt_txt = findViewById(R.id.btn_edit_txt);
        btn_txt_style = findViewById(R.id.btn_textStyle);
        btn_txt_color = findViewById(R.id.btn_txt_Color);
        btn_txt_opac = findViewById(R.id.btn_txt_opac);
        ic_store11 = findViewById(R.id.store11);
        more11 = findViewById(R.id.more11);
        ic_colorPicker = findViewById(R.id.color_picker);
        refreshOpac = findViewById(R.id.refreshOpacity);
        textOpacitySeekBar = findViewById(R.id.opacitySeekBar);
        sub_Cat_recyclerView = findViewById(R.id.sub_Cat_recyclerView);
        img_add_text = findViewById(R.id.img_add_text);
        img_txtStyle = findViewById(R.id.img_txtStyle);
        img_txt_color = findViewById(R.id.img_txt_color);
        img_txt_opac = findViewById(R.id.img_txt_opac);
        text_add_txt = findViewById(R.id.text_add_txt);
        text_style_txt = findViewById(R.id.text_style_txt);
        text_color_txt = findViewById(R.id.text_color_txt);
        text_opac_txt = findViewById(R.id.text_opac_txt);
        // Created with the application context; setFilters later gives it the filter group, and
        // the adjustment seek bar renders through it.
        gpuImage = new GPUImage(getApplicationContext());
        //OnClick Event Listener
        LL_Curve.setOnClickListener(this);
        more.setOnClickListener(this);
        LL_Typography.setOnClickListener(this);
        LL_Sticker.setOnClickListener(this);
        LL_Smileys.setOnClickListener(this);
        LL_Brightness.setOnClickListener(this);
        LL_Contrast.setOnClickListener(this);
        LL_Saturation.setOnClickListener(this);
        LL_Vignette.setOnClickListener(this);
        LL_Sharpness.setOnClickListener(this);
        LL_Text.setOnClickListener(this);
        seekImage.setOnClickListener(this);
        imgReset.setOnClickListener(this);
        btn_temp.setOnClickListener(this);
        //Text Operations
        btn_edt_txt.setOnClickListener(this);
        btn_txt_style.setOnClickListener(this);
        btn_txt_color.setOnClickListener(this);
        btn_txt_opac.setOnClickListener(this);
        ic_store11.setOnClickListener(this);
        ic_colorPicker.setOnClickListener(this);
        refreshOpac.setOnClickListener(this);
        mainImage.setOnClickListener(this);
        // Save: captures the sticker view, writes it as a JPEG in the background, then shows an
        // interstitial before opening SaveScreen with the saved path.
        imgButtonImage.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("StaticFieldLeak")
            @Override
            public void onClick(View view) {
                // The capture runs in onPreExecute because it reads the view on the UI thread;
                // doInBackground only receives the finished bitmap. removeAllline is called before
                // the capture, so the bitmap reflects the view after that call.
                new AsyncTask<Void, Void, Void>() {
                    Bitmap bitmap;
                    String path;

                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        imageContainerLayout.removeAllline();
                        imageContainerLayout.setDrawingCacheEnabled(true);
                        imageContainerLayout.getDrawingCache();
                        // The bitmap is taken from imageContainerLayout, the StickerView that
                        // holds the stickers, through MyConst.getBitmapFromView.
                        bitmap = MyConst.getBitmapFromView(imageContainerLayout);
                    }

                    @Override
                    protected Void doInBackground(Void... voids) {
                        try {
                            // Writing the JPEG happens off the main thread. If it throws, path
                            // stays null and SaveScreen does not open.
                            path = saveImageToSD(GeneralEditingActivity.this, bitmap, Bitmap.CompressFormat.JPEG);
                        } catch (Exception e) {
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                        // A capture or save that failed opens nothing and says so.
                        if (path == null) {
                            Toast.makeText(GeneralEditingActivity.this, "The image could not be saved", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The adswait overlay stays up until an ad loads, is dismissed or fails.
                        // Dismissing the interstitial from Fb_Interstitial opens SaveScreen; if it
                        // fails to load, Admob_interstitial is tried, and both its dismissal and
                        // its failure open SaveScreen too. The loaded callbacks only hide the
                        // overlay.
                        try {
                            adswait.setVisibility(View.VISIBLE);
                            // A fresh AD_Class1 replaces the field, so onDestroy releases the ads
                            // of this latest instance.
                            ads1 = new AD_Class1();
                            ads1.Fb_Interstitial(GeneralEditingActivity.this, new AD_Class1.OnAdsListner() {
                                @Override
                                public void onAdsDismissed() {
                                    adswait.setVisibility(View.GONE);
                                    Intent intent = new Intent(GeneralEditingActivity.this, SaveScreen.class);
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
                                public void onAdsFailedToLoad(int error) {
                                    ads1.Admob_interstitial(GeneralEditingActivity.this, new AD_Class1.OnAdsListner() {
                                        @Override
                                        public void onAdsDismissed() {
                                            adswait.setVisibility(View.GONE);
                                            Intent intent = new Intent(GeneralEditingActivity.this, SaveScreen.class);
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
                                        public void onAdsFailedToLoad(int error) {
                                            adswait.setVisibility(View.GONE);
                                            Intent intent = new Intent(GeneralEditingActivity.this, SaveScreen.class);
                                            intent.putExtra("imagePath", path);
                                            Log.d("ppppppppppp", "put: " + path);
                                            startActivity(intent);
                                        }
                                    });
                                }
                            });
                        } catch (WindowManager.BadTokenException e) {
                            adswait.setVisibility(View.GONE);
                            Intent intent = new Intent(GeneralEditingActivity.this, SaveScreen.class);
                            intent.putExtra("imagePath", path);
                            Log.d("ppppppppppp", "put: " + path);
                            startActivity(intent);
                        } catch (OutOfMemoryError e) {
                            adswait.setVisibility(View.GONE);
                            Intent intent = new Intent(GeneralEditingActivity.this, SaveScreen.class);
                            intent.putExtra("imagePath", path);
                            Log.d("ppppppppppp", "put: " + path);
                            startActivity(intent);
                        } catch (Exception e) {
                            adswait.setVisibility(View.GONE);
                            Intent intent = new Intent(GeneralEditingActivity.this, SaveScreen.class);
                            intent.putExtra("imagePath", path);
                            Log.d("ppppppppppp", "put: " + path);
                            startActivity(intent);
                        }
                    }
                }.execute();


            }
        });
    }

    /**
     * Looks up the platform dimension status_bar_height by name. getIdentifier returns 0 when the
     * resource is absent, and the method then returns 0.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Single dispatcher for the view clicks registered in FindControls, switching on the view id.
     * Panel buttons set ActiveStore or sCounter first, then swap the header buttons (reset and
     * next hidden, back shown) and show their panel.
     */
    @SuppressLint("StaticFieldLeak")
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Filters: ActiveStore 1 lets the store button and onResume target the filter
            // category; FilterAdapterCalling scans the downloads and fills the effect list.
            case R.id.LL_Curve:
                ActiveStore = 1;
                imgReset.setVisibility(View.GONE);
                imgButtonImage.setVisibility(View.GONE);
                btn_temp.setVisibility(View.VISIBLE);
                LL_RecycleEffect.setVisibility(View.VISIBLE);
                LL_MainMenu.setVisibility(View.GONE);
                FilterAdapterCalling();
                break;
            // Opens the store on the category of the panel opened last. ActiveStore values 0, 5
            // and 11 match no branch, so the button then does nothing.
            case R.id.more:
                if (ActiveStore == 1) {
                    Intent intent = new Intent(getApplicationContext(), MyStoreActivity.class);
                    intent.putExtra("Catid", FILTER_CAT_ID);
                    startActivity(intent);
                } else if (ActiveStore == 2) {
                    Intent intent = new Intent(getApplicationContext(), MyStoreActivity.class);
                    intent.putExtra("Catid", TYPOGRAPHY_CAT_ID);
                    startActivity(intent);
                } else if (ActiveStore == 3) {
                    Intent intent = new Intent(getApplicationContext(), MyStoreActivity.class);
                    intent.putExtra("Catid", STICKERS_CAT_ID);
                    startActivity(intent);
                } else if (ActiveStore == 4) {
                    Intent intent = new Intent(getApplicationContext(), MyStoreActivity.class);
                    intent.putExtra("Catid", SMILEYS_CAT_ID);
                    startActivity(intent);
                }
                break;
            // Typography, stickers and smileys share the effect list; each passes its category id
            // and its preview list to GenralStickers, and ActiveStore 2, 3 or 4 records which one
            // is shown.
            case R.id.LL_Typography:
                ActiveStore = 2;
                imgReset.setVisibility(View.GONE);
                imgButtonImage.setVisibility(View.GONE);
                btn_temp.setVisibility(View.VISIBLE);
                LL_RecycleEffect.setVisibility(View.VISIBLE);
                LL_MainMenu.setVisibility(View.GONE);
                GenralStickers(MyConst.TYPOGRAPHY_CAT_ID, staticPattern);
                break;
            case R.id.LL_Sticker:
                ActiveStore = 3;
                imgReset.setVisibility(View.GONE);
                imgButtonImage.setVisibility(View.GONE);
                btn_temp.setVisibility(View.VISIBLE);
                LL_RecycleEffect.setVisibility(View.VISIBLE);
                LL_MainMenu.setVisibility(View.GONE);
                GenralStickers(STICKERS_CAT_ID, staticSticker);
                break;
            case R.id.LL_Smileys:
                ActiveStore = 4;
                imgReset.setVisibility(View.GONE);
                imgButtonImage.setVisibility(View.GONE);
                btn_temp.setVisibility(View.VISIBLE);
                LL_RecycleEffect.setVisibility(View.VISIBLE);
                LL_MainMenu.setVisibility(View.GONE);
                GenralStickers(SMILEYS_CAT_ID, staticStyle);
                break;
            case R.id.LL_Brightness:
                sCounter = 1;
                // ActiveStore 11 matches no store category and no onResume branch, so returning to
                // the activity rescans nothing while an adjustment is open.
                ActiveStore = 11;
                openSeekbar();
                // The bar range differs per tool: 100 here and for contrast and saturation, 75 for
                // vignette, 50 for sharpness. The vignette and sharpness defaults of 75 and 50 sit
                // at the top of their ranges. The max is set first, so a smaller previous range
                // does not clamp the stored value, and with sCounter at 0, so the callback that a
                // new max fires changes no tool's value.
                sCounter = 0;
                editingSeekBar.setMax(100);
                sCounter = 1;
                // setProgress reaches the listener only when the position changes, so the label is
                // set here as well. When it does fire, sCounter is already 1 and the listener
                // re-renders with the stored brightness.
                editingSeekBar.setProgress(PrevBrightness);
                txtProgressValue.setText(PrevBrightness + "%");

                break;
            case R.id.LL_Contrast:
                sCounter = 2;
                ActiveStore = 11;
                openSeekbar();
                sCounter = 0;
                editingSeekBar.setMax(100);
                sCounter = 2;
                editingSeekBar.setProgress(PrevContrast);
                txtProgressValue.setText(PrevContrast + "%");
                break;
            case R.id.LL_Saturation:
                sCounter = 3;
                ActiveStore = 11;
                openSeekbar();
                sCounter = 0;
                editingSeekBar.setMax(100);
                sCounter = 3;
                editingSeekBar.setProgress(PrevSaturation);
                txtProgressValue.setText(PrevSaturation + "%");
                break;
            case R.id.LL_Vignette:
                sCounter = 4;
                ActiveStore = 11;
                openSeekbar();
                sCounter = 0;
                editingSeekBar.setMax(75);
                sCounter = 4;
                editingSeekBar.setProgress(PrevVignette);
                txtProgressValue.setText(PrevVignette + "%");
                break;
            case R.id.LL_Sharpness:
                sCounter = 5;
                ActiveStore = 11;
                openSeekbar();
                sCounter = 0;
                editingSeekBar.setMax(50);
                sCounter = 5;
                editingSeekBar.setProgress(PrevSharpness);
                txtProgressValue.setText(PrevSharpness + "%");
                break;
            // Text mode: sCounter 6 makes the adjustment seek bar listener ignore changes,
            // selection(null, null) clears the highlight of all four text tabs, and addSticker
            // drops a new default text sticker that becomes currentTextSticker.
            case R.id.LL_Text:
                ActiveStore = 11;
                sCounter = 6;
                selection(null, null);
                LL_MainMenu.setVisibility(View.GONE);
                textOperations.setVisibility(View.VISIBLE);
                imgReset.setVisibility(View.GONE);
                imgButtonImage.setVisibility(View.GONE);
                btn_temp.setVisibility(View.VISIBLE);
                addSticker();
                break;
            // Restores the open adjustment to its starting value: 50 for all but vignette, which
            // returns to 75. setProgress triggers the seek bar listener, which stores the value
            // and re-renders; if the bar is already there, nothing is rendered. With sCounter 0 or
            // 6 nothing happens.
            case R.id.seekBarImage:
                switch (sCounter) {
                    case 1:
                        editingSeekBar.setProgress(50);
                        txtProgressValue.setText("50%");
                        break;
                    case 2:
                        editingSeekBar.setProgress(50);
                        txtProgressValue.setText("50%");
                        break;
                    case 3:
                        editingSeekBar.setProgress(50);
                        txtProgressValue.setText("50%");
                        break;
                    case 4:
                        editingSeekBar.setProgress(75);
                        txtProgressValue.setText("75%");
                        break;
                    case 5:
                        editingSeekBar.setProgress(50);
                        txtProgressValue.setText("50%");
                        break;
                }
                break;
            // Back arrow in the header. With the main tool strip showing and no effect list, it
            // closes an open list panel, or else leaves the text tools for the main menu; if
            // neither is open it does nothing. Any other state, such as an open seek bar or effect
            // list, returns straight to the main menu. onBackPressed follows the same rules but
            // asks to discard instead of doing nothing.
            case R.id.btn_temp:
                if (horizontalScrollView.getVisibility() == View.VISIBLE && LL_RecycleEffect.getVisibility() != View.VISIBLE) {
                    if (listContainerLayout.getVisibility() == View.VISIBLE) {
                        listContainerLayout.setVisibility(View.GONE);
                        return;
                    } else if (textOperations.getVisibility() == View.VISIBLE) {
                        imageContainerLayout.removeAllline();
                        horizontalScrollView.setVisibility(View.VISIBLE);
                        seekBarLayout.setVisibility(View.GONE);
                        LL_stickerlin.setVisibility(View.GONE);
                        LL_MainMenu.setVisibility(View.VISIBLE);
                        textOperations.setVisibility(View.GONE);
                        LL_RecycleEffect.setVisibility(View.GONE);
                        listContainerLayout.setVisibility(View.GONE);
                        imgReset.setVisibility(View.VISIBLE);
                        imgButtonImage.setVisibility(View.VISIBLE);
                        btn_temp.setVisibility(View.GONE);
                        return;
                    }
                } else {
                    imageContainerLayout.removeAllline();
                    horizontalScrollView.setVisibility(View.VISIBLE);
                    seekBarLayout.setVisibility(View.GONE);
                    LL_stickerlin.setVisibility(View.GONE);
                    LL_MainMenu.setVisibility(View.VISIBLE);
                    textOperations.setVisibility(View.GONE);
                    LL_RecycleEffect.setVisibility(View.GONE);
                    listContainerLayout.setVisibility(View.GONE);
                    imgReset.setVisibility(View.VISIBLE);
                    imgButtonImage.setVisibility(View.VISIBLE);
                    btn_temp.setVisibility(View.GONE);
                }
                break;
            // The dialog's onReset restores the five default positions, rebuilds the filters with
            // them, removes all stickers, returns to the main menu if a panel is open, and reloads
            // the original photo from imagePath so any filtered image shown is replaced.
            case R.id.imgReset:
                MyConst.ResetDialog(GeneralEditingActivity.this, new MyConst.OnResetListner() {
                    @Override
                    public void onReset() {
                        PrevBrightness = 50;
                        PrevContrast = 50;
                        PrevSaturation = 50;
                        PrevVignette = 75;
                        PrevSharpness = 50;
                        // setFilters creates new filter objects and adjusters and gives gpuImage a
                        // new group, so the next render starts from the default positions.
                        setFilters();
                        imageContainerLayout.removeAllStickers();
                        // The layout is reset only when some panel is open: the tool strip hidden,
                        // the effect list shown, or the text tools shown.
                        if (horizontalScrollView.getVisibility() != View.VISIBLE || LL_RecycleEffect.getVisibility() == View.VISIBLE || textOperations.getVisibility() == View.VISIBLE) {
                            horizontalScrollView.setVisibility(View.VISIBLE);
                            seekBarLayout.setVisibility(View.GONE);
                            LL_stickerlin.setVisibility(View.GONE);
                            LL_MainMenu.setVisibility(View.VISIBLE);
                            textOperations.setVisibility(View.GONE);
                            LL_RecycleEffect.setVisibility(View.GONE);
                            listContainerLayout.setVisibility(View.GONE);
                        }

                        try {
                            mainBitmap = getBitmapFromPath(imagePath);
                            mainImage.setImageBitmap(mainBitmap);
                        } catch (Exception e) {
                        }
                    }
                });
                break;
            // Tapping the photo closes the text tools and list panel and shows the main menu.
            // sCounter and ActiveStore keep their values after a panel closes, so once an
            // adjustment, typography, sticker or smiley panel has been opened, the tap shows the
            // back button instead of reset and next.
            case R.id.mainImage:
                if (ActiveStore == 2 || ActiveStore == 3 || ActiveStore == 4 || sCounter == 1 || sCounter == 2 || sCounter == 3 || sCounter == 4 || sCounter == 5) {
                    imgReset.setVisibility(View.GONE);
                    imgButtonImage.setVisibility(View.GONE);
                    btn_temp.setVisibility(View.VISIBLE);
                } else {
                    imgReset.setVisibility(View.VISIBLE);
                    imgButtonImage.setVisibility(View.VISIBLE);
                    btn_temp.setVisibility(View.GONE);
                }
                imageContainerLayout.removeAllline();
                textOperations.setVisibility(View.GONE);
                LL_MainMenu.setVisibility(View.VISIBLE);
                listContainerLayout.setVisibility(View.GONE);
                break;
            // Opens TextEditActivity with the current text; the reply arrives in onActivityResult
            // under TEXT_REQ and is applied to currentTextSticker.
            case R.id.btn_edit_txt:
                selection(img_add_text, text_add_txt);
                txtProgress.setVisibility(View.GONE);
                listContainerLayout.setVisibility(View.GONE);
                Intent i = new Intent(GeneralEditingActivity.this, TextEditActivity.class);
                i.putExtra("text", textString);
                startActivityForResult(i, TEXT_REQ);
                break;
            // Font styles: ActiveStore 5 makes onResume rescan downloaded fonts after a visit to
            // the store. The adapter is built at once from the asset fonts and the last downloaded
            // list, and setAdapterData then rescans the download folder and installs a fresh
            // adapter when it finishes.
            case R.id.btn_textStyle:
                selection(img_txtStyle, text_style_txt);
                txtProgress.setVisibility(View.GONE);
                ActiveStore = 5;
                listContainerLayout.setVisibility(View.VISIBLE);
                ic_store11.setVisibility(View.VISIBLE);
                more11.setVisibility(View.VISIBLE);
                ic_colorPicker.setVisibility(View.GONE);
                refreshOpac.setVisibility(View.GONE);
                sub_Cat_recyclerView.setVisibility(View.VISIBLE);
                textOpacitySeekBar.setVisibility(View.GONE);
                textStyleAdapter = new TextStyleAdapter(GeneralEditingActivity.this, textList, downloadedTextList, GeneralEditingActivity.this);
                LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), HORIZONTAL, false);
                sub_Cat_recyclerView.setLayoutManager(layoutManager);
                sub_Cat_recyclerView.setAdapter(textStyleAdapter);
                setAdapterData();
                sub_Cat_recyclerView.getViewTreeObserver().
                        addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                sub_Cat_recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            }
                        });
                break;
            // Colours: the list offers preset colours through setMyColor, and the picker icon
            // shown here opens a full colour wheel.
            case R.id.btn_txt_Color:
                selection(img_txt_color, text_color_txt);
                listContainerLayout.setVisibility(View.VISIBLE);
                ic_store11.setVisibility(View.GONE);
                more11.setVisibility(View.GONE);
                ic_colorPicker.setVisibility(View.VISIBLE);
                refreshOpac.setVisibility(View.GONE);
                sub_Cat_recyclerView.setVisibility(View.VISIBLE);
                textOpacitySeekBar.setVisibility(View.GONE);
                txtProgress.setVisibility(View.GONE);
                textColorAdapter = new TextColorAdapter(getApplicationContext(), GeneralEditingActivity.this);
                LinearLayoutManager colorLayoutManager = new LinearLayoutManager(getApplicationContext(), HORIZONTAL, false);
                sub_Cat_recyclerView.setLayoutManager(colorLayoutManager);
                sub_Cat_recyclerView.setAdapter(textColorAdapter);
                sub_Cat_recyclerView.getViewTreeObserver().
                        addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                sub_Cat_recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            }
                        });
                break;
            // Opacity: no list, only the opacity bar with its percentage label and the button that
            // restores full opacity.
            case R.id.btn_txt_opac:
                selection(img_txt_opac, text_opac_txt);
                listContainerLayout.setVisibility(View.VISIBLE);
                ic_store11.setVisibility(View.GONE);
                more11.setVisibility(View.GONE);
                ic_colorPicker.setVisibility(View.GONE);
                refreshOpac.setVisibility(View.VISIBLE);
                sub_Cat_recyclerView.setVisibility(View.GONE);
                textOpacitySeekBar.setVisibility(View.VISIBLE);
                txtProgress.setVisibility(View.VISIBLE);
                break;
            // The store button inside the text tools opens the font category.
            case R.id.store11:
                Intent intent = new Intent(GeneralEditingActivity.this, MyStoreActivity.class);
                intent.putExtra("Catid", FONT_CAT_ID);
                startActivity(intent);
                break;
            // The wheel starts at the current text sticker's colour. Live selections do nothing;
            // only the OK button stores the chosen colour in textColor and applies it, and cancel
            // changes nothing.
            case R.id.color_picker:
                ColorPickerDialogBuilder
                        .with(GeneralEditingActivity.this)
                        .setTitle("Choose color")
                        .initialColor((currentTextSticker).getColor())
                        .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                        .density(12)
                        .setOnColorSelectedListener(new OnColorSelectedListener() {
                            @Override
                            public void onColorSelected(int selectedColor) {
                            }
                        })
                        .setPositiveButton("ok", new ColorPickerClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                textColor = selectedColor;
                                applyChangesInText(currentTextSticker);
                            }
                        })
                        .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .build()
                        .show();
                break;
            // Full opacity is alpha 255, shown as 100%. If the bar was elsewhere, setProgress
            // already applies the change through its listener; the explicit call below covers the
            // case where it was already at 255.
            case R.id.refreshOpacity:
                fontOpacity = 255;
                textOpacitySeekBar.setProgress(fontOpacity);
                txtProgress.setText("100%");
                applyChangesInText(currentTextSticker);
                break;
        }
    }

    /**
     * Adds a new text sticker with default text, black colour, full opacity and centred alignment,
     * replacing the pending fields, and makes it the sticker the text tools edit. Its box is
     * estimated from the text: height 50 plus 30 per line, width 50 plus 22 per character on one
     * line or 3.5 per character over several. For "Your Name!" (10 characters, one line) that
     * gives 270 by 80 before resizeText runs.
     */
    private void addSticker() {
        imageContainerLayout.removeAllline();
        textString = "Your Name!";
        textColor = Color.BLACK;
        fontOpacity = 255;
        alignment = Layout.Alignment.ALIGN_CENTER;
        int h = 50 + ((getLineCount(textString) * 30));
        int w = 50;
        if (getLineCount(textString) > 1) {
            w += (int) (3.5 * (float) textString.length());
        } else {
            w += (int) (22 * (float) textString.length());
        }
        TextSticker textSticker = new TextSticker(this);
        textSticker.setWidth(w);
        textSticker.setHeight(h);
        textSticker.setDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.sticker_transparent_background));
        textSticker.setText(textString);
        textSticker.setTextAlign(alignment);
        textSticker.setAlpha(fontOpacity);
        textSticker.setTextColor(textColor);
        textSticker.resizeText();
        // The sticker view receives the sticker, and textStickerArrayList keeps each text sticker
        // added.
        imageContainerLayout.addSticker(textSticker);
        currentTextSticker = textSticker;
        textStickerArrayList.add(textSticker);
    }

    //    For Changesin text like fonts and size and color and alignment..
    private void applyChangesInText(TextSticker currentTextSticker) {
        int h = 50 + ((getLineCount(textString) * 30));
        int w = 50;
        if (getLineCount(textString) > 1)
            w += (int) (3.5 * (float) textString.length());
        else w += (int) (22 * (float) textString.length());
        currentTextSticker.setWidth(w);
        currentTextSticker.setHeight(h);
        currentTextSticker.setDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.sticker_transparent_background));
        currentTextSticker.setText(textString);
        currentTextSticker.setTextAlign(alignment);
        currentTextSticker.setTypeface(fontTypeface, fontName);
        currentTextSticker.setAlpha(fontOpacity);
        currentTextSticker.setTextColor(textColor);
        currentTextSticker.resizeText();
        imageContainerLayout.replace(currentTextSticker);
    }

    //    For Counting the Text Sticker LineCount
    public int getLineCount(String text) {
        String lines[] = text.split("[\n|\r]");
        return lines.length;
    }

    /**
     * Swaps the tool strip for the seek bar panel and the reset and next buttons for the back
     * button; callers set sCounter and the bar's range around it.
     */
    private void openSeekbar() {
        horizontalScrollView.setVisibility(View.GONE);
        seekBarLayout.setVisibility(View.VISIBLE);
        imgReset.setVisibility(View.GONE);
        imgButtonImage.setVisibility(View.GONE);
        btn_temp.setVisibility(View.VISIBLE);
    }

    /**
     * Paints all four text-tool icons and labels black, then the given pair in the primary colour;
     * null for both leaves none highlighted. Choosing the add-text pair also closes the list
     * panel.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void selection(ImageView img_txt, TextView txt_txt) {
        img_add_text.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.full_black)));
        img_txtStyle.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.full_black)));
        img_txt_color.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), (R.color.full_black))));
        img_txt_opac.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.full_black)));
        text_add_txt.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
        text_style_txt.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
        text_color_txt.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
        text_opac_txt.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
        if (img_txt != null && txt_txt != null) {
            txt_txt.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
            img_txt.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), (R.color.colorPrimary))));
        }
        if (img_txt == img_add_text && txt_txt == text_add_txt) {
            listContainerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The back key follows the header back arrow, except that from the main menu with nothing open
     * it asks whether to discard the edit. Confirming shows the interstitial from Fb_Interstitial;
     * its dismissal finishes the activity, and a load failure falls back to Admob_interstitial,
     * whose dismissal or failure also finishes it.
     */
    @Override
    public void onBackPressed() {
        if (horizontalScrollView.getVisibility() == View.VISIBLE && LL_RecycleEffect.getVisibility() != View.VISIBLE) {
            if (listContainerLayout.getVisibility() == View.VISIBLE) {
                listContainerLayout.setVisibility(View.GONE);
            } else if (textOperations.getVisibility() == View.VISIBLE) {
                imageContainerLayout.removeAllline();
                horizontalScrollView.setVisibility(View.VISIBLE);
                seekBarLayout.setVisibility(View.GONE);
                LL_stickerlin.setVisibility(View.GONE);
                LL_MainMenu.setVisibility(View.VISIBLE);
                textOperations.setVisibility(View.GONE);
                LL_RecycleEffect.setVisibility(View.GONE);
                listContainerLayout.setVisibility(View.GONE);
                imgReset.setVisibility(View.VISIBLE);
                imgButtonImage.setVisibility(View.VISIBLE);
                btn_temp.setVisibility(View.GONE);
            } else {
                MyConst.showDiscardDialog(GeneralEditingActivity.this, new MyConst.OnResetListner() {
                    @Override
                    public void onReset() {
                        try {
                            adswait.setVisibility(View.VISIBLE);
                            ads1 = new AD_Class1();
                            ads1.Fb_Interstitial(GeneralEditingActivity.this, new AD_Class1.OnAdsListner() {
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
                                public void onAdsFailedToLoad(int error) {
                                    ads1.Admob_interstitial(GeneralEditingActivity.this, new AD_Class1.OnAdsListner() {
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
                                        public void onAdsFailedToLoad(int error) {
                                            adswait.setVisibility(View.GONE);
                                            finish();
                                        }
                                    });
                                }
                            });
                        } catch (
                                OutOfMemoryError outOfMemoryError) {
                            adswait.setVisibility(View.GONE);
                            finish();
                        } catch (
                                Exception e) {
                            adswait.setVisibility(View.GONE);
                            finish();
                        }

                    }
                });
            }
        } else {
            imageContainerLayout.removeAllline();
            horizontalScrollView.setVisibility(View.VISIBLE);
            seekBarLayout.setVisibility(View.GONE);
            LL_stickerlin.setVisibility(View.GONE);
            LL_MainMenu.setVisibility(View.VISIBLE);
            textOperations.setVisibility(View.GONE);
            LL_RecycleEffect.setVisibility(View.GONE);
            listContainerLayout.setVisibility(View.GONE);
            imgReset.setVisibility(View.VISIBLE);
            imgButtonImage.setVisibility(View.VISIBLE);
            btn_temp.setVisibility(View.GONE);
        }
    }

    //    get text assets
    @SuppressLint("StaticFieldLeak")
    private void listAssetFiles() {
        new AsyncTask<Void, List<String>, List<String>>() {
            // The dialog is created with the task, shown in onPreExecute and dismissed in
            // onPostExecute.
            MyProgressDialog dialog = new MyProgressDialog(GeneralEditingActivity.this);

            @Override
            protected List<String> doInBackground(Void... voids) {
                List<String> textList = listAssetFiles("fonts");
                if (textList != null) {
                    for (int i = 0; i < textList.size(); i++) {
                        Log.d("ooooooooo", i + ">> " + textList.get(i));
                    }
                }
                return textList;
            }

            @Override
            protected void onPostExecute(List<String> textList_) {
                super.onPostExecute(textList_);
                if (dialog.isShowing())
                    dialog.dismiss();
                textList = textList_;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                dialog.setCancelable(false);
                dialog.setColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
                dialog.show();
            }
        }.execute();
    }

    /**
     * Returns the asset names under dir as a fixed-size list view of the array, an empty ArrayList
     * when the folder has no entries, or null when the asset manager throws an IOException.
     */
    private List<String> listAssetFiles(String dir) {
        List<String> textList = new ArrayList<>();
        try {
            AssetManager assetManager = getAssets();
            String[] arr = assetManager.list(dir);
            if (arr.length > 0) {
                textList = Arrays.asList(arr);
            }
        } catch (IOException e) {
            return null;
        }
        return textList;
    }

    /**
     * Wires the text opacity bar and the sticker view callbacks. The bar works in alpha units from
     * 0 to 255 and starts at 255, shown as 100%.
     */
    private void stickerOperations() {
        txtProgress.setText("100%");
        textOpacitySeekBar.setMax(255);
        textOpacitySeekBar.setProgress(255);
        textOpacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Each move stores the alpha and applies it at once. The label converts to whole
                // percent with integer division: 128 gives 12800 / 255 = 50%, and 255 gives 100%.
                fontOpacity = progress;
                applyChangesInText(currentTextSticker);
                txtProgress.setText((progress * 100) / 255 + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Only deletion and touch change anything here; the other callbacks are empty.
        imageContainerLayout.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerClicked(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerDeleted(@NonNull Sticker sticker) {
                // Deleting a text sticker closes the text tools and returns to the main menu;
                // deleting an image sticker changes no layout.
                if (sticker instanceof TextSticker) {
                    textOperations.setVisibility(View.GONE);
                    imgReset.setVisibility(View.VISIBLE);
                    imgButtonImage.setVisibility(View.VISIBLE);
                    btn_temp.setVisibility(View.GONE);
                    listContainerLayout.setVisibility(View.GONE);
                    LL_MainMenu.setVisibility(View.VISIBLE);
                    horizontalScrollView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onStickerDragFinished(@NonNull Sticker sticker) {

            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onTouch(Sticker sticker) {
                // Touching a text sticker makes it the one the text tools edit and loads its font,
                // opacity, colour and text into the pending fields and into the shared
                // MyConst.g_fontName.
                if (sticker != null) {
                    if (sticker instanceof TextSticker) {
                        currentTextSticker = (TextSticker) sticker;
                        MyConst.g_fontName = currentTextSticker.getFontName();
                        fontName = currentTextSticker.getFontName();
                        fontTypeface = currentTextSticker.getTypeface();
                        fontOpacity = currentTextSticker.getAlpha();
                        textColor = currentTextSticker.getColor();
                        textString = currentTextSticker.getText();
                        imgReset.setVisibility(View.GONE);
                        imgButtonImage.setVisibility(View.GONE);
                        btn_temp.setVisibility(View.VISIBLE);
                        // This setProgress fires the opacity listener, which calls
                        // applyChangesInText with the fields set above. The text, colour and font
                        // must therefore be copied from the touched sticker first, or the listener
                        // would write the previous sticker's values onto it.
                        textOpacitySeekBar.setProgress(fontOpacity);
                        // The font adapter is refreshed after g_fontName changes.
                        if (textStyleAdapter != null)
                            textStyleAdapter.notifyDataSetChanged();
                        // If the text tools are closed, manageVisibility hides every other panel
                        // and opens them, and selection(null, null) clears the tab highlight.
                        if (textOperations.getVisibility() != View.VISIBLE) {
                            manageVisibility(textOperations);
                            selection(null, null);
                        }
                    }
                }
            }

            @Override
            public void Ontap(Sticker sticker) {
            }

            @Override
            public void onDrag(Sticker sticker) {

            }

            @Override
            public void onDoubletap(Sticker sticker) {

            }

            @Override
            public void onStickerFlipped(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerZoomFinished(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerDoubleTapped(@NonNull Sticker sticker) {

            }

            @Override
            public void removeline() {
            }


        });


    }

    /**
     * Hides every panel and the reset and next buttons, shows the back button, then shows the one
     * view passed in. That view is shown last so it stays visible even when it is one of those
     * just hidden.
     */
    private void manageVisibility(View view) {
        textOperations.setVisibility(View.GONE);
        LL_MainMenu.setVisibility(View.GONE);
        LL_stickerlin.setVisibility(View.GONE);
        listContainerLayout.setVisibility(View.GONE);
        listContainerLayout.setVisibility(View.GONE);
        sub_Cat_recyclerView.setVisibility(View.GONE);
        imgReset.setVisibility(View.GONE);
        imgButtonImage.setVisibility(View.GONE);
        btn_temp.setVisibility(View.VISIBLE);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Runs after returning from the store and on first start, when ActiveStore is 0 and no branch
     * matches. The panel recorded in ActiveStore is rescanned so items added to the download
     * folder appear: filters, one of the three sticker categories, or downloaded fonts for the
     * text style list.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (ActiveStore == 1) {
            FilterList.clear();
            FilterAdapterCalling();
        } else if (ActiveStore == 2) {
            PreviewSticker.clear();
            // Hiding the sub-sticker strip means a pack must be picked again from the rescanned
            // list.
            LL_stickerlin.setVisibility(View.GONE);
            GenralStickers(TYPOGRAPHY_CAT_ID, staticPattern);
        } else if (ActiveStore == 3) {
            PreviewSticker.clear();
            LL_stickerlin.setVisibility(View.GONE);
            GenralStickers(STICKERS_CAT_ID, staticSticker);
        } else if (ActiveStore == 4) {
            PreviewSticker.clear();
            LL_stickerlin.setVisibility(View.GONE);
            GenralStickers(SMILEYS_CAT_ID, staticStyle);
        } else if (ActiveStore == 5) {
            downloadedTextList.clear();
            setAdapterData();
        }
    }

    //    For Show Filters
    @SuppressLint("StaticFieldLeak")
    private void FilterAdapterCalling() {
        new AsyncTask<Void, Void, Void>() {
            // The scan fills a list of its own, which replaces the field on the UI thread with the
            // new adapter, so the list of the adapter on screen never changes under it.
            final ArrayList<String> found = new ArrayList<>();

            @Override
            protected Void doInBackground(Void... aVoid) {
                try {
                    String Path = getSDCardDownloadPath() + MyConst.FILTER_CAT_ID + "/";
                    Log.d("Filessss", "Path: " + Path);
                    File[] packDirs = new File(Path).listFiles();
                    Log.d("Filessss", "Size: " + packDirs.length);
                    for (File packDir : packDirs) {
                        Log.d("Filessss", "subFile: " + packDir.getAbsolutePath());
                        File[] files = new File(packDir.getAbsolutePath()).listFiles();
                        for (File file : files) {
                            if (file.getName().substring(file.getName().lastIndexOf(".")).equalsIgnoreCase(".acv")) {
                                acvArr.add(file.getAbsolutePath());
                                Log.d("Filessss", "finalACV: " + file.getName());
                            } else {
                                found.add(file.getAbsolutePath());
                                Log.d("Filessss", "final: " + file.getName());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                LinearLayoutManager layoutManager = new LinearLayoutManager(GeneralEditingActivity.this, HORIZONTAL, false);
                Recycle.setLayoutManager(layoutManager);
                FilterList = found;
                FilterEffectAdepter filterEffectAdepter = new FilterEffectAdepter(GeneralEditingActivity.this, staticFilters, FilterList, GeneralEditingActivity.this);
                Recycle.setAdapter(filterEffectAdepter);
                // Resets the adapter class's static pos to -1 each time a new adapter is
                // installed.
                FilterEffectAdepter.pos = -1;
            }
        }.execute();
    }

    //    For Show Stickers or Patterns..
    @SuppressLint("StaticFieldLeak")
    private void GenralStickers(final int CatId, ArrayList<String> staticArr) {
        new AsyncTask<Void, Void, Void>() {
            // The scan fills a list of its own, which replaces the field on the UI thread with the
            // new adapter, so the list of the adapter on screen never changes under it.
            final ArrayList<String> found = new ArrayList<>();

            @Override
            protected Void doInBackground(Void... aVoid) {
                try {
                    // The category folder is the download root followed by the numeric category
                    // id; the static scans use Store and a category name instead.
                    String Path = getSDCardDownloadPath() + CatId + "/";
                    Log.d("Filessss", "Path1: " + Path);
                    File[] packDirs = new File(Path).listFiles();
                    Log.d("Filessss", "Size: " + packDirs.length);
                    for (File packDir : packDirs) {
                        Log.d("Filessss", "subFile: " + packDir.getAbsolutePath());
                        File[] files = new File(packDir.getAbsolutePath()).listFiles();
                        for (File file : files) {
                            if (file.getName().equals("preview.png") || file.getName().equals("preview.jpg")) {
                                found.add(file.getAbsolutePath());
                            } else {
                                Log.d("Filessss", "final: " + file.getName());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                LinearLayoutManager layoutManager = new LinearLayoutManager(GeneralEditingActivity.this, HORIZONTAL, false);
                Recycle.setLayoutManager(layoutManager);
                PreviewSticker = found;
                GenralStickerAdepter genralGateStickerAdepter = new GenralStickerAdepter(GeneralEditingActivity.this, staticArr, PreviewSticker, GeneralEditingActivity.this);
                Recycle.setAdapter(genralGateStickerAdepter);
                GenralStickerAdepter.pos = -1;
            }
        }.execute();
    }

    //    Set data for Text Recycler View
    @SuppressLint("StaticFieldLeak")
    private void setAdapterData() {
        new AsyncTask<Void, Void, Void>() {
            // The scan fills a list of its own, which replaces the field on the UI thread with the
            // new adapter, so the list of the adapter on screen never changes under it.
            final ArrayList<String> found = new ArrayList<>();

            @Override
            protected Void doInBackground(Void... aVoid) {
                try {
                    String Path = getSDCardDownloadPath() + FONT_CAT_ID + "/";
                    Log.d("Filessss", "Path: " + Path);
                    File[] packDirs = new File(Path).listFiles();
                    if (packDirs != null) {
                        for (File packDir : packDirs) {
                            Log.d("Filessss", "subFile: " + packDir.getAbsolutePath());
                            File[] files = new File(packDir.getAbsolutePath()).listFiles();
                            if (files != null) {
                                for (File file : files) {
                                    String ext = file.getName().substring(file.getName().lastIndexOf("."));
                                    if (ext.equalsIgnoreCase(".ttf") || ext.equalsIgnoreCase(".otf")) {
                                        found.add(file.getAbsolutePath());
                                        Log.d("Filessss", "addedFile: " + file.getAbsolutePath());
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                // The new list replaces the field even when no text sticker exists, so the next
                // opening of the style tab builds its adapter from it.
                downloadedTextList = found;
                if (currentTextSticker != null) {
                    textStyleAdapter = new TextStyleAdapter(GeneralEditingActivity.this, textList, downloadedTextList, GeneralEditingActivity.this);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), HORIZONTAL, false);
                    sub_Cat_recyclerView.setLayoutManager(layoutManager);
                    sub_Cat_recyclerView.setAdapter(textStyleAdapter);
                    sub_Cat_recyclerView.getViewTreeObserver().
                            addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    sub_Cat_recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                }
                            });
                }
            }
        }.execute();
    }

    /**
     * Applies the text returned by TextEditActivity under the "result_string" extra to the current
     * text sticker, recomputing its size from the new line count and length. A cancelled edit or
     * missing data leaves the text unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TEXT_REQ && resultCode == Activity.RESULT_OK && data != null) {
            String result = data.getStringExtra("result_string");
            Log.d("qwertyuiop", "path4: " + result);
            textString = result;
            applyChangesInText(currentTextSticker);
        }
    }

    @Override
    public void setOverLay(String path, boolean isfile) {
        try {
            InputStream inputStream;
            if (isfile) {
                inputStream = new FileInputStream(path);
            } else {
                inputStream = MyConst.getFilterFile(GeneralEditingActivity.this, path);
            }
            GPUImageToneCurveFilter curveFilter = new GPUImageToneCurveFilter();
            curveFilter.setFromCurveFileInputStream(inputStream);
            GPUImage curveImage = new GPUImage(GeneralEditingActivity.this);
            curveImage.setFilter(curveFilter);
            mainImage.setImageBitmap(curveImage.getBitmapWithFilterApplied(mainBitmap));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void getStickerCategory(String name, final String parentName, final boolean isfile) {
        Log.d("rtrtrtrtrtrt", parentName);
        LL_stickerlin.setVisibility(View.VISIBLE);
        new AsyncTask<Void, Void, Void>() {
            File[] files;
            File directory = new File(parentName);
            // This list belongs to the task and hides the field of the same name; the field is not
            // filled here.
            ArrayList<String> GenralSticker = new ArrayList<>();

            @Override
            protected Void doInBackground(Void... voids) {
                files = directory.listFiles();
                if (files != null) {
                    for (File file : files) {
                        if (!(file.getName().equalsIgnoreCase("preview.png") || file.getName().equalsIgnoreCase("preview.jpg") || file.getName().equalsIgnoreCase("preview.jpeg"))) {
                            GenralSticker.add(file.getAbsolutePath());
                        }
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                LinearLayoutManager layoutManager = new LinearLayoutManager(GeneralEditingActivity.this.getApplicationContext(), HORIZONTAL, false);
                SubSticker.setLayoutManager(layoutManager);
                StickerAdapter genralProductAdepter = new StickerAdapter(GeneralEditingActivity.this, GenralSticker, GeneralEditingActivity.this, isfile);
                SubSticker.setAdapter(genralProductAdepter);
            }
        }.execute();


    }

    @Override
    public void addSticker(String url, boolean isfile) {
        Bitmap bitmap;
        if (isfile) {
            bitmap = BitmapFactory.decodeFile(url);
        } else {
            bitmap = MyConst.getImage(GeneralEditingActivity.this, url);
        }
        BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bitmap);
        DrawableSticker counterSticker = new DrawableSticker(bitmapDrawable);
        imageContainerLayout.addSticker(counterSticker);
        imageContainerLayout.invalidate();
        currentSticker = counterSticker;
        stickerArr.add(currentSticker);
    }

    @Override
    public void callback(Typeface font, String fontName) {
        fontTypeface = font;
        this.fontName = fontName;
        MyConst.g_fontName = fontName;
        applyChangesInText(currentTextSticker);
        if (textStyleAdapter != null) {
            textStyleAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setMyColor(int color) {
        textColor = color;
        applyChangesInText(currentTextSticker);
    }

    /**
     * Builds new contrast, brightness, saturation, vignette and sharpness filters, each with its
     * own adjuster, chains them in that order in a new group on gpuImage, then moves each adjuster
     * to its Prev value so the group matches the seek bar state. The reset dialog calls it again
     * to start from fresh objects.
     */
    private void setFilters() {

        // The constructor values are the neutral settings: contrast and saturation 1.0, brightness
        // and sharpness 0.
        contrastFilter = new GPUImageContrastFilter(1.0f);
        mContrastFilterAdjuster = new ImageFilter.FilterAdjuster(contrastFilter);

        brightnessFilter = new GPUImageBrightnessFilter(0f);

        mBrightnessFilterAdjuster = new ImageFilter.FilterAdjuster(brightnessFilter);

        saturationFilter = new GPUImageSaturationFilter(1.0f);
        mSaturationFilterAdjuster = new ImageFilter.FilterAdjuster(saturationFilter);

        PointF centerPoint = new PointF();
        centerPoint.x = 0.5f;
        centerPoint.y = 0.5f;

        // The vignette is centred in the middle of the image, uses black, and runs from start 0 to
        // end 1.
        vignetteFilter = new GPUImageVignetteFilter(
                centerPoint, new float[]{0.0f, 0.0f, 0.0f},
                0f, 1f);
        mVignetteFilterAdjuster = new ImageFilter.FilterAdjuster(vignetteFilter);

        sharpnessFilter = new GPUImageSharpenFilter(0f);
        mSharpnessFilterAdjuster = new ImageFilter.FilterAdjuster(sharpnessFilter);
        filterGroup = new GPUImageFilterGroup();
        filterGroup.addFilter(contrastFilter);
        filterGroup.addFilter(brightnessFilter);
        filterGroup.addFilter(saturationFilter);
        filterGroup.addFilter(vignetteFilter);
        filterGroup.addFilter(sharpnessFilter);
        filterGroup.addFilter(blendFilter);
        gpuImage.setFilter(filterGroup);
        // Applying the stored positions here lets startup and reset render from the Prev values
        // rather than the constructor values.
        if (mContrastFilterAdjuster != null) {
            mContrastFilterAdjuster.adjust(PrevContrast);
        }
        if (mSaturationFilterAdjuster != null) {
            mSaturationFilterAdjuster.adjust(PrevSaturation);
        }
        if (mVignetteFilterAdjuster != null) {
            mVignetteFilterAdjuster.adjust(PrevVignette);
        }
        if (mBrightnessFilterAdjuster != null) {
            mBrightnessFilterAdjuster.adjust(PrevBrightness);
        }
        if (mSharpnessFilterAdjuster != null) {
            mSharpnessFilterAdjuster.adjust(PrevSharpness);
        }
    }

    /**
     * Releases the banner and interstitial held by ads1; each release has its own try, so a
     * failure in the first does not skip the second, and super.onDestroy runs either way.
     */
    @Override
    protected void onDestroy() {
        try {
            ads1.FbBannerDestory();
        } catch (Exception e) {
        }
        try {
            ads1.FbinterstitialDistory();
        } catch (Exception e) {
        }
        super.onDestroy();
    }
}
