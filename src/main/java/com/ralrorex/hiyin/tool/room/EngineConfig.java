package com.ralrorex.hiyin.tool.room;

/**
 * What WorkerThread last set on the voice engine: client role, channel and uid.
 */
public class EngineConfig {
    public int mClientRole;
    public String mChannel;
    public int mUid;

    public void reset() {
        mChannel = null;
    }
}
