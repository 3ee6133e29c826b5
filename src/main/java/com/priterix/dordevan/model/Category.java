/*
 * Gson target for one category from a JSON response, with each field bound to the key in its
 * SerializedName annotation; the category's templates arrive nested as ListTemplate objects.
 */
package com.priterix.dordevan.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class Category {

    @SerializedName("ID")
    public int iD;

    @SerializedName("Name")
    public String name;

    @SerializedName("Key")
    public String key;

    @SerializedName("Sort")
    public int sort;

    @SerializedName("Des")
    public String des;

    @SerializedName("DesJson")
    public List<Object> desJson;

    @SerializedName("Thumbnail")
    public String thumbnail;

    @SerializedName("LinkThumbnail")
    public String linkThumbnail;

    @SerializedName("SKU")
    public String sKU;

    /**
     * IsActive, NeedBuy and IsNew are stored as plain ints.
     */
    @SerializedName("IsActive")
    public int isActive;

    @SerializedName("NeedBuy")
    public int needBuy;

    @SerializedName("IsNew")
    public int IsNew;

    @SerializedName("AppID")
    public int appID;

    @SerializedName("TimeUpdate")
    public Date timeUpdate;

    @SerializedName("TimeCreate")
    public Date timeCreate;

    /**
     * The annotation binds this field to "ListTemplate" whatever the field is called; it stays
     * null if the key is absent.
     */
    @SerializedName("ListTemplate")
    public List<ListTemplate> listTepmlate;


    public int getIsNew() {
        return IsNew;
    }

    public List<ListTemplate> getListTemplate() {
        return listTepmlate;
    }

    public String getName() { return name; }
}
