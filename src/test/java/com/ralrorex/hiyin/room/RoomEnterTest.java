package com.ralrorex.hiyin.room;

import static org.junit.Assert.assertEquals;

import com.ralrorex.hiyin.ServerRule;
import com.ralrorex.hiyin.module.room.NewRoomManager;
import com.ralrorex.hiyin.server.RoomState;
import com.ralrorex.hiyin.server.User;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Entering and leaving a room through RoomActivity. */
@RunWith(RobolectricTestRunner.class)
public class RoomEnterTest {
    @Rule
    public ServerRule server = new ServerRule();

    // J33
    @Test
    public void enteringShowsTheRoomAndJoinsItsVoiceChannel() throws Exception {
        User owner = server.server.store().newUser();
        RoomState.Room room = RoomScreen.room(server, owner, "晚安电台");
        User me = server.signedInUser("听众");
        RoomScreen.enter(server, room);
        ServerRule.await(() -> ("R_" + room.roomId).equals(NewRoomManager.getInstance().rtcEngine().getChannelId()));
        assertEquals(me.userId, NewRoomManager.getInstance().rtcEngine().getLocalUid());
    }
}
