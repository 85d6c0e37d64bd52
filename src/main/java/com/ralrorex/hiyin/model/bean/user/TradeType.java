/*
 * Serializable trade method holding a type, an ident, a channelMd5, a trade index and a payment
 * ident.
 */
package com.ralrorex.hiyin.model.bean.user;

import java.io.Serializable;

/**
 * 交易方式
 */
public class TradeType implements Serializable {
    public int type;
    public String ident;
    public String channelMd5;
    public int tradeIndex;
    public String paymentIdent;
}
