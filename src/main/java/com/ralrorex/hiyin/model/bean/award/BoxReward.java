/*
 * Plain data for one box reward: two codes, a life value, an image URL and a name.
 */
package com.ralrorex.hiyin.model.bean.award;

public class BoxReward {

    /**
     * 领取奖励的code
     */
    public String boxCode;

    /**
     * 使用该物品生命值
     */
    public int life;

    /**
     * 宝箱图
     */
    public String url;

    /**
     * 宝箱名称
     */
    public String rewardName;


    public String rewardCode;

}
