/*
 * Robolectric tests that drive Home_Screen's tiles into MyWork and Privacy_policy. Each test
 * starts from a Home_Screen built in setUp after storage permission is granted. open() clicks a
 * tile, waits until an activity start has been recorded, checks which screen the intent names and
 * returns the intent. The test then builds that screen itself, because Robolectric records
 * activity starts rather than launching them.
 */
package com.quatanor.manbeards;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyWorkPrivacyTest {

    private Application app;
    private Home_Screen home;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Granted before the activity is built, so Home_Screen's lifecycle already runs with
        // storage access in place.
        Host.grantStorage();
        home = Robolectric.buildActivity(Home_Screen.class).setup().get();
    }

    private Intent open(int tile, Class<?> screen) {
        home.findViewById(tile).performClick();
        // The start can be recorded after performClick returns, so it is awaited first; otherwise
        // getNextStartedActivity could give null and the next line would throw.
        Host.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private void save(int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        MyConst.saveImageToSD(home, bitmap, Bitmap.CompressFormat.PNG);
    }

    private int pixel(RecyclerView grid, int row) {
        ImageView image = grid.getChildAt(row).findViewById(R.id.imgMyWork);
        // save() writes solid-colour 300 x 300 images, so any pixel inside, such as (5, 5), tells
        // which of the saved files a row shows.
        return ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(5, 5);
    }

    /** Images saved by saveImageToSD are listed in MyWork (opened from Home), newest first. */
    @Test
    public void myWorkListsSavedImagesNewestFirst() throws Exception {
        save(Color.RED);
        // Puts more than a second between the two saves, so they do not share a second and
        // newest-first has one right answer.
        Thread.sleep(1100);
        save(Color.BLUE);
        MyWork work = Robolectric.buildActivity(MyWork.class, open(R.id.LL_myWork, MyWork.class)).setup().get();
        RecyclerView grid = work.findViewById(R.id.myWorkRecycler);
        // Lets the grid load and lay out its rows before they are counted and their images read.
        Host.idle(100);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(Color.BLUE, pixel(grid, 0));
        assertEquals(Color.RED, pixel(grid, 1));
    }

    /** The LL_Privacy tile (after the failed interstitials) opens Privacy_policy, which shows the policy. */
    @Test
    public void privacyTileShowsPolicy() {
        Intent intent = open(R.id.LL_Privacy, Privacy_policy.class);
        assertTrue(home.isFinishing());
        Privacy_policy policy = Robolectric.buildActivity(Privacy_policy.class, intent).setup().get();
        TextView text = policy.findViewById(R.id.txtPrivacy);
        assertTrue(text.isShown());
        assertEquals(policy.getString(R.string.privacy_policy_text), text.getText().toString());
        assertTrue(text.getText().toString().startsWith("Privacy Policy"));
    }
}
