package com.ralrorex.hiyin.network.bean;

/** Card of an official activity message in a group chat. */
public class ActivityInfo {

    public String coverURL;
    public String title;
    public String createTime;
    public String intro;
    public String linkUrl;
}
