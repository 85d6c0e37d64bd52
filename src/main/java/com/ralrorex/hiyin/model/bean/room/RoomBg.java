/*
 * A serializable room background choice with preview and background URLs, a product code and a
 * status.
 */
package com.ralrorex.hiyin.model.bean.room;

import java.io.Serializable;

public class RoomBg implements Serializable {

    public int id;
    public String name;
    public String picUrl;
    public String backgroundUrl;
    public String productCode;
    public int isStatus;
}
