/*
 * A gift quantity option: an id, a count and its description.
 */
package com.ralrorex.hiyin.model.bean.room;

public class GiftNum {

    public String describe;
    public int id;
    public int num;
}
