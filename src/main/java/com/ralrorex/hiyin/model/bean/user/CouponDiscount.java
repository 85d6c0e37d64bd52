/*
 * Serializable coupon summary holding one CouponOrderDiscount plus a coupon count and name.
 */
package com.ralrorex.hiyin.model.bean.user;

import java.io.Serializable;

public class CouponDiscount implements Serializable {
    public CouponOrderDiscount playOrderCoupon;
    public int couponNum;
    public String couponName;
}
