/*
 * Plain data for one reward item: life, codes, category fields, a completion flag, image URL,
 * description, count and level; RewardBean holds two of these.
 */
package com.ralrorex.hiyin.model.bean.award;

public class Reward {

    public int life;

    public String code;


    /**
     * 任务类型
     */
    public int category;

    /**
     * 任务类型id
     */
    public int categoryId;

    /**
     * 领取任务的code
     */
    public String rewardCode;

    /**
     * 领取奖励名称
     */
    public String rewardName;

    /**
     * 1完成0未完成
     */
    public int isGot;


    public String url;


    /**
     * 描述
     */
    public String description;

    /**
     * 领取奖励数量
     */
    public int number;

    /**
     * 达到等级
     */
    public int level;

}
