/*
 * History entry with a user id, content text and a ctime string.
 */
package com.ralrorex.hiyin.model.bean.user;

public class PaperHistoryInfo {
    public int userId;
    public String content;
    public String ctime;
}
