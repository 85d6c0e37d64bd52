/*
 * A serializable data holder for one gift animation in a chat room. It carries the room, sender
 * and receiver ids, names and icons, the gift's price, count, name and URL, and display fields for
 * boxes, activity text and tracking. Its fields are public and are read and written directly.
 */
package com.module.tools.im.chat_room.bean;

import java.io.Serializable;
import java.util.List;

public class PresentAnimationInfo implements Serializable {
    public long roomId;
    public long fromUserId;
    public long toUserId;
    public int giftPrice;// 礼物价格
    public long giftNum;// 礼物数量
    public String giftURL;// 礼物地址
    public String giftName;// 礼物名字
    public String fromNickName;
    public String fromIconURL;
    public String toNickName;
    public String toIconURL;
    public long toSex;
    /**
     * Starts at -1, unlike the other numeric fields, which keep the Java default of 0.
     */
    public int againNum = -1;
    public int type;
    public int giveType;
    public int borderLevel;
    public String continuousFlag;
    public String enterBean;
    public long gameId = 0; // 游戏ID 
    public boolean firstGiftAgain;
    public String dynamicPicture;//图片url
    public String activityMsg; // 活动文案

    public String boxName;//宝箱名称
    public String boxAnimation;//宝箱动画
    /**
     * A list of receivers, while senders below holds a single user.
     */
    public List<ESRoomUserInfo> receivers; // 接受者

    public int  isDeclare;
    public int trackType;
    public ESRoomUserInfo senders;

 
   
}
