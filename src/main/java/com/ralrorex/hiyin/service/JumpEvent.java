package com.ralrorex.hiyin.service;

/**
 * Posted when a notification carries a link to open (NotificationService type 5).
 */
public class JumpEvent {

    public String jumpUrl;

    public JumpEvent(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}
