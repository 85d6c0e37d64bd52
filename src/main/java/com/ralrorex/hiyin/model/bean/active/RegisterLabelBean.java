/*
 * One category, given by code and name, with its list of RegisterLabel tags.
 */
package com.ralrorex.hiyin.model.bean.active;

import java.util.List;

public class RegisterLabelBean {

    public String categoryCode;

    public String categoryName;

    public List<RegisterLabel> hobbiesTagList;


}
