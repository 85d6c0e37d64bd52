/*
 * Request body with a user id and free-text content; both fields are public and set directly.
 */
package com.ralrorex.hiyin.network.bean;

public class AdviceWriteBean {
    public int userId;
    public String content;
}
