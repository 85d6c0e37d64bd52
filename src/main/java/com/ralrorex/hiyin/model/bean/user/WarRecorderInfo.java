/*
 * Serializable result for one game with name, icon, cover, count, user result and a win rate
 * string, plus each player as a WarUserInfo. WarRecorderTotalInfo nests a list of these.
 */
package com.ralrorex.hiyin.model.bean.user;

import java.io.Serializable;
import java.util.List;

/**
 * 组队开黑战绩
 */
public class WarRecorderInfo implements Serializable {
    //游戏icon地址
    public String gameIcon;
    public String gameName;
    public int num;
    //封面地址
    public String coverUrl;
    public String createTime;
    public int gameCode;
    public int userResult;
    public String winRate;
    public List<WarUserInfo> list;
}
