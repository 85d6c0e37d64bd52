/*
 * Holds an image URL, a status array and price and product id pairs.
 */
package com.ralrorex.hiyin.model.bean.room;

import java.util.List;

public class FirstBill {

    public String imgUrl;
    public List<Params> params;
    public int[] status;

    /**
     * Params is non-static, so creating one needs an enclosing FirstBill.
     */
    public class Params{
        public int priceId;
        public int productId;
    }

}
