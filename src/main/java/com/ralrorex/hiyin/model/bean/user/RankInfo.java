/*
 * Serializable ranking row reused by several lists. It holds user profile and levels, a long
 * showValue, guard and gift values as strings, and room id, name and sort type. Extra fields at
 * the end are listed for the sent-gift ranking.
 */
package com.ralrorex.hiyin.model.bean.user;

import java.io.Serializable;

public class RankInfo implements Serializable {
    public int userId;
    public String thumbIconUrl;
    public String coverUrl;
    public int age;
    public int sex;
    public String nickName;
    public long showValue;
    public String guardTime;//守护截止日期
    public String giftValue;
    public String guardValue;
    public int wealthLevel;//财富等级
    public int charmLevel;//魅力等级
    public int vip;//VIP等级
    public int plutocratLevel;
    public int roomId;
    public String roomName;
    //房间类型：0普通房；1精品房
    public int sort;
    public String createTime;

    //------------送出礼物排行榜专属------------
    public String exclusiveName;//专属礼物
    public String guardDay;//守护天数
}
