/*
 * Robolectric tests for GeneralEditingActivity, run on a 200×200 grey image (100,100,100) with a
 * red band (200,60,60) in rows 150 to 199. The start method runs CopyZipService until it stops
 * itself, so the bundled filter and sticker packs exist on storage before the activity opens.
 * Tests drive the screen only through clicks, seek bars, touches and activity results. They read
 * the result either from the mainImage bitmap (shown) or from a rendering of the whole image
 * container (capture). Every click helper idles 100 ms, and row waits for the expected item count,
 * so list contents are read only after the lists have been filled.
 */
package com.quatanor.manbeards;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.quatanor.manbeards.Utilities.CopyZipService;
import com.quatanor.manbeards.Utilities.MyConst;
import com.quatanor.manbeards.mystickerlib.TextSticker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.IntPredicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GeneralEditingTest {
    private Application app;
    /**
     * Rebuilt by start before each test, with the saved edit.png as its imagePath extra.
     */
    private GeneralEditingActivity act;
    /**
     * Reference for reset checks: after reset the shown bitmap must equal this file decoded again.
     */
    private File image;

    @Before
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Host.grantStorage();
        // startCommand(0, 1) starts the service once with no flags and start id 1.
        ServiceController<CopyZipService> zip = Robolectric.buildService(CopyZipService.class).create().startCommand(0, 1);
        Host.waitFor(() -> shadowOf(zip.get()).isStoppedBySelf());
        assertTrue(new File(MyConst.getSDCardDownloadPath() + "Store/Filters").isDirectory());
        Bitmap b = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.rgb(100, 100, 100));
        Canvas band = new Canvas(b);
        // The clip limits drawColor to rows 150 to 199, giving a horizontal edge between rows 149
        // and 150 that the contrast and sharpness checks use.
        band.clipRect(0, 150, 200, 200);
        band.drawColor(Color.rgb(200, 60, 60));
        image = new File(app.getFilesDir(), "edit.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        act = Robolectric.buildActivity(GeneralEditingActivity.class,
                new Intent(app, GeneralEditingActivity.class).putExtra("imagePath", image.getPath())).setup().get();
        // Expects the activity to have shown a dialog while loading; getLatestDialog returning
        // null would throw here.
        Host.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** The five sliders move the pixels their way, keep each tool's value (max before progress), reset restores all. */
    @Test
    public void adjustmentsChangeThePhotoKeepTheirValuesAndReset() {
        SeekBar bar = act.findViewById(R.id.effectSeekBar);
        click(R.id.LL_Brightness);
        assertEquals(View.VISIBLE, act.findViewById(R.id.seekBarLayout).getVisibility());
        // Each slider starts at 50 except vignette, which starts at 75.
        assertEquals(50, bar.getProgress());
        bar.setProgress(70);
        // Brightness 70 must lift the grey centre above its red value of 100.
        assertTrue(Color.red(shown().getPixel(100, 100)) > 100);

        click(R.id.LL_Contrast);
        // Pixels at y 175 lie in the red band, where red exceeds green by 140 before contrast is
        // raised.
        int red = shown().getPixel(100, 175);
        bar.setProgress(90);
        int red2 = shown().getPixel(100, 175);
        assertTrue(Color.red(red2) - Color.green(red2) > Color.red(red) - Color.green(red));

        click(R.id.LL_Saturation);
        bar.setProgress(0);
        // The adjustments build on each other: this reading already includes the raised brightness
        // and contrast. Saturation 0 must leave the channels within 1 of each other.
        red = shown().getPixel(100, 175);
        assertTrue(Math.abs(Color.red(red) - Color.green(red)) <= 1 && Math.abs(Color.blue(red) - Color.green(red)) <= 1);

        click(R.id.LL_Vignette);
        assertEquals(75, bar.getProgress());
        int corner = shown().getPixel(0, 0), centre = shown().getPixel(100, 100);
        bar.setProgress(10);
        assertTrue(Color.red(shown().getPixel(0, 0)) < Color.red(corner) - 20);
        // A stronger vignette (10) must darken the corner by more than 20 red levels while leaving
        // the centre pixel unchanged.
        assertEquals(centre, shown().getPixel(100, 100));

        click(R.id.LL_Sharpness);
        assertEquals(50, bar.getProgress());
        // Rows 149 and 150 sit on either side of the grey/red edge; lowering sharpness to 40 must
        // blur row 149 to a red value strictly between the two.
        int edge = Color.red(shown().getPixel(100, 149)), below = Color.red(shown().getPixel(100, 150));
        bar.setProgress(40);
        int soft = Color.red(shown().getPixel(100, 149));
        assertTrue(soft < Math.max(edge, below) && soft > Math.min(edge, below));

        // Switching tools restores each tool's own last value: brightness 70 then 80, sharpness
        // still 40.
        click(R.id.LL_Brightness);
        assertEquals(70, bar.getProgress());
        bar.setProgress(80);
        click(R.id.LL_Sharpness);
        assertEquals(40, bar.getProgress());
        click(R.id.LL_Brightness);
        assertEquals(80, bar.getProgress());

        // btn_temp is clicked before reset, as it is in the other tests before a new tool is
        // opened.
        click(R.id.btn_temp);
        click(R.id.imgReset);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle(100);
        Bitmap original = BitmapFactory.decodeFile(image.getPath());
        assertTrue(shown().sameAs(original));
        // After reset every tool is back at its default, and reopening each one must not change
        // the image.
        int[][] defaults = {{R.id.LL_Brightness, 50}, {R.id.LL_Contrast, 50}, {R.id.LL_Saturation, 50},
                {R.id.LL_Vignette, 75}, {R.id.LL_Sharpness, 50}};
        for (int[] tool : defaults) {
            click(tool[0]);
            assertEquals(tool[1], bar.getProgress());
        }
        assertTrue(shown().sameAs(original));
    }

    /** The bundled curve packs are listed and each recolours the photo; the store opens on filters. */
    @Test
    public void curveFiltersFromTheBundledPacks() {
        click(R.id.LL_Curve);
        RecyclerView list = act.findViewById(R.id.light_main_rView);
        // Holds the centre red value after each of the two curve packs; one must push the grey of
        // 100 darker and the other lighter.
        int[] grey = new int[2];
        for (int i = 0; i < 2; i++) {
            row(list, i, 2).findViewById(R.id.imgStickerIcon).performClick();
            grey[i] = Color.red(shown().getPixel(100, 100));
        }
        assertTrue(Math.min(grey[0], grey[1]) < 100 && Math.max(grey[0], grey[1]) > 100);
        click(R.id.more);
        assertStore(MyConst.FILTER_CAT_ID);
    }

    /** A bundled sticker pack lists its items, a tap draws one that keeps its place and size when the photo resizes (short screen); save hands SaveScreen a capture without the selection; reset; store buttons. */
    @Test
    @Config(qualifiers = "h380dp")
    public void stickerPackSaveResetAndStoreButtons() {
        click(R.id.LL_Sticker);
        // Row 0 of the two-item sticker list opens that pack's sub list.
        row(act.findViewById(R.id.light_main_rView), 0, 2).findViewById(R.id.imgStickerIcon).performClick();
        assertEquals(View.VISIBLE, act.findViewById(R.id.LL_stickerlin).getVisibility());
        Bitmap before = capture();
        row(act.findViewById(R.id.SubSticker), 0, 2).findViewById(R.id.imgStickerIcon).performClick();
        Host.idle(100);
        // The tapped sticker is placed over the centre of the container, so the pixel there
        // changes.
        int sticker = capture().getPixel(100, 100);
        assertNotEquals(before.getPixel(100, 100), sticker);
        click(R.id.more);
        assertStore(MyConst.STICKERS_CAT_ID);

        View photo = act.findViewById(R.id.imageContainerLayout);
        // The sticker's corners are compared as fractions of the container width, x at indexes 0
        // and 2. With the short h380dp screen the container width changes when btn_temp is
        // clicked, and each ratio must stay within 0.005.
        float[] open = act.currentSticker.getMappedCorners();
        int openWidth = photo.getWidth();
        click(R.id.btn_temp);
        float[] shut = act.currentSticker.getMappedCorners();
        assertNotEquals(openWidth, photo.getWidth());
        for (int x = 0; x <= 2; x += 2) assertEquals(open[x] / openWidth, shut[x] / photo.getWidth(), 0.005f);
        // A down and an up at the same point select the sticker; the predicate below matches the
        // selection's red or near-white pixels.
        photo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 100, 100, 0));
        Host.idle(100);
        IntPredicate selection = c -> Color.red(c) > 180 && Color.green(c) < 120
                || Math.min(Color.red(c), Math.min(Color.green(c), Color.blue(c))) > 200;
        assertTrue(count(capture(), selection) > 10);
        click(R.id.imgButtonImage);
        Host.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent save = shadowOf(app).getNextStartedActivity();
        assertEquals(SaveScreen.class.getName(), save.getComponent().getClassName());
        File saved = new File(save.getStringExtra("imagePath"));
        // The saved file goes to the app's external Pictures directory at the photo's own
        // 200-pixel width, not at screen size.
        assertEquals(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), saved.getParentFile());
        Bitmap out = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(200, out.getWidth());
        assertTrue(Math.abs(Color.red(out.getPixel(100, 100)) - Color.red(sticker)) < 12);
        // Only rows 0 to 139 are checked because the red band from row 150 down also matches the
        // selection predicate: red 200 is above 180 and green 60 is below 120.
        assertEquals(0, count(Bitmap.createBitmap(out, 0, 0, 200, 140), selection));

        click(R.id.imgReset);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle(100);
        assertEquals(before.getPixel(100, 100), capture().getPixel(100, 100));
        // Typography and smileys each open the store with their own category id; btn_temp is
        // clicked after each.
        int[][] categories = {{R.id.LL_Typography, MyConst.TYPOGRAPHY_CAT_ID}, {R.id.LL_Smileys, MyConst.SMILEYS_CAT_ID}};
        for (int[] category : categories) {
            click(category[0]);
            click(R.id.more);
            assertStore(category[1]);
            click(R.id.btn_temp);
        }
    }

    /** Text sticker edited through TextEditActivity (result_string), font, palette, colour picker and opacity; font store. */
    @Test
    public void textStickerEdits() {
        click(R.id.LL_Text);
        Bitmap plain = capture();
        click(R.id.btn_edit_txt);
        // The edit screen is started for a result and must receive the default text "Your Name!".
        Intent edit = shadowOf(act).getNextStartedActivityForResult().intent;
        assertEquals(TextEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("Your Name!", edit.getStringExtra("text"));
        shadowOf(act).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("result_string", "Hi"));
        // Clears the application's queue of started activities so that the later assertStore reads
        // the font store intent, not the queued TextEditActivity intent.
        shadowOf(app).clearNextStartedActivities();
        Host.idle(100);
        assertEquals("Hi", act.currentTextSticker.getText());
        Bitmap hi = capture();
        assertFalse(hi.sameAs(plain));

        click(R.id.btn_textStyle);
        Host.idle(300);
        row(act.findViewById(R.id.sub_Cat_recyclerView), 0, 1).performClick();
        Host.idle(100);
        assertFalse(capture().sameAs(hi));
        click(R.id.store11);
        assertStore(MyConst.FONT_CAT_ID);

        // Pink is blue more than 50 above green; green is green more than 40 above both red and
        // blue.
        IntPredicate pink = c -> Color.blue(c) - Color.green(c) > 50;
        IntPredicate green = c -> Color.green(c) - Color.red(c) > 40 && Color.green(c) - Color.blue(c) > 40;
        click(R.id.btn_txt_Color);
        assertEquals(0, count(capture(), pink));
        // Row 4 of the 16-colour palette colours the text pink.
        row(act.findViewById(R.id.sub_Cat_recyclerView), 4, 16).performClick();
        Host.idle(100);
        assertTrue(count(capture(), pink) > 10);
        click(R.id.color_picker);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // The picker's swatch is found by its tag value, Color.GREEN.
        picker.getWindow().getDecorView().findViewWithTag(Color.GREEN).performClick();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle(100);
        assertEquals(0, count(capture(), pink));
        assertTrue(count(capture(), green) > 10);

        click(R.id.btn_txt_opac);
        ((SeekBar) act.findViewById(R.id.opacitySeekBar)).setProgress(0);
        Host.idle(100);
        assertEquals(0, count(capture(), green));
        click(R.id.refreshOpacity);
        assertTrue(count(capture(), green) > 10);

        ((SeekBar) act.findViewById(R.id.opacitySeekBar)).setProgress(100);
        click(R.id.LL_Text);
        TextSticker second = act.currentTextSticker;
        View photo = act.findViewById(R.id.imageContainerLayout);
        photo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, photo.getWidth() / 2f, photo.getHeight() / 2f, 0));
        Host.idle(100);
        assertEquals(255, second.getAlpha());
        assertNull("the first sticker's font went onto the touched one", second.getFontName());
    }

    /** Reopening the filter or sticker list rescans its folder and leaves the list of the adapter on screen alone until the new one is set. */
    @Test
    public void rescanKeepsTheShownListUntilItsAdapterIsReplaced() throws Exception {
        String dl = MyConst.getSDCardDownloadPath();
        // Each entry holds the list's button, the pack folder prefix and the image file every pack
        // needs, for filters and for stickers.
        Object[][] lists = {{R.id.LL_Curve, dl + MyConst.FILTER_CAT_ID + "/p", "/thumb.png"},
                {R.id.LL_Sticker, dl + MyConst.STICKERS_CAT_ID + "/p", "/preview.png"}};
        RecyclerView list = act.findViewById(R.id.light_main_rView);
        for (Object[] l : lists) {
            for (int pack = 1; pack <= 2; pack++) {
                // Pack 1 is written before the list is first opened and pack 2 after, so the next
                // rescan should find one pack more than is shown.
                Host.image(new File(l[1] + "" + pack + l[2]), 8, 8, Color.RED);
                if (pack == 1) {
                    click((int) l[0]);
                    Host.idle(300);
                }
            }
            int shown = list.getAdapter().getItemCount();
            List<Runnable> held = new ArrayList<>();
            // Runnables submitted to AsyncTask are held instead of run, so the adapter on screen
            // can be captured before the rescan finishes.
            ShadowPausedAsyncTask.overrideExecutor(held::add);
            click((int) l[0]);
            RecyclerView.Adapter<?> onScreen = list.getAdapter();
            held.forEach(Runnable::run);
            ShadowPausedAsyncTask.overrideExecutor(null);
            // Running the rescan must not change the count of the adapter that was already shown;
            // the extra pack appears only in the adapter set afterwards.
            assertEquals(shown, onScreen.getItemCount());
            Host.idle(100);
            assertEquals(shown + 1, list.getAdapter().getItemCount());
        }
    }

    private void click(int id) {
        act.findViewById(id).performClick();
        Host.idle(100);
    }

    private Bitmap shown() {
        return ((BitmapDrawable) ((ImageView) act.findViewById(R.id.mainImage)).getDrawable()).getBitmap();
    }

    /**
     * Renders the whole image container, stickers and selection included, at its current view
     * size.
     */
    private Bitmap capture() {
        View v = act.findViewById(R.id.imageContainerLayout);
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    private static int count(Bitmap b, IntPredicate p) {
        int n = 0;
        for (int y = 0; y < b.getHeight(); y++) for (int x = 0; x < b.getWidth(); x++) if (p.test(b.getPixel(x, y))) n++;
        return n;
    }

    /**
     * Waits until the adapter has exactly count items and the row at position is laid out, so a
     * list still being filled is never read.
     */
    private static View row(RecyclerView list, int position, int count) {
        Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count
                && list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void assertStore(int catId) {
        // Reads the next intent from the application's queue; -1 as the default makes a missing
        // Catid extra fail the check.
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(MyStoreActivity.class.getName(), store.getComponent().getClassName());
        assertEquals(catId, store.getIntExtra("Catid", -1));
    }
}
