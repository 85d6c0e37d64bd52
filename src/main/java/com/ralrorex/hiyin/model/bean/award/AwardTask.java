/*
 * Award page data: lists of TaskList, Rank and AwardRecharge entries, plus the user's id, the
 * progress counters ticket, step, integral, life and line, and a background URL.
 */
package com.ralrorex.hiyin.model.bean.award;

import java.util.List;

public class AwardTask {

    /**
     * 任务类型
     */
    public List<TaskList> taskList;

    /**
     * 排行
     */
    public List<Rank> rankList;

    /**
     * 兑换信息
     */
    public List<AwardRecharge> exchangeList;


    /**
     * 用户uid
     */
    public int userId;

    /**
     * 用户奖杯数量
     */
    public int ticket;

    public int step;

    /**
     * 积分
     */
    public int integral;

    /**
     * 目前生命
     */
    public int life;


    public int line;

    public String backgroundUrl;

}
