/*
 * Serializable interest tag with a code, a display name and a mutable select flag.
 */
package com.ralrorex.hiyin.model.bean.active;

import java.io.Serializable;

/**
 * 用户兴趣标签
 */
public class RegisterLabel implements Serializable {

    public String hobbiesCode;

    public String hobbiesName;


    public boolean select;


}
