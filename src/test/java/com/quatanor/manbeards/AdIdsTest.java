/*
 * Robolectric tests for how ADs_IDs stores a server ad-key answer in the ads_data preferences. The
 * store helper builds that answer as JSON from name|sname|key_data|rev_status strings, parses it
 * with Gson into webservide_adskey, passes it to ADs_IDs_set and returns the whole preference
 * file. Each test therefore compares everything stored, so extra or leftover keys fail it too.
 */
package com.quatanor.manbeards;

import android.app.Application;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AdIdsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private Map<String, ?> store(String... entries) {
        StringBuilder json = new StringBuilder("{\"adkey_data\":[");
        for (int i = 0; i < entries.length; i++) {
            // The pipe is escaped because split takes a regex; an entry with fewer than four
            // fields fails on the array index.
            String[] e = entries[i].split("\\|");
            json.append(i == 0 ? "" : ",").append(String.format(
                    "{\"name\":\"%s\",\"sname\":\"%s\",\"key_data\":\"%s\",\"rev_status\":\"%s\"}", e[0], e[1], e[2], e[3]));
        }
        new ADs_IDs().ADs_IDs_set(app, new Gson().fromJson(json.append("]}").toString(), webservide_adskey.class));
        return new TreeMap<>(app.getSharedPreferences("ads_data", 0).getAll());
    }

    /** ADs_IDs: each known network/format pair gets its key, unknown pairs are skipped, StartApp's App ID carries rating_status. */
    @Test
    public void serverAnswerStoresKnownPairs() {
        // The expected map has no entry for the lower-case admob row, the Unity row, StartApp's
        // Banner or the AdMob and FaceBook App ID rows.
        Map<String, ?> ids = store("AdMob|Banner|a1|0", "AdMob|Interstitial|a2|0", "AdMob|Rewarded Video|a3|0",
                "AdMob|Native Banner|a4|0", "AdMob|App ID|x|0", "FaceBook|Banner|f1|0", "FaceBook|Interstitial|f2|0",
                "FaceBook|Native|f3|0", "FaceBook|Native Banner|f4|0", "FaceBook|App ID|x|0", "StartApp|App ID|s1|1",
                "StartApp|Banner|x|0", "Unity|Banner|x|0", "admob|banner|x|0");
        Map<String, String> expected = new TreeMap<>();
        // Keys and values alternate here and the loop pairs them; rating_status takes the
        // rev_status 1 of the StartApp App ID row.
        String[] keys = {"AM_BANNER_ID", "a1", "AM_INTERSTITIAL_ID", "a2", "ADMOB_REVERDED_VIDEO", "a3",
                "ADMOB_NATIVE_ADVANCE", "a4", "FB_BANNER_ID", "f1", "FB_INTERSTITIAL_ID", "f2", "FB_NATIVE_ID", "f3",
                "FB_NATIVE_BANNER_ID", "f4", "STARTAPP_ID", "s1", "rating_status", "1"};
        for (int i = 0; i < keys.length; i += 2) expected.put(keys[i], keys[i + 1]);
        assertEquals(expected, ids);
    }

    /** ADs_IDs: a later answer clears what an earlier one stored before storing its own pairs. */
    @Test
    public void laterAnswerReplacesEarlierOne() {
        store("AdMob|Banner|a1|0", "StartApp|App ID|s1|1");
        Map<String, String> expected = new TreeMap<>();
        expected.put("FB_NATIVE_ID", "f3");
        // Only the second answer's pair remains; nothing from the first store survives.
        assertEquals(expected, store("FaceBook|Native|f3|0"));
    }
}
