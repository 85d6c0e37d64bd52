/*
 * Exercises the room's public chat through RoomActivity against the test server. Each test signs a
 * user in with ServerRule, makes or enters a room through RoomScreen, acts on the screen and waits
 * with ServerRule.await for the outcome. Outcomes are read from NewRoomManager's chat history,
 * from toasts, from the server's store or from views under the message pager. Other users act
 * through raw websocket clients from RoomScreen.visitor, sending C20001 protobuf payloads. say is
 * also used by RoomEnterTest.
 */
package com.ralrorex.hiyin.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.ServerRule;
import com.ralrorex.hiyin.module.room.NewRoomManager;
import com.ralrorex.hiyin.module.room.RoomActivity;
import com.ralrorex.hiyin.module.room.adapter.RoomChatAdapter;
import com.ralrorex.hiyin.network.socket.SocketRoomChatBean;
import com.ralrorex.hiyin.server.RoomState;
import com.ralrorex.hiyin.server.User;
import com.ralrorex.live.proto.c20001msg.C20001;

import org.java_websocket.client.WebSocketClient;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

/** The room's public chat through RoomActivity. */
@RunWith(RobolectricTestRunner.class)
public class RoomChatTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Scans the history kept by the NewRoomManager singleton and matches whole message text only,
     * so a line with extra words does not count.
     */
    private static boolean inChat(String text) {
        for (SocketRoomChatBean bean : NewRoomManager.getInstance().getChatHistory()) {
            if (text.equals(bean.getMessage())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Taps the chat bar to open the input, fills the field that appears, then sends; each step
     * needs the view the previous one showed.
     */
    static void say(RoomActivity activity, String text) throws Exception {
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

        // Mutes the speaker on the server only; the client learns of it from the server's answer
        // to the next message, shown as a toast.
        room.muted.add(me.userId);
        say(activity, "还能说吗");
        ServerRule.await(() -> ShadowToast.showedToast("你已被禁言"));
        // Checked after the toast, so that the server's refusal has already arrived; the refused
        // line must not be in the history.
        assertEquals(false, inChat("还能说吗"));
    }

    // J42
    @Test
    public void theChatTabsSwitchTheMessagePages() throws Exception {
        User me = server.signedInUser("房主");
        RoomActivity activity = RoomScreen.enter(server, me, "我的房间");
        ViewPager pager = activity.findViewById(R.id.vp_room_message);
        // Tabs are found by their label, and each expected index is the page that tab selects: 礼物
        // gives page 1 and 全部 gives page 2.
        RoomScreen.clickText(activity.findViewById(R.id.tab_message), "礼物");
        assertEquals(1, pager.getCurrentItem());
        RoomScreen.clickText(activity.findViewById(R.id.tab_message), "全部");
        assertEquals(2, pager.getCurrentItem());
    }

    // J44
    @Test
    public void aSeatedUserSetsTheirQuickWelcome() throws Exception {
        User me = server.signedInUser("房主");
        RoomState.Room room = RoomScreen.room(server, me, "我的房间");
        // Seats the user before entry, and the test waits until the client reports being on mic
        // before it opens the auction button's menu.
        room.seats[0].userId = me.userId;
        RoomActivity activity = RoomScreen.enter(server, room);
        ServerRule.await(() -> NewRoomManager.getInstance().isOnMic());
        RoomScreen.click(activity.findViewById(R.id.iv_bottom_auction));
        RoomScreen.clickText("快捷欢迎");
        ((EditText) RoomScreen.shown(R.id.info)).setText("欢迎来玩");
        RoomScreen.click(RoomScreen.shown(R.id.ok));
        ServerRule.await(() -> ShadowToast.showedToast("设置成功"));
        // The server store keeps the welcome keyed by user id.
        assertEquals("欢迎来玩", server.server.store().rooms.quickWelcome.get(me.userId));
    }

    // J40
    @Test
    public void aPickedPictureReachesTheRoomChatAsAServedFile() throws Exception {
        User me = server.signedInUser("晒图");
        RoomActivity activity = RoomScreen.enter(server, me, "我的房间");
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Nothing in the room screen requests the album (openAlbum runs only on permission request
        // 300, which no code makes): the test starts at the album's answer to request 301.
        Intent picked = new Intent().putStringArrayListExtra("output", new ArrayList<>(Collections.singletonList(png.getPath())));
        // Calls the activity's result handler directly, with the picked file's path in the
        // "output" string list extra.
        activity.onActivityResult(301, Activity.RESULT_OK, picked);
        // Upload and send are asynchronous, so the wait ends once any chat entry carries image
        // info.
        ServerRule.await(() -> picture() != null);
        assertTrue(picture().getImageURL().startsWith(server.server.baseUrl() + "/files/"));
        // The full image and its thumbnail point at the same served file.
        assertEquals(picture().getImageURL(), picture().getLitimg());
    }

    /**
     * Returns the image info of the first chat entry that has any, or null while none does.
     */
    private static SocketRoomChatBean.ImageInfo picture() {
        for (SocketRoomChatBean bean : NewRoomManager.getInstance().getChatHistory()) {
            if (bean.getImageInfo() != null) {
                return bean.getImageInfo();
            }
        }
        return null;
    }

    // J43
    @Test
    public void aListenerWelcomesANewcomerFromTheChatWithTextAndAGift() throws Exception {
        User owner = server.server.store().newUser();
        RoomState.Room room = RoomScreen.room(server, owner, "迎新房");
        User me = server.signedInUser("热心人");
        // The final assertion expects 90, so the gift sent from the chat costs 10 of these 100.
        me.diamond = 100;
        RoomActivity activity = RoomScreen.enter(server, room);
        User newcomer = server.server.store().newUser();
        newcomer.nickName = "小新";
        // The newcomer joins over its own socket, and its arrival brings a chat row with a 欢迎呀
        // button.
        WebSocketClient client = RoomScreen.visitor(server, newcomer, room, null);
        View chat = activity.findViewById(R.id.vp_room_message);
        ServerRule.await(() -> shows(chat, "欢迎呀"));
        RoomScreen.clickText(chat, "欢迎呀");
        // Clicking 欢迎呀 sends a welcome naming the newcomer: with nickname 小新 the line is 欢迎新人@小新.
        ServerRule.await(() -> inChat("欢迎新人@" + newcomer.nickName));
        // the welcome row and the newcomer's emoji row name their sender above the message
        ServerRule.await(() -> RoomScreen.namesAbove(chat, RoomChatAdapter.TYPE_HI_AGAIN, R.id.tv_content_name));
        // Sends command 20001 with subtype 2 from the newcomer's socket, carrying an emoji, so
        // that the emoji row can be checked for its sender name.
        RoomScreen.send(client, newcomer, 20001, 2, C20001.C200012c2s.newBuilder().setRoomId(room.roomId).setMessageType(1)
                .setEmojiInfo(C20001.ESREmojiInfo.newBuilder().setEmName("开心").setAnimURL("happy.svga")).build().toByteArray());
        ServerRule.await(() -> RoomScreen.namesAbove(chat, RoomChatAdapter.TYPE_EMOJI, R.id.iv_emoji));

        // The same chat row also offers a gift; its dialog is ready once the gift name view holds
        // text.
        RoomScreen.clickText(chat, "送份小礼");
        ServerRule.await(() -> RoomScreen.shown(R.id.tv_gift_name) != null
                && ((android.widget.TextView) RoomScreen.shown(R.id.tv_gift_name)).length() > 0);
        RoomScreen.click(RoomScreen.shown(R.id.ok));
        ServerRule.await(() -> ShadowToast.showedToast("赠送成功"));
        assertEquals(90, me.diamond);
    }

    @Test
    public void aListenerRepeatsAnotherUsersWelcomeOfANewcomerWithADollarInTheName() throws Exception {
        User owner = server.server.store().newUser();
        RoomState.Room room = RoomScreen.room(server, owner, "迎新房");
        server.signedInUser("热心人");
        RoomActivity activity = RoomScreen.enter(server, room);
        User friend = server.server.store().newUser();
        friend.nickName = "老友";
        WebSocketClient client = RoomScreen.visitor(server, friend, room, null);
        User newcomer = server.server.store().newUser();
        // The leading $ must reach the welcome lines literally, as the texts matched below contain
        // it.
        newcomer.nickName = "$小明";
        RoomScreen.visitor(server, newcomer, room, null);
        View chat = activity.findViewById(R.id.vp_room_message);
        ServerRule.await(() -> shows(chat, "欢迎@$小明 来到房间"));
        // the friend welcomes the newcomer first; the listener repeats that welcome from its row
        RoomScreen.send(client, friend, 20001, 2, C20001.C200012c2s.newBuilder().setRoomId(room.roomId).setAlias("老友")
                .setMessage("欢迎新人@$小明").setWelcomeUserId(newcomer.userId).setWelcomeNickname("$小明").build().toByteArray());
        // Waits for a visible row reading 欢迎, because the repeat button is looked up through that
        // view's parent.
        ServerRule.await(() -> shows(chat, "欢迎") && RoomScreen.find(chat, "欢迎").getVisibility() == View.VISIBLE);
        RoomScreen.click(((View) RoomScreen.find(chat, "欢迎").getParent()).findViewById(R.id.iv_again));
        // The repeated welcome can take any of three phrasings, and any one of them satisfies the
        // wait.
        ServerRule.await(() -> inChat("欢迎@$小明 进来房间跟我们一起玩！") || inChat("欢迎宝宝@$小明") || inChat("欢迎小可爱@$小明 来到房间哦"));
    }

    /**
     * True when RoomScreen.find locates a view under root that shows text.
     */
    private static boolean shows(View root, String text) {
        return RoomScreen.find(root, text) != null;
    }
}
