/*
 * Paging request for userId's notices. userId is Integer, so an unset value stays null, while
 * pageNum and pageSize default to 0.
 */
package com.ralrorex.hiyin.network.bean;

public class MessageNoticeWriteBean {

    private Integer userId;
    private int pageNum;
    private int pageSize;

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
