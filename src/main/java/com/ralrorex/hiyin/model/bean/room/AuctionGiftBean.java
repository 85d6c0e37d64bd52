/*
 * Pairs two gift list entries, one for entry and one for welcome.
 */
package com.ralrorex.hiyin.model.bean.room;

import com.ralrorex.hiyin.network.bean.RoomGiftListBean;

public class AuctionGiftBean {

    public RoomGiftListBean.DataBean vipGift;      //入场礼物
    public RoomGiftListBean.DataBean welcomeGift;  //欢迎礼物

}
