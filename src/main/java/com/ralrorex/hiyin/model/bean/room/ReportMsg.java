/*
 * Identifies a user with an optional status; the one-argument constructor leaves the boxed status
 * null rather than zero.
 */
package com.ralrorex.hiyin.model.bean.room;

public class ReportMsg {

    public int userId;

    public Integer status;

    public ReportMsg(int userId) {
        this.userId = userId;
    }

    public ReportMsg(int userId, int status) {
        this.userId = userId;
        this.status = status;
    }
}
