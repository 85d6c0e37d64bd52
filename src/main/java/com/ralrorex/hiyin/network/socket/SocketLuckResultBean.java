package com.ralrorex.hiyin.network.socket;

import java.io.Serializable;

/**
 * Shares the mic and animation fields of SocketInteractionBean but has no emNum, emId or
 * receiveUserId.
 */
public class SocketLuckResultBean implements Serializable {
    /**房间ID
     */
    public int roomId;
    /**
     * 普通麦位表情：发送表情者userId 特效麦位：0
     */
    public int fromUserId;
    /**
     * 普通麦位表情:接收表情者userId 特效麦位：客户端固定
     */
    public int toUserId;

    /**
     * 表情名
     */
    public String faceName;
    /**
     * 表情源麦位号 1-8 普通麦位 0 特效麦位
     */
    public int senderMicIndex;
    /**
     * 表情对象下麦前在麦位的麦位号(1-8)
     */
    public int receiverMicIndex;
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

    public int getSenderMicIndex() {
        return senderMicIndex;
    }

    /**
     * Accepts any int; 0 is valid here for the effect seat, unlike SocketInteractionBean.
     */
    public void setSenderMicIndex(int senderMicIndex) {
        this.senderMicIndex = senderMicIndex;
    }
}
