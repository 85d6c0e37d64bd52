package com.ralrorex.hiyin.network.bean;

//房间暖场游戏
public class RoomGameBean {
    public int isSelect;//是否选中
    public String gameName;//游戏名称
    public long gameId;//游戏id
    public String thumbIconURL;//游戏图标
    /**
     * Nothing here checks that minCount does not exceed maxCount.
     */
    public int minCount;//发团下限
    public int maxCount;//发团上限
    public int thresholdStatus;//游戏阈值的状态
    public int thresholdSetting;//阈值设置
}
