/*
 * Contains only an empty nested DataBean type and has no fields of its own.
 */
package com.ralrorex.hiyin.network.bean;

public class TopicListBean {

    public static class DataBean {
    }
}
