/*
 * Shows the finished image whose file path arrives in the launching intent's extras, and lets the
 * user share it, open a store page or rate the app. onCreate binds the views through control,
 * loads the bitmap into the preview and requests a native ad, trying a second provider only when
 * the first reports failure. onClick routes each tapped control by view id: three buttons send the
 * file to one fixed app package each, one opens the system chooser, and the image button and the
 * back key both go through showRatingDialog. Most exits from the screen try an interstitial ad
 * with the same fallback pattern, then start Home_Screen and finish this activity. ads1 is
 * reassigned on each ad request, and onDestroy uses it to release native ads.
 */
package com.quatanor.manbeards;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ShareCompat;
import androidx.core.content.FileProvider;

import com.facebook.ads.Ad;
import com.hsalf.smilerating.SmileRating;
import com.quatanor.manbeards.Utilities.MyConst;
import com.quatanor.manbeards.Utilities.PrefrenceClass;

import java.io.File;

public class SaveScreen extends AppCompatActivity implements View.OnClickListener {
    /**
     * All of these, plus gift and imgButtonImage, are found in control() and get this activity as
     * their click listener, so onClick tells them apart by view id; profile_image is the preview
     * that shows the loaded bitmap.
     */
    ImageView imgInsta, imgfacebook, imgWhatsup, imgMoreApp, profile_image;
    /**
     * Set from the "imagePath" extra in onCreate; the share handlers read the path from extras
     * again rather than from this field.
     */
    String imagePath;
    /**
     * Extras of the launching intent, kept so the click handlers can look up "imagePath" later;
     * null when the activity was started without extras.
     */
    Bundle extras;
    /**
     * Replaced by a new instance before each native or interstitial request; onDestroy calls the
     * destroy methods on whatever instance it holds then.
     */
    AD_Class1 ads1;
    Bitmap bitmap;
    ImageView gift, imgButtonImage;
    /**
     * Overlay made visible just before an interstitial is requested and hidden again by every ad
     * callback and every catch block in showRatingDialog.
     */
    RelativeLayout adswait;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_screen);
        // Applies the font to every view under the content root, so it must run after
        // setContentView has inflated the layout.
        Font.FONT_BALOO.applyAllView(this, (ViewGroup) findViewById(android.R.id.content));
        // Must come before the extras handling below, because that code writes into profile_image,
        // which control() looks up.
        control();
        ads1 = new AD_Class1();

        // getExtras() returns null when the intent carried none; the preview then stays empty and
        // imagePath stays null.
        extras = getIntent().getExtras();
        if (extras != null) {
            try {
                imagePath = extras.getString("imagePath");
                // Any exception from reading or decoding the file is swallowed, so a bad path
                // leaves the preview blank without a message.
                bitmap = MyConst.getBitmapFromPath(imagePath);
                profile_image.setImageBitmap(bitmap);
                Log.d("path", "--->" + bitmap);
            } catch (Exception e) {
            }
        }
        ads1 = new AD_Class1();
        // Only the failure callback does any work: it asks the second provider for a native ad in
        // the same native_ads container, and a failure there is ignored, so the container keeps
        // whatever it held.
        ads1.FbNative(SaveScreen.this, (RelativeLayout) findViewById(R.id.native_ads), new AD_Class1.OnAdsListner() {
            @Override
            public void onAdsLoaded(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onAM_Native_AdsLoaded() {

            }

            @Override
            public void onAdsDismissed() {

            }

            @Override
            public void onAdsFailedToLoad(int code) {
                ads1.Admob_Native(SaveScreen.this, (RelativeLayout) findViewById(R.id.native_ads), new AD_Class1.OnAdsListner() {
                    @Override
                    public void onAdsLoaded(com.facebook.ads.Ad ad) {

                    }

                    @Override
                    public void onAM_Native_AdsLoaded() {

                    }

                    @Override
                    public void onAdsDismissed() {

                    }

                    @Override
                    public void onAdsFailedToLoad(int code) {

                    }
                });
            }
        });

    }

    /**
     * Looks up views on the activity's inflated layout, so it only works after setContentView;
     * before that, findViewById returns null and the setOnClickListener calls would throw.
     */
    private void control() {
        adswait = findViewById(R.id.adswait);
        gift = findViewById(R.id.gift);
        imgInsta = findViewById(R.id.imgInsta);
        imgfacebook = findViewById(R.id.imgfacebook);
        imgWhatsup = findViewById(R.id.imgWhatsup);
        imgMoreApp = findViewById(R.id.imgMoreApp);
        profile_image = findViewById(R.id.profile_image);
        imgButtonImage = findViewById(R.id.imgButtonImage);
        imgInsta.setOnClickListener(this);
        imgfacebook.setOnClickListener(this);
        imgWhatsup.setOnClickListener(this);
        imgMoreApp.setOnClickListener(this);
        imgButtonImage.setOnClickListener(this);
        gift.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Ids with no case here fall through the switch and nothing happens.
        switch (view.getId()) {
            case R.id.gift:
                // Opens a store page with ACTION_VIEW; this call has no catch, so a device with no
                // handler for the link would throw here.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.splashart.photoeditlab")));
                break;
            case R.id.imgInsta:
                try {
                    // The catch covers every failure in this branch: a missing extra, a file the
                    // FileProvider rejects, or ActivityNotFoundException when the target package
                    // is not installed. All of them show the same not-installed toast.
                    ShareImage(extras.get("imagePath").toString(), "com.instagram.android");
                } catch (Exception e) {
                    Toast.makeText(this, "Application is not Installed.", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.imgfacebook:
                try {
                    ShareImage(extras.get("imagePath").toString(), "com.facebook.katana");
                } catch (Exception e) {
                    Toast.makeText(this, "Application is not Installed.", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.imgWhatsup:
                try {
                    ShareImage(extras.get("imagePath").toString(), "com.whatsapp");
                } catch (Exception e) {
                    Toast.makeText(this, "Application is not Installed.", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.imgMoreApp:
                // Unlike the three fixed-target buttons, this lets the user pick any app that
                // accepts the share.
                shareImage();
                break;
            case R.id.imgButtonImage:
                // true marks the call as coming from the button; it only matters once the app has
                // already been rated.
                showRatingDialog(true);
                break;
        }
    }


    /**
     * Builds an ACTION_SEND intent for one package, carrying the file as a content URI plus a text
     * line built from this app's package name. Errors are not caught here; they propagate to
     * onClick, which turns them into a toast.
     */
    private void ShareImage(String path, String appName) {
        File imageFile = new File(path);
        Uri contentUri;
        // The authority passed is the package name, so the manifest must declare a FileProvider
        // with exactly that authority whose paths cover this file; otherwise getUriForFile throws
        // IllegalArgumentException.
        contentUri = FileProvider.getUriForFile(SaveScreen.this, getPackageName(), imageFile);
        // setPackage restricts the intent to a single app, so startActivity throws
        // ActivityNotFoundException when it is absent. FLAG_GRANT_READ_URI_PERMISSION lets the
        // receiving app read the content URI, which it could not open otherwise.
        startActivity(ShareCompat.IntentBuilder.from(SaveScreen.this).setStream(contentUri)
                .getIntent().setPackage(appName)
                .putExtra(Intent.EXTRA_TEXT, "Download App From here : https://play.google.com/store/apps/details?id=" + getPackageName())

                .setAction(Intent.ACTION_SEND).setDataAndType(contentUri, "*/*").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));

    }

    /**
     * Same FileProvider lookup as ShareImage, but wrapped in a system chooser with no target
     * package; any failure is only printed to the log, so the user gets no feedback.
     */
    private void shareImage() {
        try {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("*/*");
            share.putExtra(Intent.EXTRA_TEXT, "Download App From here : https://play.google.com/store/apps/details?id=" + getPackageName());
            // Read from extras rather than the imagePath field; if extras is null this line throws
            // and lands in the catch.
            String smallImagePath = extras.get("imagePath").toString();

            File smallImage = new File(smallImagePath);

            Uri smallImageUri = FileProvider.getUriForFile(SaveScreen.this, getPackageName(), smallImage);

            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share.putExtra(Intent.EXTRA_STREAM, smallImageUri);
            startActivity(Intent.createChooser(share, "Share Image!"));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * super is not called, so the back key never closes the screen directly; it always goes
     * through the rating dialog or the ad flow.
     */
    @Override
    public void onBackPressed() {
        showRatingDialog(false);
    }


    /**
     * If the stored flag shows the app has not been rated yet, shows a non-cancelable rating
     * dialog whose buttons decide where the user goes. Otherwise it goes straight to the
     * interstitial flow that ends at the home screen. fromButton only matters in that second case.
     */
    public void showRatingDialog(final boolean fromButton) {

        final PrefrenceClass objPref = new PrefrenceClass(SaveScreen.this);
        // The flag is written only by the submit button; once it has been saved as true, this
        // dialog is never shown again.
        final boolean israted = objPref.getAlreadyRateApp();
        if (!israted) {
            final Dialog alertDialogBuilder = new Dialog(SaveScreen.this);
            alertDialogBuilder.getWindow().setBackgroundDrawableResource(R.drawable.round_corner_bg);
            // requestWindowFeature has to come before setContentView, because the framework
            // rejects feature requests once content has been added.
            alertDialogBuilder.requestWindowFeature(Window.FEATURE_NO_TITLE);
            alertDialogBuilder.setContentView(R.layout.dialog_ratting);
            final TextView btnFeedback = alertDialogBuilder.findViewById(R.id.btn_feedback);
            final TextView btnSubmit = alertDialogBuilder.findViewById(R.id.btnsubmit);
            ImageView btnCancel = alertDialogBuilder.findViewById(R.id.btncancel);
            final SmileRating ratingbar = alertDialogBuilder.findViewById(R.id.ratingbar);
            // Feedback closes the dialog and calls sendFeedback but neither navigates nor
            // finishes, so the user stays on this screen.
            btnFeedback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialogBuilder.dismiss();
                    MyConst.sendFeedback(SaveScreen.this);
                }
            });
            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only a chosen rating marks the app rated; submitting none keeps asking.
                    objPref.setAlreadyRateApp(ratingbar.getRating() > 0);
                    // Example: a rating of 4 or 5 passes this test, opens Home_Screen, closes the
                    // dialog and calls rateApp. No clearing flags are set and finish() is not
                    // called, so this activity stays below the home screen in the back stack.
                    if (ratingbar.getRating() > 3.0) {
                        Intent intent = new Intent(getApplicationContext(), Home_Screen.class);
                        startActivity(intent);
                        alertDialogBuilder.dismiss();
                        MyConst.rateApp(SaveScreen.this);
                    } else if (ratingbar.getRating() == 0.0) {
                        Toast.makeText(SaveScreen.this, "Please Rate App...", Toast.LENGTH_SHORT).show();
                    } else {
                        // Ratings of 1, 2 or 3 end up here: an interstitial attempt, then home.
                        try {
                            // Shown before the request so the user sees a waiting state while the
                            // ad loads.
                            adswait.setVisibility(View.VISIBLE);
                            ads1 = new AD_Class1();
                            // The loaded callbacks only hide the overlay; navigation waits for
                            // onAdsDismissed, after the user has closed the ad.
                            ads1.Fb_Interstitial(SaveScreen.this, new AD_Class1.OnAdsListner() {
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
                                    Intent intent = new Intent(SaveScreen.this, Home_Screen.class);
                                    startActivity(intent);
                                    finish();
                                }

                                @Override
                                public void onAdsFailedToLoad(int code) {
                                    // Fallback to the second provider; if it also fails, the user
                                    // goes home with no ad shown.
                                    ads1.Admob_interstitial(SaveScreen.this, new AD_Class1.OnAdsListner() {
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
                                            Intent intent = new Intent(SaveScreen.this, Home_Screen.class);
                                            startActivity(intent);
                                            finish();
                                        }

                                        @Override
                                        public void onAdsFailedToLoad(int code) {
                                            adswait.setVisibility(View.GONE);
                                            Intent intent = new Intent(SaveScreen.this, Home_Screen.class);
                                            startActivity(intent);
                                            finish();
                                        }
                                    });
                                }
                            });
                        } catch (WindowManager.BadTokenException ex) {
                            adswait.setVisibility(View.GONE);
                            Intent intent = new Intent(SaveScreen.this, Home_Screen.class);
                            startActivity(intent);
                            finish();
                        } catch (OutOfMemoryError ex) {
                            adswait.setVisibility(View.GONE);
                            Intent intent = new Intent(SaveScreen.this, Home_Screen.class);
                            startActivity(intent);
                            finish();
                        } catch (Exception ex) {
                            adswait.setVisibility(View.GONE);
                            Intent intent = new Intent(SaveScreen.this, Home_Screen.class);
                            startActivity(intent);
                            finish();
                        }

                        // Runs right after the request is made, whatever its outcome, so the
                        // dialog is gone while the ad loads and the callbacks finish the
                        // navigation later.
                        alertDialogBuilder.dismiss();
                    }
                }
            });
            // Cancel closes the dialog first and then runs the same ad-then-home flow as a low
            // rating, except that the home intent clears the task.
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialogBuilder.dismiss();
                    try {
                        adswait.setVisibility(View.VISIBLE);
                        ads1 = new AD_Class1();
                        ads1.Fb_Interstitial(SaveScreen.this, new AD_Class1.OnAdsListner() {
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
                                Intent intent = new Intent(SaveScreen.this, Home_Screen.class);
                                // NEW_TASK together with CLEAR_TASK removes every existing
                                // activity from the task and starts Home_Screen in a fresh one, so
                                // back from home cannot return to this screen.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                finish();
                            }

                            @Override
                            public void onAdsFailedToLoad(int code) {
                                ads1.Admob_interstitial(SaveScreen.this, new AD_Class1.OnAdsListner() {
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
                                        Intent intent = new Intent(SaveScreen.this, Home_Screen.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intent);
                                        finish();
                                    }

                                    @Override
                                    public void onAdsFailedToLoad(int code) {
                                        adswait.setVisibility(View.GONE);
                                        Intent intent = new Intent(SaveScreen.this, Home_Screen.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                            }
                        });
                    } catch (WindowManager.BadTokenException ex) {
                        adswait.setVisibility(View.GONE);
                        Intent intent = new Intent(SaveScreen.this, Home_Screen.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    } catch (OutOfMemoryError ex) {
                        adswait.setVisibility(View.GONE);
                        Intent intent = new Intent(SaveScreen.this, Home_Screen.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    } catch (Exception ex) {
                        adswait.setVisibility(View.GONE);
                        Intent intent = new Intent(SaveScreen.this, Home_Screen.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    }
                }
            });
            // Back presses and taps outside the dialog are ignored, so only its own buttons can
            // close it.
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.show();
        } else {
            // Both values of fromButton run the same interstitial flow and end at a home screen
            // with a cleared task.
            if (fromButton) {
                try {
                    adswait.setVisibility(View.VISIBLE);
                    ads1 = new AD_Class1();
                    ads1.Fb_Interstitial(SaveScreen.this, new AD_Class1.OnAdsListner() {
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
                            Intent intent = new Intent(SaveScreen.this, Home_Screen.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        }

                        @Override
                        public void onAdsFailedToLoad(int code) {
                            ads1.Admob_interstitial(SaveScreen.this, new AD_Class1.OnAdsListner() {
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
                                    Intent intent = new Intent(SaveScreen.this, Home_Screen.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                    finish();
                                }

                                @Override
                                public void onAdsFailedToLoad(int code) {
                                    adswait.setVisibility(View.GONE);
                                    Intent intent = new Intent(SaveScreen.this, Home_Screen.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                    finish();
                                }
                            });
                        }
                    });
                } catch (WindowManager.BadTokenException ex) {
                    adswait.setVisibility(View.GONE);
                    Intent intent = new Intent(SaveScreen.this, Home_Screen.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                } catch (OutOfMemoryError ex) {
                    adswait.setVisibility(View.GONE);
                    Intent intent = new Intent(SaveScreen.this, Home_Screen.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                } catch (Exception ex) {
                    adswait.setVisibility(View.GONE);
                    Intent intent = new Intent(SaveScreen.this, Home_Screen.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                }
            } else {
                try {
                    adswait.setVisibility(View.VISIBLE);
                    ads1 = new AD_Class1();
                    ads1.Fb_Interstitial(SaveScreen.this, new AD_Class1.OnAdsListner() {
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
                            Intent intent = new Intent(SaveScreen.this, Home_Screen.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        }

                        @Override
                        public void onAdsFailedToLoad(int code) {
                            ads1.Admob_interstitial(SaveScreen.this, new AD_Class1.OnAdsListner() {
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
                                    Intent intent = new Intent(SaveScreen.this, Home_Screen.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                    finish();
                                }

                                @Override
                                public void onAdsFailedToLoad(int code) {
                                    adswait.setVisibility(View.GONE);
                                    Intent intent = new Intent(SaveScreen.this, Home_Screen.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                    finish();
                                }
                            });
                        }
                    });
                } catch (WindowManager.BadTokenException ex) {
                    adswait.setVisibility(View.GONE);
                    Intent intent = new Intent(SaveScreen.this, Home_Screen.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                } catch (OutOfMemoryError ex) {
                    adswait.setVisibility(View.GONE);
                    Intent intent = new Intent(SaveScreen.this, Home_Screen.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                } catch (Exception ex) {
                    adswait.setVisibility(View.GONE);
                    Intent intent = new Intent(SaveScreen.this, Home_Screen.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                }
            }

        }
    }

    @Override
    protected void onDestroy() {
        // Each destroy call has its own try, so a failure while releasing the first native ad does
        // not prevent releasing the second.
        try {
            ads1.FbNativeDestory();
        } catch (Exception e) {
        }
        try {
            ads1.AdmobNativeDestory();
        } catch (Exception e) {
        }
        // super.onDestroy() is called last, after the ad cleanup has run.
        super.onDestroy();
    }

}
