/*
 * Stand-in for the Sand cashier payment library (billing; no registry serves it): the cashier is
 * always closed unpaid; only a test's own call to PayUtil.setOrderInfoForTest makes it pick a
 * payment channel.
 */
package com.pay.paytypelibrary;

import java.io.Serializable;

/**
 * The payment channel the cashier returns: a WeChat mini-program order (tokenId, ghOriId, pathUrl,
 * miniProgramType) or a UnionPay trade number.
 */
public class OrderInfo implements Serializable {

    private String tokenId;
    private String tradeNo;
    private String ghOriId;
    private String pathUrl;
    private String miniProgramType;

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getGhOriId() {
        return ghOriId;
    }

    public void setGhOriId(String ghOriId) {
        this.ghOriId = ghOriId;
    }

    public String getPathUrl() {
        return pathUrl;
    }

    public void setPathUrl(String pathUrl) {
        this.pathUrl = pathUrl;
    }

    public String getMiniProgramType() {
        return miniProgramType;
    }

    public void setMiniProgramType(String miniProgramType) {
        this.miniProgramType = miniProgramType;
    }

    @Override
    public String toString() {
        return "OrderInfo{tokenId='" + tokenId + "', tradeNo='" + tradeNo + "', ghOriId='" + ghOriId
                + "', pathUrl='" + pathUrl + "', miniProgramType='" + miniProgramType + "'}";
    }
}
