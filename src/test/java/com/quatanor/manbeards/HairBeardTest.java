/*
 * Robolectric test for HairBeardActivity's sticker categories. It first runs CopyZipService until
 * it stops itself, then writes extra packs onto the download path: a beard pack with a green
 * sticker and a red preview, and an earrings pack. The activity is opened on a 400×400 blue photo.
 * The tap helper switches category and waits for the list to get a new adapter instance. The test
 * then checks item counts, the delay on every fifth sticker, the store category and the saved
 * composite. Colours in the saved image are matched with a tolerance by count.
 */
package com.quatanor.manbeards;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quatanor.manbeards.Utilities.CopyZipService;
import com.quatanor.manbeards.Utilities.MyConst;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HairBeardTest {
    /**
     * PHOTO fills the photo, STICKER fills the sticker images, and MARK fills only the beard
     * pack's preview. MARK is used to show that the preview is never drawn onto the saved image.
     */
    private static final int PHOTO = 0xFF2040C0, STICKER = 0xFF10C020, MARK = 0xFFE53935;
    private HairBeardActivity activity;
    private RecyclerView list;

    /** Bundled and downloaded stickers per category (a quick switch shows the last one only), every fifth add behind an ad, store, save. */
    @Test
    public void stickersPerCategoryAddStoreAndSave() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<CopyZipService> zip = Robolectric.buildService(CopyZipService.class).create().startCommand(0, 1);
        Host.waitFor(() -> shadowOf(zip.get()).isStoppedBySelf());
        String dl = MyConst.getSDCardDownloadPath();
        // The beard pack contains one sticker image and a preview. Three beard items are listed,
        // and the third (pick 2) is added as the fifth sticker.
        Host.image(new File(dl + MyConst.STICKER_BEARD + "/pack/green.png"), 64, 64, STICKER);
        Host.image(new File(dl + MyConst.STICKER_BEARD + "/pack/preview.png"), 64, 64, MARK);
        Host.image(new File(dl + MyConst.STICKER_EARINGS + "/rings/ring.png"), 64, 64, STICKER);
        File photo = Host.image(new File(app.getCacheDir(), "crop.png"), 400, 400, PHOTO);
        activity = Robolectric.buildActivity(HairBeardActivity.class,
                new Intent(app, HairBeardActivity.class).putExtra("CropImg", photo.getAbsolutePath())).setup().get();
        list = activity.findViewById(R.id.light_main_rView);

        tap(R.id.LL_Beard);
        assertEquals(3, list.getAdapter().getItemCount());
        View wait = activity.findViewById(R.id.adswait);
        // Four adds go straight onto stickerArr.
        for (int i : new int[]{0, 1, 0, 1}) pick(i);
        assertEquals(4, activity.stickerArr.size());
        // The fifth add shows the adswait view and does not add the sticker until the ad step has
        // passed. After 100 ms the view is gone and the count reaches 5.
        pick(2);
        assertEquals(View.VISIBLE, wait.getVisibility());
        assertEquals(4, activity.stickerArr.size());
        Host.idle(100);
        assertEquals(View.GONE, wait.getVisibility());
        assertEquals(5, activity.stickerArr.size());

        tap(R.id.LL_Earings);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.getVisibility());
        List<Runnable> held = new ArrayList<>();
        // Holds AsyncTask runnables so that the beard load and the earrings load both finish after
        // both clicks. The list must then show only the earrings item.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        activity.findViewById(R.id.LL_Beard).performClick();
        activity.findViewById(R.id.LL_Earings).performClick();
        held.forEach(Runnable::run);
        ShadowPausedAsyncTask.overrideExecutor(null);
        Host.idle(100);
        assertEquals("a quick switch mixed two categories", 1, list.getAdapter().getItemCount());
        tap(R.id.LL_Cap);
        // A category with no stickers hides the list and shows ResText instead.
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ResText).getVisibility());
        activity.findViewById(R.id.store).performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(MyStoreActivity.class.getName(), store.getComponent().getClassName());
        // 0 is the default here, so a missing Catid extra fails unless STICKER_CAP is itself 0.
        assertEquals(MyConst.STICKER_CAP, store.getIntExtra("Catid", 0));

        activity.findViewById(R.id.imgButtonImage).performClick();
        Host.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(GeneralEditingActivity.class.getName(), next.getComponent().getClassName());
        Bitmap saved = BitmapFactory.decodeFile(next.getStringExtra("imagePath"));
        assertTrue(count(saved, PHOTO) > 0);
        assertTrue(count(saved, STICKER) > 0);
        // The saved image holds both the photo and the sticker colours, but never the preview's
        // MARK colour.
        assertEquals(0, count(saved, MARK));
    }

    /**
     * Waits for a different adapter instance, so a click that reuses the current adapter would
     * never satisfy the wait.
     */
    private void tap(int id) {
        RecyclerView.Adapter<?> before = list.getAdapter();
        activity.findViewById(id).performClick();
        Host.waitFor(() -> list.getAdapter() != before);
        Host.idle(50);
    }

    /**
     * Requires the row at position to be laid out; otherwise findViewHolderForAdapterPosition
     * returns null and the click throws.
     */
    private void pick(int position) {
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.imgStickerIcon).performClick();
    }

    /**
     * A pixel counts when its red, green and blue differences from color add up to less than 24;
     * alpha is ignored. Scaling and compression therefore do not hide a match.
     */
    private static int count(Bitmap b, int color) {
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        int n = 0;
        for (int p : px)
            if (Math.abs(Color.red(p) - Color.red(color)) + Math.abs(Color.green(p) - Color.green(color))
                    + Math.abs(Color.blue(p) - Color.blue(color)) < 24) n++;
        return n;
    }
}
