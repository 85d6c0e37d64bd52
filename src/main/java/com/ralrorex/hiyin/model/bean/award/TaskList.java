/*
 * Plain data for one task: status flag, name and template code, weekly and daily counters,
 * integral values, icon and background URLs, task code and a finish path.
 */
package com.ralrorex.hiyin.model.bean.award;

public class TaskList {


    /**
     * 是否达成0未达成1可领取2完成 3填报
     */
    public int isGot;
    /**
     * 任务类型
     */
    public String name;
    /**
     * 任务类型code
     */
    public String templateCode;

    public int weekIntegral;

    public int weekProgress;

    public String iconUrl;

    /**
     * 每周次数
     */
    public int weekCount;

    public String backgroundUrl;

    public int integral;

    /**
     * 每天次数
     */
    public int dayCount;

    /**
     * 任务code
     */
    public String taskCode;

    public String toFinishPath;


}
