/*
 * Wearable item entry with type, name, code, category and description strings, icon and resource
 * urls, and an isWear int.
 */
package com.ralrorex.hiyin.model.bean.user;

public class WearBg {
     public String type;
    public String name;
    public String iconUrl;
    public int isWear;
    public String code;
    public String url;
    public String description;
    public String category;
}
