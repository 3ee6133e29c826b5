package com.priterix.dordevan.model;

import com.google.gson.q.c_2;

import java.util.ArrayList;

/**
 * Reads a subset of the keys that Category also reads into private fields.
 */
public final class ThumbnailCategoryModel {

    @c_2("ID")
    private int id;

    @c_2("LinkThumbnail")
    private String image;

    @c_2("NeedBuy")
    private int isBuy;

    @c_2("ListTemplate")
    private ArrayList<ThumbnailDetailModel> lstDetail;

    @c_2("IsActive")
    private int isActive;
}
