package com.ralrorex.hiyin.model.bean.active;

/**
 * 记录更新提示数据
 */

public class ActiveSave {


    /**
     * 用户id
     */
    public int userId;

    /**
     * 活动id
     */
    public int id;

    /**
     * 保存的时间
     */
    public long saveTime;
}
