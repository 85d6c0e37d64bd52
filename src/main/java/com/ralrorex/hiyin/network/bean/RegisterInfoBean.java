/*
 * Sign-up result with an int userId and a token, unlike QQLoginBean's String userId.
 */
package com.ralrorex.hiyin.network.bean;

public class RegisterInfoBean {

    private int userId;
    private String token;

    public int getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }
}
