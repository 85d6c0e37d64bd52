/*
 * Serializable gift data with collect and light-up counts, two RoomGiftListBean.DataBean lists,
 * the owner's UserInfo, a rank number string and a total gift count.
 */
package com.ralrorex.hiyin.model.bean.user;

import com.ralrorex.hiyin.network.bean.RoomGiftListBean;

import java.io.Serializable;
import java.util.List;

public class RoomGiftData  implements Serializable{
    public int collectNum;
    public int  lightUpNum;
    public List<RoomGiftListBean.DataBean> list;
    public List<RoomGiftListBean.DataBean> collectList;
    public UserInfo userInfo;
    public String rankNumber;
    public int giftSumNum;
}
