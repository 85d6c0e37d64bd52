/*
 * Drives ChatGroupActivity against the ServerRule server with group 7, owned by 甲 with both users
 * as members and seeded with two messages from 甲. The tester's own client is the manager's socket.
 * open(sort, groupId, rows) builds the bean the entry screens pass and waits until the adapter
 * holds the given number of rows, so each test states how many records it expects. pressToRecord
 * starts a recording with a 2 s clip, receivedClip seeds a clip and opens the chat on it, and
 * stored reads the server's newest message. The tests cover text, voice, pictures, the hall
 * channel with a second client, the paid headline and the settings screen.
 */
package com.ralrorex.hiyin.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.ServerRule;
import com.ralrorex.hiyin.module.message.ChatGroupActivity;
import com.ralrorex.hiyin.module.message.ChatGroupSetActivity;
import com.ralrorex.hiyin.module.message.adapter.ChatGroupAdapter;
import com.ralrorex.hiyin.network.bean.GetChatRecordBean;
import com.ralrorex.hiyin.network.bean.MessageListBean;
import com.ralrorex.hiyin.server.MessageData;
import com.ralrorex.hiyin.server.User;
import com.ralrorex.hiyin.model.bean.message.MessageResult;
import com.ralrorex.hiyin.network.socket.SocketChatEnterBean;
import com.ralrorex.hiyin.network.socket.SocketChatReceiverBean;
import com.ralrorex.hiyin.room.RoomScreen;
import com.ralrorex.hiyin.socketmanager.WebSocketRoomAndChatClient;
import com.ralrorex.hiyin.socketmanager.WsManagerRoomAndChat;
import com.ralrorex.hiyin.tool.room.ChatRoomManager;
import com.ralrorex.hiyin.tools.MediaRecorderManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/** ChatGroupActivity: a guild group's record and messages, the hall's headline, group settings. */
@RunWith(RobolectricTestRunner.class)
public class GroupChatTest {

    @Rule
    public ServerRule server = new ServerRule();

    private User me;
    private User a;
    private MessageData.Group group;
    private ChatGroupActivity chat;

    @Before
    public void setUp() throws Exception {
        Screens.resetSocket();
        a = server.server.store().newUser();
        a.nickName = "甲";
        me = server.signedInUser("我");
        MessageData d = server.server.store().messageData;
        group = new MessageData.Group();
        // Group 7 is registered in the store's group map; the seeded messages carry only groupId 7
        // and no receiver.
        group.groupId = 7;
        group.groupName = "公会群";
        group.ownerId = a.userId;
        group.members.add(a.userId);
        group.members.add(me.userId);
        d.groups.put(7, group);
        for (String text : new String[]{"大家好", "欢迎新人"}) {
            MessageData.ChatMessage m = new MessageData.ChatMessage();
            m.fromId = a.userId;
            m.groupId = 7;
            m.message = text;
            d.add(m);
        }
        // Installing my client as the manager's socket makes the activity's sends come from me.
        WsManagerRoomAndChat.getInstance().ws = Screens.connect(server, me);
    }

    @After
    public void tearDown() {
        Screens.resetSocket();
    }

    private void open(int sort) throws Exception {
        // Group 7 with its two seeded rows, opened with the given sort.
        open(sort, 7, 2);
    }

