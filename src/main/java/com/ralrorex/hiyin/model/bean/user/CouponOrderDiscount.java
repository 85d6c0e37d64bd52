/*
 * Serializable coupon applied to an order, nested in CouponDiscount as playOrderCoupon.
 */
package com.ralrorex.hiyin.model.bean.user;

import java.io.Serializable;

public class CouponOrderDiscount implements Serializable {
    public int couponId;
    public String couponName;
    public int discount;
    public int fullReduction;
}
