/*
 * Gson target reading a category's ID, thumbnail link, NeedBuy and IsActive flags, and its
 * template list as ThumbnailDetailModel entries.
 */
package com.priterix.dordevan.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class ThumbnailCategoryModel {

    @SerializedName("ID")
    private int id;

    @SerializedName("LinkThumbnail")
    private String image;

    @SerializedName("NeedBuy")
    private int isBuy;

    @SerializedName("ListTemplate")
    private ArrayList<ThumbnailDetailModel> lstDetail;

    @SerializedName("IsActive")
    private int isActive;
}
