/*
 * Label entry holding a code, a title and an isSelect flag.
 */
package com.ralrorex.hiyin.model.bean.help;

public class SubjectType {
    public String labelCode;
    public String labelTitle;
    public boolean isSelect;
}
