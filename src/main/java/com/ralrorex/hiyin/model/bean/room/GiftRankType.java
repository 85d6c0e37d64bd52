/*
 * Identifies a gift in a ranking by id, name and image URL.
 */
package com.ralrorex.hiyin.model.bean.room;

public class GiftRankType {

    public int giftId;
    public String giftName;
    public String giftUrl;

}
