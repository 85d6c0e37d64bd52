/*
 * A guard option with a name, id and icon resource id, and its price and remaining text as
 * strings, all set by its one constructor.
 */
package com.ralrorex.hiyin.model.bean.room;

public class GuardType {

    public String name;
    public int id;
    public int iconResId;
    public String price;
    public String left;

    public GuardType(String name, int id, int iconResId, String price, String left) {
        this.name = name;
        this.id = id;
        this.iconResId = iconResId;
        this.price = price;
        this.left = left;
    }
}
