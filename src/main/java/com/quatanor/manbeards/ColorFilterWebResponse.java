/*
 * Gson model for a response whose "sticker_single_data" array becomes a list of StickerSingleDatum
 * entries, each field bound to the JSON key named in its SerializedName.
 */
package com.quatanor.manbeards;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ColorFilterWebResponse {

    /**
     * Stays null when the key is absent from the JSON, so callers must check for null before
     * iterating.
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
        @SerializedName("sub_category_name")
        @Expose
        public String subCategoryName;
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
        /**
         * Like every field here, including ids and flags, this is kept as a String, so callers
         * compare or parse the text themselves.
         */
        @SerializedName("isActive")
        @Expose
        public String isActive;
        @SerializedName("isDeleted")
        @Expose
        public String isDeleted;
        @SerializedName("free_paid")
        @Expose
        public String freePaid;

    }
}
