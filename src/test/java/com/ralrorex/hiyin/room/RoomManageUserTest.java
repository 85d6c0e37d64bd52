/*
 * Drives the room owner's screen through muting and then kicking a seated user, checking each step
 * against the server replacement's room state. The singer is seated by writing seats[1] directly
 * and is online through a separate websocket visitor, whose received frame headers land in heard.
 * The owner's RoomActivity then opens seat 1's card twice: once for the mute option with the
 * 1-hour duration, and once for the kick option with the permanent duration, each confirmed with
 * tv_ok.
 */
package com.ralrorex.hiyin.room;

import static org.junit.Assert.assertFalse;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.ServerRule;
import com.ralrorex.hiyin.custom_view.view.impl.MicView;
import com.ralrorex.hiyin.module.room.RoomActivity;
import com.ralrorex.hiyin.server.RoomState;
import com.ralrorex.hiyin.server.User;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The owner mutes and kicks a seated user from their card; the kicked user's client is sent out. */
@RunWith(RobolectricTestRunner.class)
public class RoomManageUserTest {
    @Rule
    public ServerRule server = new ServerRule();

    // J54, J53
    @Test
    public void ownerMutesThenKicksASeatedUserForAChosenDuration() throws Exception {
        User me = server.signedInUser("房主");
        RoomState.Room room = RoomScreen.room(server, me, "管理房");
        final User singer = server.server.store().newUser();
        singer.nickName = "歌手";
        // Seating is written straight into the server state before the owner enters, so the room
        // screen loads with seat 1 already taken.
        room.seats[1].userId = singer.userId;
        List<String> heard = new CopyOnWriteArrayList<>();
        RoomScreen.visitor(server, singer, room, heard);
        RoomActivity activity = RoomScreen.enter(server, room);
        final MicView seat = activity.findViewById(R.id.mic_1);
        ServerRule.await(() -> "歌手".contentEquals(seat.name.getText()));

        RoomScreen.click(seat.avatar);
        ServerRule.await(() -> RoomScreen.shown(R.id.tv_stop_said) != null);
        RoomScreen.click(RoomScreen.shown(R.id.tv_stop_said));
        RoomScreen.clickText("1小时");
        RoomScreen.click(RoomScreen.shown(R.id.tv_ok));
        ServerRule.await(() -> room.muted.contains(singer.userId));

        RoomScreen.click(seat.avatar);
        ServerRule.await(() -> RoomScreen.shown(R.id.tv_kick_out) != null);
        RoomScreen.click(RoomScreen.shown(R.id.tv_kick_out));
        RoomScreen.clickText("永久");
        RoomScreen.click(RoomScreen.shown(R.id.tv_ok));
        ServerRule.await(() -> room.black.contains(singer.userId));
        // Being blacklisted also takes the user out of the online set, checked as soon as the
        // blacklist holds them.
        assertFalse(room.online.contains(singer.userId));
        // The kicked user's client is sent out (20001/10) and their seat empties on the owner's screen.
        ServerRule.await(() -> heard.contains("20001/10"));
        ServerRule.await(seat::isEmpty);
    }
}
