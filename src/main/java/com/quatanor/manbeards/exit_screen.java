/*
 * Exit screen that posts an accountid to MyConst.Moreapp_Api_Url, parses the JSON reply with Gson
 * into moreAppResponse, and lists its entries with the inner adapter, while two banners load into
 * their containers. The response handler and the adapter share moreAppResponse, and the adapter is
 * attached only after fromJson returns. The back button goes to First_screen through the same
 * two-step interstitial chain as the menu screen. The exit button and the back key instead close
 * this activity and the ones below it with finishAffinity.
 */
package com.quatanor.manbeards;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.quatanor.manbeards.Utilities.MyConst;
import com.wang.avi.AVLoadingIndicatorView;

import cz.msebera.android.httpclient.Header;

public class exit_screen extends AppCompatActivity {

    TextView back, exit;

    AsyncHttpClient asyncHttpClient;
    RecyclerView allapp;
    MoreAppResponse moreAppResponse;
    AVLoadingIndicatorView avi;
    AD_Class1 ad1;

    RelativeLayout banner_ads,adswait,banner_250;
    LinearLayout gift;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit_screen);

        allapp = findViewById(R.id.allapp);
        avi = findViewById(R.id.avi);

        banner_ads = findViewById(R.id.bannerAd);
        banner_250 = findViewById(R.id.banner_250);

        back = findViewById(R.id.back);
        exit = findViewById(R.id.exit);
        adswait = findViewById(R.id.adswait);
        gift = findViewById(R.id.gift);



        // Cancels requests tied to this context, with true allowing running ones to be
        // interrupted, before a new client replaces the field.
        if (asyncHttpClient != null) {
            asyncHttpClient.cancelRequests(this, true);
        }
        RequestParams param = new RequestParams();
        // Sent as a form parameter with the POST; the reply decides which apps appear in the list.
        param.put("accountid", 12);

        asyncHttpClient = new AsyncHttpClient();
        // The handler runs when the request completes; until a successful parse, avi stays visible
        // as the loading indicator.
        asyncHttpClient.post(MyConst.Moreapp_Api_Url, param, new allappdisplay());

        ad1 = new AD_Class1();
        ad1.Fb_Banner_Ads(this, banner_ads);
        // ad1 is reassigned immediately, so only the instance holding banner_250 stays referenced,
        // though both banners are still requested.
        ad1 = new AD_Class1();
        ad1.Fb_Banner_AD_250(this, banner_250);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flow as the menu's start button, but it targets First_screen and never
                // finishes this screen. Navigation comes from a dismissal, a second load failure
                // or a thrown exception.
                try {
                    adswait.setVisibility(View.VISIBLE);
                    ad1 = new AD_Class1();
                    ad1.Fb_Interstitial(exit_screen.this, new AD_Class1.OnAdsListner() {
                        @Override
                        public void onAdsFailedToLoad(int code) {
                            // Reached only when the first interstitial reports a load failure.
                            ad1.Admob_interstitial(exit_screen.this, new AD_Class1.OnAdsListner() {
                                @Override
                                public void onAdsFailedToLoad(int code) {
                                    adswait.setVisibility(View.GONE);
                                    Intent intent = new Intent(exit_screen.this, First_screen.class);
                                    startActivity(intent);
                                }

                                @Override
                                public void onAdsLoaded(Ad ad) {
                                    // Loaded callbacks only clear the overlay; the move to
                                    // First_screen waits for onAdsDismissed.
                                    adswait.setVisibility(View.GONE);

                                }

                                @Override
                                public void onAM_Native_AdsLoaded() {
                                    adswait.setVisibility(View.GONE);

                                }

                                @Override
                                public void onAdsDismissed() {
                                    adswait.setVisibility(View.GONE);
                                    Intent intent = new Intent(exit_screen.this, First_screen.class);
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
                            Intent intent = new Intent(exit_screen.this, First_screen.class);
                            startActivity(intent);

                        }
                    });
                }
                catch (WindowManager.BadTokenException e) {
                    // Treat as an error
                    adswait.setVisibility(View.GONE);
                    // Each catch falls back to starting First_screen directly so the tap still
                    // leaves this screen. OutOfMemoryError has its own clause because it is not an
                    // Exception.
                    Intent intent = new Intent(exit_screen.this, First_screen.class);
                    startActivity(intent);
                } catch (OutOfMemoryError e) {
                    // Treat as an error
                    adswait.setVisibility(View.GONE);
                    Intent intent = new Intent(exit_screen.this, First_screen.class);
                    startActivity(intent);
                } catch (Exception e) {
                    // Treat as an error
                    adswait.setVisibility(View.GONE);
                    Intent intent = new Intent(exit_screen.this, First_screen.class);
                    startActivity(intent);
                }

            }

        });

        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                // finishAffinity also finishes the activities below this one in the task that
                // share its affinity, which closes the app's visible stack.
                finishAffinity();
            }
        });

        gift.setOnClickListener(new View. OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.splashart.photoeditlab"));
                startActivity(intent);
            }
        });
    }



    /**
     * Response handler for the app-list request: onSuccess turns the raw body into moreAppResponse
     * and attaches the list adapter. Any exception on that path is only logged, which leaves the
     * indicator visible.
     */
    public class allappdisplay extends AsyncHttpResponseHandler {


        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {

            try {

                // new String(bytes) decodes the body with the platform default charset.
                String Response = new String(bytes);
                Log.d("opopopopopo", "Success" + Response);
                Log.d("opopopopopo", "Success" + Response);
                Gson gson = new Gson();
                // Gson maps the JSON onto MoreAppResponse; the adapter below reads its moreApp
                // list.
                moreAppResponse = gson.fromJson(Response, MoreAppResponse.class);

                // A span count of 1 makes the grid a single column, one app per row.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(exit_screen.this, 1);

                allapp.setLayoutManager(gridLayoutManager);
                AddAdepter addAdepter = new AddAdepter();
                allapp.setAdapter(addAdepter);

                // The indicator is hidden only after the adapter is set, so a parse error leaves
                // it on screen.
                avi.setVisibility(View.GONE);


            } catch (Exception e) {
                Log.d("opopopopopo", "" + e);
            }
        }

        /**
         * Failures are ignored: the list stays empty and the indicator stays visible.
         */
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
        }
    }

    /**
     * Back skips the interstitial chain here and closes the task the same way as the exit button.
     */
    @Override
    public void onBackPressed() {

        finish();
        finishAffinity();
    }

    /**
     * Adapter over moreAppResponse.moreApp with one row per entry. It reads the outer field on
     * every call, so it shows whatever object that field holds when the list is laid out.
     */
    private class AddAdepter extends RecyclerView.Adapter<AddAdepter.MyViewHolder> {


        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.app_detail_layout, viewGroup, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

            holder.app_name.setText(moreAppResponse.moreApp.get(position).appName);
            holder.shortname.setText(moreAppResponse.moreApp.get(position).shortDisc);
            holder.ratingtext.setText(moreAppResponse.moreApp.get(position).rate);
            holder.downloadcount.setText(moreAppResponse.moreApp.get(position).download);

            // Spaces in the logo path become %20 so the joined URL parses; for example, a logo of
            // "my app.png" becomes "my%20app.png". No other characters are escaped.
            String imageurl = "http://appcatalog.example/admin/" + moreAppResponse.moreApp.get(position).logo.replace(" ", "%20");
            Log.d("gjoikfb", "lgdfg," + imageurl);
            // Glide is bound to the application context, so these loads follow the application's
            // lifecycle rather than this activity's.
            Glide.with(getApplicationContext()).load(imageurl).into(holder.appimage);

            holder.main_div.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String v1 = "https://play.google.com/store/apps/details?id=";
                    // position is captured when the row is bound, so the click opens the store
                    // page of the entry at that index.
                    String v2 = moreAppResponse.moreApp.get(position).packageName;
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(v1 + v2));
                    startActivity(intent);
                }
            });
        }


        @Override
        public int getItemCount() {

            Log.e("hjif", "kvgdflv" + moreAppResponse.moreApp.size());
            // Called only after the adapter is attached in onSuccess; the row count equals the
            // number of parsed entries.
            return moreAppResponse.moreApp.size();
        }


        /**
         * Looks up each row's views once, so onBindViewHolder only sets their contents.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {

            TextView app_name, shortname, ratingtext, downloadcount;
            RelativeLayout installnow;
            ImageView appimage;
            RelativeLayout main_div;

            MyViewHolder(@NonNull View itemView) {
                super(itemView);
                app_name = itemView.findViewById(R.id.app_name);
                shortname = itemView.findViewById(R.id.shortname);
                installnow = itemView.findViewById(R.id.installnow);
                appimage = itemView.findViewById(R.id.appimage);
                ratingtext = itemView.findViewById(R.id.ratingtext);
                main_div = itemView.findViewById(R.id.main_div);
                downloadcount = itemView.findViewById(R.id.downloadcount);
            }

        }


    }
}
