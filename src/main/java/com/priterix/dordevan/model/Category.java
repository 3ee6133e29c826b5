package com.priterix.dordevan.model;

import com.google.gson.q.c_2;

import java.util.Date;
import java.util.List;

/**
 * Each public field is paired with the key name in its annotation. Getters exist only for IsNew,
 * the template list and name.
 */
public class Category {

    @c_2("ID")
    public int iD;

    @c_2("Name")
    public String name;

    @c_2("Key")
    public String key;

    @c_2("Sort")
    public int sort;

    @c_2("Des")
    public String des;

    @c_2("DesJson")
    public List<Object> desJson;

    @c_2("Thumbnail")
    public String thumbnail;

    @c_2("LinkThumbnail")
    public String linkThumbnail;

    @c_2("SKU")
    public String sKU;

    /**
     * isActive, needBuy and IsNew are ints rather than booleans.
     */
    @c_2("IsActive")
    public int isActive;

    @c_2("NeedBuy")
    public int needBuy;

    @c_2("IsNew")
    public int IsNew;

    @c_2("AppID")
    public int appID;

    @c_2("TimeUpdate")
    public Date timeUpdate;

    @c_2("TimeCreate")
    public Date timeCreate;

    @c_2("ListTemplate")
    public List<ListTemplate> listTepmlate;


    public int getIsNew() {
        return IsNew;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<ListTemplate> getListTemplate() {
        return listTepmlate;
    }

    public String getName() { return name; }
}
