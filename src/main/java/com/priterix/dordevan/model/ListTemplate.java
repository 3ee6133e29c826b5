/*
 * Gson target for one template entry inside a category's ListTemplate array; fields map to the
 * keys in their SerializedName annotations, and three getters expose the active flag, the JSON
 * link and the thumbnail link.
 */
package com.priterix.dordevan.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class ListTemplate {

    @SerializedName("ID")
    public int iD;

    @SerializedName("Name")
    public String name;

    @SerializedName("Key")
    public String key;

    @SerializedName("Sort")
    public int sort;

    @SerializedName("Category")
    public int category;

    @SerializedName("Thumbnail")
    public String thumbnail;

    @SerializedName("LinkThumbnail")
    public String linkThumbnail;

    @SerializedName("JsonFile")
    public String jsonFile;

    @SerializedName("LinkJsonUrl")
    public String linkJsonUrl;

    /**
     * Declared as Object so Gson accepts any JSON type here, including null; a string arrives as a
     * String and a number as a Double.
     */
    @SerializedName("VideoUrl")
    public Object videoUrl;

    @SerializedName("LinkVideoUrl")
    public Object linkVideoUrl;

    @SerializedName("IsActive")
    public int isActive;

    @SerializedName("IsLock")
    public int isLock;

    @SerializedName("IsUsingVideo")
    public int isUsingVideo;

    @SerializedName("IsNew")
    public int IsNew;

    @SerializedName("AppID")
    public int appID;

    @SerializedName("TimeUpdate")
    public Date timeUpdate;

    @SerializedName("TimeCreate")
    public Date timeCreate;

    public int getIsActive() {
        return isActive;
    }

    /**
     * Stays null when the response has no "LinkJsonUrl" key.
     */
    public String getLinkJsonUrl() {
        return linkJsonUrl;
    }

    public String getLinkThumbnail() {
        return linkThumbnail;
    }
}
