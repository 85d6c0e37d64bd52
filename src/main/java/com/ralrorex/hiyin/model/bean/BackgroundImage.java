/*
 * Serializable record of one background image with its URL, owner, position, default flag and link
 * fields, and three int type constants 0, 1 and 2.
 */
package com.ralrorex.hiyin.model.bean;

import java.io.Serializable;

public class BackgroundImage implements Serializable {

    public String bgImgUrl;
    public int id;
    public int userId;
    public String createTime;
    public int pos;
    public int hrefType;
    public boolean isDefault;
    public String hrefId;
    public int hrefUserId;

    public static final int TYPE_PICTURE = 0;
    public static final int TYPE_HOME = 1;
    public static final int TYPE_ROOM = 2;

}
