/*
 * Checks that the online-users popup counts and lists everyone in the room: the signed-in listener
 * plus two visitors who join through RoomScreen.visitor after the room screen is already up.
 */
package com.ralrorex.hiyin.room;

import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.ServerRule;
import com.ralrorex.hiyin.module.room.RoomActivity;
import com.ralrorex.hiyin.server.RoomState;
import com.ralrorex.hiyin.server.User;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The room's online users (RoomVipPopup). */
@RunWith(RobolectricTestRunner.class)
public class RoomVipTest {
    @Rule
    public ServerRule server = new ServerRule();

    // J75
    @Test
    public void theOnlineListShowsEveryoneInTheRoom() throws Exception {
        User owner = server.server.store().newUser();
        RoomState.Room room = RoomScreen.room(server, owner, "贵宾房");
        server.signedInUser("听众");
        RoomActivity activity = RoomScreen.enter(server, room);
        String[] names = {"小红", "小明"};
        for (String name : names) {
            User u = server.server.store().newUser();
            u.nickName = name;
            RoomScreen.visitor(server, u, room, null);
        }
        RoomScreen.click(activity.findViewById(R.id.iv_gui));
        // The owner never enters, so a count of 3 is the listener plus the two visitors who joined
        // afterwards.
        ServerRule.await(() -> RoomScreen.shown(R.id.tv_number) != null
                && "3".contentEquals(((TextView) RoomScreen.shown(R.id.tv_number)).getText()));
        // The names are searched only inside the popup's list container, so the same name
        // elsewhere on screen cannot satisfy the check.
        View list = activity.findViewById(R.id.fl_room_vip_contain);
        for (String name : names) {
            assertNotNull(name, RoomScreen.find(list, name));
        }
    }
}
