/*
 * One page of square posts as DynamicBean items, with the total count and the number of pages, all
 * read-only after parsing.
 */
package com.ralrorex.hiyin.network.bean;

import java.util.List;

public class SquareBean {

    private int pages;
    private int total;
    private List<DynamicBean> list;

    public int getTotal() {
        return total;
    }

    public int getPages() {
        return pages;
    }

    public List<DynamicBean> getList() {
        return list;
    }
}
