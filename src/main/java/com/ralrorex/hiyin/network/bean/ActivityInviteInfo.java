/*
 * Data holder for a room warm-up PK invitation: its text, image, title, picture URL and jump link.
 */
package com.ralrorex.hiyin.network.bean;

//房间暖场PK信息
public class ActivityInviteInfo {
    public String activityInvitationDesc;//暖场PK邀请带文本配图真人
    public String activityInvitationUrl;//暖场PK邀请带文本配图真人地址
    public String activityInvitationLink;//暖场PK跳转链接
    public String activityInvitationTitle;//暖场PK邀请带文本配图真人标题
    public String activityInvitationPic;//暖场PK邀请带文本配图真人图
}
