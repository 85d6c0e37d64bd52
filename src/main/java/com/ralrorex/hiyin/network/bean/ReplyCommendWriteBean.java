/*
 * Request body for a reply to a comment: writer, post, comment, addressed user and text. All ids
 * are Strings, and there are setters only.
 */
package com.ralrorex.hiyin.network.bean;

public class ReplyCommendWriteBean {

    private String userId;
    private String postId;
    private String commentId;
    private String toUserId;
    private String content;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
