/*
 * Shows a two-column grid of downloadable content items for one category, picked by an integer
 * category id from the launching intent, and downloads the item the user taps. On creation it
 * checks connectivity, then posts a request whose endpoint and parameters depend on the category
 * group. The response handler parses the JSON into one of three response types, builds the preview
 * URL list, and installs the grid adapter wrapped with interleaved native ads. The adapter reads
 * the same parsed list by position to mark items already on disk and, on tap, to find the item's
 * name and archive path. It checks that the target folder stays inside the category folder, then
 * hands both to a background download task that drives a progress dialog. catId, the parsed
 * responses, previewPath, itemName and finalPath are activity fields shared by the request, the
 * handler and the adapter, and the preview list must stay index-aligned with the parsed list.
 */
package com.quatanor.manbeards;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dd.processbutton.iml.ActionProcessButton;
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

/**
 * Activity state is filled in a fixed order: catId from the intent in onCreate, one parsed
 * response plus previewPath in the response handler, then itemName and finalPath on each tap.
 * Later steps read the earlier ones without null checks.
 */
public class MyStoreActivity extends AppCompatActivity {

    /**
     * Grid that receives the ad-wrapped preview adapter once the response arrives.
     */
    RecyclerView recyclerView;
    TextView txtHeaderName;
    Bundle extras;
    /**
     * Category id from the intent's "Catid" extra. Every branch in this class compares it against
     * MyConst constants, and the constants fall into three groups: sticker subcategories, the
     * filter category, and top-level categories. If the extras are missing it keeps its default of
     * 0.
     */
    int catId;
    /**
     * Filled only for sticker-subcategory ids; its stickerSingleData list is indexed by adapter
     * position.
     */
    ColorFilterWebResponse mainApiWebResponse;
    /**
     * Filled only when catId is the filter category; its stickerSingleData list is read the same
     * way as the sticker one.
     */
    FilterEffectWebResponse filterEffectWebResponse;
    /**
     * Filled only for the top-level categories (typography, stickers, smileys, font); its list is
     * named stickerData rather than stickerSingleData.
     */
    MainApiWebResponse GeneralmainAPi;
    /**
     * Preview image URLs in the same order as the parsed list. getItemCount uses its size, so a
     * position is valid for both lists only while they stay in step.
     */
    ArrayList<String> previewPath = new ArrayList<>();
    /**
     * Kept in a field so a later Api_Calling can issue a cancel through the previous client before
     * creating a new one.
     */
    AsyncHttpClient asyncHttpClient;
    /**
     * Read from the "Natural" extra and passed unchanged to the download task; it plays no other
     * part in this class.
     */
    boolean Duplicate = false;
    /**
     * Loading overlay. The response callbacks hide it, so it stays up while a request is pending
     * or when no request was sent.
     */
    RelativeLayout progress;
    /**
     * Screen size in pixels, set at the end of onCreate. displayWidth sizes every grid card in
     * MyViewHolder.
     */
    int displatHeight, displayWidth;
    ImageView imgButtonImage;
    LinearLayout LIN_AD;
    RelativeLayout AddRel;
    /**
     * Banner ad helper created in onCreate and released in onDestroy.
     */
    AD_Class1 ads1;
    /**
     * Name of the most recently tapped item. It is used for the on-disk check, the folder
     * containment test and the download task, and is overwritten on each tap.
     */
    String itemName;

    /**
     * Full archive URL of the tapped item, built from the zipFile path and given to the download
     * task.
     */
    String finalPath;

    String HeaderName;

