/*
 * Serializable verification record with a certify id, a url, and a boolean result that defaults to
 * false.
 */
package com.ralrorex.hiyin.model.bean.user;

import java.io.Serializable;

/**
 * 实名认证信息
 */
/*
* certifyId:交易id
* certifyUrl:认证地址
* */
public class CertifyInfo implements Serializable {
    public String certifyId;
    public String certifyUrl;
    public boolean certifyResult;
}
