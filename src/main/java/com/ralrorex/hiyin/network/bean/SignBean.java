/*
 * Holds a sign-in result: gold and continueSignCount as Strings, vipGold as an int, and a
 * signature String, with plain accessors and no parsing, so numeric use of the Strings is up to
 * the caller.
 */
package com.ralrorex.hiyin.network.bean;

public class SignBean {


    /**
     * gold : 金额
     * continueSignCount : 连续签到
     * signature : 签名
     */

    private String gold;
    private String continueSignCount;
    /**
     * Unlike the long signature that the response beans pass to decryption, this is a String, and
     * nothing in this class decrypts with it.
     */
    private String signature;

    /**
     * vipGold : 签到金额
     */

    private int vipGold;

    public String getGold() {
        return gold;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public String getContinueSignCount() {
        return continueSignCount;
    }

    public void setContinueSignCount(String continueSignCount) {
        this.continueSignCount = continueSignCount;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public int getVipGold() {
        return vipGold;
    }

    public void setVipGold(int vipGold) {
        this.vipGold = vipGold;
    }
}
