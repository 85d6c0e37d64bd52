/*
 * Request body to like or unlike a post, comment or reply, filled through setters. Only
 * giveOrCancel has a getter, so callers can read back which way a toggle went.
 */
package com.ralrorex.hiyin.network.bean;

public class LikeWriteBean {

    private String userId;
    private String postId;
    /**
     * commentId, replyId and toUserId are ints, so under Gson defaults unset ones are sent as 0,
     * while unset String ids stay null and are left out.
     */
    private int commentId;
    private int replyId;
    private int toUserId;
    /** 1 likes, 0 takes the like back. */
    private int giveOrCancel;
    /** 0 a post, 1 a comment, 2 a reply. */
    private int type;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public void setReplyId(int replyId) {
        this.replyId = replyId;
    }

    public void setToUserId(int toUserId) {
        this.toUserId = toUserId;
    }

    public int getGiveOrCancel() {
        return giveOrCancel;
    }

    public void setGiveOrCancel(int giveOrCancel) {
        this.giveOrCancel = giveOrCancel;
    }

    public void setType(int type) {
        this.type = type;
    }
}
