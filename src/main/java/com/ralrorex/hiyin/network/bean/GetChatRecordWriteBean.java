/*
 * Request body for a page of chat records for userId and targetId, built through setters only.
 * userId and targetId are Integer, so an unset one stays null, which Gson by default leaves out,
 * while the int fields default to 0.
 */
package com.ralrorex.hiyin.network.bean;

public class GetChatRecordWriteBean {

    private Integer userId;
    private Integer targetId;
    private int pageNum;
    private int pageSize;
    /** 1 filters the records. */
    private int filterType;
    /** Chat kind: 1 friend, 3 stranger, ... */
    private int sort;

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setTargetId(Integer targetId) {
        this.targetId = targetId;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
