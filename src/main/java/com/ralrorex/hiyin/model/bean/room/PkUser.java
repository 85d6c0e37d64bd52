/*
 * One PK participant with profile basics and a poll count.
 */
package com.ralrorex.hiyin.model.bean.room;

public class PkUser {

    public int userId;
    public int sex;
    public String nickName;
    public String thumbIconUrl;
    public int poll;
}
