/*
 * Holds a URL and an integer audit flag.
 */
package com.ralrorex.hiyin.model.bean.room;

public class CenterAudit {
    public String farmUrl;
    public int isAudit;
}
