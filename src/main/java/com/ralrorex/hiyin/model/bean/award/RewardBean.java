/*
 * Pairs a base Reward and a step Reward with a level.
 */
package com.ralrorex.hiyin.model.bean.award;

/**
 * 奖励的宝箱实体
 */

public class RewardBean {

    public Reward baseReward;

    public Reward stepReward;

    /**
     * 等级
     */
    public int level;
}
