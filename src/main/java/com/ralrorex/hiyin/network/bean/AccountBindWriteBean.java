/*
 * Request body for binding a phone or WeChat user to an account; it has only setters, so its
 * fields are read solely when the object is serialized to JSON, and unset ints go out as 0.
 */
package com.ralrorex.hiyin.network.bean;

public class AccountBindWriteBean {

    private String userId;
    private String phone;
    private String code;
    private int type;
    /** 1 moves a phone that another account holds. */
    private int force;
    private String invitationCode;
    /** The WeChat user bound with type 1. */
    private String unionId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setForce(int force) {
        this.force = force;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }
}
