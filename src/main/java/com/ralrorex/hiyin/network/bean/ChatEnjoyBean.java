package com.ralrorex.hiyin.network.bean;

/** An emoticon, or an emoticon category when animUrl is empty. */
public class ChatEnjoyBean {

    public int categoryId;
    public String emName;
    public String emUrl;
    public String animUrl;
    /** Selected category tab. */
    public boolean select;
}
