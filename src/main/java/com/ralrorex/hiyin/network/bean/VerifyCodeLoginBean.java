package com.ralrorex.hiyin.network.bean;

public class VerifyCodeLoginBean {

    private String userId;
    private String token;
    /** Empty when the account exists; otherwise the phone to register. */
    private String phone;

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
}
