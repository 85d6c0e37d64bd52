/*
 * One collect stage with its time range, stage value, star reward and title.
 */
package com.ralrorex.hiyin.model.bean.room;

public class StarDownSignBean {
    public String timeRange;
    public String stageVal;
    public int starVal;
    public int drawStatus;//1已领取，0未领取
    public String title;

}
