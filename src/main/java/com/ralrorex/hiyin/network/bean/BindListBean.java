package com.ralrorex.hiyin.network.bean;

public class BindListBean {

    private int isAuthentication;
    private int isBindOpCode;

    public int getIsAuthentication() {
        return isAuthentication;
    }

    public int getIsBindOpCode() {
        return isBindOpCode;
    }
}
