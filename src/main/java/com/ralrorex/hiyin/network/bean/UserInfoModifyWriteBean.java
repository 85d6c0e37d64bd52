/*
 * Request body giving a user's labels as a String array, which a JSON serializer writes as a JSON
 * array.
 */
package com.ralrorex.hiyin.network.bean;

public class UserInfoModifyWriteBean {

    private String userId;
    private String[] labelList;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setLabelList(String[] labelList) {
        this.labelList = labelList;
    }
}
