/*
 * Holds a single int count, num.
 */
package com.ralrorex.hiyin.model.bean.user;

public class BageNum {
    public int num;
}
