package com.ralrorex.hiyin.model.bean.user;

import java.io.Serializable;

/**
 * 拨打电话相关信息
 */
public class CallPhoneInfo implements Serializable {
    /* 拨打电话id */
    public long phoneId;
}
