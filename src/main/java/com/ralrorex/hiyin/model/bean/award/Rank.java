/*
 * One ranking row: user id, full and thumbnail avatar URLs, nickname, integral score and level.
 */
package com.ralrorex.hiyin.model.bean.award;

public class Rank {

    /**
     * 用户id
     */
    public int userId;

    /**
     * 用户头像
     */
    public String iconUrl;

    /**
     * 用户头像缩略图
     */
    public String thumbIconUrl;

    /**
     * 用户昵称
     */
    public String nickName;

    /**
     * 排行积分
     */
    public int integral;

    /**
     * 用户等级
     */
    public int level;

}
