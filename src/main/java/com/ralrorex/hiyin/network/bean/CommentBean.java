package com.ralrorex.hiyin.network.bean;

import java.io.Serializable;

/** One comment shown under a post in the feed. */
public class CommentBean implements Serializable {

    public String userId;
    public String nickName;
    public String remark;
    public String content;
}
