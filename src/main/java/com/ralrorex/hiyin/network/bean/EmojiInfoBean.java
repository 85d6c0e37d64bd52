package com.ralrorex.hiyin.network.bean;

/** Emoticon sent in a chat message. */
public class EmojiInfoBean {

    public String emName;
    public String animURL;
}
