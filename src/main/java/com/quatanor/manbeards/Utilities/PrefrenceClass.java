package com.quatanor.manbeards.Utilities;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own settings: the key made at start and whether the user has rated the app.
 */
public class PrefrenceClass {

    private final SharedPreferences prefs;

    public PrefrenceClass(Context context) {
        prefs = context.getSharedPreferences("app_data", Context.MODE_PRIVATE);
    }

    public void setKey(String key) {
        prefs.edit().putString("key", key).apply();
    }

    public boolean getAlreadyRateApp() {
        return prefs.getBoolean("already_rate_app", false);
    }

    public void setAlreadyRateApp(boolean rated) {
        prefs.edit().putBoolean("already_rate_app", rated).apply();
    }
}
