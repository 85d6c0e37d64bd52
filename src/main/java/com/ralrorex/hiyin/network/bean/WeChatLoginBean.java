/*
 * Read-only user id and token from a WeChat login, both kept as strings.
 */
package com.ralrorex.hiyin.network.bean;

public class WeChatLoginBean {

    private String userId;
    private String token;

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }
}
