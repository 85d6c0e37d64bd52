/*
 * Holds an int bgId paired with a labelTitle string.
 */
package com.ralrorex.hiyin.model.bean.help;

public class SubjectBean {
    public int bgId;
    public String labelTitle;
}
