/*
 * Serializable gift data holding product and price ids, a url and the isPop flag.
 */
package com.ralrorex.hiyin.model.bean.user;

import java.io.Serializable;

public class OpenGiftData implements Serializable {
    public int productId;
    public int     priceId;
    public String  url;
    public int isPop;//是否弹出窗口：0不弹窗；1-弹窗
}
