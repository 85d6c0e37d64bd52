package com.ralrorex.hiyin.network.bean;

public class BlockShieldWriteBean {

    private String userId;
    private String toUserId;
    /** 0 blacklists the user, 1 shields the author's posts from the feed. */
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
