/*
 * Read-only profile data with a nickname, avatar URL and sex code; it has no setters, so only
 * reflection fills it.
 */
package com.ralrorex.hiyin.network.bean;

public class UserInfoModifyBean {

    private String nickName;
    private String thumbIconUrl;
    private int sex;

    public String getNickName() {
        return nickName;
    }

    public String getThumbIconUrl() {
        return thumbIconUrl;
    }

    public int getSex() {
        return sex;
    }
}
