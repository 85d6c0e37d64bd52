package com.ralrorex.hiyin.model.bean.active;

/**
 * 用户兴趣标签
 */
public class RegisterLabel {

    public String hobbiesCode;

    public String hobbiesName;


    /**
     * Defaults to false unless parsing or the UI sets it.
     */
    public boolean select;


}
