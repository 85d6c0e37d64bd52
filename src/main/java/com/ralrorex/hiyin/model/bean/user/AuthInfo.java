/*
 * Serializable auth status for a user, holding a type, an audit status, a submit status and a tip
 * message.
 */
package com.ralrorex.hiyin.model.bean.user;

import java.io.Serializable;

public class AuthInfo implements Serializable {
    public int userId;
    public int autType;
    public int auditStatus;
    public String tipMsg;
    public int submitStatus;
}
