/*
 * Two gift counts used by GiftWallUser: the total and the given number.
 */
package com.ralrorex.hiyin.model.bean.user;

public class GiftCollect {
    //礼物总数
    public int giftSumNum;
    //礼物赠送的个数
    public int giftGetNum;
}
