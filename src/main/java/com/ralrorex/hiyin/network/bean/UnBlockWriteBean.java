/*
 * Request body naming the acting user and the user to unblock, plus an int rating code that stays
 * 0 unless set.
 */
package com.ralrorex.hiyin.network.bean;

public class UnBlockWriteBean {

    private String userId;
    private String toUserId;
    private int rating;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }
}
