/*
 * Request body pairing a user id with an array of category ids.
 */
package com.ralrorex.hiyin.model.bean.user.request;

public class TipRequest {
    public int userId;
    public int[] categoryList;
}
