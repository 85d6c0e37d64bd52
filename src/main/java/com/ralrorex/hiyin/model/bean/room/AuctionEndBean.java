/*
 * Records how an auction ended: room, status, code, type, name and the icons of the auctioned user
 * and the bidder, all set through one constructor.
 */
package com.ralrorex.hiyin.model.bean.room;

import java.io.Serializable;

public class AuctionEndBean implements Serializable {

    /**
     * roomId is an int here, while AuctionBidderBean keeps it as a string.
     */
    public int roomId;
    public int auctionStatus;
    public String auctionCode;    //竞拍编码
    public int auctionType;       //竞拍类型
    public String auctionName;    //竞拍名称
    public String auctionUserIconURL;   //竞拍者头像
    public String biddersUserIconURL;  //出价者头像

    public AuctionEndBean(int roomId, int auctionStatus, String auctionCode, int auctionType,
                          String auctionName, String auctionUserIconURL, String biddersUserIconURL) {
        this.roomId = roomId;
        this.auctionStatus = auctionStatus;
        this.auctionCode = auctionCode;
        this.auctionType = auctionType;
        this.auctionName = auctionName;
        this.auctionUserIconURL = auctionUserIconURL;
        this.biddersUserIconURL = biddersUserIconURL;
    }

}
