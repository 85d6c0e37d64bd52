/*
 * Carries one emoji interaction in a room as public fields: sender and receiver IDs and mic
 * positions, the emoji name, ID and count, and image strings for the left-to-right and
 * right-to-left animation stages.
 */
package com.ralrorex.hiyin.network.socket;

import java.io.Serializable;

public class SocketInteractionBean implements Serializable {
    /**
     * 用户ID
     */
    public int userId;
    /**
     * 房间ID
     */
    public int roomId;
    /**
     * 表情名
     */
    public String faceName;
    /**
     * 表情个数
     */
    public int emNum;
    /**
     * 表情ID
     */
    public int emId;
    /**
     * 发送方用户ID
     */
    public int fromUserId;
    /**
     * 接收方用户ID
     */
    public int toUserId;
    /**
     * 1 表情对象不是麦上,0表情对象为麦上
     */
    public int receiveUserId;
    /**
     * 表情对象下麦前在麦位的麦位号(0-8)
     */
    public int receiverMicIndex;
    /**
     * 表情发送源麦位号(1-8)
     */
    public int senderMicIndex;
    /**
     * 左到右 静态图
     */
    public String staticToLeft;
    /**
     * 左到右 移动图
     */
    public String moveAnimToLeft;
    /**
     * 左到右 结束图
     */
    public String endAnimToLeft;
    /**
     * 右到左 静态图
     */
    public String staticToRight;
    /**
     * 右到左 移动图
     */
    public String moveAnimToRight;
    /**
     * 右到左 结束图
     */
    public String endAnimToRight;

    /**
     * senderMicIndex is the only field with accessors. Since it is also public, reading the field
     * and calling this getter give the same value.
     */
    public int getSenderMicIndex() {
        return senderMicIndex;
    }

    /**
     * Stores any int; the 1-8 range noted on the field is not checked.
     */
    public void setSenderMicIndex(int senderMicIndex) {
        this.senderMicIndex = senderMicIndex;
    }
}
