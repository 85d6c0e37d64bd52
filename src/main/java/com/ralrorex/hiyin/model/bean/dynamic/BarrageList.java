package com.ralrorex.hiyin.model.bean.dynamic;

/**
 * One barrage line of the hot chat hall.
 */
public class BarrageList {
    public String thumbIconURL;
    public String message;
    public int type;

    public BarrageList(String thumbIconURL, String message, int type) {
        this.thumbIconURL = thumbIconURL;
        this.message = message;
        this.type = type;
    }
}
