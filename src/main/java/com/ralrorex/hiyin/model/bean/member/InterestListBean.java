package com.ralrorex.hiyin.model.bean.member;

import java.io.Serializable;

/**
 * One membership privilege: its name, icon, description and example picture.
 */
public class InterestListBean implements Serializable {
    public String interest;
    public String description;
    public String iconUrl;
    public String exampleUrl;
}
