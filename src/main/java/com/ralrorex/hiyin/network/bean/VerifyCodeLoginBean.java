package com.ralrorex.hiyin.network.bean;

public class VerifyCodeLoginBean implements java.io.Serializable {

    private String userId;
    private String token;
    /** Empty when the account exists; otherwise the phone to register. */
    private String phone;
    /** 1 once the account has a login password. */
    private int isSetPwd;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPhone() {
        return phone;
    }

    public int getIsSetPwd() {
        return isSetPwd;
    }
}
