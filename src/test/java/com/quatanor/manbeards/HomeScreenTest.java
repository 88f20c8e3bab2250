/*
 * Drives Home_Screen under Robolectric, with Host standing in for the user's permission grant and
 * the gallery. The tests cover the editor tiles, the permission request, the back button with its
 * rating dialog, the timed slider and the startup copy service. A tile click leads to a gallery
 * pick intent, which Host.pick answers; that starts CropNew, which the test runs itself and whose
 * result it hands back with receiveResult before checking the editor intent. The rated flag that
 * PrefrenceClass reads decides whether the rating dialog appears, so the back and beard tests
 * depend on when it gets set.
 */
package com.quatanor.manbeards;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.quatanor.manbeards.Utilities.CopyZipService;
import com.quatanor.manbeards.Utilities.MyConst;
import com.quatanor.manbeards.Utilities.PrefrenceClass;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.TimerTask;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * The order matters: assertArrayEquals compares the requested permissions in order, and each
     * grant array passed to onRequestPermissionsResult is indexed the same way.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private Application app;
    private File picture;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The picture is 200 by 100, so it is never square by itself; the tile test relies on
        // this, since a square result can only come from a square crop.
        picture = Host.image(new File(app.getExternalCacheDir(), "pick.png"), 200, 100, Color.RED);
    }

    private Home_Screen home() {
        // setup() takes the activity through create, start and resume, and each call builds a new
        // activity.
        return Robolectric.buildActivity(Home_Screen.class).setup().get();
    }

    private void awaitGallery(Home_Screen home) {
        // The pick may start after posted work, so this steps the looper; peek leaves the intent
        // queued for Host.pick to consume.
        Host.waitFor(() -> shadowOf(home).peekNextStartedActivityForResult() != null);
        assertEquals(Intent.ACTION_PICK, shadowOf(home).peekNextStartedActivityForResult().intent.getAction());
    }

    private Dialog rating(int stars) {
        // The latest shown dialog is taken to be the rating dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((ViewGroup) dialog.findViewById(R.id.ratingbar)).getChildAt(stars - 1).performClick();
        dialog.findViewById(R.id.btnsubmit).performClick();
        return dialog;
    }

    /** Each editor tile picks from the gallery, crops in CropNew (square for splatter/PIP) and opens its editor. */
    @Test
    public void editorTilesCropThePickIntoTheirEditor() {
        Host.grantStorage();
        Home_Screen home = home();
        // The tiles and editors are paired by index; indexes 2 and 3 (splatter and PIP) expect the
        // "SQ" crop extra and a square result, while 0 and 1 expect no extra.
        int[] tiles = {R.id.LL_beard, R.id.LL_Color, R.id.LL_Splater, R.id.Landscap_PIP};
        Class<?>[] editors = {HairBeardActivity.class, MagicFrame.class, SplaterActivity.class, PIPEffectActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            home.findViewById(tiles[i]).performClick();
            awaitGallery(home);
            Host.pick(home, picture);
            // getNext removes the crop intent from the queue, so the getNext call after
            // receiveResult returns the editor intent.
            IntentForResult crop = shadowOf(home).getNextStartedActivityForResult();
            assertEquals(CropNew.class.getName(), crop.intent.getComponent().getClassName());
            assertEquals(picture.getAbsolutePath(), crop.intent.getStringExtra("picturePath"));
            assertEquals(i >= 2 ? "SQ" : null, crop.intent.getStringExtra("Crop"));

            // Robolectric does not launch activities started for result, so CropNew is built here
            // from the same intent.
            CropNew cropper = Robolectric.buildActivity(CropNew.class, crop.intent).setup().get();
            ImageView view = cropper.findViewById(R.id.cropImageView);
            // Done is pressed only after the image view has its drawable.
            Host.waitFor(() -> view.getDrawable() != null);
            cropper.findViewById(R.id.buttonDone).performClick();
            Host.waitFor(cropper::isFinishing);
            // Handing back the crop intent routes CropNew's result code and data to Home_Screen's
            // onActivityResult.
            shadowOf(home).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

            Intent editor = shadowOf(home).getNextStartedActivityForResult().intent;
            assertEquals(editors[i].getName(), editor.getComponent().getClassName());
            String cropped = editor.getStringExtra("CropImg");
            // The editor must get exactly the path CropNew returned as result_path.
            assertEquals(shadowOf(cropper).getResultIntent().getStringExtra("result_path"), cropped);
            Bitmap result = BitmapFactory.decodeFile(cropped);
            // For the first two tiles the 200x100 source stays non-square (false == false); for
            // splatter and PIP, width equals height.
            assertEquals(i >= 2, result.getWidth() == result.getHeight());
        }
    }

    /** Without storage permission a tile requests it; a denial opens nothing, a grant opens the gallery for that tile. */
    @Test
    public void tileWithoutPermissionRequestsItAndGrantOpensGallery() {
        // Storage is not granted here, so the click has to ask for it.
        Home_Screen home = home();
        home.findViewById(R.id.LL_Splater).performClick();
        assertEquals(Home_Screen.RequestPermissionCode, shadowOf(home).getLastRequestedPermission().requestCode);
        assertArrayEquals(STORAGE, shadowOf(home).getLastRequestedPermission().requestedPermissions);
        // Discards anything the click already queued, so the later null check sees only what the
        // permission result starts.
        shadowOf(home).getNextStartedActivityForResult();
        // One denial among the two results is enough to open nothing, even after 500 ms.
        home.onRequestPermissionsResult(Home_Screen.RequestPermissionCode, STORAGE,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        Host.idle(500);
        assertNull(shadowOf(home).peekNextStartedActivityForResult());

        // The shadow grant comes before the second callback, so any permission check the activity
        // repeats also passes.
        Host.grantStorage();
        home.onRequestPermissionsResult(Home_Screen.RequestPermissionCode, STORAGE,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        awaitGallery(home);
        Host.pick(home, picture);
        // "SQ" shows the gallery opened for the splatter tile that first asked for permission.
        assertEquals("SQ", shadowOf(home).getNextStartedActivityForResult().intent.getStringExtra("Crop"));
    }

    /** Back shows the rating dialog until the app is rated (4+ opens the store), then goes to Second_screen. */
    @Test
    public void backAsksForRatingUntilRatedThenOpensSecondScreen() {
        // The first back press shows the rating dialog; cancel dismisses it, and Second_screen
        // starts after a wait.
        Home_Screen home = home();
        home.onBackPressed();
        Dialog first = ShadowDialog.getLatestDialog();
        first.findViewById(R.id.btncancel).performClick();
        assertFalse(first.isShowing());
        Host.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(Second_screen.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        home.onBackPressed();
        // A second back press shows a new dialog, because cancelling did not set the rated flag.
        assertTrue(ShadowDialog.getLatestDialog() != first);
        assertFalse(new PrefrenceClass(app).getAlreadyRateApp());
        // Five stars (4 or more) sets the flag, starts the market link and then Home_Screen, in
        // that order.
        Dialog second = rating(5);
        assertFalse(second.isShowing());
        assertTrue(new PrefrenceClass(app).getAlreadyRateApp());
        assertEquals("market://details?id=com.quatanor.manbeards", shadowOf(app).getNextStartedActivity().getDataString());
        assertEquals(Home_Screen.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Once the app is rated, back goes straight to Second_screen; exactly two dialogs over the
        // whole test prove no third one appeared.
        home.onBackPressed();
        Host.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(Second_screen.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    /** With rating_status not "0" the beard tile asks for a rating first; once rated it opens the gallery. */
    @Test
    public void beardTileIsGatedByRating() {
        Host.grantStorage();
        // The rating_status value is committed before the screen is built; any value other than
        // "0" gates the beard tile.
        app.getSharedPreferences("ads_data", 0).edit().putString("rating_status", "1").commit();
        Home_Screen home = home();
        home.findViewById(R.id.LL_beard).performClick();
        // A full second of looper time with no gallery intent shows the tile is waiting on the
        // dialog.
        Host.idle(1000);
        assertNull(shadowOf(home).peekNextStartedActivityForResult());
        // Two stars is below 4, yet submitting still marks the app as rated and lets the gallery
        // open.
        rating(2);
        assertTrue(new PrefrenceClass(app).getAlreadyRateApp());
        awaitGallery(home);
        shadowOf(home).getNextStartedActivityForResult();

        // The second tap goes straight to the gallery, and the count of shown dialogs stays at 1.
        home.findViewById(R.id.LL_beard).performClick();
        awaitGallery(home);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    /** The home slider advances its page on the timer, which stops when the screen goes. */
    @Test
    public void sliderAdvancesUntilTheScreenGoes() throws Exception {
        ActivityController<Home_Screen> home = Robolectric.buildActivity(Home_Screen.class).setup();
        ViewPager pager = home.get().findViewById(R.id.viewpager1);
        assertEquals(0, pager.getCurrentItem());
        // The slider's timer runs on real time, so the loop sleeps 50 ms of wall time per pass and
        // idles the looper for posted page changes, failing after 10 s.
        for (long end = System.currentTimeMillis() + 10_000; pager.getCurrentItem() != 1; Thread.sleep(50)) {
            assertTrue("slider did not advance", System.currentTimeMillis() < end);
            Host.idle(50);
        }
        // java.util.Timer.schedule throws IllegalStateException once the timer is cancelled, so
        // this proves that tearing down the screen cancelled the timer.
        home.pause().stop().destroy();
        assertThrows(IllegalStateException.class, () -> home.get().timer.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 0));
    }

    /** Home starts CopyZipService, which unpacks the bundled sticker, pack and filter folders. */
    @Test
    public void copyZipServiceUnpacksBundledPacks() {
        home();
        // Robolectric only records the service start, so the service is built from that intent and
        // run with flags 0 and start id 1.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(CopyZipService.class.getName(), started.getComponent().getClassName());
        ServiceController<CopyZipService> service = Robolectric.buildService(CopyZipService.class, started).create().startCommand(0, 1);
        // The test waits until the service calls stopSelf, which marks its unpacking as done.
        Host.waitFor(() -> shadowOf(service.get()).isStoppedBySelf());
        File store = new File(MyConst.getSDCardDownloadPath() + "Store/");
        // Each of these folders must hold at least one file, and every file must decode as a
        // bitmap.
        for (String folder : new String[]{"Bread", "Fullface", "Goggles", "Classic", "Mustche"}) {
            File[] images = new File(store, folder).listFiles();
            assertTrue(folder, images.length > 0);
            for (File image : images) assertNotNull(image.getPath(), BitmapFactory.decodeFile(image.getPath()));
        }
        // Each of these folders holds pack directories; each pack must contain a decodable
        // preview.png and at least one other entry, and each filter pack a non-empty file named
        // after the pack with an .acv suffix.
        for (String folder : new String[]{"Typography", "Stickers", "Smileys", "Filters"}) {
            File[] packs = new File(store, folder).listFiles();
            assertTrue(folder, packs.length > 0);
            for (File pack : packs) {
                assertNotNull(pack.getPath(), BitmapFactory.decodeFile(new File(pack, "preview.png").getPath()));
                assertTrue(pack.getPath(), pack.list().length > 1);
                if (folder.equals("Filters")) assertTrue(pack.getPath(), new File(pack, pack.getName() + ".acv").length() > 0);
            }
        }
    }
}
