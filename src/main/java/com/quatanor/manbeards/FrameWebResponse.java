/*
 * Gson model for a response whose frame_data array lists frame items, each filled field by field
 * from JSON keys through @SerializedName.
 */
package com.quatanor.manbeards;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FrameWebResponse {

    /**
     * Left null when the JSON has no frame_data key.
     */
    @SerializedName("frame_data")
    @Expose
    public List<FrameDatum> frameData = null;


    public class FrameDatum {

        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("subcat_id")
        @Expose
        public String subcatId;
        @SerializedName("free_paid")
        @Expose
        public String freePaid;
        @SerializedName("item_name")
        @Expose
        public String itemName;
        @SerializedName("preview_image")
        @Expose
        public String previewImage;
        @SerializedName("zip_file")
        @Expose
        public String zipFile;
        /**
         * isDeleted and isActive are kept as strings, as are the ids.
         */
        @SerializedName("isDeleted")
        @Expose
        public String isDeleted;
        @SerializedName("isActive")
        @Expose
        public String isActive;


    }

}
