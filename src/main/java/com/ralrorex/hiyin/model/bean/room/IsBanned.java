package com.ralrorex.hiyin.model.bean.room;

/**
 * Whether a room user is banned from chatting: isBanned 0 no, otherwise yes.
 */
public class IsBanned {
    private int isBanned;

    public int getIsBanned() {
        return isBanned;
    }
}
