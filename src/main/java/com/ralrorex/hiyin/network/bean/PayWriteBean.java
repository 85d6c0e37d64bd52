/*
 * Request body for a purchase, built through setters: payer, product and price, payType, amount
 * and count, plus optional targetId, prettyNumber and productCode. Only targetId can be read back.
 */
package com.ralrorex.hiyin.network.bean;

public class PayWriteBean {

    private String userId;
    private int productId;
    private int priceId;
    private int payType;
    private int amount;
    private int buyCount;
    /**
     * Integer rather than int, so null means no target. Under Gson defaults a null is left out of
     * the JSON, while 0 would be sent.
     */
    private Integer targetId;
    private int prettyNumber;
    private String productCode;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setPriceId(int priceId) {
        this.priceId = priceId;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setBuyCount(int buyCount) {
        this.buyCount = buyCount;
    }

    public Integer getTargetId() {
        return targetId;
    }

    public void setTargetId(Integer targetId) {
        this.targetId = targetId;
    }

    public void setPrettyNumber(int prettyNumber) {
        this.prettyNumber = prettyNumber;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }
}
