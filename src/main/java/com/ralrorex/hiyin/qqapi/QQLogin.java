/*
 * Holds the fields of a QQ login response (ret code, tokens, openid, expiry, pf values and
 * message), which QQManager.setQQLogin applies to the SDK.
 */
package com.ralrorex.hiyin.qqapi;

import java.io.Serializable;

public class QQLogin implements Serializable {

    public int ret;
    public String pay_token;
    public String pf;
    public String expires_in;
    public String openid;
    public String pfkey;
    public String msg;
    public String access_token;

    /**
     * The returned text includes access_token and pay_token in plain form.
     */
    @Override
    public String toString() {
        return "QQLogin{" +
                "ret=" + ret +
                ", pay_token='" + pay_token + '\'' +
                ", pf='" + pf + '\'' +
                ", expires_in='" + expires_in + '\'' +
                ", openid='" + openid + '\'' +
                ", pfkey='" + pfkey + '\'' +
                ", msg='" + msg + '\'' +
                ", access_token='" + access_token + '\'' +
                '}';
    }
}
