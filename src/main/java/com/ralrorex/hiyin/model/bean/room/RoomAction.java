/*
 * An emote action with id, name, URL, price type and price, plus animation resources for moving,
 * ending and resting on each side.
 */
package com.ralrorex.hiyin.model.bean.room;

public class RoomAction {

    public int emId;
    public String emName;
    public String emUrl;
    public int priceType;
    public int emPrice;
    public String moveAnimToLeft;  //移动到左边
    public String moveAnimToRight; //移动到右边
    public String endAnimToLeft;   //停住到左边
    public String endAnimToRight;  //停住到右边
    public String staticToLeft;  //停住到左边
    public String staticToRight; //停住到右边
}
