package com.ralrorex.hiyin.model.bean.message;

/**
 * A group chat in search results. An entry with remarkType set is a section label only.
 */
public class GroupList {
    public int groupId;
    public String groupName;
    public String groupIcon;
    public String remarkType;
}
