/*
 * Shows a cropped photo, lets the user pick a decorative frame from a list fetched from a web API,
 * and builds the framed, color-graded picture on screen. onCreate decodes the photo whose path
 * arrives in the launching intent, sizes one shared layout box for the stacked image views, and
 * starts the frame-list request. A tap in the list downloads the frame's files if they are
 * missing, then FrameApply reads them. FrameApply layers background, masked photo (MaskingProcess)
 * and frame, captures that stack, and runs a GPU overlay blend and tone curve over the capture
 * (gpuEffect) into newss. The save button captures newss to storage and, after an interstitial ad,
 * opens GeneralEditingActivity with the saved path; the fields Mask, Acvfile and overlayBitmap
 * carry data from FrameApply's file scan to the later steps.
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
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageOverlayBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter;

public class MagicFrame extends AppCompatActivity implements View.OnClickListener {
    /**
     * Screen height in pixels, stored by onCreate.
     */
    int displatHeight;
    PreviewAdapter MagicAdepter;
    /**
     * Screen width in pixels; the list's view holders size their cards to a third of it.
     */
    int displayWidth;
    /**
     * Status bar height from getStatusBarHeight, 0 when the platform resource is not found.
     */
    int statusBarHeight;
    AD_Class ads;
    AD_Class1 ads1;
    RelativeLayout adswait;
    RelativeLayout.LayoutParams params;
    /**
     * Passed to every download task below, and always set to false just before.
     */
    boolean Duplicate = false;
    /**
     * Absolute paths of the tone-curve file and the mask image of the frame being applied;
     * FrameApply resets both to null and sets each only when the frame folder holds a matching
     * file.
     */
    String Acvfile, Mask;
    Bundle extras;
    String imagePath;
    ImageView back, frameimg, main, cropimg,newss;
    /**
     * Width and height of the decoded photo; both stay 0 if decoding in onCreate fails, and the
     * layout sizing then falls into the wide-image branch.
     */
    int bw, bh;
    /**
     * URL of the most recently started frame download.
     */
    String finalPath;
    FrameWebResponse frameResponse;
    /**
     * Preview image URLs, in the same order as frameResponse.frameData, so index i here describes
     * frame i there; appended to on each successful list response.
     */
    List<String> MagicList = new ArrayList<>();
    AsyncHttpClient asyncHttpClient;
    LinearLayout internet_issue;
    RecyclerView light_main_rView;
    ImageView imgButtonImage;
    RelativeLayout bannerAd;
    RelativeLayout imageContainerLayout;
    ImageView imgReset;
    RelativeLayout progress;
    GPUImageView gpuimage;
    RelativeLayout screenshot1;
/**
 * Second capture of screenshot1 that FrameApply hands to the GPU view once the first capture has
 * been saved.
 */
