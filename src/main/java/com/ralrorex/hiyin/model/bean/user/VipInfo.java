package com.ralrorex.hiyin.model.bean.user;

import java.io.Serializable;

/**
 * VIP权益
 */
public class VipInfo implements Serializable {
    public int userId;
    public String nickName;
    public String thumbIconUrl;
    public int sex;
    public int level;
    public int vip;
    public int growth;//升级所需成长值
    public int hideShow;//隐身权益:0无 1可使用
    public int forbidFollow;//禁止关注权益:0无 1可使用
    public int shieldWhisper;//屏蔽私信权益:0无 1可使用
    public int giftTips;//开启礼物通知权益:0无 1可使用
    public int rankingShow;//开启进房通知:0无 1可使用
    /**
     * msgTips is a string even though its values are 0 and 1, so compare against "0" or "1".
     */
    public String msgTips;//进房消息提示权益:0无 1可使用
    public int drawNotice;//开启抽奖弹窗:0无 1可使用
}
