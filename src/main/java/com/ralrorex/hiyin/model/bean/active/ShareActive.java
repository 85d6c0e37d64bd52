/*
 * Four strings for sharing: share URL, jump URL, title and content.
 */
package com.ralrorex.hiyin.model.bean.active;

/**
 * 分享bean
 */

public class ShareActive {

    public String shareUrl;

    public String jumpUrl;

    public String shareTitle;

    public String shareContent;
}
