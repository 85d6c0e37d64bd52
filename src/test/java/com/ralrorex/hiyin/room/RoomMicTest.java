package com.ralrorex.hiyin.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.ServerRule;
import com.ralrorex.hiyin.custom_view.view.impl.MicView;
import com.ralrorex.hiyin.module.room.NewRoomManager;
import com.ralrorex.hiyin.module.room.RoomActivity;
import com.ralrorex.hiyin.server.RoomState;
import com.ralrorex.hiyin.server.User;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Mic seats and sound through RoomActivity. */
@RunWith(RobolectricTestRunner.class)
public class RoomMicTest {
    @Rule
    public ServerRule server = new ServerRule();

    // J37
    @Test
    public void aListenerTakesAFreeSeatButNotALockedOne() throws Exception {
        User owner = server.server.store().newUser();
        RoomState.Room room = RoomScreen.room(server, owner, "麦位房");
        room.seats[3].isLock = 1;
        User me = server.signedInUser("小麦");
        RoomActivity activity = RoomScreen.enter(server, room);

        RoomScreen.click(((MicView) activity.findViewById(R.id.mic_3)).avatar);
        assertEquals(activity.getString(R.string.room_seat_closed), ShadowToast.getTextOfLatestToast());

        final MicView seat = activity.findViewById(R.id.mic_2);
        RoomScreen.click(seat.avatar);
        ServerRule.await(() -> "小麦".contentEquals(seat.name.getText()));
        assertEquals(me.userId, room.seats[2].userId);
        assertTrue(NewRoomManager.getInstance().isOnMic());
    }

    // J38
    @Test
    public void microphoneAndSpeakerButtonsMuteAndUnmute() throws Exception {
        User me = server.signedInUser("房主");
        RoomActivity activity = RoomScreen.enter(server, me, "我的房间");
        RoomScreen.click(activity.findViewById(R.id.iv_microphone));
        assertTrue(NewRoomManager.getInstance().isMicMute());
        assertEquals(0, NewRoomManager.getInstance().rtcEngine().getRecordingSignalVolume());
        RoomScreen.click(activity.findViewById(R.id.ivBottomMc));
        assertTrue(NewRoomManager.getInstance().rtcEngine().isRemoteAudioMuted());
        RoomScreen.click(activity.findViewById(R.id.ivBottomMc));
        assertEquals(false, NewRoomManager.getInstance().rtcEngine().isRemoteAudioMuted());
    }

    // J55
    @Test
    public void theOwnerClosesAnEmptySeat() throws Exception {
        User me = server.signedInUser("房主");
        RoomState.Room room = RoomScreen.room(server, me, "我的房间");
        RoomActivity activity = RoomScreen.enter(server, room);
        final MicView seat = activity.findViewById(R.id.mic_4);
        RoomScreen.click(seat.avatar);
        RoomScreen.clickText(activity.getString(R.string.room_popup_close_location));
        ServerRule.await(seat::isLock);
        assertEquals(1, room.seats[4].isLock);
    }

    // J56
    @Test
    public void theOwnerTakesAUserOffTheMic() throws Exception {
        User me = server.signedInUser("房主");
        RoomState.Room room = RoomScreen.room(server, me, "我的房间");
        User singer = server.server.store().newUser();
        singer.nickName = "歌手";
        room.seats[5].userId = singer.userId;
        RoomActivity activity = RoomScreen.enter(server, room);
        final MicView seat = activity.findViewById(R.id.mic_5);
        ServerRule.await(() -> "歌手".contentEquals(seat.name.getText()));
        RoomScreen.click(seat.avatar);
        ServerRule.await(() -> RoomScreen.shown(R.id.tv_down_mc) != null);
        RoomScreen.click(RoomScreen.shown(R.id.tv_down_mc));
        ServerRule.await(seat::isEmpty);
        assertEquals(0, room.seats[5].userId);
    }
}
