/*
 * Serializable row for follow and fan lists: a string user id, profile fields, several level
 * values and int flags for authentication, follow and fan state.
 */
package com.ralrorex.hiyin.model.bean.addressbook;

import java.io.Serializable;

public class FollowFansBean implements Serializable {

    public String userId;
    public String nickName;
    public String thumbIconUrl;
    public int level;
    public int plutocratLevel;
    public int age;
    public int sex;
    public int isAuthentication;
    public int isFollow;
    /** 1 when this user follows me (fans list and search). */
    public int isFans;
    public int vip;
    public int wealthLevel;
    public int charmLevel;

}
