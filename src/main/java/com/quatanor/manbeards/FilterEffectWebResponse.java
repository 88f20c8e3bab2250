/*
 * Gson model for a response whose sticker_single_data array holds sticker entries; each entry's
 * JSON keys map to fields through @SerializedName.
 */
package com.quatanor.manbeards;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FilterEffectWebResponse {

    /**
     * Stays null when the JSON has no such key, so callers must check before iterating.
     */
    @SerializedName("sticker_single_data")
    @Expose
    public List<StickerSingleDatum> stickerSingleData = null;

    public class StickerSingleDatum {

        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("category_name")
        @Expose
        public String categoryName;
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
        @SerializedName("promo_image")
        @Expose
        public String promoImage;
        @SerializedName("zip_file")
        @Expose
        public String zipFile;
        @SerializedName("sub_category_name")
        @Expose
        public String subCategoryName;
        /**
         * Flags and ids arrive as strings, so any test on them compares text, not numbers or
         * booleans.
         */
        @SerializedName("isDeleted")
        @Expose
        public String isDeleted;
        @SerializedName("isActive")
        @Expose
        public String isActive;

    }

}
