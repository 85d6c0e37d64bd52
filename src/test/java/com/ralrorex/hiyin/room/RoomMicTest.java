/*
 * Exercises mic seats and audio controls through RoomActivity against the server replacement,
 * checking both the screen's MicView seats and the server's RoomState.Room seats. Each test builds
 * its room with RoomScreen, enters as the signed-in user and taps views with RoomScreen.click,
 * which waits out the fast-click window and idles the main looper. Later steps wait with
 * ServerRule.await because server replies arrive asynchronously. The host-seat approval test also
 * sends joinSeat requests as other users by swapping the stored login token around one HTTP call.
 */
package com.ralrorex.hiyin.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.module.tools.network.HttpUtil;
import com.module.tools.network.bean.BaseHttpResponse;
import com.module.tools.util.SharedPreferenceUtil;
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

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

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
        // Locking is set on the server before entering, so the room loads with seat 3 closed and
        // the tap is refused locally with a toast instead of a join.
        room.seats[3].isLock = 1;
        User me = server.signedInUser("小麦");
        RoomActivity activity = RoomScreen.enter(server, room);

        RoomScreen.click(((MicView) activity.findViewById(R.id.mic_3)).avatar);
        assertEquals(activity.getString(R.string.room_seat_closed), ShadowToast.getTextOfLatestToast());

        final MicView seat = activity.findViewById(R.id.mic_2);
        RoomScreen.click(seat.avatar);
        ServerRule.await(() -> "小麦".contentEquals(seat.name.getText()));
        // The seat's MicView index matches the server's seats array index: mic_2 is seats[2].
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
        // Muting the microphone shows up in the RTC engine as a recording signal volume of 0.
        assertEquals(0, NewRoomManager.getInstance().rtcEngine().getRecordingSignalVolume());
        // The same ivBottomMc button toggles remote audio: the first tap mutes it and the second
        // unmutes it.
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
    public void theOwnerPutsAListenerOnAnEmptySeatAndTakesThemOff() throws Exception {
        User me = server.signedInUser("房主");
        RoomState.Room room = RoomScreen.room(server, me, "我的房间");
        User singer = server.server.store().newUser();
        singer.nickName = "歌手";
        RoomActivity activity = RoomScreen.enter(server, room);
        // The visitor enters after the owner's screen is open, so the owner's list of users in the
        // room must pick up the newcomer.
        RoomScreen.visitor(server, singer, room, null);
        final MicView seat = activity.findViewById(R.id.mic_5);
        RoomScreen.click(seat.avatar);
        RoomScreen.clickText(activity.getString(R.string.room_popup_up_mc));
        View users = activity.findViewById(R.id.fl_room_vip_contain);
        // Picking a user for the seat uses the in-room user list, so the test waits until the
        // singer appears there before tapping it.
        ServerRule.await(() -> RoomScreen.find(users, "歌手") != null);
        RoomScreen.clickText(users, "歌手");
        ServerRule.await(() -> "歌手".contentEquals(seat.name.getText()));
        assertEquals(singer.userId, room.seats[5].userId);

        RoomScreen.click(seat.avatar);
        ServerRule.await(() -> RoomScreen.shown(R.id.tv_down_mc) != null);
        RoomScreen.click(RoomScreen.shown(R.id.tv_down_mc));
        ServerRule.await(seat::isEmpty);
        // A user id of 0 marks an empty seat on the server.
        assertEquals(0, room.seats[5].userId);
    }

    /** A listener in room taps the empty host seat (seat 0) on their phone: /voiceApi/room/joinSeat. */
    private BaseHttpResponse asksForTheHostSeat(User listener, RoomState.Room room) throws Exception {
        // The request is sent with the listener's token, so the server treats it as coming from
        // them. The signed-in user's token is put back afterwards so that later calls from the
        // owner's screen stay theirs.
        String mine = SharedPreferenceUtil.getString("login_token");
        SharedPreferenceUtil.saveString("login_token", listener.token);
        BaseHttpResponse answer = HttpUtil.getResponse("/voiceApi/room/joinSeat", "{\"roomId\":" + room.roomId
                + ",\"seatId\":0,\"isJoin\":1,\"userId\":" + listener.userId + "}", BaseHttpResponse.class, false);
        SharedPreferenceUtil.saveString("login_token", mine);
        return answer;
    }

    // J57
    @Test
    public void theHostRefusesOneRequestForTheHostSeatAndApprovesAnother() throws Exception {
        User me = server.signedInUser("房主");
        RoomState.Room room = RoomScreen.room(server, me, "审核房");
        RoomScreen.enter(server, room);
        List<String> heardByA = new CopyOnWriteArrayList<>();
        List<String> heardByB = new CopyOnWriteArrayList<>();
        User a = server.server.store().newUser();
        a.nickName = "小甲";
        User b = server.server.store().newUser();
        b.nickName = "小乙";
        RoomScreen.visitor(server, a, room, heardByA);
        RoomScreen.visitor(server, b, room, heardByB);

        // The server answers that the request awaits the host's approval, and the host's screen
        // then shows a confirmation dialog naming the requester.
        assertEquals("已申请上麦，请等待房主同意", asksForTheHostSeat(a, room).msg);
        ServerRule.await(() -> RoomScreen.find(RoomScreen.shownDialog(), "小甲申请上麦互动，是否同意？") != null);
        // Cancelling refuses A: A's client still receives a 20002/11 frame and the host seat stays
        // empty.
        RoomScreen.clickText("取消");
        ServerRule.await(() -> heardByA.contains("20002/11"));
        assertEquals(0, room.seats[0].userId);

        asksForTheHostSeat(b, room);
        ServerRule.await(() -> RoomScreen.find(RoomScreen.shownDialog(), "小乙申请上麦互动，是否同意？") != null);
        // Confirming approves B, who is put on seat 0 on the server and receives a 20002/11 frame.
        RoomScreen.clickText("确定");
        ServerRule.await(() -> room.seats[0].userId == b.userId);
        ServerRule.await(() -> heardByB.contains("20002/11"));
    }
}
