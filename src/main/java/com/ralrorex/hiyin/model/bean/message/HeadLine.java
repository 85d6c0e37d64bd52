package com.ralrorex.hiyin.model.bean.message;

import com.ralrorex.hiyin.model.bean.dynamic.TopList;

/**
 * The hot chat hall's headline: the price to take it over and the current headline, if any.
 */
public class HeadLine {
    public int buyPrice;
    public TopList headline;
}
