package com.ralrorex.hiyin.network.bean;

/** What cancelling the account sends: who, the chosen cause and the user's own words. */
public class LogoutAccountWriteBean {
    public String userId;
    public String cause;
    public String content;
}
