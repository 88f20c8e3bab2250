/*
 * Robolectric tests for the CropNew screen, run against a 200×100 PNG whose left 100×100 square is
 * red and whose right half is blue. Each test calls start, which launches the activity on that
 * file and records the size of the shown drawable in width and height. The expected crop sizes are
 * then derived from those two fields. The done helper presses Done and decodes the file named by
 * the result intent.
 */
package com.quatanor.manbeards;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CropNewTest {
    /**
     * Written by setUp before every test and passed to CropNew as the picturePath extra.
     */
    private File picture;
    /**
     * Intrinsic size of the drawable CropNew shows, refreshed by each call to start; the size
     * assertions depend on these rather than on the 200×100 source.
     */
    private int width, height;

    @Before
    public void setUp() throws Exception {
        Bitmap b = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLUE);
        // Paints the left half red so that a rotation can be detected by where the red ends up.
        for (int x = 0; x < 100; x++) for (int y = 0; y < 100; y++) b.setPixel(x, y, Color.RED);
        picture = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * A null crop leaves out the Crop extra, so CropNew falls back to its default mode.
     */
    private CropNew start(String crop) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropNew.class)
                .putExtra("picturePath", picture.getAbsolutePath()).putExtra("ads", "yes");
        if (crop != null) intent.putExtra("Crop", crop);
        CropNew activity = Robolectric.buildActivity(CropNew.class, intent).setup().get();
        ImageView view = activity.findViewById(R.id.cropImageView);
        // The drawable is read only after Host.waitFor has been given the check that the image
        // view holds one.
        Host.waitFor(() -> view.getDrawable() != null);
        Drawable shown = view.getDrawable();
        width = shown.getIntrinsicWidth();
        height = shown.getIntrinsicHeight();
        return activity;
    }

    /**
     * Fails the test unless the activity finished with RESULT_OK, then loads the cropped bitmap
     * from the result_path extra.
     */
    private Bitmap done(CropNew activity) {
        activity.findViewById(R.id.buttonDone).performClick();
        Host.waitFor(activity::isFinishing);
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        return BitmapFactory.decodeFile(shadow.getResultIntent().getStringExtra("result_path"));
    }

    /**
     * Reads a button's background as a ColorDrawable. Any other background type throws
     * ClassCastException, so every button checked here must use a plain colour.
     */
    private int highlighted(CropNew activity, int button) {
        return ((ColorDrawable) activity.findViewById(button).getBackground()).getColor();
    }

    /** Ratio, rotation, custom 7:5, fit and free crops return the cropped file of their size. */
    @Test
    public void doneReturnsTheCropOfTheChosenMode() {
        // Each row is a click sequence, pressed in order before Done: 16:9 then rotate, custom
        // alone, 16:9 then fit, custom then free.
        int[][] cases = {{R.id.button16_9, R.id.buttonRotateRight}, {R.id.buttonCustom},
                {R.id.button16_9, R.id.buttonFitImage}, {R.id.buttonCustom, R.id.buttonFree}};
        for (int i = 0; i < cases.length; i++) {
            CropNew activity = start(null);
            int w = width, h = height;
            // Built after start because width and height come from it. With a 200×100 drawable
            // this gives 100×56 (900/16f = 56.25 rounds down), 140×100, 200×100 and 200×100.
            int[][] expected = {{h, Math.round(h * 9 / 16f)}, {Math.round(h * 7 / 5f), h}, {w, h}, {w, h}};
            for (int id : cases[i]) activity.findViewById(id).performClick();
            Bitmap crop = done(activity);
            assertEquals("width " + i, expected[i][0], crop.getWidth());
            assertEquals("height " + i, expected[i][1], crop.getHeight());
            // Only the rotated case checks pixels: turning right moves the red left half to the
            // top and the blue half to the bottom.
            if (i == 0) {
                assertEquals(Color.RED, crop.getPixel(crop.getWidth() / 2, 0));
                assertEquals(Color.BLUE, crop.getPixel(crop.getWidth() / 2, crop.getHeight() - 1));
            }
        }
    }

    /** Free start by default, square start for SQ; back cancels. */
    @Test
    public void startModeFollowsCropExtraAndBackCancels() {
        CropNew free = start(null);
        int primary = free.getResources().getColor(R.color.colorPrimary);
        assertEquals(primary, highlighted(free, R.id.buttonFree));
        assertTrue(highlighted(free, R.id.button1_1) != primary);
        // Back must finish the activity with RESULT_CANCELED, not with a crop.
        free.onBackPressed();
        assertTrue(free.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(free).getResultCode());

        CropNew square = start("SQ");
        assertEquals(primary, highlighted(square, R.id.button1_1));
        assertTrue(highlighted(square, R.id.buttonFree) != primary);
        Bitmap crop = done(square);
        // A square crop takes the shorter side; for a 200×100 drawable that is 100×100.
        assertEquals(Math.min(width, height), crop.getWidth());
        assertEquals(Math.min(width, height), crop.getHeight());
    }

    /** Opened without extras, a cancelled gallery pick leaves the screen open and empty. */
    @Test
    public void cancelledPickWithoutExtrasKeepsTheScreen() {
        // Built without an intent, so there is no picturePath and no ads extra.
        CropNew activity = Robolectric.buildActivity(CropNew.class).setup().get();
        activity.findViewById(R.id.buttonPickImage).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Cancelling the gallery pick must keep the screen open, with no image loaded into the
        // crop view.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertFalse(activity.isFinishing());
        assertNull(((ImageView) activity.findViewById(R.id.cropImageView)).getDrawable());
    }
}
