/*
 * Serializable coupon record whose status and category are int codes listed beside those fields,
 * with expiresDate kept as a string.
 */
package com.ralrorex.hiyin.model.bean.user;

import java.io.Serializable;

/**
 * 优惠劵
 */
public class CouponInfo implements Serializable {

    public int userId;
    public int couponId;
    public int couponStatus;//优惠券状态：每日签到优惠券-1； 未生效-2；已生效-3；使用中-4；已使用-5；已过期-6；已失效-0；
    public int categoryType;// 优惠券类型：优惠券-1；满减券-2；赠送券-3；折扣券-4；签到券-5;
    public int fullReduction;
    public int discount;
    public String categoryName;
    public String expiresDate;
}
