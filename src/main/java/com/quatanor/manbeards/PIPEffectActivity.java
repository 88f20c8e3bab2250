/*
 * Shows a cropped photo and turns it into a picture-in-picture composition: the photo is blurred
 * as a background, a downloaded frame image is laid over it, and a movable sharp copy of the photo
 * is shown through a downloaded mask. onCreate decodes the photo from the intent and, when online,
 * posts a request; WebResposeClass turns the response into preview URLs and a PreviewAdapter for
 * the horizontal list. Tapping a preview blurs the photo, then calls FrameApply at once if the
 * frame's folder exists, or after a download dialog reaches "Finish" if it does not. The save
 * button captures the composed container to a file and, after an interstitial attempt, opens
 * GeneralEditingActivity with that path. These callbacks share itemName, counter, select and the
 * two decoded bitmaps.
 */
package com.quatanor.manbeards;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dd.processbutton.iml.ActionProcessButton;
import com.facebook.ads.Ad;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.quatanor.manbeards.Utilities.ConnectionDetector;
import com.quatanor.manbeards.Utilities.DownloadStickersFromServerAsync;
import com.quatanor.manbeards.Utilities.MyConst;
import com.quatanor.manbeards.multiTouchLib.MultiTouchListener;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener only for the save and reset buttons registered in FindControls;
 * preview taps are wired per row inside PreviewAdapter.
 */
