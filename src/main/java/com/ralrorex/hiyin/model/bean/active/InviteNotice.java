/*
 * Plain pair of an amount, kept as text, and a user nickname.
 */
package com.ralrorex.hiyin.model.bean.active;

public class InviteNotice {

    /**
     * 获取的金额
     */
    public String getMoney;

    /**
     * 用户昵称
     */
    public String nickName;


}
