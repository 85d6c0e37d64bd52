package com.ralrorex.hiyin.room;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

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

/** The user card of someone in the room. */
@RunWith(RobolectricTestRunner.class)
public class RoomUserCardTest {
    @Rule
    public ServerRule server = new ServerRule();

    // J51, J39
    @Test
    public void tappingASeatedUserOpensTheirCardWhichMentionsThemInChat() throws Exception {
        User owner = server.server.store().newUser();
        RoomState.Room room = RoomScreen.room(server, owner, "名片房");
        User singer = server.server.store().newUser();
        singer.nickName = "歌手";
        room.seats[1].userId = singer.userId;
        server.signedInUser("听众");
        RoomActivity activity = RoomScreen.enter(server, room);

        final MicView seat = activity.findViewById(R.id.mic_1);
        ServerRule.await(() -> "歌手".contentEquals(seat.name.getText()));
        RoomScreen.click(seat.avatar);
        ServerRule.await(() -> RoomScreen.shown(R.id.iv_aTa) != null);
        assertEquals("歌手", ((TextView) RoomScreen.shown(R.id.tv_user_name)).getText().toString());

        RoomScreen.click(RoomScreen.shown(R.id.iv_aTa));
        assertEquals("@歌手 ", ((EditText) RoomScreen.shown(R.id.et_chat_content)).getText().toString());
    }
}
