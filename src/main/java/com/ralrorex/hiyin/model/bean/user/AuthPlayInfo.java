/*
 * Serializable play skill listing for a user, holding profile details, skill name, type, status
 * and url, price, order counts and voice fields. Most values are strings, while age, online, open
 * and the counts are ints, and select is a boolean that defaults to false.
 */
package com.ralrorex.hiyin.model.bean.user;

import java.io.Serializable;

public class AuthPlayInfo implements Serializable {
    public int id;
    public String sex;
    public int userId;
    public int online;
    public int age;
    public int open;
    public int orderNum;
    public int receiverOrderNum;
    public int requiredOrderNum;
    public String type;
    public String homeImgUrl;
    public String nickName;
    public String price;
    public String thumbIconUrl;
    public String grade;
    public String shadowColor;
    public String skillDescribe;
    public String skillName;
    public String skillStatus;
    public String skillType;
    public String skillURL;
    public String duration;
    public String playTime;
    public String voiceUrl;
    public String orderStatus;
    public boolean select;
}
