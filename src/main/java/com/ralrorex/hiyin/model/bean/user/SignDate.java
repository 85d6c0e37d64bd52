/*
 * Serializable pair of a date string and an int type.
 */
package com.ralrorex.hiyin.model.bean.user;

import java.io.Serializable;

public class SignDate implements Serializable {
    public String date;
    public int type;
}