    /**
     * Order matters here: views are looked up before the header text is set, and the screen
     * metrics are read at the end. The response handler runs only after onCreate has returned, so
     * displayWidth is already set when the adapter later creates view holders.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_store);

        ViewGroup viewGroup = findViewById(android.R.id.content);
        // Applies the custom font to every view under the content root, so it must follow
        // setContentView.
        Font.FONT_BALOO.applyAllView(MyStoreActivity.this, viewGroup);

        // Must run before txtHeaderName is used on the next lines, or that field would still be
        // null.
        FindControls();

        ads1 = new AD_Class1();
        // The header shows a fixed title whatever category was requested.
        txtHeaderName.setText("Our Store");

        extras = getIntent().getExtras();
        // Without extras the three values keep their defaults (0, false, null), and catId 0
        // reaches Api_Calling as is.
        if (extras != null) {
            catId = extras.getInt("Catid");
            Duplicate = extras.getBoolean("Natural");
            HeaderName = extras.getString("HeaderName");
        }

        RelativeLayout BannerLyout = findViewById(R.id.bannerAd);
        // Loads a banner into the bannerAd container through the helper created above.
        ads1.Admob_Banner_simple(MyStoreActivity.this, BannerLyout);

        ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
        // Offline, no request is made and the blocking dialog is the only way out of the screen.
        if (cd.isConnectingToInternet()) {
            Api_Calling();
        } else {
            showConnectionDialog();
        }

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        displatHeight = displaymetrics.heightPixels;
        displayWidth = displaymetrics.widthPixels;
    }

    public void FindControls() {
        recyclerView = findViewById(R.id.recycle);
        txtHeaderName = findViewById(R.id.txtHeaderName);
        progress = findViewById(R.id.progress);
        imgButtonImage = findViewById(R.id.imgButtonImage);
        imgButtonImage.setVisibility(View.GONE);
    }

    /**
     * Blocking offline dialog. It cannot be cancelled with back or an outside touch, so its OK
     * button is the only way to close it, and that button closes the whole activity.
     */
    private void showConnectionDialog()
    {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.no_internet_connection);
        CardView dialogButton = dialog.findViewById(R.id.btn_okay);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the activity first, then cancels the dialog so its window does not
                // outlive the activity it belongs to.
                MyStoreActivity.this.finish();
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Builds one POST request for the current catId. Sticker subcategories send cat_id as the
     * shared sticker category and subcat_id as catId to the single-data endpoint. The filter
     * category sends its own id plus a fixed filter subcategory. Top-level categories send only
     * cat_id to the main endpoint. An id that matches no branch sends nothing, so the grid stays
     * empty and the progress overlay stays visible.
     */
    public void Api_Calling() {
        // Cancels any earlier client's requests registered for this activity before a new one is
        // created; on the first call the field is still null and this is skipped.
        if (asyncHttpClient != null) {
            asyncHttpClient.cancelRequests(this, true);
        }

        RequestParams params = new RequestParams();
        // Sticker subcategory shape: for example, a catId equal to STICKER_FACE is posted as
        // cat_id = STICKERS_CAT_ID and subcat_id = that catId. The same three parameters repeat in
        // every sticker-subcategory branch below.
        if (catId == MyConst.STICKER_FACE) {
            params.put("cat_id", MyConst.STICKERS_CAT_ID);
            params.put("subcat_id", catId);
            params.put("app_key", MyConst.APP_KEY);

            // A fresh client per request replaces the field, so the next Api_Calling can reach
            // this one. The response goes to a new WebclassApi, which reads catId again to decide
            // how to parse it.
            asyncHttpClient = new AsyncHttpClient();
            asyncHttpClient.post(MyConst.SINGLE_DATA_API_URL, params, new WebclassApi());
        } else if (catId == MyConst.STICKER_HAIR) {
            params.put("cat_id", MyConst.STICKERS_CAT_ID);
            params.put("subcat_id", catId);
            params.put("app_key", MyConst.APP_KEY);

            asyncHttpClient = new AsyncHttpClient();
            asyncHttpClient.post(MyConst.SINGLE_DATA_API_URL, params, new WebclassApi());
        } else if (catId == MyConst.STICKER_MOOCH) {
            params.put("cat_id", MyConst.STICKERS_CAT_ID);
            params.put("subcat_id", catId);
            params.put("app_key", MyConst.APP_KEY);

            asyncHttpClient = new AsyncHttpClient();
            asyncHttpClient.post(MyConst.SINGLE_DATA_API_URL, params, new WebclassApi());
        } else if (catId == MyConst.STICKER_BEARD) {
            params.put("cat_id", MyConst.STICKERS_CAT_ID);
            params.put("subcat_id", catId);
            params.put("app_key", MyConst.APP_KEY);

            asyncHttpClient = new AsyncHttpClient();
            asyncHttpClient.post(MyConst.SINGLE_DATA_API_URL, params, new WebclassApi());
        } else if (catId == MyConst.STICKER_GLASSIES) {
            params.put("cat_id", MyConst.STICKERS_CAT_ID);
            params.put("subcat_id", catId);
            params.put("app_key", MyConst.APP_KEY);

            asyncHttpClient = new AsyncHttpClient();
            asyncHttpClient.post(MyConst.SINGLE_DATA_API_URL, params, new WebclassApi());
        } else if (catId == MyConst.STICKER_EYE) {
            params.put("cat_id", MyConst.STICKERS_CAT_ID);
            params.put("subcat_id", catId);
            params.put("app_key", MyConst.APP_KEY);

            asyncHttpClient = new AsyncHttpClient();
            asyncHttpClient.post(MyConst.SINGLE_DATA_API_URL, params, new WebclassApi());
        } else if (catId == MyConst.STICKER_EAR) {
            params.put("cat_id", MyConst.STICKERS_CAT_ID);
            params.put("subcat_id", catId);
            params.put("app_key", MyConst.APP_KEY);

            asyncHttpClient = new AsyncHttpClient();
            asyncHttpClient.post(MyConst.SINGLE_DATA_API_URL, params, new WebclassApi());
        } else if (catId == MyConst.STICKER_NOSE) {
            params.put("cat_id", MyConst.STICKERS_CAT_ID);
            params.put("subcat_id", catId);
            params.put("app_key", MyConst.APP_KEY);

            asyncHttpClient = new AsyncHttpClient();
            asyncHttpClient.post(MyConst.SINGLE_DATA_API_URL, params, new WebclassApi());
        } else if (catId == MyConst.STICKER_TONGUE) {
            params.put("cat_id", MyConst.STICKERS_CAT_ID);
            params.put("subcat_id", catId);
            params.put("app_key", MyConst.APP_KEY);

            asyncHttpClient = new AsyncHttpClient();
            asyncHttpClient.post(MyConst.SINGLE_DATA_API_URL, params, new WebclassApi());
        } else if (catId == MyConst.STICKER_TURBAN) {
            params.put("cat_id", MyConst.STICKERS_CAT_ID);
            params.put("subcat_id", catId);
            params.put("app_key", MyConst.APP_KEY);

            asyncHttpClient = new AsyncHttpClient();
            asyncHttpClient.post(MyConst.SINGLE_DATA_API_URL, params, new WebclassApi());
        } else if (catId == MyConst.STICKER_CAP) {
            params.put("cat_id", MyConst.STICKERS_CAT_ID);
            params.put("subcat_id", catId);
            params.put("app_key", MyConst.APP_KEY);

            asyncHttpClient = new AsyncHttpClient();
            asyncHttpClient.post(MyConst.SINGLE_DATA_API_URL, params, new WebclassApi());
        } else if (catId == MyConst.STICKER_CHAIN) {
            params.put("cat_id", MyConst.STICKERS_CAT_ID);
            params.put("subcat_id", catId);
            params.put("app_key", MyConst.APP_KEY);

            asyncHttpClient = new AsyncHttpClient();
            asyncHttpClient.post(MyConst.SINGLE_DATA_API_URL, params, new WebclassApi());
        } else if (catId == MyConst.STICKER_TIE) {
            params.put("cat_id", MyConst.STICKERS_CAT_ID);
            params.put("subcat_id", catId);
            params.put("app_key", MyConst.APP_KEY);

            asyncHttpClient = new AsyncHttpClient();
            asyncHttpClient.post(MyConst.SINGLE_DATA_API_URL, params, new WebclassApi());
        } else if (catId == MyConst.FILTER_CAT_ID) {
            params.put("cat_id", catId);
            params.put("subcat_id", MyConst.FILTER_SUBCAT_ID);
            params.put("app_key", MyConst.APP_KEY);

            asyncHttpClient = new AsyncHttpClient();
            asyncHttpClient.post(MyConst.SINGLE_DATA_API_URL, params, new WebclassApi());
        } else if (catId == MyConst.TYPOGRAPHY_CAT_ID) {
            params.put("cat_id", catId);
            params.put("app_key", MyConst.APP_KEY);

            asyncHttpClient = new AsyncHttpClient();
            asyncHttpClient.post(MyConst.MAIN_API_URL, params, new WebclassApi());
        } else if (catId == MyConst.STICKERS_CAT_ID) {
            params.put("cat_id", catId);
            params.put("app_key", MyConst.APP_KEY);

            asyncHttpClient = new AsyncHttpClient();
            asyncHttpClient.post(MyConst.MAIN_API_URL, params, new WebclassApi());
        } else if (catId == MyConst.SMILEYS_CAT_ID) {
            params.put("cat_id", catId);
            params.put("app_key", MyConst.APP_KEY);

            asyncHttpClient = new AsyncHttpClient();
            asyncHttpClient.post(MyConst.MAIN_API_URL, params, new WebclassApi());
        } else if (catId == MyConst.FONT_CAT_ID) {
            params.put("cat_id", catId);
            params.put("app_key", MyConst.APP_KEY);

            asyncHttpClient = new AsyncHttpClient();
            asyncHttpClient.post(MyConst.MAIN_API_URL, params, new WebclassApi());
        } else if (catId == MyConst.STICKER_BALD) {
            params.put("cat_id", MyConst.STICKERS_CAT_ID);
            params.put("subcat_id", catId);
            params.put("app_key", MyConst.APP_KEY);

            asyncHttpClient = new AsyncHttpClient();
            asyncHttpClient.post(MyConst.SINGLE_DATA_API_URL, params, new WebclassApi());
        } else if (catId == MyConst.STICKER_BATCH) {
            params.put("cat_id", MyConst.STICKERS_CAT_ID);
            params.put("subcat_id", catId);
            params.put("app_key", MyConst.APP_KEY);

            asyncHttpClient = new AsyncHttpClient();
            asyncHttpClient.post(MyConst.SINGLE_DATA_API_URL, params, new WebclassApi());
        } else if (catId == MyConst.STICKER_BOW) {
            params.put("cat_id", MyConst.STICKERS_CAT_ID);
            params.put("subcat_id", catId);
            params.put("app_key", MyConst.APP_KEY);

            asyncHttpClient = new AsyncHttpClient();
            asyncHttpClient.post(MyConst.SINGLE_DATA_API_URL, params, new WebclassApi());
        } else if (catId == MyConst.STICKER_CROWN) {
            params.put("cat_id", MyConst.STICKERS_CAT_ID);
            params.put("subcat_id", catId);
            params.put("app_key", MyConst.APP_KEY);

            asyncHttpClient = new AsyncHttpClient();
            asyncHttpClient.post(MyConst.SINGLE_DATA_API_URL, params, new WebclassApi());
        } else if (catId == MyConst.STICKER_EARINGS) {
            params.put("cat_id", MyConst.STICKERS_CAT_ID);
            params.put("subcat_id", catId);
            params.put("app_key", MyConst.APP_KEY);

            asyncHttpClient = new AsyncHttpClient();
            asyncHttpClient.post(MyConst.SINGLE_DATA_API_URL, params, new WebclassApi());
        } else if (catId == MyConst.STICKER_EYEBROW) {
            params.put("cat_id", MyConst.STICKERS_CAT_ID);
            params.put("subcat_id", catId);
            params.put("app_key", MyConst.APP_KEY);

            asyncHttpClient = new AsyncHttpClient();
            asyncHttpClient.post(MyConst.SINGLE_DATA_API_URL, params, new WebclassApi());
        } else if (catId == MyConst.STICKER_HELMET) {
            params.put("cat_id", MyConst.STICKERS_CAT_ID);
            params.put("subcat_id", catId);
            params.put("app_key", MyConst.APP_KEY);

            asyncHttpClient = new AsyncHttpClient();
            asyncHttpClient.post(MyConst.SINGLE_DATA_API_URL, params, new WebclassApi());
        } else if (catId == MyConst.STICKER_LENS) {
            params.put("cat_id", MyConst.STICKERS_CAT_ID);
            params.put("subcat_id", catId);
            params.put("app_key", MyConst.APP_KEY);

            asyncHttpClient = new AsyncHttpClient();
            asyncHttpClient.post(MyConst.SINGLE_DATA_API_URL, params, new WebclassApi());
        } else if (catId == MyConst.STICKER_LIPS) {
            params.put("cat_id", MyConst.STICKERS_CAT_ID);
            params.put("subcat_id", catId);
            params.put("app_key", MyConst.APP_KEY);

            asyncHttpClient = new AsyncHttpClient();
            asyncHttpClient.post(MyConst.SINGLE_DATA_API_URL, params, new WebclassApi());
        } else if (catId == MyConst.STICKER_MASK) {
            params.put("cat_id", MyConst.STICKERS_CAT_ID);
            params.put("subcat_id", catId);
            params.put("app_key", MyConst.APP_KEY);

            asyncHttpClient = new AsyncHttpClient();
            asyncHttpClient.post(MyConst.SINGLE_DATA_API_URL, params, new WebclassApi());
        } else if (catId == MyConst.STICKER_MEDAL) {
            params.put("cat_id", MyConst.STICKERS_CAT_ID);
            params.put("subcat_id", catId);
            params.put("app_key", MyConst.APP_KEY);

            asyncHttpClient = new AsyncHttpClient();
            asyncHttpClient.post(MyConst.SINGLE_DATA_API_URL, params, new WebclassApi());
        } else if (catId == MyConst.STICKER_MUFFLER) {
            params.put("cat_id", MyConst.STICKERS_CAT_ID);
            params.put("subcat_id", catId);
            params.put("app_key", MyConst.APP_KEY);

            asyncHttpClient = new AsyncHttpClient();
            asyncHttpClient.post(MyConst.SINGLE_DATA_API_URL, params, new WebclassApi());
        } else if (catId == MyConst.STICKER_TATTOO) {
            params.put("cat_id", MyConst.STICKERS_CAT_ID);
            params.put("subcat_id", catId);
            params.put("app_key", MyConst.APP_KEY);

            asyncHttpClient = new AsyncHttpClient();
            asyncHttpClient.post(MyConst.SINGLE_DATA_API_URL, params, new WebclassApi());
        } else if (catId == MyConst.STICKER_TILAK) {
            params.put("cat_id", MyConst.STICKERS_CAT_ID);
            params.put("subcat_id", catId);
            params.put("app_key", MyConst.APP_KEY);

            asyncHttpClient = new AsyncHttpClient();
            asyncHttpClient.post(MyConst.SINGLE_DATA_API_URL, params, new WebclassApi());
        } else if (catId == MyConst.STICKER_WATCH) {
            params.put("cat_id", MyConst.STICKERS_CAT_ID);
            params.put("subcat_id", catId);
            params.put("app_key", MyConst.APP_KEY);

            asyncHttpClient = new AsyncHttpClient();
            asyncHttpClient.post(MyConst.SINGLE_DATA_API_URL, params, new WebclassApi());
        } else if (catId == MyConst.STICKER_HOOKAH) {
            params.put("cat_id", MyConst.STICKERS_CAT_ID);
            params.put("subcat_id", catId);
            params.put("app_key", MyConst.APP_KEY);

            asyncHttpClient = new AsyncHttpClient();
            asyncHttpClient.post(MyConst.SINGLE_DATA_API_URL, params, new WebclassApi());
        }
    }

