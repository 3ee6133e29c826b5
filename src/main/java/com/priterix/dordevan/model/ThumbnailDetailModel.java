/*
 * Gson target for one template's category, JSON link, thumbnail link and active flag; a numeric
 * "Category" value is stored as text.
 */
package com.priterix.dordevan.model;

import com.google.gson.annotations.SerializedName;

public final class ThumbnailDetailModel {

    @SerializedName("Category")
    private String id;

    @SerializedName("LinkJsonUrl")
    private String jsonFile;

    @SerializedName("LinkThumbnail")
    private String imageUrl;

    @SerializedName("IsActive")
    private int IsActive;
}
