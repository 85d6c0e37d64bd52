package com.ralrorex.hiyin.model.bean.room;

public class VipGlobal {
    public int type;       // 1开通会员 2续费会员 3一键续费
    public int userId;          // 开通或者续费的用户id
    public int vip;                //vip等级
    public String nickName;    //用户昵称
    public String name;     //内容
    /**
     * Spelled thumbIconURL here, unlike thumbIconUrl in other beans; keep each name as written.
     */
    public String thumbIconURL;  //头像
}
