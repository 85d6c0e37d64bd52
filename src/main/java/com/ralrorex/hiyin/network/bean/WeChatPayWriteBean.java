/*
 * Order request for a WeChat payment, made of the order number, product name, amount, client IP
 * and redirect URL, all as strings. totalAmount is a string, so its format is exactly what the
 * caller writes, and redirectURL is the only field without a getter.
 */
package com.ralrorex.hiyin.network.bean;

public class WeChatPayWriteBean {

    private String orderNo;
    private String productName;
    private String totalAmount;
    private String ipAddress;
    private String redirectURL;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setRedirectURL(String redirectURL) {
        this.redirectURL = redirectURL;
    }
}
