package com.ralrorex.hiyin.network.bean;

/** How many sex changes are left. */
public class UserSexLeft {

    public int sexIndex;
}
