/*
 * Serializable pay option with an int pay type, a sort value and an extra string.
 */
package com.ralrorex.hiyin.model.bean.user;

import java.io.Serializable;

public class DynamicPayType implements Serializable {
    public int payType;
    public int sort;
    public String payExtra;
}
