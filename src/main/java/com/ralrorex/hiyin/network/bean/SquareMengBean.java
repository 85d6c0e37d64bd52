/*
 * Holds one user card in public fields read and written directly without accessors; unset ints
 * read as 0 and references, including hobbiesTags, as null.
 */
package com.ralrorex.hiyin.network.bean;

import com.ralrorex.hiyin.model.bean.active.RegisterLabel;

import java.util.List;

public class SquareMengBean {
    public int userId;
    public String nickName;
    public int sex;
    public int age;
    public String thumbIconUrl;
    public List<RegisterLabel> hobbiesTags;
    public int online;
    public String signature;
    public int vip;//大于0是vip
    public int charmLevel;//魅力等级 0为用户 1-10为魅力等级
    public int isFriend;//0不是好友，1是好友
    public int isAuthentication;//1是认证
    public int wealthLevel;//财富等级
    public int plutocratLevel;//大富豪等级
}
