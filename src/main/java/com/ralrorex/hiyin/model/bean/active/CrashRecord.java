/*
 * Plain record of one coin gain: the amount, the time as text and a description.
 */
package com.ralrorex.hiyin.model.bean.active;

public class CrashRecord {

    /**
     * 获得的金币
     */
    public int getMoney;

    /**
     * 获得的时间
     */
    public String getTime;

    /**
     * 描述
     */
    public String description;

}
