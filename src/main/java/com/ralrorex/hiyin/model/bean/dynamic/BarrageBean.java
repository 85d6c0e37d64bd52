package com.ralrorex.hiyin.model.bean.dynamic;

import java.util.List;

/**
 * The hot chat hall's barrage: its group chat id, the headline messages and the scrolling lines.
 */
public class BarrageBean {
    public int channelId;
    public List<TopList> topList;
    public List<BarrageList> barrageList;
}
