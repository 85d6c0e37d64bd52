/*
 * Request body that relates two users, with fromId and toId as strings, int codes for relation and
 * type, and an int userId. Setters are its only access, so its fields are read only through
 * reflection-based serialization.
 */
package com.ralrorex.hiyin.network.bean;

public class RoomRelationWriteBean {

    private int userId;
    private String fromId;
    private String toId;
    private int relation;
    private int type;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }

    public void setRelation(int relation) {
        this.relation = relation;
    }

    public void setType(int type) {
        this.type = type;
    }
}