    /**
     * Response handler for the request built in Api_Calling. On success it fills the parsed
     * response field and previewPath, then builds the grid. On failure it falls back to the
     * offline dialog.
     */
    public class WebclassApi extends AsyncHttpResponseHandler {

        @Override
        @SuppressLint("StaticFieldLeak")
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            try {
                // Decodes the body with the platform default charset. A null body makes this
                // throw, which is caught below and leaves previewPath empty.
                String json = new String(responseBody);
                Log.d("opopopopopo", "Success");

                // The branch grouping mirrors Api_Calling: sticker subcategories parse into
                // ColorFilterWebResponse, the filter category into FilterEffectWebResponse, and
                // top-level categories into MainApiWebResponse. The adapter must read the same
                // field that is filled here.
                if (catId == MyConst.STICKER_FACE) {
                    // If the JSON has no stickerSingleData array, Gson leaves the list null and
                    // size() throws; the catch below then leaves previewPath empty.
                    mainApiWebResponse = new Gson().fromJson(json, ColorFilterWebResponse.class);
                    for (int i = 0; i < mainApiWebResponse.stickerSingleData.size(); i++) {
                        String PreviewPath = mainApiWebResponse.stickerSingleData.get(i).previewImage;
                        // Only spaces are percent-encoded before the path is appended to the fixed
                        // host prefix; for example, a previewImage of "img/Big Beard.png" becomes
                        // "img/Big%20Beard.png" after the prefix. Other characters are passed
                        // through unchanged.
                        previewPath.add("http://content-store.example/admin/" + PreviewPath.replace(" ", "%20"));
                    }
                } else if (catId == MyConst.STICKER_HAIR) {
                    mainApiWebResponse = new Gson().fromJson(json, ColorFilterWebResponse.class);
                    for (int i = 0; i < mainApiWebResponse.stickerSingleData.size(); i++) {
                        String PreviewPath = mainApiWebResponse.stickerSingleData.get(i).previewImage;
                        previewPath.add("http://content-store.example/admin/" + PreviewPath.replace(" ", "%20"));
                    }
                } else if (catId == MyConst.STICKER_MOOCH) {
                    mainApiWebResponse = new Gson().fromJson(json, ColorFilterWebResponse.class);
                    for (int i = 0; i < mainApiWebResponse.stickerSingleData.size(); i++) {
                        String PreviewPath = mainApiWebResponse.stickerSingleData.get(i).previewImage;
                        previewPath.add("http://content-store.example/admin/" + PreviewPath.replace(" ", "%20"));
                    }
                } else if (catId == MyConst.STICKER_BEARD) {
                    mainApiWebResponse = new Gson().fromJson(json, ColorFilterWebResponse.class);
                    for (int i = 0; i < mainApiWebResponse.stickerSingleData.size(); i++) {
                        String PreviewPath = mainApiWebResponse.stickerSingleData.get(i).previewImage;
                        previewPath.add("http://content-store.example/admin/" + PreviewPath.replace(" ", "%20"));
                    }
                } else if (catId == MyConst.STICKER_GLASSIES) {
                    mainApiWebResponse = new Gson().fromJson(json, ColorFilterWebResponse.class);
                    for (int i = 0; i < mainApiWebResponse.stickerSingleData.size(); i++) {
                        String PreviewPath = mainApiWebResponse.stickerSingleData.get(i).previewImage;
                        previewPath.add("http://content-store.example/admin/" + PreviewPath.replace(" ", "%20"));
                    }
                } else if (catId == MyConst.STICKER_EYE) {
                    mainApiWebResponse = new Gson().fromJson(json, ColorFilterWebResponse.class);
                    for (int i = 0; i < mainApiWebResponse.stickerSingleData.size(); i++) {
                        String PreviewPath = mainApiWebResponse.stickerSingleData.get(i).previewImage;
                        previewPath.add("http://content-store.example/admin/" + PreviewPath.replace(" ", "%20"));
                    }
                } else if (catId == MyConst.STICKER_EAR) {
                    mainApiWebResponse = new Gson().fromJson(json, ColorFilterWebResponse.class);
                    for (int i = 0; i < mainApiWebResponse.stickerSingleData.size(); i++) {
                        String PreviewPath = mainApiWebResponse.stickerSingleData.get(i).previewImage;
                        previewPath.add("http://content-store.example/admin/" + PreviewPath.replace(" ", "%20"));
                    }
                } else if (catId == MyConst.STICKER_NOSE) {
                    mainApiWebResponse = new Gson().fromJson(json, ColorFilterWebResponse.class);
                    for (int i = 0; i < mainApiWebResponse.stickerSingleData.size(); i++) {
                        String PreviewPath = mainApiWebResponse.stickerSingleData.get(i).previewImage;
                        previewPath.add("http://content-store.example/admin/" + PreviewPath.replace(" ", "%20"));
                    }
                } else if (catId == MyConst.STICKER_TONGUE) {
                    mainApiWebResponse = new Gson().fromJson(json, ColorFilterWebResponse.class);
                    for (int i = 0; i < mainApiWebResponse.stickerSingleData.size(); i++) {
                        String PreviewPath = mainApiWebResponse.stickerSingleData.get(i).previewImage;
                        previewPath.add("http://content-store.example/admin/" + PreviewPath.replace(" ", "%20"));
                    }
                } else if (catId == MyConst.STICKER_TURBAN) {
                    mainApiWebResponse = new Gson().fromJson(json, ColorFilterWebResponse.class);
                    for (int i = 0; i < mainApiWebResponse.stickerSingleData.size(); i++) {
                        String PreviewPath = mainApiWebResponse.stickerSingleData.get(i).previewImage;
                        previewPath.add("http://content-store.example/admin/" + PreviewPath.replace(" ", "%20"));
                    }
                } else if (catId == MyConst.STICKER_CAP) {
                    mainApiWebResponse = new Gson().fromJson(json, ColorFilterWebResponse.class);
                    for (int i = 0; i < mainApiWebResponse.stickerSingleData.size(); i++) {
                        String PreviewPath = mainApiWebResponse.stickerSingleData.get(i).previewImage;
                        previewPath.add("http://content-store.example/admin/" + PreviewPath.replace(" ", "%20"));
                    }
                } else if (catId == MyConst.STICKER_CHAIN) {
                    mainApiWebResponse = new Gson().fromJson(json, ColorFilterWebResponse.class);
                    for (int i = 0; i < mainApiWebResponse.stickerSingleData.size(); i++) {
                        String PreviewPath = mainApiWebResponse.stickerSingleData.get(i).previewImage;
                        previewPath.add("http://content-store.example/admin/" + PreviewPath.replace(" ", "%20"));
                    }
                } else if (catId == MyConst.STICKER_TIE) {
                    mainApiWebResponse = new Gson().fromJson(json, ColorFilterWebResponse.class);
                    for (int i = 0; i < mainApiWebResponse.stickerSingleData.size(); i++) {
                        String PreviewPath = mainApiWebResponse.stickerSingleData.get(i).previewImage;
                        previewPath.add("http://content-store.example/admin/" + PreviewPath.replace(" ", "%20"));
                    }
                } else if (catId == MyConst.FILTER_CAT_ID) {
                    // Filter responses use their own response class, but its list field has the
                    // same name and per-item fields as the sticker response.
                    filterEffectWebResponse = new Gson().fromJson(json, FilterEffectWebResponse.class);
                    for (int i = 0; i < filterEffectWebResponse.stickerSingleData.size(); i++) {
                        String PreviewPath = filterEffectWebResponse.stickerSingleData.get(i).previewImage;
                        previewPath.add("http://content-store.example/admin/" + PreviewPath.replace(" ", "%20"));
                    }
                } else if (catId == MyConst.TYPOGRAPHY_CAT_ID) {
                    // Top-level responses keep their items in stickerData. The loop builds
                    // previewPath from it the same way as the other branches.
                    GeneralmainAPi = new Gson().fromJson(json, MainApiWebResponse.class);
                    for (int i = 0; i < GeneralmainAPi.stickerData.size(); i++) {
                        String PreviewPath = GeneralmainAPi.stickerData.get(i).previewImage;
                        previewPath.add("http://content-store.example/admin/" + PreviewPath.replace(" ", "%20"));
                    }
                } else if (catId == MyConst.STICKERS_CAT_ID) {
                    GeneralmainAPi = new Gson().fromJson(json, MainApiWebResponse.class);
                    for (int i = 0; i < GeneralmainAPi.stickerData.size(); i++) {
                        String PreviewPath = GeneralmainAPi.stickerData.get(i).previewImage;
                        previewPath.add("http://content-store.example/admin/" + PreviewPath.replace(" ", "%20"));
                    }
                } else if (catId == MyConst.SMILEYS_CAT_ID) {
                    GeneralmainAPi = new Gson().fromJson(json, MainApiWebResponse.class);
                    for (int i = 0; i < GeneralmainAPi.stickerData.size(); i++) {
                        String PreviewPath = GeneralmainAPi.stickerData.get(i).previewImage;
                        previewPath.add("http://content-store.example/admin/" + PreviewPath.replace(" ", "%20"));
                    }
                } else if (catId == MyConst.FONT_CAT_ID) {
                    GeneralmainAPi = new Gson().fromJson(json, MainApiWebResponse.class);
                    for (int i = 0; i < GeneralmainAPi.stickerData.size(); i++) {
                        String PreviewPath = GeneralmainAPi.stickerData.get(i).previewImage;
                        previewPath.add("http://content-store.example/admin/" + PreviewPath.replace(" ", "%20"));
                    }
                } else if (catId == MyConst.STICKER_BALD) {
                    mainApiWebResponse = new Gson().fromJson(json, ColorFilterWebResponse.class);
                    for (int i = 0; i < mainApiWebResponse.stickerSingleData.size(); i++) {
                        String PreviewPath = mainApiWebResponse.stickerSingleData.get(i).previewImage;
                        previewPath.add("http://content-store.example/admin/" + PreviewPath.replace(" ", "%20"));
                    }
                } else if (catId == MyConst.STICKER_BATCH) {
                    mainApiWebResponse = new Gson().fromJson(json, ColorFilterWebResponse.class);
                    for (int i = 0; i < mainApiWebResponse.stickerSingleData.size(); i++) {
                        String PreviewPath = mainApiWebResponse.stickerSingleData.get(i).previewImage;
                        previewPath.add("http://content-store.example/admin/" + PreviewPath.replace(" ", "%20"));
                    }
                } else if (catId == MyConst.STICKER_BOW) {
                    mainApiWebResponse = new Gson().fromJson(json, ColorFilterWebResponse.class);
                    for (int i = 0; i < mainApiWebResponse.stickerSingleData.size(); i++) {
                        String PreviewPath = mainApiWebResponse.stickerSingleData.get(i).previewImage;
                        previewPath.add("http://content-store.example/admin/" + PreviewPath.replace(" ", "%20"));
                    }
                } else if (catId == MyConst.STICKER_CROWN) {
                    mainApiWebResponse = new Gson().fromJson(json, ColorFilterWebResponse.class);
                    for (int i = 0; i < mainApiWebResponse.stickerSingleData.size(); i++) {
                        String PreviewPath = mainApiWebResponse.stickerSingleData.get(i).previewImage;
                        previewPath.add("http://content-store.example/admin/" + PreviewPath.replace(" ", "%20"));
                    }
                } else if (catId == MyConst.STICKER_EARINGS) {
                    mainApiWebResponse = new Gson().fromJson(json, ColorFilterWebResponse.class);
                    for (int i = 0; i < mainApiWebResponse.stickerSingleData.size(); i++) {
                        String PreviewPath = mainApiWebResponse.stickerSingleData.get(i).previewImage;
                        previewPath.add("http://content-store.example/admin/" + PreviewPath.replace(" ", "%20"));
                    }
                } else if (catId == MyConst.STICKER_EYEBROW) {
                    mainApiWebResponse = new Gson().fromJson(json, ColorFilterWebResponse.class);
                    for (int i = 0; i < mainApiWebResponse.stickerSingleData.size(); i++) {
                        String PreviewPath = mainApiWebResponse.stickerSingleData.get(i).previewImage;
                        previewPath.add("http://content-store.example/admin/" + PreviewPath.replace(" ", "%20"));
                    }
                } else if (catId == MyConst.STICKER_HELMET) {
                    mainApiWebResponse = new Gson().fromJson(json, ColorFilterWebResponse.class);
                    for (int i = 0; i < mainApiWebResponse.stickerSingleData.size(); i++) {
                        String PreviewPath = mainApiWebResponse.stickerSingleData.get(i).previewImage;
                        previewPath.add("http://content-store.example/admin/" + PreviewPath.replace(" ", "%20"));
                    }
                } else if (catId == MyConst.STICKER_LENS) {
                    mainApiWebResponse = new Gson().fromJson(json, ColorFilterWebResponse.class);
                    for (int i = 0; i < mainApiWebResponse.stickerSingleData.size(); i++) {
                        String PreviewPath = mainApiWebResponse.stickerSingleData.get(i).previewImage;
                        previewPath.add("http://content-store.example/admin/" + PreviewPath.replace(" ", "%20"));
                    }
                } else if (catId == MyConst.STICKER_LIPS) {
                    mainApiWebResponse = new Gson().fromJson(json, ColorFilterWebResponse.class);
                    for (int i = 0; i < mainApiWebResponse.stickerSingleData.size(); i++) {
                        String PreviewPath = mainApiWebResponse.stickerSingleData.get(i).previewImage;
                        previewPath.add("http://content-store.example/admin/" + PreviewPath.replace(" ", "%20"));
                    }
                } else if (catId == MyConst.STICKER_MASK) {
                    mainApiWebResponse = new Gson().fromJson(json, ColorFilterWebResponse.class);
                    for (int i = 0; i < mainApiWebResponse.stickerSingleData.size(); i++) {
                        String PreviewPath = mainApiWebResponse.stickerSingleData.get(i).previewImage;
                        previewPath.add("http://content-store.example/admin/" + PreviewPath.replace(" ", "%20"));
                    }
                } else if (catId == MyConst.STICKER_MEDAL) {
                    mainApiWebResponse = new Gson().fromJson(json, ColorFilterWebResponse.class);
                    for (int i = 0; i < mainApiWebResponse.stickerSingleData.size(); i++) {
                        String PreviewPath = mainApiWebResponse.stickerSingleData.get(i).previewImage;
                        previewPath.add("http://content-store.example/admin/" + PreviewPath.replace(" ", "%20"));
                    }
                } else if (catId == MyConst.STICKER_MUFFLER) {
                    mainApiWebResponse = new Gson().fromJson(json, ColorFilterWebResponse.class);
                    for (int i = 0; i < mainApiWebResponse.stickerSingleData.size(); i++) {
                        String PreviewPath = mainApiWebResponse.stickerSingleData.get(i).previewImage;
                        previewPath.add("http://content-store.example/admin/" + PreviewPath.replace(" ", "%20"));
                    }
                } else if (catId == MyConst.STICKER_TATTOO) {
                    mainApiWebResponse = new Gson().fromJson(json, ColorFilterWebResponse.class);
                    for (int i = 0; i < mainApiWebResponse.stickerSingleData.size(); i++) {
                        String PreviewPath = mainApiWebResponse.stickerSingleData.get(i).previewImage;
                        previewPath.add("http://content-store.example/admin/" + PreviewPath.replace(" ", "%20"));
                    }
                } else if (catId == MyConst.STICKER_TILAK) {
                    mainApiWebResponse = new Gson().fromJson(json, ColorFilterWebResponse.class);
                    for (int i = 0; i < mainApiWebResponse.stickerSingleData.size(); i++) {
                        String PreviewPath = mainApiWebResponse.stickerSingleData.get(i).previewImage;
                        previewPath.add("http://content-store.example/admin/" + PreviewPath.replace(" ", "%20"));
                    }
                } else if (catId == MyConst.STICKER_WATCH) {
                    mainApiWebResponse = new Gson().fromJson(json, ColorFilterWebResponse.class);
                    for (int i = 0; i < mainApiWebResponse.stickerSingleData.size(); i++) {
                        String PreviewPath = mainApiWebResponse.stickerSingleData.get(i).previewImage;
                        previewPath.add("http://content-store.example/admin/" + PreviewPath.replace(" ", "%20"));
                    }
                } else if (catId == MyConst.STICKER_HOOKAH) {
                    mainApiWebResponse = new Gson().fromJson(json, ColorFilterWebResponse.class);
                    for (int i = 0; i < mainApiWebResponse.stickerSingleData.size(); i++) {
                        String PreviewPath = mainApiWebResponse.stickerSingleData.get(i).previewImage;
                        previewPath.add("http://content-store.example/admin/" + PreviewPath.replace(" ", "%20"));
                    }
                }
            } catch (Exception e) {
                Log.d("opopopopopo", "" + e);
            }

