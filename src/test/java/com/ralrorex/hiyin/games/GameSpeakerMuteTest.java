package com.ralrorex.hiyin.games;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralrorex.hiyin.ServerRule;
import com.ralrorex.hiyin.module.room.NewRoomManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J104: joining and leaving a room game mutes the room's audio and the game's audio apart, so the
 * game's own speaker switch never unmutes the room connection.
 */
@RunWith(RobolectricTestRunner.class)
public class GameSpeakerMuteTest {

    @Rule
    public ServerRule server = new ServerRule();

    // J104
    @Test
    public void gameSpeakerLeavesTheRoomConnectionMuted() {
        NewRoomManager manager = NewRoomManager.getInstance();
        manager.speakerMuteFirst(true);
        manager.speakerMuteSecond(false);
        assertTrue(manager.rtcEngine().isRemoteAudioMuted());
        manager.speakerMuteFirst(false);
        assertFalse(manager.rtcEngine().isRemoteAudioMuted());
    }
}
