/*
 * Shows the cropped image whose path arrives in the launch intent, fetches a list of frame items
 * from a server, and shows their previews in a horizontal list. Tapping a preview applies a frame
 * already unpacked under the download folder, or downloads it first through
 * DownloadStickersFromServerAsync. FrameApply then fills four stacked ImageViews with a
 * background, two mask-cut copies of the original image and a frame overlay. The save button
 * captures the screenshot1 container, stores it, and opens GeneralEditingActivity with the stored
 * path after an interstitial attempt. imagePath set in onCreate is re-read by MaskingProcess and
 * reset, and PIPList and frameResponse.frameData are filled together in the same order so that one
 * index addresses both.
 */
package com.quatanor.manbeards;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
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

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements View.OnClickListener so that FindControls can register the activity itself on the
 * save and reset buttons; onClick tells them apart by view id.
 */
public class SplaterActivity extends AppCompatActivity implements View.OnClickListener {
    AsyncHttpClient asyncHttpClient;
    /**
     * Used only by blur. ScriptIntrinsicBlur accepts radii above 0 and up to 25, and 13 falls in
     * that range.
     */
    private static final float BLUR_RADIUS = 13f;
    RelativeLayout imageContainerLayout;
    RelativeLayout mainBottomMenu;
    RelativeLayout adswait;
    RecyclerView light_main_rView;
    ImageView imgButtonImage, imgReset;
    LinearLayout internet_issue;
    ImageView Cropimg;
    /**
     * Filled in onCreate from DisplayMetrics and getStatusBarHeight; displayWidth later sizes the
     * preview cards in PreviewAdapter.
     */
    int statusBarHeight, displatHeight, displayWidth;
    Bundle extras;
    /**
     * Both are decoded separately from imagePath. mainBitmap1 is what Cropimg displays, while
     * mainBitmap supplies the dimensions.
     */
    Bitmap mainBitmap, mainBitmap1;
    RelativeLayout bannerAd;
    int bw, bh;
    String imagePath;
    String itemName;

    RelativeLayout.LayoutParams params;
    Bitmap blurBitmap;
    AD_Class1 ads1;
    AD_Class ads;
    String finalPath;
    /**
     * The four views are stacked layers inside the container. The String fields hold the file
     * paths found by FrameApply, and the bb fields hold the decoded bitmaps; FrameApply nulls all
     * eight before each scan.
     */
    ImageView frame, back,Mask1,Mask2;
    String Frame,Masks1,Masks2,Back;
    Bitmap Framebb,Mask1bb,Mask2bb,Backbb;
    /**
     * results is shared across MaskingProcess calls and cleared at the start of each one.
     * maskbitmap keeps the last scaled mask.
     */
    Bitmap maskbitmap, results;
    RelativeLayout screenshot1;
    /**
     * Passed to every DownloadStickersFromServerAsync and set to false just before each
     * construction.
     */
    boolean Duplicate = false;
    /**
     * One preview URL per frameData entry, in response order. onBindViewHolder and getItemCount
     * index this list, while clicks index PreviewAdapter.list.
     */
    List<String> PIPList = new ArrayList<>();
    FrameWebResponse frameResponse;
    PreviewAdapter PIPadapter;
    /**
     * Counts accepted preview taps. It returns to 0 on the fifth tap, so the values cycle 1, 2, 3,
     * 4, then 5 and back to 0.
     */
    int counter=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before FindControls and the font pass, because both look up
        // views inside the inflated layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splater_activity);
        // Walks every view under the content root and applies the font, so it must follow
        // setContentView.
        Font.FONT_BALOO.applyAllView(SplaterActivity.this, (ViewGroup) findViewById(android.R.id.content));
        FindControls();
        ads1 = new AD_Class1();
        ads = new AD_Class();
        ads1.Admob_Banner_simple(this, (RelativeLayout) findViewById(R.id.bannerAd));
        adswait = findViewById(R.id.adswait);

