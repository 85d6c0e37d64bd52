package com.module.tools.network.bean;

/**
 * Envelope of every server answer. data is encoded when signature is non-zero (see AESEncoder).
 */
public class BaseHttpResponse {
    public int code;
    public String msg;
    public String data;
    public long signature;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
