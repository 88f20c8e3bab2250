/*
 * Maps the ad-id JSON answer for Gson: an object whose "adkey_data" array holds entries of four
 * strings: name, sname, key_data and rev_status.
 */
package com.quatanor.manbeards;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class webservide_adskey
{

    /**
     * Stays null when the answer has no "adkey_data" key.
     */
    @SerializedName("adkey_data")
    @Expose
    public List<AdkeyDatum> adkeyData = null;

    /**
     * Entries carry the same four fields as webservide_adskeystatic.
     */
    public class AdkeyDatum
    {

        @SerializedName("name")
        @Expose
        public String name;
        @SerializedName("sname")
        @Expose
        public String sname;
        @SerializedName("key_data")
        @Expose
        public String keyData;
        @SerializedName("rev_status")
        @Expose
        public String revStatus;

    }

}
