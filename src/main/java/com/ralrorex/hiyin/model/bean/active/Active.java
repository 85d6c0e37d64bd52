package com.ralrorex.hiyin.model.bean.active;

/**
 * 拉新活动的 item 实体
 */

public class Active {


    /**
     * All fields are filled from JSON, and the times stay as strings that are not parsed here.
     */
    public int id;

    /**
     * 活动图片
     */
    public String iconUrl;

    /**
     * 活动标题
     */
    public String title;

    /**
     * 开始时间
     */
    public String startTime;

    /**
     * 结束时间
     */
    public String endTime;


    /**
     * 页面跳转地址
     */
    public String toFinishPath;

    /**
     * 活动code
     */
    public String code;

    /**
     * 活动时间
     */
    public String activityTime;




}
