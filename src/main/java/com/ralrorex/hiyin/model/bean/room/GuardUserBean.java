/*
 * One guard user's profile summary: id, avatar, name, level, vip, sex and guard-related integer
 * fields.
 */
package com.ralrorex.hiyin.model.bean.room;

public class GuardUserBean {

    public int userId;
    public String thumbIconUrl;
    public int level;
    public String nickName;
    public int vip;
    public int sex;
    public int validAction;
    public int guardLevel;

}
