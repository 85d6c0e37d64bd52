/*
 * Serializable withdrawal profile that combines user identity, verification and binding flags,
 * bank card info, and two ConvertData blocks.
 */
package com.ralrorex.hiyin.model.bean.user;

import java.io.Serializable;

/**
 * 收益提现
 */
public class ConvertInfo implements Serializable {
    public int userId;
    public String userName;
    public String nickName;
    public String thumbIconUrl;
    public int level;
    public int sex;
    public int verifiedCompleteness; //是否完成了实名认证:0未认证 1已认证
    public int isBindWeChatPay; //提现是否绑定微信支付:0未绑定 1已绑定
    public int isBindBankCard;  //提现是否绑定银行卡:0未绑定 1已绑定
    public String weChatNickName;//微信昵称
    /**
     * Stays null unless filled, so read isBindBankCard before using it.
     */
    public BlankInfo bankInfo;  //银行卡信息
    public String iDCard;

    public ConvertData userConvert1;
    public ConvertData userConvert2;
}
