/*
 * Listener interface through which an implementer receives each locally captured audio buffer as
 * an AudioPCMData object.
 */
package com.ralrorex.hiyin.module.room.gameutil;

import com.ralrorex.hiyin.model.bean.game.AudioPCMData;

public interface ISudAudioEventListener {
    /**
     * 本地媒体音频数据回调
     *
     * @param pcmData 本地媒体音频数据
     */
    void onCapturedPCMData(AudioPCMData pcmData);
}
