/*
 * Serializable record of a user id string, an open count and a time string.
 */
package com.ralrorex.hiyin.model.bean.user;

import java.io.Serializable;

public class OpenGiftInfo implements Serializable {
    public String userId;
    public int openNum;
    public String time;
}
