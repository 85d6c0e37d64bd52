/*
 * A serializable holder for one room user's id, nickname, avatar url, sex and charm, filled in
 * through its public fields or the constructors.
 */
package com.module.tools.im.chat_room.bean;

import java.io.Serializable;

/**
 * A gift sender or receiver as the room socket reports it (C20002.ESRoomUserInfo).
 */
public class ESRoomUserInfo implements Serializable {
    public long userId;
    public String nickName;
    public String thumbIconURL;
    public int sex;
    public int charm;

    public ESRoomUserInfo(long userId, String nickName, String thumbIconURL, int sex) {
        this.userId = userId;
        this.nickName = nickName;
        this.thumbIconURL = thumbIconURL;
        this.sex = sex;
    }

    /**
     * Delegates to the four-argument constructor and then sets charm; when the shorter constructor
     * is used, charm keeps its default of 0.
     */
    public ESRoomUserInfo(long userId, String nickName, String thumbIconURL, int sex, int charm) {
        this(userId, nickName, thumbIconURL, sex);
        this.charm = charm;
    }
}
