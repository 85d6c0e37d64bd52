/*
 * One player entry inside WarRecorderInfo: user id, icon, name, result and sort.
 */
package com.ralrorex.hiyin.model.bean.user;

public class WarUserInfo {
    public int userId;
    public String thumbIconUrl;
    public String userName;
    public int result;
    public int sort;
}