            // The native ad unit id comes from the "ads_data" preferences and falls back to an
            // empty string when the key is absent.
            SharedPreferences pref_ads = getSharedPreferences("ads_data", MODE_PRIVATE);

            // Two columns; the same manager is given to the ad wrapper builder below.
            GridLayoutManager manager = new GridLayoutManager(MyStoreActivity.this, 2);
            recyclerView.setLayoutManager(manager);
            // The preview adapter is not set on the grid directly; it is wrapped so ad rows can be
            // mixed in.
            PreviewAdapter adapter = new PreviewAdapter();
            // Wraps the preview adapter so a native ad is inserted every 4 items
            FBNativeAdAdaptertwo adaptertwo = FBNativeAdAdaptertwo.Builder
                    .with(pref_ads.getString("FB_NATIVE_ID", ""), adapter)
                    .adItemInterval(4)
                    .enableSpanRow(manager)
                    .build();
            recyclerView.setAdapter(adaptertwo);

            // Hidden after the adapter is installed, on both the clean and the partly failed parse
            // paths.
            progress.setVisibility(View.GONE);
        }

        // A failed request ends the wait and shows the no-connection dialog, whose OK leaves; a
        // store already left shows none.
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            Log.d("opopopopopo", "Failed");
            progress.setVisibility(View.GONE);
            if (!isFinishing()) {
                showConnectionDialog();
            }
        }
    }

    /**
     * Binds one preview per row. A row's position indexes both previewPath and the parsed list
     * chosen by catId, so each bind reads the same item from both.
     */
    private class PreviewAdapter extends RecyclerView.Adapter<PreviewAdapter.MyViewHolder> {

        @Override
        @NonNull
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row view itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.light_leak_cat, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

            // Glide loads the preview URL into the row image, with the request scoped to this
            // activity.
            Glide.with(MyStoreActivity.this).load(previewPath.get(position)).into(holder.imageView);

            // Each branch builds the on-disk folder path as download root + catId + "/" +
            // itemName. For example, catId 12 with itemName "beard1" checks
            // getSDCardDownloadPath() + "12/beard1". The tr_lay overlay is hidden when that path
            // exists and shown when it does not.
            if (catId == MyConst.STICKER_FACE) {
                File mediaStorageDir = new File(MyConst.getSDCardDownloadPath() + catId + "/" + mainApiWebResponse.stickerSingleData.get(position).itemName);
                // Both outcomes set the visibility explicitly because holders are recycled; a row
                // reused from a downloaded item would otherwise keep its hidden overlay.
                if (mediaStorageDir.exists()) {
                    holder.tr_lay.setVisibility(View.GONE);
                } else {
                    holder.tr_lay.setVisibility(View.VISIBLE);
                }
            } else if (catId == MyConst.STICKER_HAIR) {
                File mediaStorageDir = new File(MyConst.getSDCardDownloadPath() + catId + "/" + mainApiWebResponse.stickerSingleData.get(position).itemName);
                if (mediaStorageDir.exists()) {
                    holder.tr_lay.setVisibility(View.GONE);
                } else {
                    holder.tr_lay.setVisibility(View.VISIBLE);
                }
            } else if (catId == MyConst.STICKER_MOOCH) {
                File mediaStorageDir = new File(MyConst.getSDCardDownloadPath() + catId + "/" + mainApiWebResponse.stickerSingleData.get(position).itemName);
                if (mediaStorageDir.exists()) {
                    holder.tr_lay.setVisibility(View.GONE);
                } else {
                    holder.tr_lay.setVisibility(View.VISIBLE);
                }
            } else if (catId == MyConst.STICKER_BEARD) {
                File mediaStorageDir = new File(MyConst.getSDCardDownloadPath() + catId + "/" + mainApiWebResponse.stickerSingleData.get(position).itemName);
                if (mediaStorageDir.exists()) {
                    holder.tr_lay.setVisibility(View.GONE);
                } else {
                    holder.tr_lay.setVisibility(View.VISIBLE);
                }
            } else if (catId == MyConst.STICKER_GLASSIES) {
                File mediaStorageDir = new File(MyConst.getSDCardDownloadPath() + catId + "/" + mainApiWebResponse.stickerSingleData.get(position).itemName);
                if (mediaStorageDir.exists()) {
                    holder.tr_lay.setVisibility(View.GONE);
                } else {
                    holder.tr_lay.setVisibility(View.VISIBLE);
                }
            } else if (catId == MyConst.STICKER_EYE) {
                File mediaStorageDir = new File(MyConst.getSDCardDownloadPath() + catId + "/" + mainApiWebResponse.stickerSingleData.get(position).itemName);
                if (mediaStorageDir.exists()) {
                    holder.tr_lay.setVisibility(View.GONE);
                } else {
                    holder.tr_lay.setVisibility(View.VISIBLE);
                }
            } else if (catId == MyConst.STICKER_EAR) {
                File mediaStorageDir = new File(MyConst.getSDCardDownloadPath() + catId + "/" + mainApiWebResponse.stickerSingleData.get(position).itemName);
                if (mediaStorageDir.exists()) {
                    holder.tr_lay.setVisibility(View.GONE);
                } else {
                    holder.tr_lay.setVisibility(View.VISIBLE);
                }
            } else if (catId == MyConst.STICKER_NOSE) {
                File mediaStorageDir = new File(MyConst.getSDCardDownloadPath() + catId + "/" + mainApiWebResponse.stickerSingleData.get(position).itemName);
                if (mediaStorageDir.exists()) {
                    holder.tr_lay.setVisibility(View.GONE);
                } else {
                    holder.tr_lay.setVisibility(View.VISIBLE);
                }
            } else if (catId == MyConst.STICKER_TONGUE) {
                File mediaStorageDir = new File(MyConst.getSDCardDownloadPath() + catId + "/" + mainApiWebResponse.stickerSingleData.get(position).itemName);
                if (mediaStorageDir.exists()) {
                    holder.tr_lay.setVisibility(View.GONE);
                } else {
                    holder.tr_lay.setVisibility(View.VISIBLE);
                }
            } else if (catId == MyConst.STICKER_TURBAN) {
                File mediaStorageDir = new File(MyConst.getSDCardDownloadPath() + catId + "/" + mainApiWebResponse.stickerSingleData.get(position).itemName);
                if (mediaStorageDir.exists()) {
                    holder.tr_lay.setVisibility(View.GONE);
                } else {
                    holder.tr_lay.setVisibility(View.VISIBLE);
                }
            } else if (catId == MyConst.STICKER_CHAIN) {
                File mediaStorageDir = new File(MyConst.getSDCardDownloadPath() + catId + "/" + mainApiWebResponse.stickerSingleData.get(position).itemName);
                if (mediaStorageDir.exists()) {
                    holder.tr_lay.setVisibility(View.GONE);
                } else {
                    holder.tr_lay.setVisibility(View.VISIBLE);
                }
            } else if (catId == MyConst.STICKER_CAP) {
                File mediaStorageDir = new File(MyConst.getSDCardDownloadPath() + catId + "/" + mainApiWebResponse.stickerSingleData.get(position).itemName);
                if (mediaStorageDir.exists()) {
                    holder.tr_lay.setVisibility(View.GONE);
                } else {
                    holder.tr_lay.setVisibility(View.VISIBLE);
                }
            } else if (catId == MyConst.STICKER_TIE) {
                File mediaStorageDir = new File(MyConst.getSDCardDownloadPath() + catId + "/" + mainApiWebResponse.stickerSingleData.get(position).itemName);
                if (mediaStorageDir.exists()) {
                    holder.tr_lay.setVisibility(View.GONE);
                } else {
                    holder.tr_lay.setVisibility(View.VISIBLE);
                }
            } else if (catId == MyConst.FILTER_CAT_ID) {
                File mediaStorageDir = new File(MyConst.getSDCardDownloadPath() + catId + "/" + filterEffectWebResponse.stickerSingleData.get(position).itemName);
                if (mediaStorageDir.exists()) {
                    holder.tr_lay.setVisibility(View.GONE);
                } else {
                    holder.tr_lay.setVisibility(View.VISIBLE);
                }
            } else if (catId == MyConst.TYPOGRAPHY_CAT_ID) {
                File mediaStorageDir = new File(MyConst.getSDCardDownloadPath() + catId + "/" + GeneralmainAPi.stickerData.get(position).itemName);
                if (mediaStorageDir.exists()) {
                    holder.tr_lay.setVisibility(View.GONE);
                } else {
                    holder.tr_lay.setVisibility(View.VISIBLE);
                }
            } else if (catId == MyConst.STICKERS_CAT_ID) {
                File mediaStorageDir = new File(MyConst.getSDCardDownloadPath() + catId + "/" + GeneralmainAPi.stickerData.get(position).itemName);
                if (mediaStorageDir.exists()) {
                    holder.tr_lay.setVisibility(View.GONE);
                } else {
                    holder.tr_lay.setVisibility(View.VISIBLE);
                }
            } else if (catId == MyConst.SMILEYS_CAT_ID) {
                File mediaStorageDir = new File(MyConst.getSDCardDownloadPath() + catId + "/" + GeneralmainAPi.stickerData.get(position).itemName);
                if (mediaStorageDir.exists()) {
                    holder.tr_lay.setVisibility(View.GONE);
                } else {
                    holder.tr_lay.setVisibility(View.VISIBLE);
                }
            } else if (catId == MyConst.FONT_CAT_ID) {
                File mediaStorageDir = new File(MyConst.getSDCardDownloadPath() + catId + "/" + GeneralmainAPi.stickerData.get(position).itemName);
                if (mediaStorageDir.exists()) {
                    holder.tr_lay.setVisibility(View.GONE);
                } else {
                    holder.tr_lay.setVisibility(View.VISIBLE);
                }
            } else if (catId == MyConst.STICKER_BALD) {
                File mediaStorageDir = new File(MyConst.getSDCardDownloadPath() + catId + "/" + mainApiWebResponse.stickerSingleData.get(position).itemName);
                if (mediaStorageDir.exists()) {
                    holder.tr_lay.setVisibility(View.GONE);
                } else {
                    holder.tr_lay.setVisibility(View.VISIBLE);
                }
            } else if (catId == MyConst.STICKER_BATCH) {
                File mediaStorageDir = new File(MyConst.getSDCardDownloadPath() + catId + "/" + mainApiWebResponse.stickerSingleData.get(position).itemName);
                if (mediaStorageDir.exists()) {
                    holder.tr_lay.setVisibility(View.GONE);
                } else {
                    holder.tr_lay.setVisibility(View.VISIBLE);
                }
            } else if (catId == MyConst.STICKER_BOW) {
                File mediaStorageDir = new File(MyConst.getSDCardDownloadPath() + catId + "/" + mainApiWebResponse.stickerSingleData.get(position).itemName);
                if (mediaStorageDir.exists()) {
                    holder.tr_lay.setVisibility(View.GONE);
                } else {
                    holder.tr_lay.setVisibility(View.VISIBLE);
                }
            } else if (catId == MyConst.STICKER_CROWN) {
                File mediaStorageDir = new File(MyConst.getSDCardDownloadPath() + catId + "/" + mainApiWebResponse.stickerSingleData.get(position).itemName);
                if (mediaStorageDir.exists()) {
                    holder.tr_lay.setVisibility(View.GONE);
                } else {
                    holder.tr_lay.setVisibility(View.VISIBLE);
                }
            } else if (catId == MyConst.STICKER_EARINGS) {
                File mediaStorageDir = new File(MyConst.getSDCardDownloadPath() + catId + "/" + mainApiWebResponse.stickerSingleData.get(position).itemName);
                if (mediaStorageDir.exists()) {
                    holder.tr_lay.setVisibility(View.GONE);
                } else {
                    holder.tr_lay.setVisibility(View.VISIBLE);
                }
            } else if (catId == MyConst.STICKER_EYEBROW) {
                File mediaStorageDir = new File(MyConst.getSDCardDownloadPath() + catId + "/" + mainApiWebResponse.stickerSingleData.get(position).itemName);
                if (mediaStorageDir.exists()) {
                    holder.tr_lay.setVisibility(View.GONE);
                } else {
                    holder.tr_lay.setVisibility(View.VISIBLE);
                }
            } else if (catId == MyConst.STICKER_HELMET) {
                File mediaStorageDir = new File(MyConst.getSDCardDownloadPath() + catId + "/" + mainApiWebResponse.stickerSingleData.get(position).itemName);
                if (mediaStorageDir.exists()) {
                    holder.tr_lay.setVisibility(View.GONE);
                } else {
                    holder.tr_lay.setVisibility(View.VISIBLE);
                }
            } else if (catId == MyConst.STICKER_LENS) {
                File mediaStorageDir = new File(MyConst.getSDCardDownloadPath() + catId + "/" + mainApiWebResponse.stickerSingleData.get(position).itemName);
                if (mediaStorageDir.exists()) {
                    holder.tr_lay.setVisibility(View.GONE);
                } else {
                    holder.tr_lay.setVisibility(View.VISIBLE);
                }
            } else if (catId == MyConst.STICKER_LIPS) {
                File mediaStorageDir = new File(MyConst.getSDCardDownloadPath() + catId + "/" + mainApiWebResponse.stickerSingleData.get(position).itemName);
                if (mediaStorageDir.exists()) {
                    holder.tr_lay.setVisibility(View.GONE);
                } else {
                    holder.tr_lay.setVisibility(View.VISIBLE);
                }
            } else if (catId == MyConst.STICKER_MASK) {
                File mediaStorageDir = new File(MyConst.getSDCardDownloadPath() + catId + "/" + mainApiWebResponse.stickerSingleData.get(position).itemName);
                if (mediaStorageDir.exists()) {
                    holder.tr_lay.setVisibility(View.GONE);
                } else {
                    holder.tr_lay.setVisibility(View.VISIBLE);
                }
            } else if (catId == MyConst.STICKER_MEDAL) {
                File mediaStorageDir = new File(MyConst.getSDCardDownloadPath() + catId + "/" + mainApiWebResponse.stickerSingleData.get(position).itemName);
                if (mediaStorageDir.exists()) {
                    holder.tr_lay.setVisibility(View.GONE);
                } else {
                    holder.tr_lay.setVisibility(View.VISIBLE);
                }
            } else if (catId == MyConst.STICKER_MUFFLER) {
                File mediaStorageDir = new File(MyConst.getSDCardDownloadPath() + catId + "/" + mainApiWebResponse.stickerSingleData.get(position).itemName);
                if (mediaStorageDir.exists()) {
                    holder.tr_lay.setVisibility(View.GONE);
                } else {
                    holder.tr_lay.setVisibility(View.VISIBLE);
                }
            } else if (catId == MyConst.STICKER_TATTOO) {
                File mediaStorageDir = new File(MyConst.getSDCardDownloadPath() + catId + "/" + mainApiWebResponse.stickerSingleData.get(position).itemName);
                if (mediaStorageDir.exists()) {
                    holder.tr_lay.setVisibility(View.GONE);
                } else {
                    holder.tr_lay.setVisibility(View.VISIBLE);
                }
            } else if (catId == MyConst.STICKER_TILAK) {
                File mediaStorageDir = new File(MyConst.getSDCardDownloadPath() + catId + "/" + mainApiWebResponse.stickerSingleData.get(position).itemName);
                if (mediaStorageDir.exists()) {
                    holder.tr_lay.setVisibility(View.GONE);
                } else {
                    holder.tr_lay.setVisibility(View.VISIBLE);
                }
            } else if (catId == MyConst.STICKER_WATCH) {
                File mediaStorageDir = new File(MyConst.getSDCardDownloadPath() + catId + "/" + mainApiWebResponse.stickerSingleData.get(position).itemName);
                if (mediaStorageDir.exists()) {
                    holder.tr_lay.setVisibility(View.GONE);
                } else {
                    holder.tr_lay.setVisibility(View.VISIBLE);
                }
            } else if (catId == MyConst.STICKER_HOOKAH) {
                File mediaStorageDir = new File(MyConst.getSDCardDownloadPath() + catId + "/" + mainApiWebResponse.stickerSingleData.get(position).itemName);
                if (mediaStorageDir.exists()) {
                    holder.tr_lay.setVisibility(View.GONE);
                } else {
                    holder.tr_lay.setVisibility(View.VISIBLE);
                }
            }


            // The listener captures the position from bind time and uses it to look up the tapped
            // item when clicked.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Stores the tapped item's name in the shared itemName field, taken from
                    // whichever parsed list matches catId. An id that matches none of these
                    // branches keeps the name from the previous tap, or null before any tap.
                    if (catId == MyConst.STICKER_FACE) {
                        itemName = mainApiWebResponse.stickerSingleData.get(position).itemName;
                    } else if (catId == MyConst.STICKER_HAIR) {
                        itemName = mainApiWebResponse.stickerSingleData.get(position).itemName;
                    } else if (catId == MyConst.STICKER_MOOCH) {
                        itemName = mainApiWebResponse.stickerSingleData.get(position).itemName;
                    } else if (catId == MyConst.STICKER_BEARD) {
                        itemName = mainApiWebResponse.stickerSingleData.get(position).itemName;
                    } else if (catId == MyConst.STICKER_GLASSIES) {
                        itemName = mainApiWebResponse.stickerSingleData.get(position).itemName;
                    } else if (catId == MyConst.STICKER_EYE) {
                        itemName = mainApiWebResponse.stickerSingleData.get(position).itemName;
                    } else if (catId == MyConst.STICKER_EAR) {
                        itemName = mainApiWebResponse.stickerSingleData.get(position).itemName;
                    } else if (catId == MyConst.STICKER_NOSE) {
                        itemName = mainApiWebResponse.stickerSingleData.get(position).itemName;
                    } else if (catId == MyConst.STICKER_TONGUE) {
                        itemName = mainApiWebResponse.stickerSingleData.get(position).itemName;
                    } else if (catId == MyConst.STICKER_TURBAN) {
                        itemName = mainApiWebResponse.stickerSingleData.get(position).itemName;
                    } else if (catId == MyConst.STICKER_CAP) {
                        itemName = mainApiWebResponse.stickerSingleData.get(position).itemName;
                    } else if (catId == MyConst.STICKER_CHAIN) {
                        itemName = mainApiWebResponse.stickerSingleData.get(position).itemName;
                    } else if (catId == MyConst.STICKER_TIE) {
                        itemName = mainApiWebResponse.stickerSingleData.get(position).itemName;
                    } else if (catId == MyConst.FONT_CAT_ID) {
                        itemName = GeneralmainAPi.stickerData.get(position).itemName;
                    } else if (catId == MyConst.FILTER_CAT_ID) {
                        itemName = filterEffectWebResponse.stickerSingleData.get(position).itemName;
                    } else if (catId == MyConst.TYPOGRAPHY_CAT_ID) {
                        itemName = GeneralmainAPi.stickerData.get(position).itemName;
                    } else if (catId == MyConst.STICKERS_CAT_ID) {
                        itemName = GeneralmainAPi.stickerData.get(position).itemName;
                    } else if (catId == MyConst.SMILEYS_CAT_ID) {
                        itemName = GeneralmainAPi.stickerData.get(position).itemName;
                    } else if (catId == MyConst.STICKER_BALD) {
                        itemName = mainApiWebResponse.stickerSingleData.get(position).itemName;
                    } else if (catId == MyConst.STICKER_BATCH) {
                        itemName = mainApiWebResponse.stickerSingleData.get(position).itemName;
                    } else if (catId == MyConst.STICKER_BOW) {
                        itemName = mainApiWebResponse.stickerSingleData.get(position).itemName;
                    } else if (catId == MyConst.STICKER_CROWN) {
                        itemName = mainApiWebResponse.stickerSingleData.get(position).itemName;
                    } else if (catId == MyConst.STICKER_EARINGS) {
                        itemName = mainApiWebResponse.stickerSingleData.get(position).itemName;
                    } else if (catId == MyConst.STICKER_EYEBROW) {
                        itemName = mainApiWebResponse.stickerSingleData.get(position).itemName;
                    } else if (catId == MyConst.STICKER_HELMET) {
                        itemName = mainApiWebResponse.stickerSingleData.get(position).itemName;
                    } else if (catId == MyConst.STICKER_LENS) {
                        itemName = mainApiWebResponse.stickerSingleData.get(position).itemName;
                    } else if (catId == MyConst.STICKER_LIPS) {
                        itemName = mainApiWebResponse.stickerSingleData.get(position).itemName;
                    } else if (catId == MyConst.STICKER_MASK) {
                        itemName = mainApiWebResponse.stickerSingleData.get(position).itemName;
                    } else if (catId == MyConst.STICKER_MEDAL) {
                        itemName = mainApiWebResponse.stickerSingleData.get(position).itemName;
                    } else if (catId == MyConst.STICKER_MUFFLER) {
                        itemName = mainApiWebResponse.stickerSingleData.get(position).itemName;
                    } else if (catId == MyConst.STICKER_TATTOO) {
                        itemName = mainApiWebResponse.stickerSingleData.get(position).itemName;
                    } else if (catId == MyConst.STICKER_TILAK) {
                        itemName = mainApiWebResponse.stickerSingleData.get(position).itemName;
                    } else if (catId == MyConst.STICKER_WATCH) {
                        itemName = mainApiWebResponse.stickerSingleData.get(position).itemName;
                    } else if (catId == MyConst.STICKER_HOOKAH) {
                        itemName = mainApiWebResponse.stickerSingleData.get(position).itemName;
                    }

                    // Rebuilds the same folder path that onBindViewHolder checks, so a tap on an
                    // item already present only shows a toast.
                    File mediaStorageDir = new File(MyConst.getSDCardDownloadPath() + catId + "/" + itemName);
                    if (mediaStorageDir.exists()) {
                        Toast.makeText(getApplicationContext(), "Already Downloaded!", Toast.LENGTH_LONG).show();
                    } else if (isInsideCategoryFolder(itemName)) {
                        // The dialog is built here but shown only from onTaskStarted. If building
                        // the URL fails below, it never appears.
                        final Dialog dialog = new Dialog(MyStoreActivity.this);
                        // Not cancelable, so the back key cannot dismiss it; only the Finish
                        // button or a failed task closes it.
                        dialog.setCancelable(false);
                        dialog.setContentView(R.layout.download);

                        final ActionProcessButton apb = dialog.findViewById(R.id.btnDownload);
                        TextView txtName = dialog.findViewById(R.id.txtHeaderName);

                        RelativeLayout BannerLyout = dialog.findViewById(R.id.native_ads);
                        // The ad helper fills the dialog's native_ads container with a medium
                        // banner before the dialog is shown.
                        AD_Class ads = new AD_Class();
                        ads.Admob_medium_Banner(MyStoreActivity.this, BannerLyout);

                        apb.setColorScheme(ContextCompat.getColor(getApplicationContext(), R.color.green), ContextCompat.getColor(getApplicationContext(), R.color.full_black), ContextCompat.getColor(getApplicationContext(), R.color.green), ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
                        apb.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // The button acts only once its text equals "Finish".
                                // onTaskCompleted sets that text from R.string.text_finish, so
                                // closing the store relies on that resource matching this literal.
                                // Pressing it dismisses the dialog and finishes the whole
                                // activity.
                                if (apb.getText().equals("Finish")) {
                                    dialog.dismiss();
                                    finish();
                                }
                            }
                        });

                        // Sets the dialog title from catId. An id with no branch leaves the title
                        // defined in the download layout.
                        if (catId == MyConst.STICKER_FACE) {
                            txtName.setText("Download Face");
                        } else if (catId == MyConst.STICKER_HAIR) {
                            txtName.setText("Download Hair");
                        } else if (catId == MyConst.STICKER_MOOCH) {
                            txtName.setText("Download Mooch");
                        } else if (catId == MyConst.STICKER_BEARD) {
                            txtName.setText("Download Beard");
                        } else if (catId == MyConst.STICKER_GLASSIES) {
                            txtName.setText("Download Glassies");
                        } else if (catId == MyConst.STICKER_EYE) {
                            txtName.setText("Download Eye");
                        } else if (catId == MyConst.STICKER_EAR) {
                            txtName.setText("Download Ear");
                        } else if (catId == MyConst.STICKER_NOSE) {
                            txtName.setText("Download Nose");
                        } else if (catId == MyConst.STICKER_TONGUE) {
                            txtName.setText("Download Tongue");
                        } else if (catId == MyConst.STICKER_TURBAN) {
                            txtName.setText("Download Turban");
                        } else if (catId == MyConst.STICKER_CAP) {
                            txtName.setText("Download Cap");
                        } else if (catId == MyConst.STICKER_CHAIN) {
                            txtName.setText("Download Chain");
                        } else if (catId == MyConst.STICKER_TIE) {
                            txtName.setText("Download Tie");
                        } else if (catId == MyConst.STICKERS_CAT_ID) {
                            txtName.setText("Download Sticker");
                        } else if (catId == MyConst.TYPOGRAPHY_CAT_ID) {
                            txtName.setText("Download Typography");
                        } else if (catId == MyConst.SMILEYS_CAT_ID) {
                            txtName.setText("Download Smileys");
                        } else if (catId == MyConst.FILTER_CAT_ID) {
                            txtName.setText("Download Filter");
                        } else if (catId == MyConst.FONT_CAT_ID) {
                            txtName.setText("Download Font");
                        } else if (catId == MyConst.STICKER_BALD) {
                            txtName.setText("Download Bald");
                        } else if (catId == MyConst.STICKER_BATCH) {
                            txtName.setText("Download Batch");
                        } else if (catId == MyConst.STICKER_BOW) {
                            txtName.setText("Download Bow");
                        } else if (catId == MyConst.STICKER_CROWN) {
                            txtName.setText("Download Crown");
                        } else if (catId == MyConst.STICKER_EARINGS) {
                            txtName.setText("Download Earings");
                        } else if (catId == MyConst.STICKER_EYEBROW) {
                            txtName.setText("Download EyeBrow");
                        } else if (catId == MyConst.STICKER_HELMET) {
                            txtName.setText("Download Helmet");
                        } else if (catId == MyConst.STICKER_LENS) {
                            txtName.setText("Download Lens");
                        } else if (catId == MyConst.STICKER_LIPS) {
                            txtName.setText("Download Lips");
                        } else if (catId == MyConst.STICKER_MASK) {
                            txtName.setText("Download Mask");
                        } else if (catId == MyConst.STICKER_MEDAL) {
                            txtName.setText("Download Medal");
                        } else if (catId == MyConst.STICKER_MUFFLER) {
                            txtName.setText("Download Muffler");
                        } else if (catId == MyConst.STICKER_TATTOO) {
                            txtName.setText("Download Tattoo");
                        } else if (catId == MyConst.STICKER_TILAK) {
                            txtName.setText("Download Tilak");
                        } else if (catId == MyConst.STICKER_WATCH) {
                            txtName.setText("Download Watch");
                        } else if (catId == MyConst.STICKER_HOOKAH) {
                            txtName.setText("Download Hookah");
                        }

                        // A missing zipFile makes replace throw. The catch logs it, the download
                        // task is never created, and the dialog is never shown.
                        try {
                            // Each branch builds the archive URL the same way as the preview URL:
                            // spaces in zipFile become %20 before the host prefix is added. The
                            // result goes into the finalPath field, which the task constructor
                            // reads just below.
                            if (catId == MyConst.STICKER_FACE) {
                                String BackGroundPath_ = mainApiWebResponse.stickerSingleData.get(position).zipFile;
                                finalPath = "http://content-store.example/admin/" + BackGroundPath_.replace(" ", "%20");
                            } else if (catId == MyConst.STICKER_HAIR) {
                                String BackGroundPath_ = mainApiWebResponse.stickerSingleData.get(position).zipFile;
                                finalPath = "http://content-store.example/admin/" + BackGroundPath_.replace(" ", "%20");
                            } else if (catId == MyConst.STICKER_MOOCH) {
                                String BackGroundPath_ = mainApiWebResponse.stickerSingleData.get(position).zipFile;
                                finalPath = "http://content-store.example/admin/" + BackGroundPath_.replace(" ", "%20");
                            } else if (catId == MyConst.STICKER_BEARD) {
                                String BackGroundPath_ = mainApiWebResponse.stickerSingleData.get(position).zipFile;
                                finalPath = "http://content-store.example/admin/" + BackGroundPath_.replace(" ", "%20");
                            } else if (catId == MyConst.STICKER_GLASSIES) {
                                String BackGroundPath_ = mainApiWebResponse.stickerSingleData.get(position).zipFile;
                                finalPath = "http://content-store.example/admin/" + BackGroundPath_.replace(" ", "%20");
                            } else if (catId == MyConst.STICKER_EYE) {
                                String BackGroundPath_ = mainApiWebResponse.stickerSingleData.get(position).zipFile;
                                finalPath = "http://content-store.example/admin/" + BackGroundPath_.replace(" ", "%20");
                            } else if (catId == MyConst.STICKER_EAR) {
                                String BackGroundPath_ = mainApiWebResponse.stickerSingleData.get(position).zipFile;
                                finalPath = "http://content-store.example/admin/" + BackGroundPath_.replace(" ", "%20");
                            } else if (catId == MyConst.STICKER_NOSE) {
                                String BackGroundPath_ = mainApiWebResponse.stickerSingleData.get(position).zipFile;
                                finalPath = "http://content-store.example/admin/" + BackGroundPath_.replace(" ", "%20");
                            } else if (catId == MyConst.STICKER_TONGUE) {
                                String BackGroundPath_ = mainApiWebResponse.stickerSingleData.get(position).zipFile;
                                finalPath = "http://content-store.example/admin/" + BackGroundPath_.replace(" ", "%20");
                            } else if (catId == MyConst.STICKER_TURBAN) {
                                String BackGroundPath_ = mainApiWebResponse.stickerSingleData.get(position).zipFile;
                                finalPath = "http://content-store.example/admin/" + BackGroundPath_.replace(" ", "%20");
                            } else if (catId == MyConst.STICKER_CAP) {
                                String BackGroundPath_ = mainApiWebResponse.stickerSingleData.get(position).zipFile;
                                finalPath = "http://content-store.example/admin/" + BackGroundPath_.replace(" ", "%20");
                            } else if (catId == MyConst.STICKER_CHAIN) {
                                String BackGroundPath_ = mainApiWebResponse.stickerSingleData.get(position).zipFile;
                                finalPath = "http://content-store.example/admin/" + BackGroundPath_.replace(" ", "%20");
                            } else if (catId == MyConst.STICKER_TIE) {
                                String BackGroundPath_ = mainApiWebResponse.stickerSingleData.get(position).zipFile;
                                finalPath = "http://content-store.example/admin/" + BackGroundPath_.replace(" ", "%20");
                            } else if (catId == MyConst.FILTER_CAT_ID) {
                                String BackGroundPath_ = filterEffectWebResponse.stickerSingleData.get(position).zipFile;
                                finalPath = "http://content-store.example/admin/" + BackGroundPath_.replace(" ", "%20");
                            } else if (catId == MyConst.TYPOGRAPHY_CAT_ID) {
                                String BackGroundPath_ = GeneralmainAPi.stickerData.get(position).zipFile;
                                finalPath = "http://content-store.example/admin/" + BackGroundPath_.replace(" ", "%20");
                            } else if (catId == MyConst.STICKERS_CAT_ID) {
                                String BackGroundPath_ = GeneralmainAPi.stickerData.get(position).zipFile;
                                finalPath = "http://content-store.example/admin/" + BackGroundPath_.replace(" ", "%20");
                            } else if (catId == MyConst.SMILEYS_CAT_ID) {
                                String BackGroundPath_ = GeneralmainAPi.stickerData.get(position).zipFile;
                                finalPath = "http://content-store.example/admin/" + BackGroundPath_.replace(" ", "%20");
                            } else if (catId == MyConst.FONT_CAT_ID) {
                                String BackGroundPath_ = GeneralmainAPi.stickerData.get(position).zipFile;
                                finalPath = "http://content-store.example/admin/" + BackGroundPath_.replace(" ", "%20");
                            } else if (catId == MyConst.STICKER_BALD) {
                                String BackGroundPath_ = mainApiWebResponse.stickerSingleData.get(position).zipFile;
                                finalPath = "http://content-store.example/admin/" + BackGroundPath_.replace(" ", "%20");
                            } else if (catId == MyConst.STICKER_BATCH) {
                                String BackGroundPath_ = mainApiWebResponse.stickerSingleData.get(position).zipFile;
                                finalPath = "http://content-store.example/admin/" + BackGroundPath_.replace(" ", "%20");
                            } else if (catId == MyConst.STICKER_BOW) {
                                String BackGroundPath_ = mainApiWebResponse.stickerSingleData.get(position).zipFile;
                                finalPath = "http://content-store.example/admin/" + BackGroundPath_.replace(" ", "%20");
                            } else if (catId == MyConst.STICKER_CROWN) {
                                String BackGroundPath_ = mainApiWebResponse.stickerSingleData.get(position).zipFile;
                                finalPath = "http://content-store.example/admin/" + BackGroundPath_.replace(" ", "%20");
                            } else if (catId == MyConst.STICKER_EARINGS) {
                                String BackGroundPath_ = mainApiWebResponse.stickerSingleData.get(position).zipFile;
                                finalPath = "http://content-store.example/admin/" + BackGroundPath_.replace(" ", "%20");
                            } else if (catId == MyConst.STICKER_EYEBROW) {
                                String BackGroundPath_ = mainApiWebResponse.stickerSingleData.get(position).zipFile;
                                finalPath = "http://content-store.example/admin/" + BackGroundPath_.replace(" ", "%20");
                            } else if (catId == MyConst.STICKER_HELMET) {
                                String BackGroundPath_ = mainApiWebResponse.stickerSingleData.get(position).zipFile;
                                finalPath = "http://content-store.example/admin/" + BackGroundPath_.replace(" ", "%20");
                            } else if (catId == MyConst.STICKER_LENS) {
                                String BackGroundPath_ = mainApiWebResponse.stickerSingleData.get(position).zipFile;
                                finalPath = "http://content-store.example/admin/" + BackGroundPath_.replace(" ", "%20");
                            } else if (catId == MyConst.STICKER_LIPS) {
                                String BackGroundPath_ = mainApiWebResponse.stickerSingleData.get(position).zipFile;
                                finalPath = "http://content-store.example/admin/" + BackGroundPath_.replace(" ", "%20");
                            } else if (catId == MyConst.STICKER_MASK) {
                                String BackGroundPath_ = mainApiWebResponse.stickerSingleData.get(position).zipFile;
                                finalPath = "http://content-store.example/admin/" + BackGroundPath_.replace(" ", "%20");
                            } else if (catId == MyConst.STICKER_MEDAL) {
                                String BackGroundPath_ = mainApiWebResponse.stickerSingleData.get(position).zipFile;
                                finalPath = "http://content-store.example/admin/" + BackGroundPath_.replace(" ", "%20");
                            } else if (catId == MyConst.STICKER_MUFFLER) {
                                String BackGroundPath_ = mainApiWebResponse.stickerSingleData.get(position).zipFile;
                                finalPath = "http://content-store.example/admin/" + BackGroundPath_.replace(" ", "%20");
                            } else if (catId == MyConst.STICKER_TATTOO) {
                                String BackGroundPath_ = mainApiWebResponse.stickerSingleData.get(position).zipFile;
                                finalPath = "http://content-store.example/admin/" + BackGroundPath_.replace(" ", "%20");
                            } else if (catId == MyConst.STICKER_TILAK) {
                                String BackGroundPath_ = mainApiWebResponse.stickerSingleData.get(position).zipFile;
                                finalPath = "http://content-store.example/admin/" + BackGroundPath_.replace(" ", "%20");
                            } else if (catId == MyConst.STICKER_WATCH) {
                                String BackGroundPath_ = mainApiWebResponse.stickerSingleData.get(position).zipFile;
                                finalPath = "http://content-store.example/admin/" + BackGroundPath_.replace(" ", "%20");
                            } else if (catId == MyConst.STICKER_HOOKAH) {
                                String BackGroundPath_ = mainApiWebResponse.stickerSingleData.get(position).zipFile;
                                finalPath = "http://content-store.example/admin/" + BackGroundPath_.replace(" ", "%20");
                            }

                            // The task receives the archive URL, catId and itemName, which
                            // determine the target folder checked above, along with the Duplicate
                            // flag. Its four callbacks drive the dialog from start to finish or
                            // failure.
                            DownloadStickersFromServerAsync downloadTask = new DownloadStickersFromServerAsync(MyStoreActivity.this, finalPath, catId, itemName, Duplicate, new DownloadStickersFromServerAsync.OnTaskStateListner() {
                                @Override
                                public void onTaskStarted() {
                                    // The dialog first appears when the task reports it has
                                    // started. Progress starts at 5 so the bar is not empty at
                                    // that point.
                                    dialog.show();
                                    apb.setProgress(5);
                                }

                                @Override
                                public void onTaskRunning() {
                                    apb.setText(R.string.text_progress);
                                }

                                @Override
                                public void onTaskCompleted() {
                                    // Waits 3000 ms after completion before switching the button
                                    // to its finish text and full progress. Only after that switch
                                    // can the button close the store.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            apb.setText(R.string.text_finish);
                                            apb.setProgress(100);
                                        }
                                    }, 3000);
                                }

                                @Override
                                public void onTaskFail() {
                                    // On failure the dialog is dismissed with no message. The
                                    // overlay stays visible because no download folder was
                                    // created.
                                    dialog.dismiss();
                                }
                            });

                            // Starts the task built above.
                            downloadTask.execute();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Logs the size on every call. Ad rows are added by the wrapper and are not counted
            // here.
            Log.e("Size:", String.valueOf(previewPath.size()));
            return previewPath.size();
        }

        /**
         * Row holder that looks up the card, preview image and download overlay, and sizes the
         * card when the holder is created.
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

                // Each card is square and half the screen width to fill one of the two columns.
                // For example, a 1080 px wide screen gives (int)(1080 / 2.0f) = 540, so a 540×540
                // card.
                int mHeight = (int) (displayWidth / 2.0f);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mHeight, mHeight);
                // The card is centred in its row layout so it sits in the middle of its column
                // cell.
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                cardView.setLayoutParams(layoutParams);

                cardView.setCardElevation(0);
            }
        }
    }

    /**
     * Compares canonical paths so that "." and ".." segments and links are resolved before
     * testing. For example, a name of "sub/item" resolves under the category folder and passes,
     * while "../other" resolves beside it and fails. A name that resolves to the category folder
     * itself also fails, because the target must start with base plus a separator.
     */
    private boolean isInsideCategoryFolder(String name) {
        try {
            String base = new File(MyConst.getSDCardDownloadPath() + catId).getCanonicalPath();
            String target = new File(MyConst.getSDCardDownloadPath() + catId + "/" + name).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            Log.d("opopopopopo", "" + e);
            return false;
        }
    }

    /**
     * Each ad cleanup call has its own try block, so a failure in the first still lets the second
     * run and super.onDestroy is always reached.
     */
    @Override
    protected void onDestroy() {
        try {
            ads1.FbBannerDestory();
        } catch (Exception ignored) {
        }
        try {
            ads1.FbBannerDestory_250();
        } catch (Exception ignored) {
        }

        super.onDestroy();
    }
}
