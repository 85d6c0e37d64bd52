/*
 * A gift category entry with a string giveId beside its numeric id.
 */
package com.ralrorex.hiyin.model.bean.room;

public class GiftType {

    public String giveId;
    public int id;
    public String name;
    public String url;
}
