/*
 * Serializable total record for a user, holding profile fields, the total win rate as a string, a
 * total count and a list of WarRecorderInfo entries.
 */
package com.ralrorex.hiyin.model.bean.user;

import java.io.Serializable;
import java.util.List;

/**
 * 战绩合计
 */
public class WarRecorderTotalInfo implements Serializable {
    public String thumbIconUrl;
    public String nickName;
    public int sex;
    public int level;
    public String totalWinRate;//总胜率
    public int totalNum;//总场次
    public int userId;
    public List<WarRecorderInfo> list;
}
