/*
 * Request that sets the remark userId keeps for friendId. Only remark has a getter, so it is the
 * one value callers can read back from the request.
 */
package com.ralrorex.hiyin.network.bean;

public class ModifyNicknameWriteBean {

    private String userId;
    private String friendId;
    private String remark;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
