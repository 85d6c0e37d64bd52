/*
 * Order entry with an id and a prices string, where coverUrl and name are ints.
 */
package com.ralrorex.hiyin.model.bean.user;

public class OrderInfo {
    public int id;
    public int coverUrl;
    public String prices;
    public int name;
}
