/*
 * Copies advertising unit identifiers into the private SharedPreferences file "ads_data", turning
 * each pair of network name and slot name into a fixed preference key. ADs_IDs_set reads a
 * webservide_adskey through its adkeyData list, and ADs_IDs_set_static reads a list of
 * webservide_adskeystatic through getters. Each entry method opens the file, commits a clear,
 * keeps its input in a field, then calls its matching set_ method. That method writes through the
 * shared editor field and commits again. The set_ methods depend on the editor and data fields
 * that an entry method fills, so they must run after one.
 */
package com.quatanor.manbeards;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

public class ADs_IDs {
    /**
     * Shared by the entry methods and the set_ methods; each entry call replaces both the
     * preferences handle and the editor with new ones.
     */
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    webservide_adskey ad;
    /**
     * Starts as an empty list; ADs_IDs_set_static replaces it with the caller's list object
     * itself.
     */
    ArrayList<webservide_adskeystatic> adstatic = new ArrayList<>();

    /**
     * Replaces everything stored with the entries in data. The clear is committed on its own, so
     * the file stays empty until set_Id commits.
     */
    public void ADs_IDs_set(Context context, webservide_adskey data) {
        sharedPreferences = context.getSharedPreferences("ads_data", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        ad = data;
        editor.clear();
        editor.commit();
        set_Id();

    }

    /**
     * Static-list counterpart of ADs_IDs_set: it commits the clear first, then set_Idstatic writes
     * the entries from adstatic and commits them.
     */
    public void ADs_IDs_set_static(Context context, ArrayList<webservide_adskeystatic> data) {
        sharedPreferences = context.getSharedPreferences("ads_data", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        adstatic = data;
        editor.clear();
        editor.commit();
        set_Idstatic();

    }

    /**
     * Walks adkeyData by index, switching on name and then on sname; a pair with no case, such as
     * network "AdMob" with slot "Native", writes nothing. For example, name "FaceBook" with sname
     * "Native Banner" stores keyData under FB_NATIVE_BANNER_ID. A null name or sname throws
     * NullPointerException in the String switch.
     */
    public void set_Id() {

        for (int i = 0; i < ad.adkeyData.size(); i++) {
            switch (ad.adkeyData.get(i).name) {
                case "AdMob":
                    switch (ad.adkeyData.get(i).sname) {
                        case "Banner":
                            editor.putString("AM_BANNER_ID", ad.adkeyData.get(i).keyData);
                            break;
                        case "Interstitial":
                            editor.putString("AM_INTERSTITIAL_ID", ad.adkeyData.get(i).keyData);
                            break;
                        case "Rewarded Video":
                            editor.putString("ADMOB_REVERDED_VIDEO", ad.adkeyData.get(i).keyData);
                            break;
                        case "Native Banner":
                            // AdMob's "Native Banner" slot is stored under the native-advance key,
                            // not a banner key.
                            editor.putString("ADMOB_NATIVE_ADVANCE", ad.adkeyData.get(i).keyData);
                            break;
                    }
                    break;
                case "FaceBook":
                    switch (ad.adkeyData.get(i).sname) {
                        case "Banner":
                            editor.putString("FB_BANNER_ID", ad.adkeyData.get(i).keyData);
                            break;
                        case "Interstitial":
                            editor.putString("FB_INTERSTITIAL_ID", ad.adkeyData.get(i).keyData);
                            break;
                        case "Native":
                            editor.putString("FB_NATIVE_ID", ad.adkeyData.get(i).keyData);
                            break;
                        case "Native Banner":
                            editor.putString("FB_NATIVE_BANNER_ID", ad.adkeyData.get(i).keyData);
                            break;
                    }
                    break;
                case "StartApp":
                    switch (ad.adkeyData.get(i).sname) {
                        case "App ID":
                            editor.putString("STARTAPP_ID", ad.adkeyData.get(i).keyData);
                            // Only the StartApp "App ID" entry carries revStatus, so rating_status
                            // is written only when that entry is present.
                            editor.putString("rating_status", ad.adkeyData.get(i).revStatus);
                            break;
                    }
                    break;
            }
        }
        // One synchronous commit covers every put in the loop, and it blocks the calling thread
        // until the write finishes.
        editor.commit();

    }

    /**
     * Same mapping as set_Id, but each value comes through the getters. Both paths write identical
     * key names, so readers of "ads_data" need not know which source filled it.
     */
    public void set_Idstatic() {
        // This loop variable hides the ad field inside the loop.
        for (webservide_adskeystatic ad : adstatic) {
            switch (ad.getName()) {
                case "AdMob":
                    switch (ad.getSname()) {
                        case "Banner":
                            editor.putString("AM_BANNER_ID", ad.getKeyData());
                            break;
                        case "Interstitial":
                            editor.putString("AM_INTERSTITIAL_ID", ad.getKeyData());
                            break;
                        case "Rewarded Video":
                            editor.putString("ADMOB_REVERDED_VIDEO", ad.getKeyData());
                            break;
                        case "Native Banner":
                            editor.putString("ADMOB_NATIVE_ADVANCE", ad.getKeyData());
                            break;
                    }
                    break;
                case "FaceBook":
                    switch (ad.getSname()) {
                        case "Banner":
                            editor.putString("FB_BANNER_ID", ad.getKeyData());
                            break;
                        case "Interstitial":
                            editor.putString("FB_INTERSTITIAL_ID", ad.getKeyData());
                            break;
                        case "Native":
                            editor.putString("FB_NATIVE_ID", ad.getKeyData());
                            break;
                        case "Native Banner":
                            editor.putString("FB_NATIVE_BANNER_ID", ad.getKeyData());
                            break;
                    }
                    break;
                case "StartApp":
                    switch (ad.getSname()) {
                        case "App ID":
                            editor.putString("STARTAPP_ID", ad.getKeyData());
                            editor.putString("rating_status", ad.getRevStatus());
                            break;
                    }
                    break;
            }
        }
        editor.commit();
    }
}
