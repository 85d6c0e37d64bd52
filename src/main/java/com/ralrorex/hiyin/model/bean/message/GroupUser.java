package com.ralrorex.hiyin.model.bean.message;

/**
 * A member of a group chat. flag -1 marks the "add member" entry; flagAuthority is 2 for the
 * owner, 1 for a manager; select is the local check state in the member list.
 */
public class GroupUser {
    public int userId;
    public String nickName;
    public String thumbIconUrl;
    public int sex;
    public int age;
    public int vip;
    public int plutocratLevel;
    public int wealthLevel;
    public int charmLevel;
    public int flag;
    public int flagAuthority;
    public boolean select;
}
