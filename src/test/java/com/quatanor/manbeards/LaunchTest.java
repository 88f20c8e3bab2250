/*
 * Checks the splash_screen startup. It fetches the ids, stores them in the "ads_data" preferences
 * and opens First_screen. It keeps the built-in ids when the fetch fails or its answer is
 * unreadable. It opens nothing when the user leaves during its wait.
 */
package com.quatanor.manbeards;

import android.app.Application;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /** The id server's name does not resolve: the built-in ids are stored and First_screen opens. */
    @Test
    public void splashStoresBuiltInIdsAndOpensFirstScreen() {
        Application app = RuntimeEnvironment.getApplication();
        Host.grantStorage();
        // The fetch cannot reach its server here, so the built-in values must end up stored.
        Robolectric.buildActivity(splash_screen.class).setup();
        Host.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);

        assertEquals(First_screen.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        SharedPreferences ids = app.getSharedPreferences("ads_data", 0);
        assertEquals("YOUR_FACEBOOK_INTERSTITIAL_ID", ids.getString("FB_INTERSTITIAL_ID", null));
        assertEquals("YOUR_STARTAPP_APP_ID", ids.getString("STARTAPP_ID", null));
        // The default rating_status of "0" is the value that leaves Home_Screen's beard tile
        // ungated.
        assertEquals("0", ids.getString("rating_status", null));
    }

    /** An id answer that is not the expected JSON counts as a failure: built-in ids, then First_screen. */
    @Test
    public void unreadableIdAnswerFallsBackToBuiltInIds() {
        Application app = RuntimeEnvironment.getApplication();
        splash_screen splash = Robolectric.buildActivity(splash_screen.class).setup().get();
        // Clears the navigation from setup, so the wait below sees only what the handcrafted
        // answer causes.
        shadowOf(app).clearNextStartedActivities();
        // Calls the response handler directly with status 200 and a body that is not JSON.
        splash.new response_adskey().onSuccess(200, null, "<html>busy</html>".getBytes());
        Host.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);

        assertEquals(First_screen.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("YOUR_FACEBOOK_INTERSTITIAL_ID", app.getSharedPreferences("ads_data", 0).getString("FB_INTERSTITIAL_ID", null));
    }

    /** Back on the splash during its wait: nothing opens afterwards. */
    @Test
    public void splashLeftDuringItsWaitOpensNothing() {
        Application app = RuntimeEnvironment.getApplication();
        Host.grantStorage();
        splash_screen splash = Robolectric.buildActivity(splash_screen.class).setup().get();
        // Waits until the ids are stored, so the back press lands in the wait that follows.
        Host.waitFor(() -> app.getSharedPreferences("ads_data", 0).contains("FB_INTERSTITIAL_ID"));
        splash.onBackPressed();
        // Four seconds of looper time pass, and still no activity is started.
        Host.idle(4000);

        assertTrue(splash.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
