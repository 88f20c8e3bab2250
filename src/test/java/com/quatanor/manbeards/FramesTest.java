/*
 * Robolectric tests for the three downloadable-frame screens: magic frame, PIP effect and
 * splatter. The test photo is 300×300, PHOTO on the left half and OTHER on the right. Each test
 * calls downloadAndApply, which opens the pack list and downloads pack 0 through its dialog. It
 * then checks that the downloaded files match the stub folder and that the frame is applied. After
 * that the test checks the shown layers, save hands the result to GeneralEditingActivity, and
 * resetAndReapply restores the photo. Reapplying the now-downloaded pack then opens no new dialog.
 * The fields a and served are shared state: downloadAndApply sets both, and every other helper
 * reads them.
 */
package com.quatanor.manbeards;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatanor.manbeards.Utilities.MyConst;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FramesTest {
    /**
     * Two opaque colours that the frames, backgrounds and filters are not expected to produce, so
     * exact pixel counts can tell photo pixels apart from the rest.
     */
    private static final int PHOTO = 0xFF2040C0, OTHER = 0xFFF0C020;
    private final Application app = RuntimeEnvironment.getApplication();
    private File file;
    private Bitmap photo;
    /**
     * The activity under test, replaced by each call to downloadAndApply or by the failed-list
     * launch in magicFrame.
     */
    private Activity a;
    /**
     * Local stub folder of the pack last downloaded; serverImage decodes from here, so it must be
     * set before any comparison.
     */
    private String served;

    @Before
    public void setUp() throws Exception {
        // Host.startServer and Host.grantStorage are called before any activity is built.
        Host.startServer();
        Host.grantStorage();
        photo = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(PHOTO);
        int[] half = new int[150 * 300];
        Arrays.fill(half, OTHER);
        // Overwrites the 150-pixel-wide right half (x 150 to 299, all 300 rows) with OTHER,
        // leaving PHOTO on the left.
        photo.setPixels(half, 0, 150, 150, 0, 150, 300);
        file = new File(app.getCacheDir(), "crop.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Magic frame downloaded and applied (background, masked photo, frame, filtered result), saved, reset; a failed frame list ends its wait. */
    @Test
    public void magicFrame() {
        View row = downloadAndApply(MagicFrame.class, "6/61/1", R.id.frameimg);
        assertTrue(shown(R.id.back).sameAs(serverImage("bg1.webp")));
        assertTrue(shown(R.id.frameimg).sameAs(serverImage("f1.webp")));
        assertMasked(shown(R.id.main));
        assertEquals(View.GONE, a.findViewById(R.id.cropimg).getVisibility());
        Host.waitFor(() -> ((ImageView) a.findViewById(R.id.newss)).getDrawable() != null);
        Bitmap filtered = shown(R.id.newss);
        // The filtered output must contain no pixel exactly equal to either photo colour or to the
        // background's top-left colour, so every layer was recoloured. Fewer than a quarter of its
        // pixels may be fully transparent.
        assertEquals(0, count(filtered, PHOTO) + count(filtered, OTHER) + count(filtered, serverImage("bg1.webp").getPixel(0, 0)));
        assertTrue(count(filtered, 0) < filtered.getWidth() * filtered.getHeight() / 4);
        assertTrue(save().sameAs(filtered));
        resetAndReapply(row, R.id.cropimg, R.id.frameimg, R.id.main, R.id.gpuimage, R.id.newss);

        // FRAME_API_URL is a static field, so the old value is kept and restored in finally;
        // otherwise later tests in the same JVM would load the frame list from the unreachable
        // address.
        String api = MyConst.FRAME_API_URL;
        MyConst.FRAME_API_URL = "http://frames.example/api/none";
        try {
            a = Robolectric.buildActivity(MagicFrame.class, new Intent(app, MagicFrame.class).putExtra("CropImg", file.getAbsolutePath())).setup().get();
            // A failed frame list must show the internet_issue view and hide the progress view.
            Host.waitFor(() -> a.findViewById(R.id.internet_issue).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, a.findViewById(R.id.progress).getVisibility());
        } finally {
            MyConst.FRAME_API_URL = api;
        }
    }

    /** PIP frame downloaded and applied (blurred photo, photo inside the mask, frame), saved, reset; a failed save opens nothing. */
    @Test
    public void pipEffect() throws Exception {
        View row = downloadAndApply(PIPEffectActivity.class, "8/81/1", R.id.webp);
        assertTrue(shown(R.id.webp).sameAs(serverImage("f1.webp")));
        // The blurred background keeps the photo's 300-pixel width.
        assertEquals(photo.getWidth(), shown(R.id.mainImage).getWidth());
        assertTrue(shown(R.id.gallery_img).sameAs(photo));
        View mask = a.findViewById(R.id.editor_mask), gallery = a.findViewById(R.id.gallery_img);
        // The mask and the unmasked gallery image are rendered to bitmaps at the same view size,
        // so pixel positions line up between them.
        Bitmap inMask = MyConst.getBitmapFromView(mask), all = MyConst.getBitmapFromView(gallery);
        int cx = mask.getWidth() / 2, cy = mask.getHeight() / 2;
        assertEquals(all.getPixel(cx, cy), inMask.getPixel(cx, cy));
        // At a quarter of the centre offsets the gallery image is opaque, but the masked copy is
        // fully transparent there. The photo is therefore visible only inside the mask shape.
        assertEquals(0xFF, Color.alpha(all.getPixel(cx / 4, cy / 4)));
        assertEquals(0, Color.alpha(inMask.getPixel(cx / 4, cy / 4)));
        Bitmap saved = save();
        assertTrue(count(saved, serverImage("f1.webp").getPixel(0, 0)) > 0);
        assertTrue(count(saved, PHOTO) > 0 && count(saved, OTHER) > 0);
        resetAndReapply(row, R.id.mainImage, R.id.webp, R.id.gallery_img);

        // Empties the files directory and replaces it with a plain file of the same name, so the
        // next save cannot write there.
        File files = app.getFilesDir();
        for (File f : files.listFiles()) assertTrue(f.delete());
        assertTrue(files.delete() && files.createNewFile());
        a.findViewById(R.id.imgButtonImage).performClick();
        Host.waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("The image could not be saved", ShadowToast.getTextOfLatestToast());
        // A failed save shows the toast and starts no GeneralEditingActivity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** Splatter frame downloaded and applied (background, photo in both masks, frame), saved, reset. */
    @Test
    public void splatter() {
        View row = downloadAndApply(SplaterActivity.class, "7/71/drip", R.id.frame);
        assertTrue(shown(R.id.back).sameAs(serverImage("bg.webp")));
        assertTrue(shown(R.id.frame).sameAs(serverImage("frame.webp")));
        assertMasked(shown(R.id.Mask1));
        assertMasked(shown(R.id.Mask2));
        assertEquals(View.GONE, a.findViewById(R.id.Cropimg).getVisibility());
        Bitmap saved = save();
        assertTrue(count(saved, serverImage("bg.webp").getPixel(0, 0)) > 0);
        // White is expected in the saved splatter in addition to the background and both photo
        // colours.
        assertTrue(count(saved, PHOTO) > 0 && count(saved, OTHER) > 0 && count(saved, Color.WHITE) > 0);
        resetAndReapply(row, R.id.Cropimg, R.id.frame, R.id.Mask1, R.id.Mask2, R.id.back);
    }

    /**
     * The pack path gives both the stub folder and the download folder. For "6/61/1", substring(2)
     * is "61/1", which is appended to the SD-card download path. Returns the first row, looked up
     * again after the pack is applied.
     */
    private View downloadAndApply(Class<? extends Activity> type, String pack, int frameId) {
        served = "stubs/server/content/" + pack + "/";
        a = Robolectric.buildActivity(type, new Intent(app, type).putExtra("CropImg", file.getAbsolutePath())).setup().get();
        RecyclerView list = a.findViewById(R.id.light_main_rView);
        Host.waitFor(() -> list.getAdapter() != null);
        // The short idle comes after the adapter appears, before item counts and view holders are
        // read.
        Host.idle(50);
        assertEquals(2, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // Before downloading, tr_lay on the row is visible.
        assertEquals(View.VISIBLE, row.findViewById(R.id.tr_lay).getVisibility());
        row.findViewById(R.id.previewImage).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView button = dialog.findViewById(R.id.btnDownload);
        Host.waitFor(() -> button.getText().toString().equals("Finish"));
        // The downloaded directory must hold exactly the same file names as the stub folder; both
        // listings are sorted so order does not matter.
        String dir = MyConst.getSDCardDownloadPath() + pack.substring(2) + "/";
        String[] names = new File(dir).list(), want = new File(served).list();
        Arrays.sort(names);
        Arrays.sort(want);
        assertEquals(Arrays.asList(want), Arrays.asList(names));
        button.performClick();
        Host.idle(100);
        assertFalse(dialog.isShowing());
        assertEquals(View.VISIBLE, a.findViewById(frameId).getVisibility());
        // After applying, only the downloaded row hides tr_lay; row 1, not downloaded, still shows
        // it.
        row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.GONE, row.findViewById(R.id.tr_lay).getVisibility());
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tr_lay).getVisibility());
        return row;
    }

    private Bitmap save() {
        a.findViewById(R.id.imgButtonImage).performClick();
        // Waits for the started intent with peek, so the intent stays queued, then consumes it
        // with getNextStartedActivity.
        Host.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(GeneralEditingActivity.class.getName(), next.getComponent().getClassName());
        Bitmap saved = BitmapFactory.decodeFile(next.getStringExtra("imagePath"));
        assertNotNull(saved);
        return saved;
    }

    /**
     * goneIds must not be empty: goneIds[0] is the view expected to reappear when the pack is
     * reapplied, so it is normally the frame.
     */
    private void resetAndReapply(View row, int photoId, int... goneIds) {
        a.findViewById(R.id.imgReset).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle(50);
        assertEquals(View.VISIBLE, a.findViewById(photoId).getVisibility());
        assertTrue(shown(photoId).sameAs(photo));
        for (int id : goneIds) assertEquals(View.GONE, a.findViewById(id).getVisibility());
        // The latest dialog is recorded first; if clicking the preview again opened a download
        // dialog, a new dialog would replace it and assertSame would fail.
        Dialog last = ShadowDialog.getLatestDialog();
        row.findViewById(R.id.previewImage).performClick();
        Host.idle(100);
        assertSame(last, ShadowDialog.getLatestDialog());
        assertEquals(View.VISIBLE, a.findViewById(goneIds[0]).getVisibility());
    }

    /**
     * Throws if the view holds no drawable or a drawable that is not a BitmapDrawable.
     */
    private Bitmap shown(int id) {
        return ((BitmapDrawable) ((ImageView) a.findViewById(id)).getDrawable()).getBitmap();
    }

    private Bitmap serverImage(String name) {
        return BitmapFactory.decodeFile(served + name);
    }

    /**
     * The mask must keep the photo at the centre row. At x 120 the pixel is PHOTO; at x 150 and
     * 180 it is OTHER. Near both top corners, at (5,5) and (294,5), the pixel must be fully
     * transparent (0).
     */
    private void assertMasked(Bitmap masked) {
        assertEquals(photo.getWidth(), masked.getWidth());
        for (int x : new int[]{120, 150, 180}) assertEquals(photo.getPixel(x, 150), masked.getPixel(x, 150));
        for (int x : new int[]{5, 294}) assertEquals(0, masked.getPixel(x, 5));
    }

    /**
     * Counts pixels equal to color in all four ARGB channels, so a colour differing by a single
     * level is not counted.
     */
    private static int count(Bitmap b, int color) {
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        int n = 0;
        for (int p : px) if (p == color) n++;
        return n;
    }
}
