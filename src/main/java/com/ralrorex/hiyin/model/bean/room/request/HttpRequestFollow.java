/*
 * Request body carrying one user id and an int array of follow targets, stored as passed.
 */
package com.ralrorex.hiyin.model.bean.room.request;

public class HttpRequestFollow {

    public int userId;
    public int[] follows;

    public HttpRequestFollow(int userId, int[] follows) {
        this.userId = userId;
        this.follows = follows;
    }
}
