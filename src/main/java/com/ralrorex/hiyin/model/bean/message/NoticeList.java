package com.ralrorex.hiyin.model.bean.message;

/**
 * A notice category row. noticeType: 0 review, 1 system, 2 membership.
 */
public class NoticeList {
    public int noticeType;
    public String contentIntro;
    public String noticeTime;
    public int unreadNum;
}
