/*
 * Request body that names a room, the acting user and a target user, plus the role and action
 * codes to apply to that target. userId has a setter but no getter, so once set it is read back
 * only by reflection, as a JSON serializer does.
 */
package com.ralrorex.hiyin.network.bean;

public class RoomManagerAddDeleteWriteBean {

    private String userId;
    private String roomId;
    private String targetUserId;
    private String targetNickName;
    /** 2 makes the target a room manager. */
    private int role;
    /** 1 adds, 0 removes. */
    private int type;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getTargetUserId() {
        return targetUserId;
    }

    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }

    public String getTargetNickName() {
        return targetNickName;
    }

    public void setTargetNickName(String targetNickName) {
        this.targetNickName = targetNickName;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    /**
     * Both int codes default to 0 when unset, which for type means a removal.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
