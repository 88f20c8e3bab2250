package com.quatanor.manbeards;

import android.app.Application;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /** The id server's name does not resolve: the built-in ids are stored and First_screen opens. */
    @Test
    public void splashStoresBuiltInIdsAndOpensFirstScreen() {
        Application app = RuntimeEnvironment.getApplication();
        Host.grantStorage();
        Robolectric.buildActivity(splash_screen.class).setup();
        Host.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);

        assertEquals(First_screen.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        SharedPreferences ids = app.getSharedPreferences("ads_data", 0);
        assertEquals("YOUR_FACEBOOK_INTERSTITIAL_ID", ids.getString("FB_INTERSTITIAL_ID", null));
        assertEquals("YOUR_STARTAPP_APP_ID", ids.getString("STARTAPP_ID", null));
        assertEquals("0", ids.getString("rating_status", null));
    }
}
