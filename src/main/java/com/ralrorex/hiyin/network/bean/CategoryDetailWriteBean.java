/*
 * Request body for one page of a category's products: page number, page size and the category id
 * as a string. It can only be filled through setters.
 */
package com.ralrorex.hiyin.network.bean;

public class CategoryDetailWriteBean {

    private int pageNum;
    private int pageSize;
    private String oneCategoryId;

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setOneCategoryId(String oneCategoryId) {
        this.oneCategoryId = oneCategoryId;
    }
}
