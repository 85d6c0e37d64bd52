package com.ralrorex.hiyin.model.bean.message;

/**
 * The server's answer to a sent chat message; result 0 is success.
 */
public class MessageResult {
    public int result;
    public long recordId;
    public String messageId;
    public String error;

    public MessageResult(int result, long recordId, String messageId, String error) {
        this.result = result;
        this.recordId = recordId;
        this.messageId = messageId;
        this.error = error;
    }
}