    /** Opens the group chat as the message tab (or, sort 5, the home tab's hall entry) does, once it shows rows records. */
    private void open(int sort, int groupId, int rows) throws Exception {
        MessageListBean.DataBean.ChatListBean bean = new MessageListBean.DataBean.ChatListBean();
        bean.setSort(sort);
        bean.setGroupId(groupId);
        bean.setAlias("公会群");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatGroupActivity.class);
        intent.putExtra(ChatGroupActivity.KEY_DATA_BEAN, bean);
        chat = Robolectric.buildActivity(ChatGroupActivity.class, intent).setup().get();
        // Waits on the row count and not on content, so a caller that seeds extra messages must
        // pass the matching count.
        ServerRule.await(() -> list().getAdapter().getItemCount() == rows);
    }

    private RecyclerView list() {
        return chat.findViewById(R.id.rv_message);
    }

    /**
     * The adapter's messages in display order, used to compare the whole record at once.
     */
    private List<String> messages() {
        List<String> out = new java.util.ArrayList<>();
        for (GetChatRecordBean.DataBean.ListBean b : ((ChatGroupAdapter) list().getAdapter()).datas) {
            out.add(b.getMessage());
        }
        return out;
    }

    /** Presses hold-to-talk; the recorder's file then holds a 2 s clip. Returns the press time. */
    private static long pressToRecord(TextView hold) throws Exception {
        // Returns the press time so the caller's ACTION_UP event can use it as its down time.
        long t = SystemClock.uptimeMillis();
        hold.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The recorder is a private field; its shadow reports the output path that the bytes are
        // written to.
        Field f = MediaRecorderManager.class.getDeclaredField("mMediaRecorder");
        f.setAccessible(true);
        String path = shadowOf((MediaRecorder) f.get(MediaRecorderManager.getInstance())).getOutputPath();
        Files.write(new File(path).toPath(), new byte[]{35, 33, 65, 77, 82, 10});
        // A 2000 ms duration for that path makes the sent clip 2 s long.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(2000, 0));
        return t;
    }

    /** A 2 s clip from 甲 in group 7, shown unplayed in its opened chat. */
    private MessageData.ChatMessage receivedClip() throws Exception {
        // A 2 s voice message from 甲 in group 7 is seeded before opening, so the chat shows three
        // rows with the clip at position 2.
        MessageData.ChatMessage clip = new MessageData.ChatMessage();
        clip.fromId = a.userId;
        clip.groupId = 7;
        clip.messageType = 3;
        clip.voiceUrl = server.server.baseUrl() + "/files/clip.amr";
        clip.voiceDuration = 2;
        server.server.store().messageData.add(clip);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.voiceUrl), new ShadowMediaPlayer.MediaInfo(2000, 0));
        open(2, 7, 3);
        Screens.texts(list(), 0);
        return clip;
    }

    /**
     * Reads under the store's lock; the newest stored message is the one just sent.
     */
    private MessageData.ChatMessage stored() {
        synchronized (server.server.store()) {
            List<MessageData.ChatMessage> all = server.server.store().messageData.messages;
            return all.get(all.size() - 1);
        }
    }

    // J119
    @Test
    public void groupRecordShowsAndMyMessageGoesToTheGroup() throws Exception {
        open(2);
        assertEquals(Arrays.asList("大家好", "欢迎新人"), messages());
        ((EditText) chat.findViewById(R.id.et_content)).setText("新人报到");
        ShadowLooper.idleMainLooper();
        chat.findViewById(R.id.iv_plane).performClick();
        // Waits until the server stored the text, then checks it was stored for group 7 and from
        // me.
        ServerRule.await(() -> "新人报到".equals(stored().message));
        assertEquals(7, stored().groupId);
        assertEquals(me.userId, stored().fromId);
        assertEquals(Arrays.asList("大家好", "欢迎新人", "新人报到"), messages());
    }

    // J119
    @Test
    public void myVoiceMessageShowsAsMyBubble() throws Exception {
        open(2);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        chat.findViewById(R.id.iv_voice).performClick();
        TextView hold = chat.findViewById(R.id.tv_voice_send);
        long t = pressToRecord(hold);
        Thread.sleep(1100);
        hold.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, 10, 10, 0));
        // Waits until the newest stored message is mine, then idles so the row is bound.
        ServerRule.await(() -> stored().fromId == me.userId);
        ShadowLooper.idleMainLooper();
        View bubble = list().findViewHolderForAdapterPosition(2).itemView;
        // The duration label reads as seconds followed by two apostrophes: 2 s gives 2''.
        assertEquals("2''", ((TextView) bubble.findViewById(R.id.tv_voice_time)).getText().toString());
        // My own clip shows no unread dot.
        assertEquals(View.GONE, bubble.findViewById(R.id.iv_unread).getVisibility());
        // a tap plays it back
        bubble.findViewById(R.id.ll_voice).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(((ChatGroupAdapter) list().getAdapter()).mediaPlayer.isPlaying());
    }

    // J119
    @Test
    public void aPlayedClipStaysPlayedWhenTheChatIsReopened() throws Exception {
        MessageData.ChatMessage clip = receivedClip();
        View bubble = list().findViewHolderForAdapterPosition(2).itemView;
        assertEquals(View.VISIBLE, bubble.findViewById(R.id.iv_unread).getVisibility());
        bubble.findViewById(R.id.ll_voice).performClick();
        ServerRule.await(() -> clip.playedBy.contains(me.userId));
        open(2, 7, 3);
        assertEquals(1, ((ChatGroupAdapter) list().getAdapter()).datas.get(2).getIsAction());
        Screens.texts(list(), 0);
        assertEquals(View.GONE, list().findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_unread).getVisibility());
    }

    // J119
    @Test
    @Config(instrumentedPackages = "com.ralrorex.hiyin.module.message") // its clock is then the looper's
    public void holdToTalkRefusedInARoomDoesNotSendTheLastClipAgain() throws Exception {
        open(2);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        chat.findViewById(R.id.iv_voice).performClick();
        TextView hold = chat.findViewById(R.id.tv_voice_send);
        long t = pressToRecord(hold);
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        hold.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, 10, 10, 0));
        ServerRule.await(() -> stored().fromId == me.userId);
        // The first started activity is the permission request made when the chat opened.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(chat).getNextStartedActivity().getAction()); // asked on opening
        // in a room the user is live, so the next hold is refused and sends nothing
        RoomScreen.enter(server, RoomScreen.room(server, a, "甲的房间"));
        t = SystemClock.uptimeMillis();
        hold.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(chat.getString(R.string.message_speak_fail), ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        hold.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, 10, 10, 0));
        // Three rows: the two seeded messages and the first clip, so the refused hold did not send
        // that clip again.
        assertEquals(3, list().getAdapter().getItemCount());
    }

    // J119
    @Test
    public void aReceivedClipPlayedToItsEndPlaysAgainOnTheNextTap() throws Exception {
        MessageData.ChatMessage clip = receivedClip();
        View voice = list().findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ll_voice);
        ChatGroupAdapter adapter = (ChatGroupAdapter) list().getAdapter();
        RoomScreen.click(voice);
        assertTrue(adapter.mediaPlayer.isPlaying());
        // Two seconds match the clip's 2000 ms duration, so playback reaches its end and the next
        // tap must start it again.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // played to its end
        RoomScreen.click(voice);
        assertTrue(adapter.mediaPlayer.isPlaying());
    }

    // J119
    @Test
    public void myPictureKeepsItsSizeWhenTheChatIsReopened() throws Exception {
        open(2);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        chat.findViewById(R.id.iv_album).performClick();
        ShadowLooper.idleMainLooper();
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.png");
        ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", png);
        // Delivers the picker's answer to its fragment with request code 1 and the 4×3 PNG's URI.
        chat.getFragmentManager().findFragmentByTag("chico-picker").onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        ServerRule.await(() -> stored().imageUrl != null);
        // reopened, the chat shows the picture at its size
        open(2, 7, 3);
        View picture = list().findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_image);
        // After a reload the picture's layout size matches the picked PNG's 4×3 pixels.
        assertEquals(4, picture.getLayoutParams().width);
        assertEquals(3, picture.getLayoutParams().height);
    }

    // J17, J119
    @Test
    public void theHallTakesAnyonesMessagesAndPassesThemToEveryoneInIt() throws Exception {
        // 甲 is in the hall on a second copy of the app's socket
        WebSocketRoomAndChatClient mine = WsManagerRoomAndChat.getInstance().ws;
        // 甲 gets a login and a client of its own; the manager's socket is cleared while that
        // client connects and my client is put back afterwards.
        server.server.store().login(a);
        WsManagerRoomAndChat.getInstance().ws = null;
        WebSocketRoomAndChatClient theirs = Screens.connect(server, a);
        List<SocketChatReceiverBean> received = new CopyOnWriteArrayList<>();
        theirs.setOnChatListener(new WebSocketRoomAndChatClient.onChatListener() {
            // chatEnter adds null, so the first entry in received marks 甲's entry into the hall
            // and later entries are messages.
            @Override public void chatMessageReceiver(SocketChatReceiverBean m) { received.add(m); }
            @Override public void chatEnter(SocketChatEnterBean m) { received.add(null); }
            @Override public void chatSendResult(MessageResult r) { }
        });
        // The hall is a channel the store names in its home data; joining it with 5 matches the
        // sort the hall entry uses.
        int hall = server.server.store().home.hallChannelId;
        WsManagerRoomAndChat.getInstance().ws = theirs;
        ChatRoomManager.joinChatRoom(5, String.valueOf(hall));
        ServerRule.await(() -> received.size() == 1);
        // My sign-in and my socket are restored before the activity opens, so it sends as me.
        Screens.signIn(me);
        WsManagerRoomAndChat.getInstance().ws = mine;

        // an earlier line in the hall: the record has loaded once it shows
        MessageData.ChatMessage earlier = new MessageData.ChatMessage();
        earlier.fromId = a.userId;
        earlier.groupId = hall;
        earlier.message = "有人吗";
        server.server.store().messageData.add(earlier);
        open(5, hall, 1);
        MessageData.Group inHall = server.server.store().messageData.groups.get(hall);
        // Waits until the server lists me among the hall's members before sending.
        ServerRule.await(() -> inHall.members.contains(me.userId));
        ((EditText) chat.findViewById(R.id.et_content)).setText("大家好");
        ShadowLooper.idleMainLooper();
        chat.findViewById(R.id.iv_plane).performClick();
        // Two entries: 甲's entry marker and my message, which arrives with the hall's id as its
        // group id.
        ServerRule.await(() -> received.size() == 2);
        assertEquals("大家好", received.get(1).getMessage());
        assertEquals(hall, received.get(1).getGroupId());
        ServerRule.await(() -> Arrays.asList("有人吗", "大家好").equals(messages()));
        theirs.close();
    }

    // J120
    @Test
    public void headlineNeedsDiamondsThenShowsInTheHall() throws Exception {
        open(5);
        // The headline price shown is 100 diamonds.
        ServerRule.await(() -> "100".equals(((TextView) chat.findViewById(R.id.tv_qiang)).getText().toString()));
        chat.findViewById(R.id.rl_qiang).performClick();
        // blank text is refused by the popup itself
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertEquals("请输入头条内容", ShadowToast.getTextOfLatestToast());
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.info)).setText("大家好");
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        // Without enough diamonds the server refuses, and a dialog shows the recharge message in
        // its info field.
        ServerRule.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.info) instanceof TextView
                && "钻石不足，请先充值".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.info)).getText().toString()));

        synchronized (server.server.store()) {
            // With 150 diamonds the 100-diamond headline goes through and leaves 50, as the last
            // check expects.
            me.diamond = 150;
        }
        ShadowLooper.idleMainLooper();
        chat.findViewById(R.id.rl_qiang).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.info)).setText("大家好");
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        ServerRule.await(() -> "大家好".equals(((TextView) chat.findViewById(R.id.tv_notice)).getText().toString()));
        // The headline shows my nickname as its title and the text as its body.
        assertEquals("我", ((TextView) chat.findViewById(R.id.tv_notice_title)).getText().toString());
        assertEquals(50, me.diamond);
    }

    // J121
    @Test
    public void settingsListMembersAndClearTheHistory() throws Exception {
        open(2);
        chat.findViewById(R.id.ib_switch).performClick();
        // The settings button starts ChatGroupSetActivity, which is built from the started intent
        // itself.
        Intent started = shadowOf(chat).getNextStartedActivity();
        assertEquals(ChatGroupSetActivity.class.getName(), started.getComponent().getClassName());
        ChatGroupSetActivity set = Robolectric.buildActivity(ChatGroupSetActivity.class, started).setup().get();
        RecyclerView members = set.findViewById(R.id.rv_group_user);
        // At least two members, since the seeded group holds 甲 and me.
        ServerRule.await(() -> members.getAdapter().getItemCount() >= 2);
        assertEquals("公会群", ((TextView) set.findViewById(R.id.tv_group_name)).getText().toString());
        assertTrue(Screens.texts(members, R.id.tv_name).containsAll(Arrays.asList("甲", "我")));

        set.findViewById(R.id.tv_clear_history).performClick();
        // Clearing the history in settings also empties the still open chat once it reloads its
        // record.
        ServerRule.await(() -> ShadowToast.showedToast(set.getString(R.string.msg_clear_history_done)));
        // the open chat reloads an empty record
        ServerRule.await(() -> list().getAdapter().getItemCount() == 0);
    }
}
