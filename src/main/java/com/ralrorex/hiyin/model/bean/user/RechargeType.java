/*
 * Serializable recharge option whose pay type is worked out from its prefix string.
 */
package com.ralrorex.hiyin.model.bean.user;

import java.io.Serializable;

/**
 * 充值方式
 */
public class RechargeType implements Serializable {
    public String prefix;
    private int payType;
    /**
     * Checks run in order, so a prefix containing "ALIPAY" gives 1 even if it also contains
     * "WECHAT", while "WECHAT_APP" gives 2 and any other prefix gives 3. A null prefix throws
     * NullPointerException.
     */
    public int getPayType() {

        if (prefix.contains("ALIPAY")) {
            return 1;
        } else if (prefix.contains("WECHAT"))
            return 2;
        else {
            return 3;
        }
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }
}
