/*
 * Serializable recorded audio made of a file url and an int duration.
 */
package com.ralrorex.hiyin.model.bean.user;

import java.io.Serializable;

/**
 * 心动信息录制的音频
 */
public class HeartVoice implements Serializable {
    public String fileUrl;
    public int    duration;

    /**
     * duration is unboxed from Integer here, so passing null throws NullPointerException.
     */
    public HeartVoice(String fileUrl, Integer duration) {
        this.fileUrl = fileUrl;
        this.duration = duration;
    }
}
