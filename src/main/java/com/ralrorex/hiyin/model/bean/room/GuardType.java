package com.ralrorex.hiyin.model.bean.room;

public class GuardType {

    public String name;
    public int id;
    /**
     * url is an int here, not a text address like in other beans.
     */
    public int url;
    public String price;
    public String left;

    public GuardType(String name, int id, int url, String price, String left) {
        this.name = name;
        this.id = id;
        this.url = url;
        this.price = price;
        this.left = left;
    }
}
