package com.ralrorex.hiyin.room;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.ServerRule;
import com.ralrorex.hiyin.module.room.NewRoomManager;
import com.ralrorex.hiyin.module.room.RoomActivity;
import com.ralrorex.hiyin.network.socket.SocketRoomChatBean;
import com.ralrorex.hiyin.server.RoomState;
import com.ralrorex.hiyin.server.User;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The room's public chat through RoomActivity. */
@RunWith(RobolectricTestRunner.class)
public class RoomChatTest {
    @Rule
    public ServerRule server = new ServerRule();

    private static boolean inChat(String text) {
        for (SocketRoomChatBean bean : NewRoomManager.getInstance().getChatHistory()) {
            if (text.equals(bean.getMessage())) {
                return true;
            }
        }
        return false;
    }

    private static void say(RoomActivity activity, String text) throws Exception {
        RoomScreen.click(activity.findViewById(R.id.ll_chat));
        ((EditText) RoomScreen.shown(R.id.et_chat_content)).setText(text);
        RoomScreen.click(RoomScreen.shown(R.id.tv_chat_send));
    }

    // J39
    @Test
    public void aMessageReachesTheRoomUnlessTheSpeakerIsMuted() throws Exception {
        User owner = server.server.store().newUser();
        RoomState.Room room = RoomScreen.room(server, owner, "聊天房");
        User me = server.signedInUser("话痨");
        RoomActivity activity = RoomScreen.enter(server, room);

        say(activity, "大家好");
        ServerRule.await(() -> inChat("大家好"));

        room.muted.add(me.userId);
        say(activity, "还能说吗");
        ServerRule.await(() -> "你已被禁言".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(false, inChat("还能说吗"));
    }
}