public class PIPEffectActivity extends AppCompatActivity implements View.OnClickListener {
    RelativeLayout mainBottomMenu, imageContainerLayout;
    ImageView mainImage, imgButtonImage, gallery_img, imgReset, webp;
    Bundle extras;
    String imagePath;
    /**
     * Both fields decode the same file separately: mainBitmap stays the sharp source that every
     * blur copies from, while mainBitmap1 is shown first in mainImage and later placed behind the
     * mask in gallery_img.
     */
    Bitmap mainBitmap, mainBitmap1;
    RelativeLayout adswait;
    AD_Class1 ads1;
    AD_Class ads;
    RelativeLayout bannerAd;
    /**
     * Holds preview image URLs, appended by WebResposeClass in the same loop and order as the
     * response's frameData, so index i here is the preview for item i of the adapter's list;
     * getItemCount reads its size.
     */
    List<String> PIPList = new ArrayList<>();
    PreviewAdapter PIPadapter;
    RecyclerView light_main_rView;
    RelativeLayout.LayoutParams params;
    /**
     * bw and bh come from the decoded photo in onCreate; displayWidth sizes the list cards in
     * MyViewHolder.
     */
    int bw, bh, displatHeight, displayWidth, statusBarHeight;
    LinearLayout internet_issue;
    /**
     * Reset to false before every download and handed to DownloadStickersFromServerAsync as its
     * flag argument.
     */
    boolean Duplicate = false;
    /**
     * itemName is the frame last tapped; the download dialog's Finish handler reads it later, so a
     * newer tap changes which folder that handler applies. finalPath keeps the last built zip URL.
     */
    String itemName, finalPath;
    /**
     * blurBitmap holds the most recent blurred background; mainImage shows a copy of it, not the
     * bitmap itself.
     */
    Bitmap blurBitmap, results;
    /**
     * Parsed API response; its frameData list becomes the adapter's list.
     */
    FrameWebResponse frameResponse;
    /**
     * Receives the mask drawable in FrameApply; gallery_img, which holds the sharp photo, is shown
     * through it.
     */
    MaskableFrameLayout editor_mask;
    /**
     * Blur radius passed to ScriptIntrinsicBlur, whose accepted range is above 0 up to 25 pixels.
     */
    private static final float BLUR_RADIUS = 13.0f;
    /**
     * Counts accepted preview taps; reset to 0 on the fifth so the cycle repeats every five taps.
     */
    int counter=0;
    Bitmap maskbitmap;
    /**
     * Kept so a later Call_sticker_api can cancel requests still pending for this activity before
     * posting anew.
     */
    AsyncHttpClient asyncHttpClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pipeffect);

        // Runs right after setContentView so the font reaches every view inflated under the
        // content root, including the ones FindControls binds next.
        Font.FONT_BALOO.applyAllView(this, (ViewGroup) findViewById(android.R.id.content));

        // Must run before the image loading and connectivity checks below, which use mainImage,
        // internet_issue and light_main_rView.
        FindControls();

        ads = new AD_Class();
        ads1 = new AD_Class1();
        // ads1 fills the banner container now; ads is the helper later used for the
        // every-fifth-tap interstitial and the download dialog banner, and is the one onDestroy
        // releases.
        ads1.Admob_Banner_simple(this, (RelativeLayout) findViewById(R.id.bannerAd));
        adswait = findViewById(R.id.adswait);
        // The photo path arrives under the "CropImg" extra. Any exception from the lookup or
        // decode is swallowed, so the steps after the failing one are skipped and the activity
        // carries on.
        extras = getIntent().getExtras();
        if (extras != null) {
            try {
                imagePath = extras.getString("CropImg");
                // Two independent decodes, so blurring or showing one never touches the pixels of
                // the other.
                mainBitmap = MyConst.getBitmapFromPath(imagePath);
                mainBitmap1 = MyConst.getBitmapFromPath(imagePath);
                mainImage.setImageBitmap(mainBitmap1);
                bw = mainBitmap.getWidth();
                bh = mainBitmap.getHeight();
            } catch (Exception e) {
            }
        }

        // The frame list is requested only when a connection is detected; offline, the list view
        // is hidden in favour of the connection notice and this method makes no request, so no
        // adapter gets created from here.
        ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
        if (cd.isConnectingToInternet()) {
            Call_sticker_api();
            internet_issue.setVisibility(View.GONE);
            light_main_rView.setVisibility(View.VISIBLE);
        } else {
            internet_issue.setVisibility(View.VISIBLE);
            light_main_rView.setVisibility(View.GONE);
        }


        AddapterCAll();

        // displayWidth must be set before the first MyViewHolder is built, which happens only once
        // the asynchronous response attaches the adapter after onCreate has returned. For example,
        // a 1080-pixel-wide screen later gives 360-pixel preview cards.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        displatHeight = displayMetrics.heightPixels;
        displayWidth = displayMetrics.widthPixels;
        statusBarHeight = getStatusBarHeight();
        Log.e("shss", String.valueOf(bh));
        Log.e("shss", String.valueOf(bw));
        // Both the photo and the frame overlay get the same fixed 950 by 950 pixel box (raw
        // pixels, not density-independent units), so the frame lines up over the photo area
        // whatever the bitmap's own size.
        mainImage.setLayoutParams(new RelativeLayout.LayoutParams(950, 950));
        webp.setLayoutParams(new RelativeLayout.LayoutParams(950, 950));
    }


    /**
     * Cancels this activity's pending requests first (the true flag also interrupts ones already
     * running), then posts the category id, app key and sub-category id as form parameters; a new
     * WebResposeClass handles the result.
     */
    public void Call_sticker_api() {
        if (asyncHttpClient != null) {
            asyncHttpClient.cancelRequests(PIPEffectActivity.this, true);
        }
        RequestParams requestParams = new RequestParams();

        requestParams.put("cat_id", MyConst.PIP_CAT_ID);
        requestParams.put("app_key", MyConst.APP_KEY);
        requestParams.put("subcat_id", MyConst.PIP_SUBCAT_ID_LC);
        asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.post(MyConst.FRAME_API_URL, requestParams, new WebResposeClass());
    }

    private void AddapterCAll() {

    }


    /**
     * Turns on the drawing cache of mainImage and reads the cached bitmap's size, then gives webp
     * exactly that size, centred in its parent, so the overlay matches the photo's rendered area.
     */
    private void adjustImageInScreen() {
        mainImage.setDrawingCacheEnabled(true);
        Bitmap bmapImage = mainImage.getDrawingCache();
        int width = bmapImage.getWidth();
        int height = bmapImage.getHeight();
        Log.d("jfdk", "--->" + width);
        Log.d("jfdk", "--->" + height);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        webp.setLayoutParams(params);
    }


    /**
     * Resolves both the sub-category download folder and the candidate child to canonical paths,
     * so ".." segments and symbolic links are followed, and accepts the name only when the result
     * lies strictly below the folder. For example "frame7" resolves to the folder plus "/frame7"
     * and passes, "../other" resolves beside the folder and fails, and "." resolves to the folder
     * itself, which lacks the trailing separator, and fails. A null name or an IOException during
     * resolution also yields false.
     */
    private boolean isInsideDownloadFolder(String name) {
        if (name == null) return false;
        try {
            File base = new File(MyConst.getSDCardDownloadPath() + MyConst.PIP_SUBCAT_ID_LC).getCanonicalFile();
            File target = new File(base, name).getCanonicalFile();
            return target.getPath().startsWith(base.getPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Looks up the platform's "status_bar_height" dimension by name; getIdentifier returns 0 when
     * no such resource exists, so the method then returns 0 rather than throwing.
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
     * Binds every view the activity uses; mainImage, webp, gallery_img and editor_mask together
     * form the composition inside imageContainerLayout.
     */
    private void FindControls() {
        mainImage = findViewById(R.id.mainImage);
        imageContainerLayout = findViewById(R.id.imageContainerLayout);
        mainBottomMenu = findViewById(R.id.mainBottomMenu);
        light_main_rView = findViewById(R.id.light_main_rView);
        webp = findViewById(R.id.webp);
        editor_mask = findViewById(R.id.editor_mask);
        gallery_img = findViewById(R.id.gallery_img);
        imgButtonImage = findViewById(R.id.imgButtonImage);
        internet_issue = findViewById(R.id.internet_issue);
        bannerAd = findViewById(R.id.bannerAd);
        imgReset = findViewById(R.id.imgReset);
        imgReset.setVisibility(View.VISIBLE);
        imgReset.setAdjustViewBounds(true);


        imgButtonImage.setOnClickListener(this);
        imgReset.setOnClickListener(this);

    }

    /**
     * Runs a single Gaussian pass of radius BLUR_RADIUS: the input and output bitmaps are wrapped
     * in RenderScript allocations, the intrinsic writes the blurred pixels into the output
     * allocation, and copyTo moves them into outputBitmap. The U8_4 element means four 8-bit
     * channels per pixel, which matches the ARGB_8888 copies that each caller in this file passes
     * in. A null input returns null without creating a RenderScript context.
     */
    public Bitmap blur(Bitmap image) {
        if (null == image) return null;

        Bitmap outputBitmap = Bitmap.createBitmap(image);
        RenderScript renderScript = RenderScript.create(this);
        Allocation tmpIn = Allocation.createFromBitmap(renderScript, image);
        Allocation tmpOut = Allocation.createFromBitmap(renderScript, outputBitmap);

        //Intrinsic Gausian blur filter
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        theIntrinsic.setRadius(BLUR_RADIUS);
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.forEach(tmpOut);
        tmpOut.copyTo(outputBitmap);
        // The native RenderScript resources are released after each blur.
        tmpIn.destroy();
        tmpOut.destroy();
        theIntrinsic.destroy();
        renderScript.destroy();
        return outputBitmap;
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgButtonImage:


                // Capture, save and navigation are split across the task's phases: onPreExecute
                // renders imageContainerLayout to a bitmap on the main thread, where views may be
                // drawn; doInBackground writes that bitmap to internal storage off the main
                // thread; and onPostExecute returns to the main thread to show ads and start the
                // next screen. A failure in either step is swallowed and leaves path null.
                new AsyncTask<Void, Void, Void>() {
                    Bitmap bitmap;
                    String path;

                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        try {
                            bitmap = MyConst.getBitmapFromView(imageContainerLayout);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    protected Void doInBackground(Void... params) {
                        try {
                            path = MyConst.saveToInternalStorage(bitmap, getApplicationContext());
                        } catch (Exception e) {
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                        // A capture or save that failed opens nothing and says so.
                        if (path == null) {
                            Toast.makeText(PIPEffectActivity.this, "The image could not be saved", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        try {
                            // The wait overlay covers the screen while the first interstitial
                            // loads. Dismissing it opens GeneralEditingActivity with the saved
                            // file under the "imagePath" extra. If it fails to load, the fallback
                            // interstitial is tried with the same outcome on dismissal, and if
                            // that also fails, the editor opens directly. The load callbacks only
                            // hide the overlay, because navigation waits for dismissal.
                            adswait.setVisibility(View.VISIBLE);
                            ads1 = new AD_Class1();
                            ads1.Fb_Interstitial(PIPEffectActivity.this, new AD_Class1.OnAdsListner() {
                                @Override
                                public void onAdsDismissed() {
                                    adswait.setVisibility(View.GONE);
                                    Intent intent = new Intent(PIPEffectActivity.this, GeneralEditingActivity.class);
                                    intent.putExtra("imagePath", path);
                                    Log.d("ppppppppppp", "put: " + path);
                                    startActivity(intent);
                                }

                                @Override
                                public void onAdsLoaded(Ad ad) {
                                    adswait.setVisibility(View.GONE);
                                }

                                @Override
                                public void onAdsFailedToLoad(int code) {
                                    ads1.Admob_interstitial(PIPEffectActivity.this, new AD_Class1.OnAdsListner() {
                                        @Override
                                        public void onAdsDismissed() {
                                            adswait.setVisibility(View.GONE);
                                            Intent intent = new Intent(PIPEffectActivity.this, GeneralEditingActivity.class);
                                            intent.putExtra("imagePath", path);
                                            Log.d("ppppppppppp", "put: " + path);
                                            startActivity(intent);
                                        }

                                        @Override
                                        public void onAdsLoaded(Ad ad) {
                                            adswait.setVisibility(View.GONE);

                                        }

                                        @Override
                                        public void onAdsFailedToLoad(int code) {
                                            adswait.setVisibility(View.GONE);
                                            Intent intent = new Intent(PIPEffectActivity.this, GeneralEditingActivity.class);
                                            intent.putExtra("imagePath", path);
                                            Log.d("ppppppppppp", "put: " + path);
                                            startActivity(intent);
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
                        } catch (WindowManager.BadTokenException error) {
                            adswait.setVisibility(View.GONE);
                            Intent intent = new Intent(PIPEffectActivity.this, GeneralEditingActivity.class);
                            intent.putExtra("imagePath", path);
                            Log.d("ppppppppppp", "put: " + path);
                            startActivity(intent);
                        } catch (OutOfMemoryError e) {
                            adswait.setVisibility(View.GONE);
                            Intent intent = new Intent(PIPEffectActivity.this, GeneralEditingActivity.class);
                            intent.putExtra("imagePath", path);
                            Log.d("ppppppppppp", "put: " + path);
                            startActivity(intent);

                        } catch (Exception e) {
                            adswait.setVisibility(View.GONE);
                            Intent intent = new Intent(PIPEffectActivity.this, GeneralEditingActivity.class);
                            intent.putExtra("imagePath", path);
                            Log.d("ppppppppppp", "put: " + path);
                            startActivity(intent);
                        }
                    }
                }.execute();


                break;
            case R.id.imgReset:
                // After the user confirms, the photo is decoded again from imagePath so the
                // unblurred original returns, the frame overlay and masked copy are hidden, and
                // select becomes -1 so no preview card stays highlighted. Any exception is
                // swallowed, leaving in place whatever part had already run.
                MyConst.ResetDialog(PIPEffectActivity.this, new MyConst.OnResetListner() {
                    @Override
                    public void onReset() {
                        try {
                            mainImage.setImageBitmap(MyConst.getBitmapFromPath(imagePath));
                            webp.setVisibility(View.GONE);
                            gallery_img.setVisibility(View.GONE);
                            PIPadapter.select = -1;
                            PIPadapter.notifyDataSetChanged();
                        } catch (Exception e) {
                        }
                    }
                });
                break;
        }
    }

    /**
     * Loads a downloaded frame by scanning its folder and matching file names without regard to
     * case: "f" + itemName + ".webp" becomes the overlay in webp, and "m" + itemName + ".webp"
     * becomes the mask of editor_mask, behind which the sharp mainBitmap1 is placed in gallery_img
     * with a MultiTouchListener attached. For item "12", both "f12.webp" and "M12.WEBP" match, and
     * other files are ignored. Each file is handled by its own name, so the listing order does not
     * matter.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void FrameApply(String itemName) {
        Log.e("step-->", "2");
        File folder, files[];
        Bitmap frameBitmap;
        Log.e("step-->", "step3");
        // Every name reaching this method in this file comes from a preview tap that first passed
        // isInsideDownloadFolder for the same name.
        folder = new File(MyConst.getSDCardDownloadPath() + MyConst.PIP_SUBCAT_ID_LC + "/" + itemName + "/");
        files = folder.listFiles();
        for (File file : files) {
            Log.e("step-->", "step4");
            if (file.getName().equalsIgnoreCase("f" + itemName + ".webp")) {
                Log.d("FilessssChildren", "child: " + file.getAbsolutePath());
                Log.e("step-->", "step5");
                frameBitmap = MyConst.getImage(PIPEffectActivity.this, file.getAbsolutePath());
                webp.setImageBitmap(frameBitmap);
            } else if (file.getName().equalsIgnoreCase("m" + itemName + ".webp")) {
                Log.d("FilessssChildren", "child: " + file.getAbsolutePath());
                String path = file.getAbsolutePath();
                Log.e("Mask-->", path);
                Bitmap maskbitmap = MyConst.getImage(PIPEffectActivity.this, path);
                Drawable d = new BitmapDrawable(getResources(), maskbitmap);
                editor_mask.setMask(d);
                gallery_img.setImageBitmap(mainBitmap1);
                gallery_img.setOnTouchListener(new MultiTouchListener());

            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly, because super.onBackPressed is not called;
        // leaving goes through this confirmation. Once confirmed, every terminal path of the
        // interstitial chain (dismissal, a dismissal or failure of the fallback, or an exception
        // or memory error while requesting) starts Home_Screen and finishes this activity; load
        // callbacks only hide the overlay.
        MyConst.showDiscardDialog(PIPEffectActivity.this,new MyConst.OnResetListner() {
            @Override
            public void onReset() {
                try {
                    adswait.setVisibility(View.VISIBLE);
                    ads1 = new AD_Class1();
                    ads1.Fb_Interstitial(PIPEffectActivity.this, new AD_Class1.OnAdsListner() {
                        @Override
                        public void onAdsDismissed() {
                            adswait.setVisibility(View.GONE);
                            startActivity(new Intent(PIPEffectActivity.this, Home_Screen.class));
                            PIPEffectActivity.this.finish();
                        }

                        @Override
                        public void onAdsLoaded(Ad ad) {
                            adswait.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAdsFailedToLoad(int code) {
                            ads1.Admob_interstitial(PIPEffectActivity.this, new AD_Class1.OnAdsListner() {
                                @Override
                                public void onAdsDismissed() {
                                    adswait.setVisibility(View.GONE);
                                    startActivity(new Intent(PIPEffectActivity.this, Home_Screen.class));
                                    PIPEffectActivity.this.finish();
                                }

                                @Override
                                public void onAdsLoaded(Ad ad) {
                                    adswait.setVisibility(View.GONE);

                                }

                                @Override
                                public void onAdsFailedToLoad(int code) {
                                    adswait.setVisibility(View.GONE);
                                    startActivity(new Intent(PIPEffectActivity.this, Home_Screen.class));
                                    PIPEffectActivity.this.finish();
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
                } catch (OutOfMemoryError e) {
                    adswait.setVisibility(View.GONE);
                    startActivity(new Intent(PIPEffectActivity.this, Home_Screen.class));
                    PIPEffectActivity.this.finish();
                } catch (Exception e) {
                    adswait.setVisibility(View.GONE);
                    startActivity(new Intent(PIPEffectActivity.this, Home_Screen.class));
                    PIPEffectActivity.this.finish();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releases the interstitial held by the helper in ads, the one used for list taps. Any
        // exception is ignored so super.onDestroy still runs.
        try {
            ads.FbinterstitialDistory();
        } catch (Exception e) {
        }
        super.onDestroy();
    }


    /**
     * Binds frame previews: list supplies each item's name and zip file, PIPList supplies the
     * preview URL at the same index, and select is the highlighted position, with -1 meaning none.
     */
    private class PreviewAdapter extends RecyclerView.Adapter<PreviewAdapter.MyViewHolder> {
        List<FrameWebResponse.FrameDatum> list;
        int select = -1;


        private PreviewAdapter(List<FrameWebResponse.FrameDatum> list) {
            this.list = list;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View mView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.frame_store_row, parent, false);

            return new MyViewHolder(mView);
        }


        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            // Each bind loads the preview by URL and colours the card with the primary colour when
            // it is the selected position, white otherwise. It shows the tr_lay marker only while
            // the frame's folder is absent from storage, so downloaded frames appear without it.
            Glide.with(PIPEffectActivity.this).load(PIPList.get(position)).into(holder.imageView);
            if (select == position) {
                holder.cardView.setBackgroundColor(ContextCompat.getColor(PIPEffectActivity.this, R.color.colorPrimary));

            } else {
                holder.cardView.setBackgroundColor(Color.WHITE);
            }
            File dir = new File(MyConst.getSDCardDownloadPath() + MyConst.PIP_SUBCAT_ID_LC + "/" + list.get(position).itemName);
            if (dir.exists()) {
                holder.tr_lay.setVisibility(View.GONE);
            } else {
                holder.tr_lay.setVisibility(View.VISIBLE);
            }
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A name that does not resolve to a child of the download folder ends the tap
                    // here, before the counter, blur or selection change.
                    if (!isInsideDownloadFolder(list.get(position).itemName)) {
                        return;
                    }
                    // every fifth selection shows an interstitial before the frame is applied
                    counter++;
                    // Taps one to four leave counter at 1 to 4 and take the direct branch; the
                    // fifth makes it 5, resets it to 0 and waits for the interstitial, so that
                    // tap's frame is applied from the ad callback instead of immediately.
                    if(counter==5){
                        counter=0;
                        adswait.setVisibility(View.VISIBLE);
                        ads.Fb_Interstitial(PIPEffectActivity.this, new AD_Class.OnAdsListner() {
                            @Override
                            public void onAdsDismissed() {
                                adswait.setVisibility(View.GONE);

                                // Blurs an immutable ARGB_8888 copy so mainBitmap itself stays
                                // sharp as the source for every later blur, then shows a further
                                // copy of the result.
                                blurBitmap = blur(mainBitmap.copy(Bitmap.Config.ARGB_8888, false));
                                mainImage.setImageBitmap(blurBitmap.copy(Bitmap.Config.ARGB_8888, false));
                                webp.setVisibility(View.VISIBLE);

                                gallery_img.setVisibility(View.VISIBLE);

                                itemName = list.get(position).itemName;
                                File folder = new File(MyConst.getSDCardDownloadPath() + MyConst.PIP_SUBCAT_ID_LC + "/" + itemName);
                                // When the frame's folder is already on storage, the frame is
                                // applied synchronously; otherwise the download dialog below
                                // fetches it first.
                                if (folder.exists()) {
                                    Log.e("step-->", itemName);
                                    FrameApply(itemName);
                                    notifyDataSetChanged();
                                } else {
                                    // The dialog cannot be cancelled by back or outside taps. It
                                    // holds a medium banner and the progress button, and the
                                    // download task's start callback shows it, not this code.
                                    final Dialog dialog = new Dialog(PIPEffectActivity.this);
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog.setCancelable(false);
                                    dialog.setContentView(R.layout.download);
                                    final ActionProcessButton apb = dialog.findViewById(R.id.btnDownload);
                                    ads = new AD_Class();
                                    ads.Admob_medium_Banner(PIPEffectActivity.this, (RelativeLayout) dialog.findViewById(R.id.native_ads));
                                    TextView txtHeaderName = dialog.findViewById(R.id.txtHeaderName);
                                    txtHeaderName.setText("Download PIP");


                                    apb.setColorScheme(ContextCompat.getColor(getApplicationContext(), R.color.green), ContextCompat.getColor(getApplicationContext(), R.color.blue_normal), ContextCompat.getColor(getApplicationContext(), R.color.green), ContextCompat.getColor(getApplicationContext(), R.color.holo_orange_light));
                                    // The button ignores taps until its text reads "Finish", which
                                    // only the completion callback sets; then the dialog closes
                                    // and FrameApply runs with the current itemName.
                                    apb.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (apb.getText().equals("Finish")) {
                                                notifyDataSetChanged();
                                                dialog.dismiss();
                                                FrameApply(itemName);
                                                notifyDataSetChanged();
                                            }
                                        }
                                    });
                                    try {
                                        // Spaces in the zip file name are encoded as %20 before
                                        // the base address is prepended, e.g. "summer frame.zip"
                                        // becomes "summer%20frame.zip". The task receives the
                                        // sub-category id and itemName along with this URL.
                                        String zipFile = list.get(position).zipFile;
                                        Log.e("Path-->", zipFile);
                                        zipFile = zipFile.replace(" ", "%20");
                                        finalPath = "http://frames.example/admin/" + zipFile;
                                        Log.d("jdkf", "sfjid  " + finalPath);
                                        Duplicate = false;
                                        DownloadStickersFromServerAsync downloadStickersFromServerAsync = new DownloadStickersFromServerAsync(PIPEffectActivity.this, finalPath, MyConst.PIP_SUBCAT_ID_LC, itemName, Duplicate, new DownloadStickersFromServerAsync.OnTaskStateListner() {
                                            @Override
                                            public void onTaskStarted() {
                                                dialog.show();
                                                apb.setProgress(5);
                                            }

                                            @Override
                                            public void onTaskRunning() {
                                                apb.setText("Fetching Data...");
                                            }

                                            @Override
                                            public void onTaskCompleted() {
                                                // A Handler posts, 3000 ms after completion, the
                                                // switch to "Finish" at progress 100 and hides this
                                                // row's download marker; only after that does a tap
                                                // on the button apply the frame.
                                                new android.os.Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        apb.setText("Finish");
                                                        apb.setProgress(100);
                                                        if (apb.getText().equals("Finish")) {
                                                            holder.tr_lay.setVisibility(View.GONE);
                                                        } else {
                                                            holder.tr_lay.setVisibility(View.VISIBLE);
                                                        }
                                                    }
                                                }, 3000);

                                            }

                                            @Override
                                            public void onTaskFail() {
                                                // A failed download closes the dialog; the row keeps
                                                // its marker and nothing is applied.
                                                dialog.dismiss();
                                            }
                                        });
                                        downloadStickersFromServerAsync.execute();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                            }

                            @Override
                            public void onAdsLoaded(Ad ad) {
                                // Only hides the overlay; the frame work waits for the dismissal
                                // callback.
                                adswait.setVisibility(View.GONE);

                            }

                            @Override
                            public void onAdsFailedToLoad(int code) {
                                // Repeats the dismissed path's steps, so a frame is still applied
                                // or downloaded when the interstitial cannot load.
                                adswait.setVisibility(View.GONE);

                                blurBitmap = blur(mainBitmap.copy(Bitmap.Config.ARGB_8888, false));
                                mainImage.setImageBitmap(blurBitmap.copy(Bitmap.Config.ARGB_8888, false));
                                webp.setVisibility(View.VISIBLE);

                                gallery_img.setVisibility(View.VISIBLE);

                                itemName = list.get(position).itemName;
                                File folder = new File(MyConst.getSDCardDownloadPath() + MyConst.PIP_SUBCAT_ID_LC + "/" + itemName);
                                if (folder.exists()) {
                                    Log.e("step-->", itemName);
                                    FrameApply(itemName);
                                    notifyDataSetChanged();
                                } else {
                                    final Dialog dialog = new Dialog(PIPEffectActivity.this);
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog.setCancelable(false);
                                    dialog.setContentView(R.layout.download);
                                    final ActionProcessButton apb = dialog.findViewById(R.id.btnDownload);
                                    ads = new AD_Class();
                                    ads.Admob_medium_Banner(PIPEffectActivity.this, (RelativeLayout) dialog.findViewById(R.id.native_ads));
                                    TextView txtHeaderName = dialog.findViewById(R.id.txtHeaderName);
                                    txtHeaderName.setText("Download PIP");


                                    apb.setColorScheme(ContextCompat.getColor(getApplicationContext(), R.color.green), ContextCompat.getColor(getApplicationContext(), R.color.blue_normal), ContextCompat.getColor(getApplicationContext(), R.color.green), ContextCompat.getColor(getApplicationContext(), R.color.holo_orange_light));
                                    apb.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (apb.getText().equals("Finish")) {
                                                notifyDataSetChanged();
                                                dialog.dismiss();
                                                FrameApply(itemName);
                                                notifyDataSetChanged();
                                            }
                                        }
                                    });
                                    try {
                                        String zipFile = list.get(position).zipFile;
                                        Log.e("Path-->", zipFile);
                                        zipFile = zipFile.replace(" ", "%20");
                                        finalPath = "http://frames.example/admin/" + zipFile;
                                        Log.d("jdkf", "sfjid  " + finalPath);
                                        Duplicate = false;
                                        DownloadStickersFromServerAsync downloadStickersFromServerAsync = new DownloadStickersFromServerAsync(PIPEffectActivity.this, finalPath, MyConst.PIP_SUBCAT_ID_LC, itemName, Duplicate, new DownloadStickersFromServerAsync.OnTaskStateListner() {
                                            @Override
                                            public void onTaskStarted() {
                                                dialog.show();
                                                apb.setProgress(5);
                                            }

                                            @Override
                                            public void onTaskRunning() {
                                                apb.setText("Fetching Data...");
                                            }

                                            @Override
                                            public void onTaskCompleted() {
                                                new android.os.Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        apb.setText("Finish");
                                                        apb.setProgress(100);
                                                        if (apb.getText().equals("Finish")) {
                                                            holder.tr_lay.setVisibility(View.GONE);
                                                        } else {
                                                            holder.tr_lay.setVisibility(View.VISIBLE);
                                                        }
                                                    }
                                                }, 3000);

                                            }

                                            @Override
                                            public void onTaskFail() {
                                                dialog.dismiss();
                                            }
                                        });
                                        downloadStickersFromServerAsync.execute();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                            }

                            @Override
                            public void onAM_Native_AdsLoaded() {

                            }
                        });
                    }else {
                        // Ordinary taps apply the blur and the frame immediately, with the same
                        // download fallback as the ad paths.
                        blurBitmap = blur(mainBitmap.copy(Bitmap.Config.ARGB_8888, false));
                        mainImage.setImageBitmap(blurBitmap.copy(Bitmap.Config.ARGB_8888, false));
                        webp.setVisibility(View.VISIBLE);

                        gallery_img.setVisibility(View.VISIBLE);

                        itemName = list.get(position).itemName;
                        File folder = new File(MyConst.getSDCardDownloadPath() + MyConst.PIP_SUBCAT_ID_LC + "/" + itemName);
                        if (folder.exists()) {
                            Log.e("step-->", itemName);
                            FrameApply(itemName);
                            notifyDataSetChanged();
                        } else {
                            final Dialog dialog = new Dialog(PIPEffectActivity.this);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setCancelable(false);
                            dialog.setContentView(R.layout.download);
                            final ActionProcessButton apb = dialog.findViewById(R.id.btnDownload);
                            ads = new AD_Class();
                            ads.Admob_medium_Banner(PIPEffectActivity.this, (RelativeLayout) dialog.findViewById(R.id.native_ads));
                            TextView txtHeaderName = dialog.findViewById(R.id.txtHeaderName);
                            txtHeaderName.setText("Download PIP");


                            apb.setColorScheme(ContextCompat.getColor(getApplicationContext(), R.color.green), ContextCompat.getColor(getApplicationContext(), R.color.blue_normal), ContextCompat.getColor(getApplicationContext(), R.color.green), ContextCompat.getColor(getApplicationContext(), R.color.holo_orange_light));
                            apb.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (apb.getText().equals("Finish")) {
                                        notifyDataSetChanged();
                                        dialog.dismiss();
                                        FrameApply(itemName);
                                        notifyDataSetChanged();
                                    }
                                }
                            });
                            try {
                                String zipFile = list.get(position).zipFile;
                                Log.e("Path-->", zipFile);
                                zipFile = zipFile.replace(" ", "%20");
                                finalPath = "http://frames.example/admin/" + zipFile;
                                Log.d("jdkf", "sfjid  " + finalPath);
                                Duplicate = false;
                                DownloadStickersFromServerAsync downloadStickersFromServerAsync = new DownloadStickersFromServerAsync(PIPEffectActivity.this, finalPath, MyConst.PIP_SUBCAT_ID_LC, itemName, Duplicate, new DownloadStickersFromServerAsync.OnTaskStateListner() {
                                    @Override
                                    public void onTaskStarted() {
                                        dialog.show();
                                        apb.setProgress(5);
                                    }

                                    @Override
                                    public void onTaskRunning() {
                                        apb.setText("Fetching Data...");
                                    }

                                    @Override
                                    public void onTaskCompleted() {
                                        new android.os.Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                apb.setText("Finish");
                                                apb.setProgress(100);
                                                if (apb.getText().equals("Finish")) {
                                                    holder.tr_lay.setVisibility(View.GONE);
                                                } else {
                                                    holder.tr_lay.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        }, 3000);

                                    }

                                    @Override
                                    public void onTaskFail() {
                                        dialog.dismiss();
                                    }
                                });
                                downloadStickersFromServerAsync.execute();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Selection updates right after the tap, even while the frame still waits on
                    // an ad or a download, so the highlight can move ahead of what the composition
                    // shows.
                    select = position;
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count comes from PIPList rather than list; both are filled from the same
            // frameData in one loop, so their indices correspond.
            Log.e("Size-->", String.valueOf(PIPList.size()));
            return PIPList.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            CardView cardView;
            ImageView imageView;
            RelativeLayout tr_lay;

            MyViewHolder(@NonNull View itemView) {
                super(itemView);

                cardView = itemView.findViewById(R.id.cardView);
                imageView = itemView.findViewById(R.id.previewImage);
                tr_lay = itemView.findViewById(R.id.tr_lay);
                // Each card is a square one third of the display width, centred in its row, with
                // no elevation: a 1080-pixel screen gives 360-pixel cards, three of which fill the
                // visible width.
                int size = (int) (displayWidth / 3.0f);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                cardView.setLayoutParams(params);
                cardView.setCardElevation(0);
            }
        }
    }


    public class WebResposeClass extends AsyncHttpResponseHandler {
        @SuppressLint("StaticFieldLeak")
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            // Decodes the body with the platform default charset, parses it with Gson into
            // FrameWebResponse, and turns each frame's preview path into a full URL with spaces
            // encoded as %20. The horizontal layout manager and the adapter are attached only
            // after all URLs are added, so PIPadapter stays null until a response parses. Any
            // exception, such as malformed JSON or a missing frameData list, is logged and leaves
            // the list without an adapter.
            String json = null;
            try {
                json = new String(responseBody);
                Log.d("opopopopopo", "Success");
                Gson gson = new Gson();
                frameResponse = gson.fromJson(json, FrameWebResponse.class);
                for (int i = 0; i < frameResponse.frameData.size(); i++) {
                    String previewImage = frameResponse.frameData.get(i).previewImage;
                    previewImage = previewImage.replace(" ", "%20");
                    PIPList.add("http://frames.example/admin/" + previewImage);
                    Log.d("hrlvsdfdf-->", String.valueOf(PIPList));
                }

                LinearLayoutManager layoutManager = new LinearLayoutManager(PIPEffectActivity.this, LinearLayoutManager.HORIZONTAL, false);
                light_main_rView.setLayoutManager(layoutManager);
                PIPadapter = new PreviewAdapter(frameResponse.frameData);
                light_main_rView.setAdapter(PIPadapter);
            } catch (Exception e) {
                Log.d("opopopopopo", "" + e);

            }


        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // A failed request is only logged; the list stays empty and no retry is made.
            Log.d("opopopopopo", "Failed");

        }
    }


}
