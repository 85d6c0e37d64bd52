/*
 * Request model holding only targetId, readable but with no setter.
 */
package com.ralrorex.hiyin.network.bean;

public class GetChatSetWriteBean {

    private int targetId;

    public int getTargetId() {
        return targetId;
    }
}
