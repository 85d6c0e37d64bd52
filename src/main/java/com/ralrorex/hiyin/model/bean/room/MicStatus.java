/*
 * State of one mic seat and its occupant: ids as strings, lock, ban and authentication flags as
 * ints, levels, charm and auction data.
 */
package com.ralrorex.hiyin.model.bean.room;

import com.ralrorex.hiyin.network.bean.AuctionMicBean;

public class MicStatus {

    public String seatId;
    public String userId;
    public String nickName;
    public String thumbIconUrl;
    public String rippleURL;
    public String iconFrame;
    public int isLock;
    public int isBanMic;
    public int isAuthentication;
    public int charmLevel;
    public int wealthLevel;
    public int plutocratLevel;
    public int sex;
    public int vip;
    public int role;
    public int age;
    public int gameStatus;
    public int charm;
    public AuctionMicBean auctionInfo;

    /**
     * Not among the seat data fields; it starts false until a caller sets it.
     */
    public boolean select;

}
