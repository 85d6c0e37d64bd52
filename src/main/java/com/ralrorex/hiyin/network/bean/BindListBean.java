/*
 * Read-only holder of a user's binding state: three int flags and the bound phone number. It has
 * no setters, so every value comes from deserialized JSON.
 */
package com.ralrorex.hiyin.network.bean;

public class BindListBean {

    private int isAuthentication;
    private int isBindOpCode;
    /** The bound phone number, null when none. */
    private String phone;
    private int isBindWeChat;

    public int getIsAuthentication() {
        return isAuthentication;
    }

    public int getIsBindOpCode() {
        return isBindOpCode;
    }

    public String getPhone() {
        return phone;
    }

    public int getIsBindWeChat() {
        return isBindWeChat;
    }
}
