package com.ralrorex.hiyin.event;

/**
 * Posted when teens mode changes; status is the new mode (1 on, 0 off).
 */
public class HideOrShowVoiceEvent {
    public int status;

    public HideOrShowVoiceEvent(int status) {
        this.status = status;
    }
}
