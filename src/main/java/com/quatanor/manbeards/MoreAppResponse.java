package com.quatanor.manbeards;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MoreAppResponse {

    /**
     * Gson model for the more_app list of other apps shown on the exit screen. All fields are
     * Strings.
     */
    @SerializedName("more_app")
    @Expose
    public List<MoreApp> moreApp = null;


    public class MoreApp {

        @SerializedName("app_name")
        @Expose
        public String appName;
        @SerializedName("short_disc")
        @Expose
        public String shortDisc;
        @SerializedName("rate")
        @Expose
        public String rate;
        @SerializedName("download")
        @Expose
        public String download;
        @SerializedName("logo")
        @Expose
        public String logo;
        @SerializedName("package_name")
        @Expose
        public String packageName;

    }

}
