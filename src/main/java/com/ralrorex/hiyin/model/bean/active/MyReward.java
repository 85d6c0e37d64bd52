/*
 * Plain data holder for a reward summary: invite count, coin totals split into usable, in-review
 * and overall, WeChat binding state, a list of InviteNotice entries and two page URLs.
 */
package com.ralrorex.hiyin.model.bean.active;

import java.util.List;

public class MyReward {

    /**
     * 邀请微信好友的数量
     */
    public int inviteNum;

    /**
     * 可兑换的金币数量
     */
    public int ableMoney;

    /**
     * 正在审核的金币数量
     */
    public int auditMoney;

    /**
     * 总的金币数量
     */
    public int sumMoney;

    /**
     * 是否绑定微信
     * 0无1有
     */
    public int isBindWeChatPay;

    /**
     * 微信昵称
     */
    public String weChatNickName;


    /**
     * 邀請記錄
     */
    public List<InviteNotice> noticeList;


    /**
     * 规则页面地址
     */
    public String ruleUrl;

    public String backgroundUrl;



}
