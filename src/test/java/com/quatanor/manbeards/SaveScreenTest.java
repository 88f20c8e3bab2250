/*
 * Robolectric tests of SaveScreen, started with the path of an image that Host.image writes under
 * the app's external pictures folder, 60 x 40 and filled with one colour. previewAndSharing checks
 * the preview bitmap and then three share paths: a named app that is absent, one registered with
 * the package manager for ACTION_SEND, and the generic chooser. Each shared URI is read back
 * through the content resolver and must give the file's exact bytes. ratingThenHome checks that
 * the first home press asks for a rating and the next one leaves for Home_Screen.
 */
package com.quatanor.manbeards;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quatanor.manbeards.Utilities.PrefrenceClass;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SaveScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private File image;
    private SaveScreen screen;

    @Before
    public void start() throws Exception {
        image = Host.image(new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "IMG_1.png"), 60, 40, 0xFF2040C0);
        screen = Robolectric.buildActivity(SaveScreen.class,
                new Intent(app, SaveScreen.class).putExtra("imagePath", image.getAbsolutePath())).setup().get();
    }

    /** The preview shows the file; a named app not installed gives a toast, else gets its content URI; the chooser too. */
    @Test
    public void previewAndSharing() throws Exception {
        Bitmap shown = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.profile_image)).getDrawable()).getBitmap();
        assertEquals(60, shown.getWidth());
        // (30, 20) is the centre of the 60 x 40 image, so this checks the fill colour survived
        // loading.
        assertEquals(0xFF2040C0, shown.getPixel(30, 20));

        // With activity checking on, Robolectric refuses a start that no registered activity
        // resolves, which is how the imgInsta target being absent shows up as the toast and no
        // recorded start.
        shadowOf(app).checkActivities(true);
        screen.findViewById(R.id.imgInsta).performClick();
        assertEquals("Application is not Installed.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        // Registers a share activity, with a SEND filter for any type, under the package the
        // imgWhatsup button names, so the same resolution check now finds a handler.
        ComponentName whatsapp = new ComponentName("com.whatsapp", "com.whatsapp.Share");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(whatsapp);
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.addDataType("*/*");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(whatsapp, send);
        screen.findViewById(R.id.imgWhatsup).performClick();
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        // Without this flag the receiving app could not read the content URI.
        assertTrue((sent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals(sent.getData(), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        assertResolvesToImage(sent.getData());

        // Turned off so the chooser start is recorded without needing a registered handler for it.
        shadowOf(app).checkActivities(false);
        screen.findViewById(R.id.imgMoreApp).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual share intent as its EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertResolvesToImage(share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** Home asks for a rating first; submitting one marks the app rated, and home then goes to Home_Screen. */
    @Test
    public void ratingThenHome() {
        // The first press only shows the rating dialog; no activity start is recorded yet.
        screen.findViewById(R.id.imgButtonImage).performClick();
        Dialog rating = ShadowDialog.getLatestDialog();
        assertTrue(rating.isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());
        ViewGroup faces = rating.findViewById(R.id.ratingbar);
        // Child 4 is the fifth face, which in the SmileRating stub sets the rating to 5.
        faces.getChildAt(4).performClick();
        rating.findViewById(R.id.btnsubmit).performClick();
        assertTrue(new PrefrenceClass(app).getAlreadyRateApp());
        assertFalse(rating.isShowing());
        // Submitting records two starts, the store page for this package and Home_Screen. Both are
        // consumed here, so the next start read belongs to the second press.
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(app).getNextStartedActivity().getDataString());
        assertEquals(Home_Screen.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        screen.findViewById(R.id.imgButtonImage).performClick();
        // With the app now marked rated, the second press leads to SaveScreen finishing instead of
        // a new dialog (assertSame below shows no new dialog appeared).
        Host.waitFor(screen::isFinishing);
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(Home_Screen.class.getName(), home.getComponent().getClassName());
        // Exact match: a new task with the old one cleared, so back cannot return to SaveScreen.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        assertSame(rating, ShadowDialog.getLatestDialog());
    }

    /**
     * Scheme and authority show the URI came from the app's own content provider. Reading it
     * through the resolver and matching the bytes proves it maps to the file written in start().
     */
    private void assertResolvesToImage(Uri uri) throws Exception {
        assertEquals("content", uri.getScheme());
        assertEquals(app.getPackageName(), uri.getAuthority());
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(Files.readAllBytes(image.toPath()), in.readAllBytes());
        }
    }
}
