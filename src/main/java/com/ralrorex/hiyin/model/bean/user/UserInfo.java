package com.ralrorex.hiyin.model.bean.user;

import com.ralrorex.hiyin.model.bean.active.RegisterLabel;

import java.io.Serializable;
import java.util.List;

public class UserInfo implements Serializable {
    /**
     * userId : 3
     * iconUrl : null
     * nickName : null
     * sex : 3
     * age : 4
     * signature : null
     * vip : 5
     * enabled : 6
     * createTime : null
     * loginTime : null
     * curRoomId : 9
     */
    public int id;

    /**
     * userId and curRoomId are strings, while roomId is an int; compare ids with that in mind.
     */
    public String userId;
    public String iconUrl;
    public String nickName;
    public int sex;
    public int age;
    public String signature;
    public int vip;
    public String enabled;
    public String createTime;
    public String loginTime;
    public String curRoomId;
    public int roomId;
    public String sign;
    public String roomName;
    public String thumbIconUrl;
    // 认证状态
    public int certStatus;
    //心动标签
    public List<RegisterLabel> hobbiesTags;
    //等级
    public String level;
}
