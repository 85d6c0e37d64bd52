package com.ralrorex.hiyin.model.bean.award;

import java.util.List;

/**
 * 兑换信息实体
 */

public class AwardRecharge {

    /**
     * 任务类型
     */
    public int category;

    /**
     * 描述
     */
    public String description;

    /**
     * 任务类型id
     */
    public int categoryId;

    /**
     * 兑换类型名称
     */
    public String rewardName;

    /**
     * 任务code
     */
    public String rewardCode;

    /**
     * 兑换数量
     */
    public int number;

    /**
     * 消耗的门票
     */
    public int expendTicket;


    /**
     * 宝箱list
     */
    public List<BoxReward> boxRewardList;




}
