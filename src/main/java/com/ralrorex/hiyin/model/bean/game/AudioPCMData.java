/*
 * Holds one audio frame as a byte buffer plus its data length.
 */
package com.ralrorex.hiyin.model.bean.game;

import java.nio.ByteBuffer;

/**
 * 音频帧数据类
 */
public class AudioPCMData {

    public ByteBuffer data;
    public int dataLength;
}
