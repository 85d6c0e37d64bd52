/*
 * Order summary with user and play user ids, skill type, order time, number, count and amount.
 */
package com.ralrorex.hiyin.model.bean.user;

public class ServerOrder {

    public int userId;
    public String skillType;
    public String orderTime;
    public String orderNo;
    public int orderNum;
    public int orderAmount;
    public int playUserId;
}
