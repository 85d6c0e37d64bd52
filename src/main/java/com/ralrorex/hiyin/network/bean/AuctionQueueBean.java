package com.ralrorex.hiyin.network.bean;

import java.util.List;

/** Auction queue of a room: normal and VIP lines. */
public class AuctionQueueBean {

    public List<AuctionMicBean> micList;
    public List<AuctionMicBean> vipList;
    public int micListSize;
    public int vipListSize;
    /** 1 while the user is queued for the auction. */
    public int isPartake;
    /** 1 when the user's entry is in the VIP line. */
    public int isVipPartake;
    /** 1 while an auction is running. */
    public int isAuction;
    public RoomGiftListBean.DataBean vipGiftInfo;
    /** The user's auction relations, when the queue answer carries them. */
    public List<AuctionMicBean> list;
}
