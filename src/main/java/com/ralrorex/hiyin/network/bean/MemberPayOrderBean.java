/*
 * Read-only result of creating a payment order: its number, product name, total and the
 * alipayMiniSubAppId and ghOriId values. totalAmount is text and must be parsed before any
 * arithmetic.
 */
package com.ralrorex.hiyin.network.bean;

public class MemberPayOrderBean {

    private String orderNo;
    private String productName;
    private String totalAmount;
    private String alipayMiniSubAppId;
    private String ghOriId;

    public String getOrderNo() {
        return orderNo;
    }

    public String getProductName() {
        return productName;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getAlipayMiniSubAppId() {
        return alipayMiniSubAppId;
    }

    public String getGhOriId() {
        return ghOriId;
    }
}
