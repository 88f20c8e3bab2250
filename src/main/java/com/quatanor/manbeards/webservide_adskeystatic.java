/*
 * Holds one ad id entry with the same four string fields as webservide_adskey.AdkeyDatum, built by
 * hand for the fallback list in splash_screen.
 */
package com.quatanor.manbeards;

public class webservide_adskeystatic {

    public String name;
    public String sname;
    public String keyData;
    public String revStatus;

    /**
     * Argument order matters: network name, slot name, id, then revStatus, as in ("AdMob",
     * "Banner", id, "0").
     */
    public webservide_adskeystatic(String name, String sname, String keyData, String revStatus) {
        this.name = name;
        this.sname = sname;
        this.keyData = keyData;
        this.revStatus = revStatus;
    }

    public String getName() {
        return name;
    }

    public String getSname() {
        return sname;
    }

    public String getKeyData() {
        return keyData;
    }

    public String getRevStatus() {
        return revStatus;
    }
}
