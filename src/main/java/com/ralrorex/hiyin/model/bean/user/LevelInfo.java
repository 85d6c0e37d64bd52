/*
 * Serializable level record with type, experience, level, threshold, names and icon, plus the
 * user's nick name and both charm and wealth levels.
 */
package com.ralrorex.hiyin.model.bean.user;

import java.io.Serializable;

public class LevelInfo implements Serializable {
    //	用户id
    public int userId;
    //	等级类型：魅力等级-1；财富等级-2
    public int levelType;
    //	经验值
    public int experience;
    //	等级
    public int level;
    public String levelName;
    //	个数/条
    public int threshold;
    public String iconURL;
    //	升级所需K币
    public int nextLevel;
    public String nextName;

    public String nickName;
    public int charmLevel;
    public int wealthLevel;
}
