/*
 * Plain snapshot of a user's award progress: level, ticket count, step, integral, user id, task
 * code and line.
 */
package com.ralrorex.hiyin.model.bean.award;

public class AwardLevel {

    public int level;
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
     * 用户uid
     */
    public int userId;

    /**
     * 任务code
     */
    public String taskCode;


    public int line;
}
