/*
 * Serializable conversion figures: a double ratio, a double user amount and two long amounts.
 */
package com.ralrorex.hiyin.model.bean.user;

import java.io.Serializable;

public class ConvertData implements Serializable {
    public double convertRatio;
    public double userConvert;
    public long consumeConvert;
    public long withdrawRmb;
}
