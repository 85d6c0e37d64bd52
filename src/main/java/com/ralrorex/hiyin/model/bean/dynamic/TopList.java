package com.ralrorex.hiyin.model.bean.dynamic;

/**
 * A headline message of the hot chat hall: type 2 is an official notice, any other a user's.
 */
public class TopList {
    public int type;
    public int userId;
    public String nickName;
    public int sex;
    public String thumbIconURL;
    public String message;
}
