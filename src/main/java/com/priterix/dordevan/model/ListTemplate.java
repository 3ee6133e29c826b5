package com.priterix.dordevan.model;

import com.google.gson.q.c_2;

import java.util.Date;

/**
 * Each public field is paired with the key name in its annotation. Only three getters are defined.
 */
public class ListTemplate {

    @c_2("ID")
    public int iD;

    @c_2("Name")
    public String name;

    @c_2("Key")
    public String key;

    @c_2("Sort")
    public int sort;

    /**
     * Held as an int here; ThumbnailDetailModel reads the same key into a String.
     */
    @c_2("Category")
    public int category;

    @c_2("Thumbnail")
    public String thumbnail;

    @c_2("LinkThumbnail")
    public String linkThumbnail;

    @c_2("JsonFile")
    public String jsonFile;

    @c_2("LinkJsonUrl")
    public String linkJsonUrl;

    /**
     * Typed as Object, so callers must check the runtime type before using it.
     */
    @c_2("VideoUrl")
    public Object videoUrl;

    @c_2("LinkVideoUrl")
    public Object linkVideoUrl;

    @c_2("IsActive")
    public int isActive;

    @c_2("IsLock")
    public int isLock;

    @c_2("IsUsingVideo")
    public int isUsingVideo;

    @c_2("IsNew")
    public int IsNew;

    @c_2("AppID")
    public int appID;

    @c_2("TimeUpdate")
    public Date timeUpdate;

    @c_2("TimeCreate")
    public Date timeCreate;

    /**
     * Returns the raw int, not a boolean.
     */
    public int getIsActive() {
        return isActive;
    }

    public String getLinkJsonUrl() {
        return linkJsonUrl;
    }

    public String getLinkThumbnail() {
        return linkThumbnail;
    }
}
