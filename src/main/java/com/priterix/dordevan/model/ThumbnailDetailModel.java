package com.priterix.dordevan.model;

import com.google.gson.q.c_2;

public final class ThumbnailDetailModel {

    /**
     * The Category key is read as a String here but as an int in ListTemplate.
     */
    @c_2("Category")
    private String id;

    @c_2("LinkJsonUrl")
    private String jsonFile;

    @c_2("LinkThumbnail")
    private String imageUrl;

    @c_2("IsActive")
    private int IsActive;
}
