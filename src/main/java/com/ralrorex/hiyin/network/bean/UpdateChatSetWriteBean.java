/*
 * Request body for a user's chat settings, with the int ids targetId, groupId and guildId and the
 * int values flagTop, flagDelete, notDisturb and chatAction. Every field is a primitive int, so
 * any field not set is sent as 0 rather than left out.
 */
package com.ralrorex.hiyin.network.bean;

public class UpdateChatSetWriteBean {

    private int userId;
    private int targetId;
    private int groupId;
    private int guildId;
    private int flagTop;
    private int flagDelete;
    private int notDisturb;
    private int chatAction;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setGuildId(int guildId) {
        this.guildId = guildId;
    }

    public void setFlagTop(int flagTop) {
        this.flagTop = flagTop;
    }

    public void setFlagDelete(int flagDelete) {
        this.flagDelete = flagDelete;
    }

    public void setNotDisturb(int notDisturb) {
        this.notDisturb = notDisturb;
    }

    public void setChatAction(int chatAction) {
        this.chatAction = chatAction;
    }
}
