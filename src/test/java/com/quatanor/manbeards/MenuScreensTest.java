/*
 * Walks the menu screens: First_screen, Second_screen and exit_screen. Each button is tapped, and
 * the intent it starts on the application is checked. next() waits for that intent and consumes
 * it, so each tap is checked against its own intent in order. The exit list is filled from the
 * local content server that Host starts.
 */
package com.quatanor.manbeards;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {

    /**
     * Store links are this prefix plus a package name.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=";
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Waits for the next started activity and removes it from the queue, so the next call sees
     * only later starts.
     */
    private Intent next() {
        Host.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    private Intent tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return next();
    }

    private void assertView(String url, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }

    private void assertStarts(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    /** A promo tile opens its store page; skip (no ad fill) → Second_screen; back → exit_screen. */
    @Test
    public void firstScreenTileSkipAndBack() {
        First_screen first = Robolectric.buildActivity(First_screen.class).setup().get();
        assertView(STORE + "com.bokehlight.instaedit", tap(first, R.id.pelu_image));
        // With no ad to show, skip goes on to Second_screen and the ad wait view is hidden.
        assertStarts(Second_screen.class, tap(first, R.id.skip));
        assertEquals(View.GONE, first.findViewById(R.id.adswait).getVisibility());
        first.onBackPressed();
        assertStarts(exit_screen.class, next());
    }

    /** Start → Home_Screen (menu finished); share chooser carries the app link; rate, more apps, gift. */
    @Test
    public void secondScreenButtons() {
        Second_screen second = Robolectric.buildActivity(Second_screen.class).setup().get();
        Intent chooser = tap(second, R.id.share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(STORE + "com.quatanor.manbeards", send.getStringExtra(Intent.EXTRA_TEXT));
        assertView(STORE + "com.quatanor.manbeards", tap(second, R.id.rateus));
        assertView("https://play.google.com/store/apps/developer?id=Sample+Dev+Studio", tap(second, R.id.more_app));
        assertView(STORE + "com.splashart.photoeditlab", tap(second, R.id.btn_gift));
        // Start both opens Home_Screen and finishes the menu.
        assertStarts(Home_Screen.class, tap(second, R.id.start));
        assertTrue(second.isFinishing());
    }

    /** The server's other apps fill the list; a row opens its store page; back → First_screen; exit closes. */
    @Test
    public void exitScreenListsOtherApps() throws Exception {
        // The exit list loads from the local server, whose content gives exactly two apps.
        Host.startServer();
        exit_screen exit = Robolectric.buildActivity(exit_screen.class).setup().get();
        RecyclerView list = exit.findViewById(R.id.allapp);
        Host.waitFor(() -> list.getChildCount() == 2);
        // The loading indicator is hidden once the rows are in.
        assertEquals(View.GONE, exit.findViewById(R.id.avi).getVisibility());
        assertEquals("Beard Booth", ((TextView) list.getChildAt(0).findViewById(R.id.app_name)).getText().toString());
        assertEquals("Frame Studio", ((TextView) list.getChildAt(1).findViewById(R.id.app_name)).getText().toString());
        // Tapping the second row opens that app's store page.
        list.getChildAt(1).performClick();
        assertView(STORE + "com.example.framestudio", next());
        assertStarts(First_screen.class, tap(exit, R.id.back));
        exit.findViewById(R.id.exit).performClick();
        assertTrue(exit.isFinishing());
    }
}
