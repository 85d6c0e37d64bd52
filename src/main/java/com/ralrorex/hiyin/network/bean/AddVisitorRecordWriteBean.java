/*
 * Request body pairing the acting user's id with a target user id; setters only.
 */
package com.ralrorex.hiyin.network.bean;

public class AddVisitorRecordWriteBean {

    private String userId;
    private String toUserId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }
}
