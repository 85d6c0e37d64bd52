/*
 * Empty outer class wrapping an empty static nested DataBean; neither one holds any data.
 */
package com.ralrorex.hiyin.network.bean;

public class CommonPlayGameBean {

    public static class DataBean {
    }
}
