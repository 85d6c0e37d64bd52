/*
 * Pairs a resource id with a name, plus an alpha that stays fully opaque at 1 unless changed.
 */
package com.ralrorex.hiyin.model.bean.room;

public class ButtomBean {

    public int resId;
    public String name;
    public float alpha = 1f;

    public ButtomBean(int resId, String name) {
        this.resId = resId;
        this.name = name;
    }
}
