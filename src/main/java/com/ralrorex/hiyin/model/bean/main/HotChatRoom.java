/*
 * Holds an int type, a thumbnail icon URL and a message, all supplied through the constructor.
 */
package com.ralrorex.hiyin.model.bean.main;

public class HotChatRoom {
    public int    type;
    public String thumbIconURL;
    public String message;

    public HotChatRoom(int type, String thumbIconURL, String message) {
        this.type = type;
        this.thumbIconURL = thumbIconURL;
        this.message = message;
    }
}