        // The path travels under the key "CropImg". Any exception in this block, including a null
        // bitmap reaching getWidth, is swallowed, so the screen still opens without an image.
        extras = getIntent().getExtras();
        if (extras != null) {
            try {
                imagePath = extras.getString("CropImg");
                Log.d("qwertyuiop", "path5: " + imagePath);
                mainBitmap = MyConst.getBitmapFromPath(imagePath);
                mainBitmap1 = MyConst.getBitmapFromPath(imagePath);

                Cropimg.setImageBitmap(mainBitmap1);
                bw = mainBitmap.getWidth();
                bh = mainBitmap.getHeight();

            } catch (Exception ex) {

            }

        }

        // The frame list request is sent only when a connection is detected. Offline, the list is
        // hidden behind internet_issue, and nothing here retries later.
        final ConnectionDetector connectionDetector = new ConnectionDetector(getApplicationContext());
        if (!connectionDetector.isConnectingToInternet()) {
            internet_issue.setVisibility(View.VISIBLE);
            light_main_rView.setVisibility(View.GONE);
        } else {
            Call_sticker_api();
            internet_issue.setVisibility(View.GONE);
            light_main_rView.setVisibility(View.VISIBLE);
        }

        AddapterCAll();

        // Reads the full display size in pixels; displayWidth feeds the preview card size.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        displatHeight = displayMetrics.heightPixels;
        displayWidth = displayMetrics.widthPixels;
        statusBarHeight = getStatusBarHeight();
        // All five layers get the same 950 by 950 pixel box, so the background, masks, frame and
        // image overlap exactly. Without this, each mask-cut copy would not line up with the
        // frame. The values are raw pixels, not dp.
        frame.setLayoutParams(new RelativeLayout.LayoutParams(950,950));
        Cropimg.setLayoutParams(new RelativeLayout.LayoutParams(950,950));
        Mask1.setLayoutParams(new RelativeLayout.LayoutParams(950,950));
        Mask2.setLayoutParams(new RelativeLayout.LayoutParams(950,950));
        back.setLayoutParams(new RelativeLayout.LayoutParams(950,950));

    }

    private void AddapterCAll() {

    }

    /**
     * Resolves both the base folder (download path plus Splatter_Id) and base/name to canonical
     * paths. It returns true only when the target lies strictly below the base. For example,
     * "../other" resolves outside and fails, and a name that resolves to the base itself also
     * fails because the check needs the trailing separator. A null name or an IOException returns
     * false.
     */
    private boolean isInsideDownloadFolder(String name) {
        if (name == null) {
            return false;
        }
        try {
            File base = new File(MyConst.getSDCardDownloadPath() + MyConst.Splatter_Id).getCanonicalFile();
            File target = new File(base, name).getCanonicalFile();
            return target.getPath().startsWith(base.getPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
    /**
     * Before replacing the client, it asks any previous one to cancel requests tied to this
     * context. It then posts cat_id, app_key and subcat_id as form parameters to FRAME_API_URL,
     * and the reply goes to WebResposeClass.
     */
    public void Call_sticker_api() {
        if (asyncHttpClient != null) {
            asyncHttpClient.cancelRequests(this, true);

        }
        RequestParams params = new RequestParams();
        params.put("cat_id", MyConst.SplaterCat);
        params.put("app_key", MyConst.APP_KEY);
        params.put("subcat_id", MyConst.Splatter_Id);

        asyncHttpClient = new AsyncHttpClient();

        asyncHttpClient.post(MyConst.FRAME_API_URL, params, new WebResposeClass());


    }
    /**
     * Turns the server reply into the preview list and installs the adapter. Nothing shows in the
     * list until onSuccess finishes.
     */
    public class WebResposeClass extends AsyncHttpResponseHandler {
        @SuppressLint("StaticFieldLeak")
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] response) {

            try {
                // Decodes the body with the platform default charset before handing it to Gson.
                String json = new String(response);
                Log.d("opopopopopo", "Success");
                Gson gson = new Gson();
                frameResponse = gson.fromJson(json, FrameWebResponse.class);
                // Each previewImage gets the content host prefix and only spaces encoded: "red
                // frame.png" becomes "red%20frame.png". If frameData or an entry is null, the
                // exception is caught below, only logged, and the adapter is never set.
                for (int i =0; i < frameResponse.frameData.size(); i++) {
                    String previewImage = frameResponse.frameData.get(i).previewImage;
                    String previewUrl = "http://content-host.example/admin/" + previewImage.replace(" ", "%20");
                    PIPList.add(previewUrl);
                    Log.d("hrlvsdfdf-->", String.valueOf(PIPList));
                }

                // The layout manager and adapter are attached only after PIPList is filled, so
                // getItemCount sees the full count on the first layout.
                LinearLayoutManager layoutManager = new LinearLayoutManager(SplaterActivity.this, LinearLayoutManager.HORIZONTAL, false);
                light_main_rView.setLayoutManager(layoutManager);
                // The adapter receives frameData for names and zip files, while it takes images
                // and the item count from PIPList. Both come from this loop, so their indexes
                // match.
                PIPadapter = new PreviewAdapter(frameResponse.frameData);
                light_main_rView.setAdapter(PIPadapter);

            } catch (Exception ex) {
                Log.d("opopopopopo", "" + ex);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
            Log.d("opopopopopo", "Failed");

        }

    }
    /**
     * Looks up the system "status_bar_height" dimension by name and returns 0 when the identifier
     * is not found.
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
     * Binds the fields to views in the inflated layout and registers the two button listeners, so
     * it must run after setContentView.
     */
    private void FindControls() {
        imageContainerLayout = findViewById(R.id.imageContainerLayout);

        mainBottomMenu = findViewById(R.id.mainBottomMenu);
        light_main_rView = findViewById(R.id.light_main_rView);
        imgButtonImage = findViewById(R.id.imgButtonImage);
        internet_issue = findViewById(R.id.internet_issue);
        bannerAd = findViewById(R.id.bannerAd);

        imgReset = findViewById(R.id.imgReset);
        // The reset button is forced visible here whatever the layout declares.
        imgReset.setVisibility(View.VISIBLE);
        imgReset.setAdjustViewBounds(true);

        screenshot1 = findViewById(R.id.screenshot1);
        back = findViewById(R.id.back);
        Mask1 = findViewById(R.id.Mask1);
        Mask2 = findViewById(R.id.Mask2);
        Cropimg = findViewById(R.id.Cropimg);
        frame = findViewById(R.id.frame);


        imgButtonImage.setOnClickListener(this);
        imgReset.setOnClickListener(this);

    }


    /**
     * Runs a Gaussian blur with BLUR_RADIUS through a RenderScript context created per call. The
     * result is written into tmpOut and then copied back into outputBitmap. U8_4 matches four
     * 8-bit channels per pixel, as in ARGB_8888 bitmaps. A null input returns null without
     * creating any RenderScript objects.
     */
    public Bitmap blur(Bitmap image) {
        if (null == image) return null;

        Bitmap outputBitmap = Bitmap.createBitmap(image);
        final RenderScript renderScript = RenderScript.create(this);
        Allocation tmpIn = Allocation.createFromBitmap(renderScript, image);
        Allocation tmpOut = Allocation.createFromBitmap(renderScript, outputBitmap);

        //Intrinsic Gausian blur filter
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        theIntrinsic.setRadius(BLUR_RADIUS);
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.forEach(tmpOut);
        tmpOut.copyTo(outputBitmap);

        return outputBitmap;
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgButtonImage:
                // Capturing runs in onPreExecute on the UI thread because it draws a view. Saving
                // runs in doInBackground off the UI thread, and navigation runs in onPostExecute
                // back on the UI thread. Exceptions in the first two steps are swallowed, leaving
                // bitmap or path null, and the null path is handled after saving.
                new AsyncTask<Void, Void, Void>() {
                    Bitmap bitmap;
                    String path;

                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        try {
                            bitmap = MyConst.getBitmapFromView(screenshot1);
                        } catch (Exception ex) {

                        }
                    }

                    @Override
                    protected Void doInBackground(Void... voids) {
                        try {
                            path = MyConst.saveToInternalStorage(bitmap, SplaterActivity.this);
                        } catch (Exception ex) {

                        }

                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                        // A capture or save that failed opens nothing and says so.
                        if (path == null) {
                            Toast.makeText(SplaterActivity.this, "The image could not be saved", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        try {
                            // adswait is shown as a waiting overlay while the interstitial loads,
                            // and every listener callback hides it again.
                            adswait.setVisibility(View.VISIBLE);
                            ads1 = new AD_Class1();
                            // Tries Fb_Interstitial first. If it fails to load, Admob_interstitial
                            // is tried, and if that fails too, the editor opens directly. A loaded
                            // ad only hides the overlay; the editor opens once the ad is
                            // dismissed, always with the saved path under "imagePath".
                            ads1.Fb_Interstitial(SplaterActivity.this, new AD_Class1.OnAdsListner() {
                                @Override
                                public void onAdsDismissed() {
                                    adswait.setVisibility(View.GONE);
                                    Intent intent = new Intent(SplaterActivity.this, GeneralEditingActivity.class);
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
                                public void onAdsFailedToLoad(int errorCode) {
                                    ads1.Admob_interstitial(SplaterActivity.this, new AD_Class1.OnAdsListner() {
                                        @Override
                                        public void onAdsDismissed() {
                                            adswait.setVisibility(View.GONE);
                                            Intent intent = new Intent(SplaterActivity.this, GeneralEditingActivity.class);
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
                                        public void onAdsFailedToLoad(int errorCode) {
                                            adswait.setVisibility(View.GONE);
                                            Intent intent = new Intent(SplaterActivity.this, GeneralEditingActivity.class);
                                            intent.putExtra("imagePath", path);
                                            Log.d("ppppppppppp", "put: " + path);
                                            startActivity(intent);
                                        }
                                    });
                                }
                            });
                        } catch (WindowManager.BadTokenException ex) {
                            adswait.setVisibility(View.GONE);
                            Intent intent = new Intent(SplaterActivity.this, GeneralEditingActivity.class);
                            intent.putExtra("imagePath", path);
                            Log.d("ppppppppppp", "put: " + path);
                            startActivity(intent);
                        } catch (OutOfMemoryError ex) {
                            adswait.setVisibility(View.GONE);
                            Intent intent = new Intent(SplaterActivity.this, GeneralEditingActivity.class);
                            intent.putExtra("imagePath", path);
                            Log.d("ppppppppppp", "put: " + path);
                            startActivity(intent);
                        } catch (Exception ex) {
                            adswait.setVisibility(View.GONE);
                            Intent intent = new Intent(SplaterActivity.this, GeneralEditingActivity.class);
                            intent.putExtra("imagePath", path);
                            Log.d("ppppppppppp", "put: " + path);
                            startActivity(intent);
                        }
                    }
                }.execute();


                break;
            case R.id.imgReset:
                // Runs only after the user confirms in ResetDialog. It re-decodes the untouched
                // image from imagePath and hides the four frame layers. If the adapter does not
                // exist yet because no response arrived, the exception is swallowed after the
                // image is already restored.
                MyConst.ResetDialog(this, new MyConst.OnResetListner() {
                    @Override
                    public void onReset() {
                        try {
                            Cropimg.setVisibility(View.VISIBLE);
                            Cropimg.setImageBitmap(MyConst.getBitmapFromPath(imagePath));
                            frame.setVisibility(View.GONE);
                            Mask1.setVisibility(View.GONE);
                            Mask2.setVisibility(View.GONE);
                            back.setVisibility(View.GONE);

                            // -1 matches no adapter position, so the rebind draws every card
                            // white.
                            PIPadapter.select=-1;
                            PIPadapter.notifyDataSetChanged();

                        } catch (Exception e) {

                        }
                    }
                });

                break;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public void FrameApply(String itemName) {
       // The folder is download path + Splatter_Id + "/" + itemName + "/". This is the same
       // location the adapter checks with exists() and that the download task is given through
       // Splatter_Id and itemName.
       File folder = new File(MyConst.getSDCardDownloadPath() + MyConst.Splatter_Id + "/" + itemName + "/");

        Frame=null;
        Masks1=null;
        Masks2=null;
        Back=null;
        Framebb=null;
        Mask1bb=null;
        Mask2bb=null;
        Backbb=null;
        for (File file : folder.listFiles()) {
            if (file.getName().equalsIgnoreCase("frame.webp")) {
                Frame = file.getAbsolutePath();
                Framebb = MyConst.getImage(this, Frame);

            } else if (file.getName().equalsIgnoreCase("m1.webp")) {
                Masks1 = file.getAbsolutePath();
                Mask1bb = MyConst.getImage(this, Masks1);

            } else if (file.getName().equalsIgnoreCase("m2.webp")) {
                Masks2 = file.getAbsolutePath();
                Mask2bb = MyConst.getImage(this, Masks2);

            } else if (file.getName().equalsIgnoreCase("bg.webp")) {
                Back = file.getAbsolutePath();
                Backbb = MyConst.getImage(this, Back);

            }
        }

        back.setImageBitmap(Backbb);

        // Each mask file becomes its own copy of the original image, cut to the mask's shape by
        // MaskingProcess. Mask2 is filled only when an m2.webp file was found.
        Mask1.setImageBitmap(MaskingProcess(Masks1));
        if (Masks2 != null) {
            Mask2.setImageBitmap(MaskingProcess(Masks2));
        }
        frame.setImageBitmap(Framebb);
        Log.e("Path-->",  "bg:" + Back);
        Log.e("Path-->",  "m1:" + Mask1);
        Log.e("Path-->",  "m2:" + Mask2);
        Log.e("Path-->",  "Frame:" + Frame);
}
    /**
     * Re-decodes the original image from imagePath on every call, so each mask starts from the
     * untouched picture rather than an earlier result. The mask is scaled to the image's size with
     * filtering, the image is drawn, and then the mask is drawn with DST_IN. DST_IN keeps the
     * image's colour and multiplies its alpha by the mask's alpha: an opaque red pixel under mask
     * alpha 128 becomes red at about half opacity, and under alpha 0 it becomes transparent. When
     * the image cannot be decoded, the method returns null.
     */
    public Bitmap MaskingProcess(final String Path) {
        // A failed load or mask returns no bitmap, not the result of an earlier frame.
        results = null;
        try {
            Bitmap mBitmap = MyConst.getBitmapFromPath(imagePath);

            Bitmap maskImage = MyConst.getImage(SplaterActivity.this, Path);

            if (mBitmap != null) {
                int pWidth = mBitmap.getWidth();
                int pHeight = mBitmap.getHeight();

                results = Bitmap.createBitmap(pWidth, pHeight, Bitmap.Config.ARGB_8888);
                maskbitmap = Bitmap.createScaledBitmap(maskImage, pWidth, pHeight, true);

                Canvas mCanvas = new Canvas(results);
                Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                mCanvas.drawBitmap(mBitmap, 0, 0, null);
                mCanvas.drawBitmap(maskbitmap, 0, 0, mPaint);
                mPaint.setXfermode(null);
                mPaint.setStyle(Paint.Style.STROKE);

            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return results;
    }

    @Override
    public void onBackPressed() {
        MyConst.showDiscardDialog(this, new MyConst.OnResetListner() {
            @Override
            public void onReset() {
                try {
                    adswait.setVisibility(View.VISIBLE);
                    ads1 = new AD_Class1();
                    // As with saving, Fb_Interstitial falls back to Admob_interstitial, and a
                    // second failure navigates directly. Navigation happens on dismissal or on the
                    // final failure, not when an ad merely loads.
                    ads1.Fb_Interstitial(SplaterActivity.this, new AD_Class1.OnAdsListner() {
                        @Override
                        public void onAdsDismissed() {
                            adswait.setVisibility(View.GONE);
                            startActivity(new Intent(SplaterActivity.this, Home_Screen.class));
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
                        public void onAdsFailedToLoad(int errorCode) {
                            ads1.Admob_interstitial(SplaterActivity.this, new AD_Class1.OnAdsListner() {
                                @Override
                                public void onAdsDismissed() {
                                    adswait.setVisibility(View.GONE);
                                    startActivity(new Intent(SplaterActivity.this, Home_Screen.class));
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
                                public void onAdsFailedToLoad(int errorCode) {
                                    adswait.setVisibility(View.GONE);
                                    startActivity(new Intent(SplaterActivity.this, Home_Screen.class));
                                    finish();
                                }
                            });

                        }
                    });


                } catch (OutOfMemoryError ex) {
                    adswait.setVisibility(View.GONE);
                    startActivity(new Intent(SplaterActivity.this, Home_Screen.class));
                    finish();
                } catch (Exception ex) {
                    adswait.setVisibility(View.GONE);
                    startActivity(new Intent(SplaterActivity.this, Home_Screen.class));
                    finish();
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        try {
            // Wrapped so that any failure while releasing the banner cannot stop super.onDestroy
            // from running.
            ads1.FbBannerDestory();
        } catch (Exception ex) {

        }
        super.onDestroy();
    }

    /**
     * Binds preview images from PIPList and item data from list by the same position. select marks
     * the one highlighted card.
     */
    private class PreviewAdapter extends RecyclerView.Adapter<PreviewAdapter.MyViewHolder> {

        List<FrameWebResponse.FrameDatum> list;
        /**
         * -1 means no card is highlighted. A tap sets it to that card's position, and reset sets
         * it back to -1.
         */
        int select=-1;

        private PreviewAdapter(List<FrameWebResponse.FrameDatum> moviesList) {
            this.list = moviesList;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            CardView cardView;
            ImageView imageView;
            RelativeLayout tr_lay;

            MyViewHolder(@NonNull View v) {
                super(v);
                cardView = v.findViewById(R.id.cardView);
                imageView = v.findViewById(R.id.previewImage);
                tr_lay = v.findViewById(R.id.tr_lay);

                // Cards are a third of the screen width, square. On a 1080-pixel-wide display that
                // is 360 by 360, so about three fit across.
                int size = (int) (displayWidth / 3f);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                cardView.setLayoutParams(params);

                cardView.setCardElevation(0);
            }
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.piplayout, parent, false);
            return new MyViewHolder(view);
        }

        /**
         * Loads the preview URL through Glide and colours the selected card with colorPrimary and
         * the others white. tr_lay is shown only while the item's folder does not exist on disk,
         * so it disappears once the item is downloaded.
         */
        @Override
        public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {

            Glide.with(SplaterActivity.this).load(PIPList.get(position)).into(holder.imageView);

            if (select == position) {
                holder.cardView.setBackgroundColor(ContextCompat.getColor(SplaterActivity.this, R.color.colorPrimary));
            } else {
                holder.cardView.setBackgroundColor(Color.WHITE);
            }


                File dir = new File(MyConst.getSDCardDownloadPath() + MyConst.Splatter_Id +"/" + list.get(position).itemName);
            if (dir.exists()) {
                holder.tr_lay.setVisibility(View.GONE);
            } else {
                holder.tr_lay.setVisibility(View.VISIBLE);
            }
            // The listener captures position at bind time; the notifyDataSetChanged calls after
            // each tap rebind the cards so the captured positions stay current.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A name that fails the folder check returns before counting, selecting or
                    // touching any layer.
                    if (!isInsideDownloadFolder(list.get(position).itemName)) {
                        return;
                    }
                    // every fifth pick shows an interstitial before the frame is applied
                    counter++;
                    if (counter==5){
                        counter=0;
                        adswait.setVisibility(View.VISIBLE);
                        // This path uses AD_Class rather than AD_Class1. Dismissal and load
                        // failure both run the same apply-or-download steps. A loaded ad only
                        // hides the overlay, and a native load does nothing.
                        ads.Fb_Interstitial(SplaterActivity.this, new AD_Class.OnAdsListner() {
                            @Override
                            public void onAdsDismissed() {
                                adswait.setVisibility(View.GONE);
                                Cropimg.setVisibility(View.GONE);
                                frame.setVisibility(View.VISIBLE);
                                Mask1.setVisibility(View.VISIBLE);
                                Mask2.setVisibility(View.VISIBLE);
                                back.setVisibility(View.VISIBLE);
                                // Stored in the field so the dialog's Finish handler later applies
                                // the same item, even after the tap handler has returned.
                                itemName = list.get(position).itemName;
                                File folder  = new File(MyConst.getSDCardDownloadPath() + MyConst.Splatter_Id + "/" + itemName);

                                // An existing folder means the item is already unpacked and is
                                // applied at once. Otherwise, a download dialog is built.
                                if (folder.exists()) {
                                    Log.e("step-->",itemName);
                                    FrameApply(itemName);
                                    notifyDataSetChanged();
                                } else {
                                    // The dialog cannot be cancelled, so it closes only through
                                    // the Finish button or through onTaskFail.
                                    final Dialog dialog = new Dialog(SplaterActivity.this);
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog.setCancelable(false);
                                    dialog.setContentView(R.layout.download);
                                    final ActionProcessButton apb = dialog.findViewById(R.id.btnDownload);
                                    ads = new AD_Class();
                                    ads.Admob_medium_Banner(SplaterActivity.this, (RelativeLayout) dialog.findViewById(R.id.native_ads));
                                    TextView tHeader=dialog.findViewById(R.id.txtHeaderName);
                                    tHeader.setText("Download Photo Frame");
                                    apb.setColorScheme(ContextCompat.getColor(getApplicationContext(), R.color.green),
                                            ContextCompat.getColor(getApplicationContext(), R.color.blue_normal),
                                            ContextCompat.getColor(getApplicationContext(), R.color.green),
                                            ContextCompat.getColor(getApplicationContext(), R.color.holo_orange_light));
                                    apb.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Clicks are ignored until the button reads "Finish",
                                            // which the delayed runnable sets after the download
                                            // completes. A click before that point has no effect.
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
                                        // The zip URL is built like the preview URLs: the content
                                        // host prefix plus the name with only spaces encoded.
                                        finalPath = "http://content-host.example/admin/" + zipFile.replace(" ", "%20");
                                        Log.d("jdkf", "sfjid  "+finalPath);

                                        Duplicate = false;
                                        // The task gets the URL, Splatter_Id and itemName, which
                                        // decide where the item lands. Its callbacks drive the
                                        // dialog: start shows it at 5% progress, running changes
                                        // the label, completion turns it to Finish, and failure
                                        // dismisses it.
                                        final DownloadStickersFromServerAsync downloadStickersFromServerAsync = new DownloadStickersFromServerAsync(SplaterActivity.this, finalPath, MyConst.Splatter_Id, itemName, Duplicate, new DownloadStickersFromServerAsync.OnTaskStateListner() {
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
                                                // After completion, the dialog stays on "Fetching
                                                // Data..." for 3000 ms. Only then do the label and
                                                // progress switch to Finish and 100, and this card's
                                                // tr_lay is hidden.
                                                final Handler handler = new Handler();
                                                handler.postDelayed(new Runnable() {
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
                                                // A failed download closes the dialog without
                                                // applying anything. The layers were already made
                                                // visible when the tap began.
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
                                adswait.setVisibility(View.GONE);

                            }

                            @Override
                            public void onAM_Native_AdsLoaded() {

                            }

                            @Override
                            public void onAdsFailedToLoad(int errorCode) {
                                adswait.setVisibility(View.GONE);

                                Cropimg.setVisibility(View.GONE);
                                frame.setVisibility(View.VISIBLE);
                                Mask1.setVisibility(View.VISIBLE);
                                Mask2.setVisibility(View.VISIBLE);
                                back.setVisibility(View.VISIBLE);
                                itemName = list.get(position).itemName;
                                File folder  = new File(MyConst.getSDCardDownloadPath() + MyConst.Splatter_Id + "/" + itemName);

                                if (folder.exists()) {
                                    Log.e("step-->",itemName);
                                    FrameApply(itemName);
                                    notifyDataSetChanged();
                                } else {
                                    // Same download dialog as in the dismissal path. Its Finish
                                    // button applies the item stored in itemName.
                                    final Dialog dialog = new Dialog(SplaterActivity.this);
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog.setCancelable(false);
                                    dialog.setContentView(R.layout.download);
                                    final ActionProcessButton apb = dialog.findViewById(R.id.btnDownload);
                                    ads.Admob_medium_Banner(SplaterActivity.this, (RelativeLayout) dialog.findViewById(R.id.native_ads));
                                    TextView tHeader=dialog.findViewById(R.id.txtHeaderName);
                                    tHeader.setText("Download Photo Frame");
                                    apb.setColorScheme(ContextCompat.getColor(getApplicationContext(), R.color.green),
                                            ContextCompat.getColor(getApplicationContext(), R.color.blue_normal),
                                            ContextCompat.getColor(getApplicationContext(), R.color.green),
                                            ContextCompat.getColor(getApplicationContext(), R.color.holo_orange_light));
                                    apb.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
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
                                        finalPath = "http://content-host.example/admin/" + zipFile.replace(" ", "%20");
                                        Log.d("jdkf", "sfjid  "+finalPath);

                                        Duplicate = false;
                                        // Same download lifecycle as above: show at 5%, relabel
                                        // while running, switch to Finish after 3000 ms, and
                                        // dismiss on failure.
                                        final DownloadStickersFromServerAsync downloadStickersFromServerAsync = new DownloadStickersFromServerAsync(SplaterActivity.this, finalPath, MyConst.Splatter_Id, itemName, Duplicate, new DownloadStickersFromServerAsync.OnTaskStateListner() {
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
                                                final Handler handler = new Handler();
                                                handler.postDelayed(new Runnable() {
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
                        });

                    }else {

                        // Taps one to four of each cycle of five skip the interstitial. The
                        // original image is hidden and the four layers shown before the frame is
                        // applied or downloaded.
                        Cropimg.setVisibility(View.GONE);
                        frame.setVisibility(View.VISIBLE);
                        Mask1.setVisibility(View.VISIBLE);
                        Mask2.setVisibility(View.VISIBLE);
                        back.setVisibility(View.VISIBLE);
                        itemName = list.get(position).itemName;

                        File folder  = new File(MyConst.getSDCardDownloadPath() + MyConst.Splatter_Id + "/" + itemName);
                        if (folder.exists()) {
                            Log.e("step-->",itemName);
                            FrameApply(itemName);
                            notifyDataSetChanged();
                        } else {
                            // Builds the same non-cancellable download dialog as the ad paths and
                            // loads a medium banner into its native_ads slot.
                            final Dialog dialog = new Dialog(SplaterActivity.this);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setCancelable(false);
                            dialog.setContentView(R.layout.download);
                            final ActionProcessButton apb = dialog.findViewById(R.id.btnDownload);
                            ads = new AD_Class();
                            ads.Admob_medium_Banner(SplaterActivity.this, (RelativeLayout) dialog.findViewById(R.id.native_ads));
                            TextView tHeader=dialog.findViewById(R.id.txtHeaderName);
                            tHeader.setText("Download Photo Frame");
                            apb.setColorScheme(ContextCompat.getColor(getApplicationContext(), R.color.green),
                                    ContextCompat.getColor(getApplicationContext(), R.color.blue_normal),
                                    ContextCompat.getColor(getApplicationContext(), R.color.green),
                                    ContextCompat.getColor(getApplicationContext(), R.color.holo_orange_light));
                            apb.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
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
                                finalPath = "http://content-host.example/admin/" + zipFile.replace(" ", "%20");
                                Log.d("jdkf", "sfjid  "+finalPath);

                                Duplicate = false;
                                // Same download lifecycle again: the dialog appears on start,
                                // becomes clickable only after the delayed Finish, and closes on
                                // failure.
                                final DownloadStickersFromServerAsync downloadStickersFromServerAsync = new DownloadStickersFromServerAsync(SplaterActivity.this, finalPath, MyConst.Splatter_Id, itemName, Duplicate, new DownloadStickersFromServerAsync.OnTaskStateListner() {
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
                                        final Handler handler = new Handler();
                                        handler.postDelayed(new Runnable() {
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
                    // Runs for every tap that passes the folder check, right after the branch is
                    // started. The highlight moves to the tapped card without waiting for the ad
                    // or the download.
                    select = position;
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count comes from PIPList, not list. The two have the same length only because
            // onSuccess fills PIPList from the same frameData it passes in.
            Log.e("Size-->", String.valueOf(PIPList.size()));
            return PIPList.size();
        }
    }

}
