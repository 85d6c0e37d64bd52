/*
 * Threshold rules for room warm-up games: a URL for the guide rules and a list of value, level and
 * description settings.
 */
package com.ralrorex.hiyin.network.bean;

import java.util.List;

//房间暖场游戏阈值
public class RoomGameThreshold {
    public String descUrl;//开团指引规则
    public List<Settings> settings;

    public static class Settings {
        public int settingVal;//阈值数值
        public int settingLevel;//指引等级
        public String settingDesc;//指引说明
    }

}