Bitmap temp;
    /**
     * Result of the latest MaskingProcess call, null when it could not build one.
     */
    Bitmap results;
    Bitmap maskbitmap;
    Bitmap mainBitmap;
    /**
     * Optional overlay image of the current frame, used by the overlay blend filter in gpuEffect;
     * cleared at the start of each FrameApply.
     */
    Bitmap overlayBitmap;
    GPUImage gpuImage;
    String itemName;
    /**
     * Counts preview taps across all rows of the list; the fifth tap resets it to 0 and shows an
     * interstitial before the frame is applied.
     */
    int counter = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_magic_frame);
        ViewGroup linearLayout = findViewById(android.R.id.content);
        Font.FONT_BALOO.applyAllView(MagicFrame.this, linearLayout);


        // Must run before anything below, which uses the views it looks up.
        FindControls();
        ads1 = new AD_Class1();
        ads =new AD_Class();
        ads1.Admob_Banner_simple(MagicFrame.this, (RelativeLayout) findViewById(R.id.bannerAd));
        gpuImage = new GPUImage(getApplicationContext());
        extras = getIntent().getExtras();
        if (extras != null) {
            try {

                // The photo path arrives under the "CropImg" extra and is kept for MaskingProcess
                // and reset, which reload the photo from it.
                imagePath = extras.getString("CropImg");
                Log.d("qwertyuiop", "path5: " + imagePath);
                // If decoding throws, the catch leaves mainBitmap null and bw and bh at 0.
                mainBitmap = MyConst.getBitmapFromPath(imagePath);
                bw = mainBitmap.getWidth();
                bh = mainBitmap.getHeight();

            } catch (Exception e) {
            }
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int displayHeight = displayMetrics.heightPixels;
        int displayWidth = displayMetrics.widthPixels;
        displatHeight = displayHeight;
        this.displayWidth = displayWidth;
        statusBarHeight = getStatusBarHeight();
        ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
        // The list is requested only when a connection is reported; offline, the notice replaces
        // the list and no request is made.
        boolean isInternetPresent = cd.isConnectingToInternet();
        if (isInternetPresent) {
            // Internet Connection is Present
            Call_sticker_api();
            internet_issue.setVisibility(View.GONE);
            light_main_rView.setVisibility(View.VISIBLE);
        } else {
            // Internet connection is not present
            internet_issue.setVisibility(View.VISIBLE);
            light_main_rView.setVisibility(View.GONE);
        }
        // Tall photo: height more than 20% above width, in integer math. Example bw 400, bh 1000:
        // 400*20/100 is 80 and 1000 > 480, so this branch runs, and because 400 < 425 and 1000 <
        // 1378 the box becomes 480 x 1378.
        if (bw != bh && bh > (bw + (bw * 20 / 100))) {
            if (bw < 425 && bh < 1378) {
                int layWidth = bw + ((bw * 20) / 100);
                cropimg.setLayoutParams(new RelativeLayout.LayoutParams(layWidth, 1378));
                params = new RelativeLayout.LayoutParams(layWidth, 1378);
            } else if (bw < 425 && bh < 1378) {
                int layWidth = bw + ((bw * 20) / 100);
                cropimg.setLayoutParams(new RelativeLayout.LayoutParams(layWidth, 1378));
                params = new RelativeLayout.LayoutParams(layWidth, 1378);
            } else {
                // Reached by tall photos with width at least 425 or height at least 1378. The
                // height snaps to 1378 when it is less than 75 below 1378 or above it: bh 1320
                // gives 58 and so 1378, bh 2000 gives -622 and so 1378, and bh 1200 gives 178 and
                // stays 1200.
                int lnHeight;
                if ((1378 - bh) < 75) {
                    lnHeight = 1378;
                } else {
                    lnHeight = bh;
                }
                cropimg.setLayoutParams(new RelativeLayout.LayoutParams(bw, lnHeight));
                params = new RelativeLayout.LayoutParams(bw, lnHeight);
            }
        } else if (bh <= (bw - (bw * 20 / 100))) {
            if (bw < 918 && bh < 275) {
                int ln2Height;
                ln2Height = bh + ((bh * 20) / 100);
                cropimg.setLayoutParams(new RelativeLayout.LayoutParams(918, ln2Height));
                params = new RelativeLayout.LayoutParams(918, ln2Height);
            } else {
                // Larger wide photos keep their own pixel size.
                cropimg.setLayoutParams(new RelativeLayout.LayoutParams(bw, bh));
                params = new RelativeLayout.LayoutParams(bw, bh);
            }
        } else {
            // Near-square photos, neither 20% taller nor 20% wider, get a fixed 950 x 950 box.
            cropimg.setLayoutParams(new RelativeLayout.LayoutParams(950, 950));
            params = new RelativeLayout.LayoutParams(950, 950);
        }
        cropimg.setImageBitmap(mainBitmap);

        // One params object is shared by all five layers, so the centering rule added here applies
        // to every view that holds it, and the background, masked photo, frame, crop and GPU views
        // overlap exactly.
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        main.setLayoutParams(params);
        cropimg.setLayoutParams(params);
        back.setLayoutParams(params);
        frameimg.setLayoutParams(params);
        gpuimage.setLayoutParams(params);

    }

    /**
     * Resolves name against the frame download folder and accepts it only when the canonical
     * result lies strictly inside that folder. Example: "12" maps to the folder plus "/12" and
     * passes; "../x" resolves outside and fails; "." resolves to the folder itself, which lacks
     * the trailing separator, and fails. Null, empty input and IO errors all give false, and every
     * caller stops on false.
     */
    private boolean isInFrameFolder(String name) {
        if (name == null || name.isEmpty()) {
            return false;
        }
        try {
            File base = new File(MyConst.getSDCardDownloadPath() + MyConst.MagicFramesubCatid).getCanonicalFile();
            File target = new File(base, name).getCanonicalFile();
            return target.getPath().startsWith(base.getPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's "status_bar_height" dimension by name; an id of 0 means not
        // found and leaves the result 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


    /**
     * Binds the views used by the whole screen and wires the only two buttons this class listens
     * to: save (imgButtonImage) and reset (imgReset).
     */
    private void FindControls() {
        bannerAd = findViewById(R.id.bannerAd);
        adswait = findViewById(R.id.adswait);
        internet_issue = findViewById(R.id.internet_issue);
        light_main_rView = findViewById(R.id.light_main_rView);
        imgButtonImage = findViewById(R.id.imgButtonImage);
        imgReset = findViewById(R.id.imgReset);
        imgReset.setVisibility(View.VISIBLE);
        imgReset.setAdjustViewBounds(true);
        progress = findViewById(R.id.progress);
        screenshot1=findViewById(R.id.screenshot1);
        back = findViewById(R.id.back);
        main = findViewById(R.id.main);
        frameimg = findViewById(R.id.frameimg);
        gpuimage = findViewById(R.id.gpuimage);
        cropimg = findViewById(R.id.cropimg);
        newss=findViewById(R.id.newss);

        imgButtonImage.setOnClickListener(this);
        imgReset.setOnClickListener(this);
    }

    /**
     * Requests the frame list for the fixed category and subcategory with the app key as form
     * parameters; WebResposeClass receives the reply.
     */
    public void Call_sticker_api() {
        if (asyncHttpClient != null) {
            // Requests from an earlier client for this context are cancelled, interrupting them if
            // running, before a new client replaces it, so a stale reply does not also fill the
            // list.
            asyncHttpClient.cancelRequests(this, true);
        }
        RequestParams requestParams = new RequestParams();

        requestParams.put("cat_id", MyConst.MagicFrameCatid);

        requestParams.put("app_key", MyConst.APP_KEY);
        requestParams.put("subcat_id", MyConst.MagicFramesubCatid);


        asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.post(MyConst.FRAME_API_URL, requestParams, new WebResposeClass());
    }

    /**
     * Turns the frame-list reply into the horizontal preview list, or shows the offline notice
     * when the request fails.
     */
    public class WebResposeClass extends AsyncHttpResponseHandler {
        @SuppressLint("StaticFieldLeak")
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            try {

                // The body is decoded with the platform default charset before Gson parses it.
                final String json = new String(responseBody);
                Log.d("opopopopopo", "Success");
                // Any parse problem, including a reply without frameData, ends in the catch below,
                // which only hides the progress view and leaves the list empty.
                frameResponse = new Gson().fromJson(json, FrameWebResponse.class);

                // Builds one preview URL per frame with spaces escaped as %20, in list order,
                // because the adapter reads preview URLs by the same index as frameData.
                for (int i = 0; i < frameResponse.frameData.size(); i++) {

                    String previewImage = frameResponse.frameData.get(i).previewImage;
                    MagicList.add("http://frames.example/admin/" + previewImage.replace(" ", "%20"));
                    Log.d("hrlvsdfdf-->", String.valueOf(MagicList));
                }

                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MagicFrame.this, RecyclerView.HORIZONTAL, false);
                light_main_rView.setLayoutManager(linearLayoutManager);
                // The adapter receives frameData for names and zip paths, while its row count
                // comes from MagicList.
                MagicAdepter = new PreviewAdapter(frameResponse.frameData);
                light_main_rView.setAdapter(MagicAdepter);
                progress.setVisibility(View.GONE);


            } catch (Exception e) {
                Log.d("opopopopopo", "" + e);
                progress.setVisibility(View.GONE);
            }
        }


        // A failed request ends the wait and shows the no-connection notice in the list's place.
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
            Log.d("opopopopopo", "Failed");
            progress.setVisibility(View.GONE);
            internet_issue.setVisibility(View.VISIBLE);
            light_main_rView.setVisibility(View.GONE);
        }
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.imgButtonImage) {
                // Captures newss on the UI thread before the task starts, writes it to internal
                // storage off the UI thread, then continues on the UI thread with the saved path.
                new AsyncTask<Void, Void, Void>() {
                    Bitmap bitmap ;
                    String path;

                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        try {
                            // If the capture throws, bitmap stays null, the save below is expected
                            // to fail, and path stays null.
                            bitmap = MyConst.getBitmapFromView(newss);
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    protected Void doInBackground(Void... voids) {
                        try {
                            // A save that throws leaves path null, which onPostExecute treats as
                            // failure.
                            path = MyConst.saveToInternalStorage(bitmap, MagicFrame.this
                                    .getApplicationContext());
                        } catch (Exception e) {
                        }

                        return null;


                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                        // A capture or save that failed opens nothing and says so.
                        if (path == null) {
                            Toast.makeText(MagicFrame.this, "The image could not be saved", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        try {
                            // The wait overlay covers the screen while an interstitial loads. The
                            // editor opens only when the ad is dismissed; if the first
                            // interstitial fails to load, a second interstitial call is tried, and
                            // if that also fails the editor opens at once. The loaded callbacks
                            // only hide the overlay.
                            adswait.setVisibility(View.VISIBLE);
                            ads1 = new AD_Class1();
                            ads1.Fb_Interstitial(MagicFrame.this, new AD_Class1.OnAdsListner() {
                                @Override
                                public void onAdsDismissed() {
                                    adswait.setVisibility(View.GONE);
                                    Intent intent = new Intent(MagicFrame.this, GeneralEditingActivity.class);
                                    // The editor receives the saved file path under the
                                    // "imagePath" extra.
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
                                public void onAdsFailedToLoad(int adErrorCode) {

                                    ads1.Admob_interstitial(MagicFrame.this, new AD_Class1.OnAdsListner() {
                                        @Override
                                        public void onAdsDismissed() {
                                            adswait.setVisibility(View.GONE);
                                            Intent intent = new Intent(MagicFrame.this, GeneralEditingActivity.class);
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
                                        public void onAdsFailedToLoad(int adErrorCode) {
                                            adswait.setVisibility(View.GONE);
                                            Intent intent = new Intent(MagicFrame.this, GeneralEditingActivity.class);
                                            intent.putExtra("imagePath", path);
                                            Log.d("ppppppppppp", "put: " + path);
                                            startActivity(intent);
                                        }
                                    });

                                }
                            });
                        }  catch (WindowManager.BadTokenException e) {
                            adswait.setVisibility(View.GONE);
                            Intent intent = new Intent(MagicFrame.this, GeneralEditingActivity.class);
                            intent.putExtra("imagePath", path);
                            Log.d("ppppppppppp", "put: " + path);
                            startActivity(intent);
                        }catch (OutOfMemoryError e){
                            adswait.setVisibility(View.GONE);
                            Intent intent = new Intent(MagicFrame.this, GeneralEditingActivity.class);
                            intent.putExtra("imagePath", path);
                            Log.d("ppppppppppp", "put: " + path);
                            startActivity(intent);
                        }catch (Exception e){
                            adswait.setVisibility(View.GONE);
                            Intent intent = new Intent(MagicFrame.this, GeneralEditingActivity.class);
                            intent.putExtra("imagePath", path);
                            Log.d("ppppppppppp", "put: " + path);
                            startActivity(intent);
                        }
                    }
                }.execute();

        } else if (id == R.id.imgReset) {
                // After the user confirms, reloads the original photo from imagePath, shows it in
                // the crop and background views, hides every frame layer and clears the list
                // highlight.
                MyConst.ResetDialog(MagicFrame.this, new MyConst.OnResetListner() {
                    @Override
                    public void onReset() {
                        try {
                            Bitmap bitmapFromPath = MyConst.getBitmapFromPath(imagePath);
                            cropimg.setVisibility(View.VISIBLE);
                            cropimg.setImageBitmap(bitmapFromPath);
                            back.setImageBitmap(bitmapFromPath);
                            frameimg.setVisibility(View.GONE);
                            main.setVisibility(View.GONE);
                            gpuimage.setVisibility(View.GONE);
                            newss.setVisibility(View.GONE);
                            // MagicAdepter is null when the frame list never loaded; the exception
                            // this raises is swallowed after the views have already been reset.
                            MagicAdepter.select = -1;
                            MagicAdepter.notifyDataSetChanged();
                        } catch (Exception e) {
                        }
                    }
                });

        }

    }

    /**
     * Shows one preview card per frame, marks the selected one, and on tap applies the frame,
     * downloading it first when it is not yet on disk.
     */
    private class PreviewAdapter extends RecyclerView.Adapter<PreviewAdapter.MyViewHolder> {
        List<FrameWebResponse.FrameDatum> list;
        /**
         * Position of the highlighted card, -1 for none; reset sets it back to -1.
         */
        int select = -1;

        private PreviewAdapter(List<FrameWebResponse.FrameDatum> list) {
            this.list = list;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.frame_store_row, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {

            // The preview image comes from MagicList by position; the frame's name and zip path
            // come from list at the same position.
            Glide.with(MagicFrame.this).load(MagicList.get(position)).into(holder.imageView);

            // The selected card takes the primary color and every other card turns white, so a
            // full refresh moves the highlight.
            if (select == position) {
                holder.cardView.setBackgroundColor(ContextCompat.getColor(MagicFrame.this, R.color.colorPrimary));
            } else {
                holder.cardView.setBackgroundColor(Color.WHITE);

            }

            // A frame counts as downloaded when its folder exists under the download path; tr_lay
            // marks frames that still need downloading.
            File file = new File(MyConst.getSDCardDownloadPath() + MyConst.MagicFramesubCatid + "/" + list.get(position).itemName);
            if (file.exists()) {
                holder.tr_lay.setVisibility(View.GONE);
            } else {
                holder.tr_lay.setVisibility(View.VISIBLE);
            }

            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // every fifth selection shows an interstitial first
                    counter++;
                    if (counter == 5) {
                        counter = 0;

                        // A fresh lookup of the same wait overlay, kept final for the ad
                        // callbacks.
                        final RelativeLayout adswait = findViewById(R.id.adswait);
                        adswait.setVisibility(View.VISIBLE);
                        // Both a dismissed ad and one that fails to load go on to apply the
                        // selected frame; a loaded ad only hides the overlay until it is
                        // dismissed.
                        ads.Fb_Interstitial(MagicFrame.this, new AD_Class.OnAdsListner() {

                            @Override
                            public void onAdsDismissed() {
                                adswait.setVisibility(View.GONE);
                                // The frame layers are shown before the name is checked, so a
                                // rejected name still leaves them visible.
                                frameimg.setVisibility(View.VISIBLE);
                                main.setVisibility(View.VISIBLE);
                                gpuimage.setVisibility(View.VISIBLE);

                                back.setVisibility(View.VISIBLE);
                                newss.setVisibility(View.VISIBLE);

                                itemName = list.get(position).itemName;
                                // A name that does not resolve inside the frame folder ends this
                                // callback without applying or downloading anything.
                                if (!isInFrameFolder(itemName)) {
                                    return;
                                }
                                File file = new File(MyConst.getSDCardDownloadPath() + MyConst.MagicFramesubCatid + "/" + itemName);

                                // An already-downloaded frame is applied at once and the list
                                // refreshed to move the highlight.
                                if (file.exists()) {
                                    Log.e("step-->", itemName);
                                    FrameApply(itemName);
                                    notifyDataSetChanged();
                                } else {
                                    // The download dialog cannot be cancelled, so it closes only
                                    // through the Finish button or a failed download.
                                    final Dialog dialog = new Dialog(MagicFrame.this);
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog.setCancelable(false);
                                    dialog.setContentView(R.layout.download);
                                    final ActionProcessButton apb = dialog.findViewById(R.id.btnDownload);
                                    ads =new AD_Class();
                                    // A medium banner is loaded into the dialog's ad slot.
                                    ads.Admob_medium_Banner(MagicFrame.this, (RelativeLayout) dialog.findViewById(R.id.native_ads));

                                    TextView textHeader = dialog.findViewById(R.id.txtHeaderName);
                                    textHeader.setText("Download Color Splash");
                                    apb.setColorScheme(ContextCompat.getColor(getApplicationContext(),
                                            R.color.green),
                                            ContextCompat.getColor(getApplicationContext(),
                                                    R.color.blue_normal),
                                            ContextCompat.getColor(getApplicationContext(),
                                                    R.color.green),
                                            ContextCompat.getColor(getApplicationContext(),
                                                    R.color.holo_orange_light));

                                    // Taps do nothing until the button reads "Finish", which
                                    // onTaskCompleted sets three seconds after the download ends;
                                    // the tap then closes the dialog and applies the new frame.
                                    apb.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if(apb.getText().equals("Finish")) {
                                                notifyDataSetChanged();
                                                dialog.dismiss();
                                                FrameApply(itemName);
                                                notifyDataSetChanged();
                                            }
                                        }
                                    });
                                    try {
                                        // The zip path from the frame list becomes a download URL
                                        // with spaces escaped the same way as preview URLs.
                                        String imgurl = list.get(position).zipFile;
                                        Log.e("Path-->", imgurl);
                                        finalPath = "http://frames.example/admin/" + imgurl.replace(" ", "%20");
                                        Log.d("jdkf", "sfjid  " + finalPath);
                                        Duplicate = false;
                                        // The download task reports its progress here: start shows
                                        // the dialog at 5%, running changes the label, completion
                                        // marks the button finished after a delay, and failure
                                        // closes the dialog without applying anything.
                                        new DownloadStickersFromServerAsync(MagicFrame.this, finalPath, MyConst.MagicFramesubCatid, itemName, Duplicate, new DownloadStickersFromServerAsync.OnTaskStateListner() {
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
                                                // The 3000 ms delay keeps the dialog in its fetching
                                                // state before the button turns to "Finish" at 100%
                                                // and the row's not-downloaded marker is hidden.
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        apb.setText("Finish");
                                                        apb.setProgress(100);
                                                        if(apb.getText().equals("Finish")) {
                                                            holder.tr_lay.setVisibility(View.GONE);
                                                        } else{
                                                            holder.tr_lay.setVisibility(View.VISIBLE);
                                                        }
                                                        }
                                                }, 3000);
                                            }

                                            @Override
                                            public void onTaskFail() {
                                                dialog.dismiss();
                                            }
                                        }).execute();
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
                            // A failed ad load runs the same steps as a dismissed ad, so the frame
                            // is still applied or downloaded.
                            @Override
                            public void onAdsFailedToLoad(int adErrorCode) {
                                adswait.setVisibility(View.GONE);
                                frameimg.setVisibility(View.VISIBLE);
                                main.setVisibility(View.VISIBLE);
                                gpuimage.setVisibility(View.VISIBLE);
                                back.setVisibility(View.VISIBLE);
                                newss.setVisibility(View.VISIBLE);
                                itemName = list.get(position).itemName;
                                // Same name check as in the dismissed branch; a rejected name
                                // stops here.
                                if (!isInFrameFolder(itemName)) {
                                    return;
                                }
                                final File file = new File(MyConst.getSDCardDownloadPath() + MyConst.MagicFramesubCatid + "/" + itemName);

                                if (file.exists()) {
                                    Log.e("step-->", itemName);
                                    FrameApply(itemName);
                                    notifyDataSetChanged();
                                } else {
                                    // Same non-cancelable download dialog and flow as in the
                                    // dismissed-ad branch.
                                    final Dialog dialog = new Dialog(MagicFrame.this);
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog.setCancelable(false);
                                    dialog.setContentView(R.layout.download);
                                    final ActionProcessButton apb = dialog.findViewById(R.id.btnDownload);
                                    ads =new AD_Class();
                                    ads.Admob_medium_Banner(MagicFrame.this, (RelativeLayout) dialog.findViewById(R.id.native_ads));

                                    TextView textHeader = dialog.findViewById(R.id.txtHeaderName);
                                    textHeader.setText("Download Color Splash");
                                    apb.setColorScheme(ContextCompat.getColor(getApplicationContext(),
                                            R.color.green),
                                            ContextCompat.getColor(getApplicationContext(),
                                                    R.color.blue_normal),
                                            ContextCompat.getColor(getApplicationContext(),
                                                    R.color.green),
                                            ContextCompat.getColor(getApplicationContext(),
                                                    R.color.holo_orange_light));

                                    apb.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if(apb.getText().equals("Finish")) {
                                                notifyDataSetChanged();
                                                dialog.dismiss();
                                                FrameApply(itemName);
                                                notifyDataSetChanged();
                                            }
                                        }
                                    });
                                    // Builds the download URL from this row's zip path exactly as
                                    // above.
                                    try {
                                        String imgurl = list.get(position).zipFile;
                                        Log.e("Path-->", imgurl);
                                        finalPath = "http://frames.example/admin/" + imgurl.replace(" ", "%20");
                                        Log.d("jdkf", "sfjid  " + finalPath);
                                        Duplicate = false;
                                        new DownloadStickersFromServerAsync(MagicFrame.this, finalPath, MyConst.MagicFramesubCatid, itemName, Duplicate, new DownloadStickersFromServerAsync.OnTaskStateListner() {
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
                                                // Same three-second hold before the button can be
                                                // used to finish.
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        apb.setText("Finish");
                                                        apb.setProgress(100);
                                                        if(apb.getText().equals("Finish")) {
                                                            holder.tr_lay.setVisibility(View.GONE);
                                                        } else{
                                                            holder.tr_lay.setVisibility(View.VISIBLE);
                                                        }
                                                        }
                                                }, 3000);
                                            }

                                            @Override
                                            public void onTaskFail() {
                                                dialog.dismiss();
                                            }
                                        }).execute();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                    } else {
                        // Taps 1 to 4 of each five apply the frame directly, with no ad.
                        frameimg.setVisibility(View.VISIBLE);
                        main.setVisibility(View.VISIBLE);
                        gpuimage.setVisibility(View.VISIBLE);
                        back.setVisibility(View.VISIBLE);
                        newss.setVisibility(View.VISIBLE);
                        itemName = list.get(position).itemName;
                        // Here return leaves the whole click handler, so select is not updated for
                        // a rejected name.
                        if (!isInFrameFolder(itemName)) {
                            return;
                        }
                        final File file = new File(MyConst.getSDCardDownloadPath() + MyConst.MagicFramesubCatid + "/" + itemName);

                        if (file.exists()) {
                            Log.e("step-->", itemName);
                            FrameApply(itemName);
                            notifyDataSetChanged();
                        } else {
                            // Non-cancelable download dialog for a frame that is not on disk yet.
                            final Dialog dialog = new Dialog(MagicFrame.this);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setCancelable(false);
                            dialog.setContentView(R.layout.download);
                            final ActionProcessButton apb = dialog.findViewById(R.id.btnDownload);
                            ads =new AD_Class();
                            ads.Admob_medium_Banner(MagicFrame.this, (RelativeLayout) dialog.findViewById(R.id.native_ads));

                            TextView textHeader = dialog.findViewById(R.id.txtHeaderName);
                            textHeader.setText("Download Color Splash");
                            apb.setColorScheme(ContextCompat.getColor(getApplicationContext(),
                                    R.color.green),
                                    ContextCompat.getColor(getApplicationContext(),
                                            R.color.blue_normal),
                                    ContextCompat.getColor(getApplicationContext(),
                                            R.color.green),
                                    ContextCompat.getColor(getApplicationContext(),
                                            R.color.holo_orange_light));

                            // Only a tap after "Finish" appears applies the frame, since
                            // FrameApply needs the downloaded files.
                            apb.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if(apb.getText().equals("Finish")) {
                                        notifyDataSetChanged();
                                        dialog.dismiss();
                                        FrameApply(itemName);
                                        notifyDataSetChanged();
                                    }
                                }
                            });
                            try {
                                // Download URL from this row's zip path, spaces escaped as %20.
                                String imgurl = list.get(position).zipFile;
                                Log.e("Path-->", imgurl);
                                finalPath = "http://frames.example/admin/" + imgurl.replace(" ", "%20");
                                Log.d("jdkf", "sfjid  " + finalPath);
                                Duplicate = false;
                                // Same task callbacks as the ad branches: show at 5%, fetching
                                // label, delayed finish, dismiss on failure.
                                new DownloadStickersFromServerAsync(MagicFrame.this, finalPath, MyConst.MagicFramesubCatid, itemName, Duplicate, new DownloadStickersFromServerAsync.OnTaskStateListner() {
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
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                apb.setText("Finish");
                                                apb.setProgress(100);
                                                if(apb.getText().equals("Finish")) {
                                                    holder.tr_lay.setVisibility(View.GONE);
                                                } else{
                                                    holder.tr_lay.setVisibility(View.VISIBLE);
                                                }
                                                }

                                        }, 3000);
                                    }

                                    @Override
                                    public void onTaskFail() {
                                        dialog.dismiss();
                                    }
                                }).execute();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Runs right after the tap, also on the fifth tap while the ad is still
                    // showing, so the highlight moves before the frame is applied.
                    select = position;
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            // Row count comes from MagicList, which holds one URL per frame in frameData order.
            Log.e("Size-->", String.valueOf(MagicList.size()));

            return MagicList.size();
        }

        /**
         * Holds one preview card, its image and the marker shown for frames not yet downloaded.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            CardView cardView;
            ImageView imageView;
            RelativeLayout tr_lay;

            MyViewHolder(@NonNull View itemView) {
                super(itemView);
                cardView = itemView.findViewById(R.id.cardView);
                imageView = itemView.findViewById(R.id.previewImage);
                tr_lay = itemView.findViewById(R.id.tr_lay);

                // Cards are square and a third of the screen wide; a 1080-pixel-wide screen gives
                // 360 x 360 cards.
                int width = (int) ((float) displayWidth / 3.0f);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                cardView.setLayoutParams(params);
                cardView.setCardElevation(0.0f);
            }
        }
    }

    @SuppressLint({"ClickableViewAccessibility", "StaticFieldLeak"})
    public void FrameApply(String itemName) {
        // Names that do not resolve inside the frame folder are ignored.
        if (!isInFrameFolder(itemName)) {
            return;
        }
        Bitmap background = null, frame = null;
        String bgPath = null, framePath = null, overlayPath = null;
        // Resetting these first keeps files from a previously applied frame from being reused when
        // this one lacks them.
        Acvfile = null;
        Mask = null;
        overlayBitmap = null;
        File folder = new File(MyConst.getSDCardDownloadPath() + MyConst.MagicFramesubCatid + "/" + itemName + "/");
        // The folder must exist: listFiles gives null otherwise, and the loop would then throw.
        File[] files = folder.listFiles();
        // Files are matched by name without regard to case. For item name "12", the loop looks for
        // bg12.webp (background), m12.webp (mask), f12.webp (frame), f12overlay.webp (overlay) and
        // acv12.acv (tone curve); other files are ignored.
        for (File file : files) {
            if (file.getName().equalsIgnoreCase("bg" + itemName + ".webp")) {
                bgPath = file.getAbsolutePath();
                background = MyConst.getImage(MagicFrame.this, bgPath);
            } else if (file.getName().equalsIgnoreCase("m" + itemName + ".webp")) {
                // Only the path matters for the mask, because MaskingProcess loads the mask again
                // from Mask.
                Mask = file.getAbsolutePath();
                MyConst.getImage(MagicFrame.this, Mask);
            } else if (file.getName().equalsIgnoreCase("f" + itemName + ".webp")) {
                framePath = file.getAbsolutePath();
                frame = MyConst.getImage(MagicFrame.this, framePath);
            } else if (file.getName().equalsIgnoreCase("f" + itemName + "overlay.webp")) {
                overlayPath = file.getAbsolutePath();
                overlayBitmap = MyConst.getImage(MagicFrame.this, overlayPath);
            } else if (file.getName().equalsIgnoreCase("acv" + itemName + ".acv")) {
                Acvfile = file.getAbsolutePath();
            }

        }
        // The plain crop view is hidden so that only the framed layers show.
        cropimg.setVisibility(View.GONE);
        back.setImageBitmap(background);
        try {
            // MaskingProcess reads Mask, so it has to run after the scan above; if it throws, the
            // catch also skips setting the frame image.
            main.setImageBitmap(MaskingProcess());
            frameimg.setImageBitmap(frame);
        } catch (Exception e) {

        }
        new AsyncTask<Void, Void, Void>() {
            String path;
            Bitmap bitmap ;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The composed frame is captured here, on the UI thread, because drawing the
                // views has to happen there.
                bitmap = MyConst.getBitmapFromView(screenshot1);
                // A second capture is kept in temp for the GPU view, since the first is handed to
                // the background save.
                temp = MyConst.getBitmapFromView(screenshot1);
            }

            @Override
            protected Void doInBackground(Void... params) {
                path = MyConst.saveToInternalStorage(bitmap,
                        MagicFrame.this);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Once the capture exists, the composed layers are hidden and the filtered result
                // takes their place.
                screenshot1.setVisibility(View.INVISIBLE);
                Log.e("Data ------>", "Load");
                Log.e("Data ------>", "Load1");
                gpuimage.setImage(temp);
               // gpuEffect reads Acvfile and overlayBitmap, which the scan at the top of this
               // method set.
               gpuEffect();
            }
        }.execute();
        Log.e("Path11-->", "bg" + bgPath);
        Log.e("Path11-->", "frame" + framePath);
        Log.e("Path11-->", "Overlay" + overlayPath);
        Log.e("Path11-->", "Mask" + Mask);
        Log.e("Path11-->", "Acv" + Acvfile);
    }


    @Override
    public void onBackPressed() {
        MyConst.showDiscardDialog(this, new MyConst.OnResetListner() {
            @Override
            public void onReset() {
                try {
                    adswait.setVisibility(View.VISIBLE);
                    ads1 = new AD_Class1();
                    // Same fallback order as saving: the first interstitial, then a second
                    // interstitial call if the first fails to load, then direct navigation if both
                    // fail.
                    ads1.Fb_Interstitial(MagicFrame.this, new AD_Class1.OnAdsListner() {
                        @Override
                        public void onAdsDismissed() {
                            adswait.setVisibility(View.GONE);
                            startActivity(new Intent(MagicFrame.this, Home_Screen.class));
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
                        public void onAdsFailedToLoad(int adErrorCode) {
                            ads1.Admob_interstitial(MagicFrame.this, new AD_Class1.OnAdsListner() {
                                @Override
                                public void onAdsDismissed() {
                                    adswait.setVisibility(View.GONE);
                                    startActivity(new Intent(MagicFrame.this, Home_Screen.class));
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
                                public void onAdsFailedToLoad(int adErrorCode) {
                                    adswait.setVisibility(View.GONE);
                                    startActivity(new Intent(MagicFrame.this, Home_Screen.class));
                                    finish();
                                }
                            });
                        }
                    });
                } catch (OutOfMemoryError | Exception e) {
                    adswait.setVisibility(View.GONE);
                    startActivity(new Intent(MagicFrame.this, Home_Screen.class));
                    finish();
                }

            }
        });
    }

    /**
     * Cuts the original photo to the frame's mask shape. The photo is reloaded at full size from
     * imagePath, the mask is scaled to the same size, and the mask is drawn over the photo in
     * DST_IN mode. That mode keeps the photo's pixels only where the mask has alpha, multiplying
     * their alpha by the mask's. Example: an 800 x 600 photo with a 400 x 400 mask scales the mask
     * to 800 x 600 first.
     */
    public Bitmap MaskingProcess() {
        // A failed load or mask returns no bitmap, not the result of an earlier frame.
        results = null;
        try {
            Bitmap bitmapFromPath = MyConst.getBitmapFromPath(imagePath);
            // With no mask path found, a null mask makes Bitmap.createScaledBitmap throw; only
            // OutOfMemoryError is caught here, so that exception reaches the catch in FrameApply.
            Bitmap maskImage = MyConst.getImage(this, Mask);
            if (bitmapFromPath != null) {
                int wd = bitmapFromPath.getWidth();
                int hd = bitmapFromPath.getHeight();

                // ARGB_8888 keeps an alpha channel, which the mask cut needs.
                results = Bitmap.createBitmap(wd, hd, Bitmap.Config.ARGB_8888);


                // The scaled mask stays in maskbitmap after the call.
                maskbitmap = Bitmap.createScaledBitmap(maskImage, wd, hd, true);

                Canvas canvas = new Canvas(results);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                // The photo is drawn first with no paint, so the mask drawn next decides which of
                // its pixels remain.
                canvas.drawBitmap(bitmapFromPath, 0, 0, null);
                canvas.drawBitmap(maskbitmap, 0, 0, paint);
                paint.setXfermode(null);
                paint.setStyle(Paint.Style.STROKE);
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return results;
    }
    /**
     * Runs the captured frame stack in the GPU view through a filter group, the overlay blend with
     * overlayBitmap first and then the tone curve from the frame's curve file, and shows the
     * filtered bitmap in newss. Any failure, such as a frame without a curve file, is swallowed
     * after newss has already been made visible.
     */
    public void gpuEffect() {
        try {
            newss.setVisibility(View.VISIBLE);
            InputStream is = MyConst.getFilterFile(MagicFrame.this, Acvfile);
            GPUImageFilterGroup filterGroup =new GPUImageFilterGroup();
            GPUImageOverlayBlendFilter overlayBlendFilter=new GPUImageOverlayBlendFilter();
            overlayBlendFilter.setBitmap(overlayBitmap);
            filterGroup.addFilter(overlayBlendFilter);
            GPUImageToneCurveFilter gpuImageToneCurveFilter = new GPUImageToneCurveFilter();
            gpuImageToneCurveFilter.setFromCurveFileInputStream(is);
            // The curve is read from the stream when it is set on the filter, so the stream can be
            // closed before the group renders.
            is.close();
            filterGroup.addFilter(gpuImageToneCurveFilter);
            gpuimage.setFilter(filterGroup);
            gpuimage.requestRender();
            // getBitmapWithFilterApplied renders the GPU view's current image through the filter
            // group into a new bitmap, which becomes the visible result and what the save button
            // captures.
            newss.setImageBitmap(gpuimage.getGPUImage().getBitmapWithFilterApplied());
        } catch (Exception e) {
        }

    }

    @Override
    protected void onDestroy() {
        try{
            // ads1 is always assigned in onCreate; any error while releasing the interstitial is
            // ignored so that destruction still completes.
            ads1.FbinterstitialDistory();
        }catch (Exception e){

        }

        super.onDestroy();

    }
}
