/*
 * Holds only an empty nested DataBean, so parsing fills no fields.
 */
package com.ralrorex.hiyin.network.bean;

public class AchievementListBean {

    public static class DataBean {
    }
}
