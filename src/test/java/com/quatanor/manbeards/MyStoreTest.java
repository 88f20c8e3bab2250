/*
 * Exercises MyStoreActivity against the local content server. The store lists a category's packs,
 * downloads and unzips one into the download path, and reports failures. open() builds the store
 * for a category id, waits for the adapter and checks the row count. download() taps a row and
 * waits for its dialog to read "Finish". assertSameFiles compares the served pack with the
 * unzipped folder byte for byte. Storage is granted before each test, because the downloads write
 * to the SD card download path.
 */
package com.quatanor.manbeards;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatanor.manbeards.Utilities.MyConst;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyStoreTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // The content server starts once per JVM, so repeated setUp calls reuse it.
        Host.startServer();
        Host.grantStorage();
    }

    /** A category's packs with an ad row every 4, download + unzip, "Finish", "Already Downloaded!". */
    @Test
    public void listsPacksWithAdRowDownloadsAndRefusesSecondDownload() throws Exception {
        // The sunny folder is created before the store opens, so that pack already counts as
        // present; the tr_lay checks on rows 1 and 2 rely on this.
        new File(MyConst.getSDCardDownloadPath() + MyConst.SMILEYS_CAT_ID + "/sunny").mkdirs();
        // Five rows: the category's packs plus the ad row at position 4.
        MyStoreActivity store = open(MyConst.SMILEYS_CAT_ID, 5);
        RecyclerView list = store.findViewById(R.id.recycle);
        // Scrolling makes the recycler bind position 4 so its holder exists.
        list.scrollToPosition(4);
        Host.waitFor(() -> list.findViewHolderForAdapterPosition(4) != null);
        View ad = list.findViewHolderForAdapterPosition(4).itemView;
        Host.waitFor(() -> ad.findViewById(R.id.rateapp).getVisibility() == View.VISIBLE);
        // The ad row shows its rate-app button and hides the call to action; the button opens this
        // app's store page.
        assertEquals(View.GONE, ad.findViewById(R.id.native_ad_call_to_action).getVisibility());
        ad.findViewById(R.id.rateapp).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(),
                shadowOf(app).getNextStartedActivity().getDataString());
        // After scrolling back, one looper step lets rows 0 to 2 bind before row() looks them up.
        list.scrollToPosition(0);
        Host.idle(50);
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.tr_lay).getVisibility());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.tr_lay).getVisibility());

        // Downloading row 1 unpacks the served 4/0/minty into the smileys category folder.
        Dialog dialog = download(list, 1);
        assertEquals("Finish", ((TextView) dialog.findViewById(R.id.btnDownload)).getText().toString());
        assertSameFiles("4/0/minty", MyConst.SMILEYS_CAT_ID + "/minty");
        // A second tap on a downloaded pack only shows a toast; the latest dialog is still the
        // finished one.
        row(list, 1).findViewById(R.id.previewImage).performClick();
        assertEquals("Already Downloaded!", ShadowToast.getTextOfLatestToast());
        assertEquals(dialog, ShadowDialog.getLatestDialog());
        // Pressing Finish dismisses the dialog and also finishes the store.
        dialog.findViewById(R.id.btnDownload).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(store.isFinishing());
    }

    /** Hair & beard and filter categories list their sub-category's packs and unzip into catId/item. */
    @Test
    public void subCategoryStoresDownloadIntoTheirFolders() throws Exception {
        // The categories and served pack paths are paired by index; the folder name is the part
        // after the last slash, so "3/104/full" must unpack into STICKER_BEARD/full.
        int[] cats = {MyConst.STICKER_BEARD, MyConst.FILTER_CAT_ID};
        String[] packs = {"3/104/full", "1/11/cool"};
        for (int i = 0; i < 2; i++) {
            RecyclerView list = open(cats[i], 2).findViewById(R.id.recycle);
            download(list, 0);
            assertSameFiles(packs[i], cats[i] + "/" + packs[i].substring(packs[i].lastIndexOf('/') + 1));
        }
    }

    /** A download that fails (storage blocked) closes its dialog; no network, or a store request that fails, shows the dialog whose OK closes the store. */
    @Test
    public void noNetworkDialogAndFailedDownload() throws Exception {
        // A plain file stands where the category folder should be, so the download cannot write
        // its folder.
        File blocked = new File(MyConst.getSDCardDownloadPath() + MyConst.STICKERS_CAT_ID);
        assertTrue(blocked.createNewFile());
        MyStoreActivity store = open(MyConst.STICKERS_CAT_ID, 2);
        RecyclerView list = store.findViewById(R.id.recycle);
        row(list, 0).findViewById(R.id.previewImage).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The failed download closes its own dialog, leaves the file in place and keeps the store
        // open.
        Host.waitFor(() -> !dialog.isShowing());
        assertTrue(blocked.isFile());
        assertFalse(store.isFinishing());

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // The active network is saved and cleared, so the next store finds no connection and never
        // sets an adapter.
        shadowOf(cm).setActiveNetworkInfo(null);
        MyStoreActivity offline = Robolectric.buildActivity(MyStoreActivity.class,
                new Intent(app, MyStoreActivity.class).putExtra("Catid", MyConst.STICKERS_CAT_ID)).setup().get();
        Dialog noNet = ShadowDialog.getLatestDialog();
        assertTrue(noNet.isShowing());
        assertNull(((RecyclerView) offline.findViewById(R.id.recycle)).getAdapter());
        noNet.findViewById(R.id.btn_okay).performClick();
        assertTrue(offline.isFinishing());
        assertFalse(noNet.isShowing());

        // The network is restored and the API URL pointed at a host whose request fails; finally
        // puts the static URL back so later tests use the server.
        shadowOf(cm).setActiveNetworkInfo(network);
        String api = MyConst.MAIN_API_URL;
        MyConst.MAIN_API_URL = "http://content-store.example/api/none";
        try {
            MyStoreActivity failed = Robolectric.buildActivity(MyStoreActivity.class,
                    new Intent(app, MyStoreActivity.class).putExtra("Catid", MyConst.STICKERS_CAT_ID)).setup().get();
            // Waits for a dialog other than the offline one, which is the failure dialog of the
            // new store.
            Host.waitFor(() -> ShadowDialog.getLatestDialog() != noNet);
            assertEquals(View.GONE, failed.findViewById(R.id.progress).getVisibility());
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_okay).performClick();
            assertTrue(failed.isFinishing());
        } finally {
            MyConst.MAIN_API_URL = api;
        }
    }

    /**
     * Builds the store for catId, checks that it lists the given number of rows with the progress
     * view hidden, and idles 50 ms so the first rows are laid out.
     */
    private MyStoreActivity open(int catId, int rows) {
        MyStoreActivity store = Robolectric.buildActivity(MyStoreActivity.class,
                new Intent(app, MyStoreActivity.class).putExtra("Catid", catId)).setup().get();
        RecyclerView list = store.findViewById(R.id.recycle);
        Host.waitFor(() -> list.getAdapter() != null);
        assertEquals(rows, list.getAdapter().getItemCount());
        assertEquals(View.GONE, store.findViewById(R.id.progress).getVisibility());
        Host.idle(50);
        return store;
    }

    /**
     * Only rows the recycler has bound have a holder here.
     */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Taps a row's preview, which opens the download dialog, and waits until its button reads
     * "Finish".
     */
    private static Dialog download(RecyclerView list, int position) {
        row(list, position).findViewById(R.id.previewImage).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView button = dialog.findViewById(R.id.btnDownload);
        Host.waitFor(() -> button.getText().toString().equals("Finish"));
        return dialog;
    }

    /**
     * Both listings are sorted so names pair up by position; the counts, names and bytes must all
     * match, so any extra or missing file fails.
     */
    private static void assertSameFiles(String served, String downloaded) throws Exception {
        File[] want = Paths.get("stubs/server/content", served).toFile().listFiles();
        File got = new File(MyConst.getSDCardDownloadPath() + downloaded);
        Arrays.sort(want);
        String[] names = got.list();
        Arrays.sort(names);
        assertEquals(want.length, names.length);
        for (int i = 0; i < want.length; i++) {
            assertEquals(want[i].getName(), names[i]);
            assertArrayEquals(Files.readAllBytes(want[i].toPath()), Files.readAllBytes(new File(got, names[i]).toPath()));
        }
    }
}
