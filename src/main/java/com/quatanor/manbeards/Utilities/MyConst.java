package com.quatanor.manbeards.Utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Category ids, server addresses and the file, capture and dialog helpers shared by the screens.
 */
public class MyConst {

    // Editor categories (store "Catid" extra and folder names under getSDCardDownloadPath()).
    public static int FILTER_CAT_ID = 1;
    public static int TYPOGRAPHY_CAT_ID = 2;
    public static int STICKERS_CAT_ID = 3;
    public static int SMILEYS_CAT_ID = 4;
    public static int FONT_CAT_ID = 5;

    // Hair & beard sticker categories.
    public static int STICKER_FACE = 101;
    public static int STICKER_HAIR = 102;
    public static int STICKER_MOOCH = 103;
    public static int STICKER_BEARD = 104;
    public static int STICKER_GLASSIES = 105;
    public static int STICKER_EYE = 106;
    public static int STICKER_EAR = 107;
    public static int STICKER_NOSE = 108;
    public static int STICKER_TONGUE = 109;
    public static int STICKER_TURBAN = 110;
    public static int STICKER_CAP = 111;
    public static int STICKER_CHAIN = 112;
    public static int STICKER_TIE = 113;
    public static int STICKER_BALD = 114;
    public static int STICKER_BATCH = 115;
    public static int STICKER_BOW = 116;
    public static int STICKER_CROWN = 117;
    public static int STICKER_EARINGS = 118;
    public static int STICKER_EYEBROW = 119;
    public static int STICKER_HELMET = 120;
    public static int STICKER_LENS = 121;
    public static int STICKER_LIPS = 122;
    public static int STICKER_MASK = 123;
    public static int STICKER_MEDAL = 124;
    public static int STICKER_MUFFLER = 125;
    public static int STICKER_TATTOO = 126;
    public static int STICKER_TILAK = 127;
    public static int STICKER_WATCH = 128;
    public static int STICKER_HOOKAH = 129;

    // Frame screens and the filter store.
    public static int MagicFrameCatid = 6;
    public static int MagicFramesubCatid = 61;
    public static int SplaterCat = 7;
    public static int Splatter_Id = 71;
    public static int PIP_CAT_ID = 8;
    public static int PIP_SUBCAT_ID_LC = 81;
    public static int FILTER_SUBCAT_ID = 11;

    public static String APP_KEY = "manbeards";
    public static String MAIN_API_URL = "http://content-store.example/api/main_data";
    public static String SINGLE_DATA_API_URL = "http://content-store.example/api/single_data";
    public static String FRAME_API_URL = "http://frames.example/api/frame_data";
    public static String Moreapp_Api_Url = "http://appcatalog.example/api/more_app";

    /** Folder of the bundled packs that CopyZipService unpacks. */
    public static String Store = "Store/";

    /** Name of the font last chosen for a text sticker. */
    public static String g_fontName;

    /** Called when the user answers yes in ResetDialog or showDiscardDialog. */
    public interface OnResetListner {
        void onReset();
    }

    /**
     * The app's folder on external storage (Android/data/&lt;package&gt;/files/), created if missing.
     */
    public static String getSDCardDownloadPath() {
        File dir = new File(Environment.getExternalStorageDirectory(), "Android/data/com.quatanor.manbeards/files/");
        dir.mkdirs();
        return dir.getAbsolutePath() + "/";
    }

    /** Decodes the image file at path; null when there is none. */
    public static Bitmap getImage(Activity activity, String path) {
        return getBitmapFromPath(path);
    }

    /** Decodes the image file at path; null when path is null or the file can't be read. */
    public static Bitmap getBitmapFromPath(String path) {
        return path == null ? null : BitmapFactory.decodeFile(path);
    }

    /** Opens the curve (.acv) file at path. */
    public static InputStream getFilterFile(Activity activity, String path) throws FileNotFoundException {
        return new FileInputStream(path);
    }

    /** Draws the view into a bitmap of its size. */
    public static Bitmap getBitmapFromView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Writes the bitmap as a PNG in the app's private files and returns its path (null on failure). */
    public static String saveToInternalStorage(Bitmap bitmap, Context context) {
        File file = new File(context.getFilesDir(), "img_" + System.currentTimeMillis() + ".png");
        try {
            OutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file.getAbsolutePath();
    }

    /** Writes the bitmap into the app's external pictures folder (listed by MyWork) and returns its path. */
    public static String saveImageToSD(Activity activity, Bitmap bitmap, Bitmap.CompressFormat format) throws IOException {
        String ext = format == Bitmap.CompressFormat.JPEG ? ".jpg" : "." + format.name().toLowerCase();
        File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "IMG_" + System.currentTimeMillis() + ext);
        OutputStream out = new FileOutputStream(file);
        bitmap.compress(format, 100, out);
        out.close();
        return file.getAbsolutePath();
    }

    /** Reads assets/&lt;name&gt;.json as text; null if it can't be read. */
    public static String readJSONFromAsset(Activity activity, String name) {
        try {
            InputStream in = activity.getAssets().open(name + ".json");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            in.close();
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Asks whether to drop the changes made so far; yes calls onReset. */
    public static void ResetDialog(Activity activity, OnResetListner listner) {
        showYesNo(activity, "Reset", "Remove all changes and start again?", listner);
    }

    /** Asks whether to leave the screen and lose the changes; yes calls onReset. */
    public static void showDiscardDialog(Activity activity, OnResetListner listner) {
        showYesNo(activity, "Discard", "Leave this screen? Your changes will be lost.", listner);
    }

    private static void showYesNo(Activity activity, String title, String message, final OnResetListner listner) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listner.onReset();
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }

    /** Opens a mail app to write feedback. */
    public static void sendFeedback(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback for " + activity.getPackageName());
        activity.startActivity(intent);
    }

    /** Opens the app's store page, in the browser when no store app is there. */
    public static void rateApp(Activity activity) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        }
    }

    /** A new random key (stored by PrefrenceClass.setKey). */
    public static String generateKey(Activity activity) {
        return UUID.randomUUID().toString();
    }

    /** Copies in to out; closes neither. */
    static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
    }

    /** Writes every entry of the zip stream under dir, keeping the entry paths, and closes it. */
    static void unzip(ZipInputStream zip, File dir) throws IOException {
        for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
            File file = new File(dir, entry.getName());
            if (entry.isDirectory()) {
                file.mkdirs();
                continue;
            }
            file.getParentFile().mkdirs();
            OutputStream out = new FileOutputStream(file);
            copy(zip, out);
            out.close();
        }
        zip.close();
    }
}
