package com.ralrorex.hiyin.model.bean.member;

import java.io.Serializable;

/**
 * A purchasable membership package. productType: 1 open, 2 renew. productPrice is a whole number
 * as text. xuPrice (renewal price per further unit) and number (units) are filled in on the
 * device before paying.
 */
public class Combo implements Serializable {
    public int productId;
    public int productType;
    public String productPrice;
    public int giveNum;
    public int xuPrice;
    public int number;
}
