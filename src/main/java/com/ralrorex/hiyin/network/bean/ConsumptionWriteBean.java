/*
 * Request body with an item id, a user id, an amount and a category id, filled through setters.
 * Only the category id can be read back.
 */
package com.ralrorex.hiyin.network.bean;

public class ConsumptionWriteBean {

    private int id;
    private String userId;
    /**
     * Whole-number amount; no range is checked here.
     */
    private int amount;
    private int oneCategoryId;

    public void setId(int id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getOneCategoryId() {
        return oneCategoryId;
    }

    public void setOneCategoryId(int oneCategoryId) {
        this.oneCategoryId = oneCategoryId;
    }
}
