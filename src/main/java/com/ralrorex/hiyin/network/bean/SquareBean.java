package com.ralrorex.hiyin.network.bean;

import java.util.List;

public class SquareBean {

    private int pages;
    private List<DynamicBean> list;

    public int getPages() {
        return pages;
    }

    public List<DynamicBean> getList() {
        return list;
    }
}
