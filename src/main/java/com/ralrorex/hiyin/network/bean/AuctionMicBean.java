package com.ralrorex.hiyin.network.bean;

import com.ralrorex.hiyin.model.bean.room.RoomUserInfo;

/** An auction entry on a mic seat, or one relation won at an auction. */
public class AuctionMicBean {

    public int userId;
    public RoomUserInfo userInfo;
    public String auctionCode;
    public String auctionName;
    public String auctionDesc;
    public String auctionThumbUrl;
    public String auctionValue;
    public String timeoutDesc;
    public int nowBiddersVal;
    public int myRankVal;
    public int myBiddersVal;
}
