/*
 * Drives ChatActivity against the ServerRule server while a second socket client, signed in as the
 * partner, collects every chat message it gets into received. setUp seeds two users who follow
 * each other and one earlier message from the partner. It then connects both clients and makes the
 * tester's client the manager's socket; tearDown closes the partner's client and resets that
 * socket. Each test opens the chat through open, which waits until the seeded greeting is the
 * first record. It then acts on the screen and checks what the partner's client got, the server's
 * newest message (stored) and the adapter's last row (last).
 */
package com.ralrorex.hiyin.msg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.ralrorex.hiyin.model.bean.message.MessageResult;
import com.ralrorex.hiyin.module.message.ChatActivity;
import com.ralrorex.hiyin.module.message.adapter.ChatAdapter;
import com.ralrorex.hiyin.network.bean.GetChatRecordBean;
import com.ralrorex.hiyin.network.bean.MessageListBean;
import com.ralrorex.hiyin.network.socket.SocketChatEnterBean;
import com.ralrorex.hiyin.network.socket.SocketChatReceiverBean;
import com.ralrorex.hiyin.server.MessageData;
import com.ralrorex.hiyin.server.User;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;

import javax.imageio.ImageIO;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * One-to-one chat in ChatActivity against a second client of the same app logged in as the
 * partner: both sockets are the app's WebSocketRoomAndChatClient on the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * The two users of every test: me is signed in on the activity's side, peer is the partner the
     * chat is opened with.
     */
    private User me;
    private User peer;
    /**
     * mine is the client the activity sends through once it is set as the manager's socket; theirs
     * is the partner's client and only feeds received.
     */
    private WebSocketRoomAndChatClient mine;
    private WebSocketRoomAndChatClient theirs;
    /** What the partner's client received. */
    private final List<SocketChatReceiverBean> received = new CopyOnWriteArrayList<>();
    /**
     * Replaced whenever a test rebuilds the activity from the same intent to check what a fresh
     * load of the record shows.
     */
    private ChatActivity chat;

    @Before
    public void setUp() throws Exception {
        // WsManagerRoomAndChat is reached through getInstance, so its ws field carries over
        // between tests; resetting it here and again in tearDown keeps one test's socket out of
        // the next.
        Screens.resetSocket();
        peer = server.server.store().newUser();
        peer.nickName = "小红";
        // The partner gets a login on the store before its own client connects below; me is signed
        // in separately by signedInUser.
        server.server.store().login(peer);
        me = server.signedInUser("我");
        MessageData d = server.server.store().messageData;
        // Both users follow each other, which the menu test relies on when it checks that
        // unfollowing clears follows(me, peer).
        d.following(me.userId).add(peer.userId);
        d.following(peer.userId).add(me.userId);
        // The seeded greeting from the partner becomes the first record, and open waits for
        // exactly this text before any test acts.
        MessageData.ChatMessage old = new MessageData.ChatMessage();
        old.fromId = peer.userId;
        old.toId = me.userId;
        old.message = "早上好";
        d.add(old);
        // Only chatMessageReceiver records anything, so received counts messages the partner got
        // and ignores enter and send-result callbacks.
        theirs = Screens.connect(server, peer);
        theirs.setOnChatListener(new WebSocketRoomAndChatClient.onChatListener() {
            @Override public void chatMessageReceiver(SocketChatReceiverBean m) { received.add(m); }
            @Override public void chatEnter(SocketChatEnterBean m) { }
            @Override public void chatSendResult(MessageResult r) { }
        });
        mine = Screens.connect(server, me);
        // The activity and ChatRoomManager send through the manager's ws, so installing mine here
        // makes every screen send come from me.
        WsManagerRoomAndChat.getInstance().ws = mine;
    }

    @After
    public void tearDown() {
        theirs.close();
        Screens.resetSocket();
    }

    /** Opens the chat with the partner as the conversation list does, once its record is shown. */
    private void open(int sendHi) throws Exception {
        // Builds the same bean the conversation list hands over: sort 1, the partner's id and
        // alias. sendHi 1 makes the chat send its quick greeting after entering, as the first test
        // shows; every other test passes 0 and expects its own message to be the first one
        // received.
        MessageListBean.DataBean.ChatListBean bean = new MessageListBean.DataBean.ChatListBean();
        bean.setSort(1);
        bean.setTargetId(peer.userId);
        bean.setAlias("小红");
        bean.setSendHi(sendHi);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
        intent.putExtra(ChatActivity.KEY_DATA_BEAN, bean);
        // setup() runs the activity through create, start and resume, so its record request is
        // already on its way when this returns.
        chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        // Waits until the record from the server is in the adapter, so later checks on last() and
        // records() see loaded data and not an empty list.
        ServerRule.await(() -> !records().isEmpty() && "早上好".equals(records().get(0).getMessage()));
    }

    private List<GetChatRecordBean.DataBean.ListBean> records() {
        return ((ChatAdapter) list().getAdapter()).datas;
    }

    private RecyclerView list() {
        return chat.findViewById(R.id.rv_message);
    }

    private GetChatRecordBean.DataBean.ListBean last() {
        // Safe to index because open has already waited for at least the seeded row; on an empty
        // adapter this would throw.
        return records().get(records().size() - 1);
    }

    private MessageData.ChatMessage stored() {
        // Takes the store's lock before reading its message list, as the tests do wherever they
        // touch store state that server requests also change.
        synchronized (server.server.store()) {
            List<MessageData.ChatMessage> all = server.server.store().messageData.messages;
            // The newest message the server accepted, which is the one the test just sent.
            return all.get(all.size() - 1);
        }
    }

    /** The partner's client sends text to me (ChatRoomManager works on the manager's socket). */
    private void partnerSends(String text) {
        // The swaps come in pairs: the manager's socket and the signed-in user both switch to the
        // partner so ChatRoomManager sends as them. Both are then restored so the activity keeps
        // sending as me. The id uses System.nanoTime so each call sends a distinct message id.
        WsManagerRoomAndChat.getInstance().ws = theirs;
        Screens.signIn(peer);
        ChatRoomManager.chatSendText("m" + System.nanoTime(), String.valueOf(me.userId), text, 1);
        Screens.signIn(me);
        WsManagerRoomAndChat.getInstance().ws = mine;
    }

    private void grant() {
        // Grants storage, microphone and camera up front so recording and the picture picker go
        // ahead without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
    }

    // J113
    @Test
    public void textGoesToThePartnersClientAndTheirAnswerShows() throws Exception {
        // Opened with sendHi 1, so advancing the looper clock by 1300 ms lets the greeting's 1.2 s
        // delay pass.
        open(1);
        // the quick greeting goes out 1.2 s after entering
        ShadowLooper.idleMainLooper(1300, TimeUnit.MILLISECONDS);
        ServerRule.await(() -> received.size() == 1);
        assertEquals("Hi! 有空聊聊吗?", received.get(0).getMessage());

        // an empty input sends nothing
        chat.findViewById(R.id.iv_plane).performClick();
        ((EditText) chat.findViewById(R.id.et_content)).setText("你好呀");
        // Lets the main looper run work posted by setText before the send button is pressed.
        ShadowLooper.idleMainLooper();
        chat.findViewById(R.id.iv_plane).performClick();
        // Exactly two messages after both clicks means the first click, with an empty input, sent
        // nothing.
        ServerRule.await(() -> received.size() == 2);
        assertEquals("你好呀", received.get(1).getMessage());
        // getUserId holds the sender, so the partner sees the message as coming from me.
        assertEquals(String.valueOf(me.userId), received.get(1).getUserId());
        assertEquals("", ((EditText) chat.findViewById(R.id.et_content)).getText().toString());
        // The server stored the message addressed to the partner, not just relayed it.
        assertEquals(peer.userId, stored().toId);

        partnerSends("我也好");
        // The partner's answer reaches the activity through mine and becomes the last row; the
        // second check reads the row's visible text as well.
        ServerRule.await(() -> "我也好".equals(last().getMessage()));
        assertTrue(Screens.texts(list(), R.id.tv_content).contains("我也好"));
    }

    // J114
    @Test
    public void holdToTalkSendsTheRecordedClip() throws Exception {
        open(0);
        grant();
        // Switches the input to hold-to-talk, which shows tv_voice_send.
        chat.findViewById(R.id.iv_voice).performClick();
        TextView hold = chat.findViewById(R.id.tv_voice_send);
        assertEquals(View.VISIBLE, hold.getVisibility());
        long t = SystemClock.uptimeMillis();
        // ACTION_DOWN starts recording, so the recorder and its output path exist from here on.
        hold.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(MediaRecorderManager.getInstance().isRecordering);
        // the microphone (Robolectric's recorder) writes its clip; the player reports 2 s
        Field f = MediaRecorderManager.class.getDeclaredField("mMediaRecorder");
        f.setAccessible(true);
        String path = shadowOf((MediaRecorder) f.get(MediaRecorderManager.getInstance())).getOutputPath();
        // Arbitrary bytes that the last check compares with what the server stored, byte for byte.
        byte[] clip = {35, 33, 65, 77, 82, 10, 1, 2, 3};
        Files.write(new File(path).toPath(), clip);
        // Registers a 2000 ms duration for the file's path, so the media player reports 2 s and
        // the sent voice info carries duration 2.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(2000, 0));
        // The press is held for 1.1 s of real time before the release, which carries the same 1.1
        // s span in its event time.
        Thread.sleep(1100);
        hold.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, 10, 10, 0));
        ServerRule.await(() -> received.size() == 1);
        // Type 3 is what a voice message carries here, on the partner's side and in the sender's
        // own last row.
        assertEquals(3, received.get(0).getMessageType());
        assertEquals(2, received.get(0).getVoiceInfo().getDuration());
        assertEquals(3, last().getMessageType());
        String url = received.get(0).getVoiceInfo().getVoiceURL();
        assertEquals(url, stored().voiceUrl);
        // The store keys files by the URL's path after its leading slash: a URL ending in
        // /files/a.amr gives the key files/a.amr, since indexOf("/files/") + 1 skips the slash.
        assertArrayEquals(clip, server.server.store().file(url.substring(url.indexOf("/files/") + 1)).bytes);
    }

    // J115
    @Test
    public void albumPictureIsSentAndKeptAsAFile() throws Exception {
        open(0);
        grant();
        chat.findViewById(R.id.iv_album).performClick();
        // Lets the album click finish so the picker fragment is attached before it is looked up by
        // tag.
        ShadowLooper.idleMainLooper();
        // the system picker answers with a picture
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.png");
        // Writes a real 4×3 PNG with the JVM's ImageIO for the picker to return.
        ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", png);
        android.app.Fragment picker = chat.getFragmentManager().findFragmentByTag("chico-picker");
        // Delivers the picker's answer straight to its fragment with request code 1 and the file's
        // URI, as the system picker would.
        picker.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        ServerRule.await(() -> received.size() == 1);
        // Type 2 marks an image message.
        assertEquals(2, received.get(0).getMessageType());
        String url = received.get(0).getImageInfo().getImageURL();
        assertEquals(url, stored().imageUrl);
        // the app sends the picture compressed; the server keeps what arrived
        assertTrue(server.server.store().file(url.substring(url.indexOf("/files/") + 1)).bytes.length > 0);
        ServerRule.await(() -> last().getMessageType() == 2);
        // reopened, the chat shows the picture at the size it was sent with
        int width = last().getImageInfo().getWidth();
        int height = last().getImageInfo().getHeight();
        assertTrue(width > 0 && height > 0);
        // Rebuilding from the same intent makes the chat load its record from the server again, so
        // the sizes must come from what was stored.
        chat = Robolectric.buildActivity(ChatActivity.class, chat.getIntent()).setup().get();
        ServerRule.await(() -> records().size() == 2);
        // Position 1 is the picture: position 0 is the seeded greeting.
        View picture = list().findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_image);
        assertEquals(width, picture.getLayoutParams().width);
        assertEquals(height, picture.getLayoutParams().height);
    }

    // J116
    @Test
    public void emoticonPickedFromTheSecondCategoryIsSent() throws Exception {
        open(0);
        chat.findViewById(R.id.iv_enjoy).performClick();
        // The emoticon popup is a dialog; its root view holds both the category bar and the
        // emoticon grid.
        View pop = ShadowDialog.getLatestDialog().findViewById(R.id.rv_emoji).getRootView();
        RecyclerView types = pop.findViewById(R.id.rv_emoji_type);
        RecyclerView emojis = pop.findViewById(R.id.rv_emoji);
        // Waits until both lists are filled: two categories and two emoticons in the first one.
        ServerRule.await(() -> types.getAdapter().getItemCount() == 2 && emojis.getAdapter().getItemCount() == 2);
        // Selecting the second category swaps the grid's content, which the next wait detects by
        // the name 猜拳.
        Screens.clickAt(types, 1);
        ServerRule.await(() -> Screens.texts(emojis, R.id.tv_name).contains("猜拳"));
        Screens.clickRow(emojis, R.id.tv_name, "猜拳");
        ServerRule.await(() -> received.size() == 1);
        // Type 1 is an emoticon message; its name travels in getEmojiInfoBean and is kept as
        // emojiName in the store.
        assertEquals(1, received.get(0).getMessageType());
        assertEquals("猜拳", received.get(0).getEmojiInfoBean().emName);
        assertEquals("猜拳", stored().emojiName);
        assertEquals(1, last().getMessageType());
    }

    // J117
    @Test
    public void giftFromThePopupIsPaidAndShownInTheChat() throws Exception {
        View pop = giftPopup();
        // the first tab has no help button, and no lone word 说明 where it would be
        View intro = pop.findViewById(R.id.iv_intro);
        // On the first tab neither the help icon nor the sibling next to it is shown.
        assertFalse(intro.isShown());
        assertFalse(((android.view.ViewGroup) intro.getParent()).getChildAt(1).isShown());
        Screens.texts(giftGrid(pop), 0);
        // Selects the second gift of the first grid; the idle lets the selection settle before the
        // single-send button is pressed.
        giftGrid(pop).getChildAt(1).findViewById(R.id.ll).performClick();
        ShadowLooper.idleMainLooper();
        pop.findViewById(R.id.tv_gift_send_single).performClick();
        // Type 15 marks a gift message, sent with a count of 1.
        ServerRule.await(() -> last().getMessageType() == 15);
        assertEquals(1, last().getGiftInfo().getGiftNum());
        synchronized (server.server.store()) {
            // Fewer diamonds than the 100000 set by giftPopup shows the gift was paid for.
            assertTrue(me.diamond < 100000);
        }
        // the gift reads as that gift on both phones and after reopening
        String gift = "送出 " + last().getGiftInfo().getGiftName() + " x1";
        String url = last().getGiftInfo().getGiftUrl();
        assertTrue(Screens.texts(list(), R.id.tv_content).contains(gift));
        ServerRule.await(() -> received.size() == 1);
        assertEquals(15, received.get(0).getMessageType());
        assertEquals(gift, "送出 " + received.get(0).getGiftInfo().getGiftName() + " x" + received.get(0).getGiftInfo().getGiftNum());
        assertEquals(url, received.get(0).getGiftInfo().getGiftUrl());
        // After a reload the gift row at position 1 must read the same text and keep the same
        // image URL.
        chat = Robolectric.buildActivity(ChatActivity.class, chat.getIntent()).setup().get();
        ServerRule.await(() -> records().size() == 2);
        assertEquals(gift, Screens.texts(list(), R.id.tv_content).get(1));
        assertEquals(url, last().getGiftInfo().getGiftUrl());
    }

    @Test
    public void aLoveWallGiftAsksForTheMessageThatIsThenPosted() throws Exception {
        View pop = giftPopup();
        // Waits for the grid to list 告白气球, the love-wall gift.
        ServerRule.await(() -> giftGrid(pop) != null && Screens.texts(giftGrid(pop), R.id.tv_gift_name).contains("告白气球"));
        // The name's index in the grid's texts is used as the child index, so the gift has to be
        // among the laid-out children.
        int i = Screens.texts(giftGrid(pop), R.id.tv_gift_name).indexOf("告白气球");
        giftGrid(pop).getChildAt(i).findViewById(R.id.ll).performClick();
        ShadowLooper.idleMainLooper();
        pop.findViewById(R.id.tv_gift_send_single).performClick();
        // Sending this gift opens a further popup with an info field asking for the message.
        ServerRule.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.info) != null);
        View love = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) love.findViewById(R.id.info)).setText("喜欢你");
        love.findViewById(R.id.ok).performClick();
        ServerRule.await(() -> ShadowToast.showedToast("操作成功"));
        // The message typed in that popup is kept with the recorded give on the server.
        assertEquals("喜欢你", server.server.store().gifts.gives.get(1).get("message").getAsString());
    }

    // J114
    @Test
    public void aPlayedClipStaysPlayedWhenTheChatIsReopened() throws Exception {
        // A voice message from the partner is seeded before opening, so it loads as the second
        // record with a 2 s duration.
        MessageData.ChatMessage clip = new MessageData.ChatMessage();
        clip.fromId = peer.userId;
        clip.toId = me.userId;
        clip.messageType = 3;
        clip.voiceUrl = server.server.baseUrl() + "/files/clip.amr";
        clip.voiceDuration = 2;
        server.server.store().messageData.add(clip);
        // Gives the player a 2000 ms duration for the clip's URL so playback can start.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.voiceUrl), new ShadowMediaPlayer.MediaInfo(2000, 0));
        open(0);
        ServerRule.await(() -> records().size() == 2);
        Screens.texts(list(), 0);
        View bubble = list().findViewHolderForAdapterPosition(1).itemView;
        // An unplayed received clip shows the unread dot.
        assertEquals(View.VISIBLE, bubble.findViewById(R.id.iv_unread).getVisibility());
        bubble.findViewById(R.id.ll_voice).performClick();
        // Playing the clip is reported to the server, which records me in playedBy.
        ServerRule.await(() -> clip.playedBy.contains(me.userId));
        chat = Robolectric.buildActivity(ChatActivity.class, chat.getIntent()).setup().get();
        ServerRule.await(() -> records().size() == 2);
        // After a reload the record marks the clip with isAction 1 and the dot stays hidden.
        assertEquals(1, records().get(1).getIsAction());
        Screens.texts(list(), 0);
        assertEquals(View.GONE, list().findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_unread).getVisibility());
    }

    /** The chat's gift popup once its first grid has gifts, with enough diamonds to give any. */
    private View giftPopup() throws Exception {
        open(0);
        synchronized (server.server.store()) {
            // Sets the diamonds under the store's lock so any gift in the popup can be afforded.
            me.diamond = 100000;
        }
        chat.findViewById(R.id.iv_gift).performClick();
        ShadowLooper.idleMainLooper();
        // The gift panel is a popup window, so its views come from the application's latest popup
        // and not from a dialog.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The grid is filled from the server, so this waits until the first shown grid has at
        // least one gift.
        ServerRule.await(() -> giftGrid(pop) != null && giftGrid(pop).getAdapter().getItemCount() > 0);
        return pop;
    }

    /** The first gift grid the popup's gift page shows. */
    private static RecyclerView giftGrid(View v) {
        // Depth-first search for the first shown RecyclerView other than the category bar; for a
        // popup holding rv_gift_type and a pager of grids, it returns the visible grid.
        if (v instanceof RecyclerView && v.isShown() && v.getId() != R.id.rv_gift_type) {
            return (RecyclerView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                RecyclerView r = giftGrid(g.getChildAt(i));
                if (r != null) {
                    return r;
                }
            }
        }
        // Null while no grid is shown yet, which is why callers wait on it.
        return null;
    }

    // J118
    @Test
    public void menuSetsRemarkUnfollowsBlocksAndOpensTheReport() throws Exception {
        open(0);
        ServerRule.await(() -> "小红".equals(((TextView) chat.findViewById(R.id.tv_title)).getText().toString()));
        chat.findViewById(R.id.ib_switch).performClick();
        // Screens.choose picks the named menu entry from the options the ib_switch button opens.
        Screens.choose("备注");
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.info)).setText(" 闺蜜 ");
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        ServerRule.await(() -> "闺蜜".equals(((TextView) chat.findViewById(R.id.tv_title)).getText().toString()));
        // Remarks are stored under the key "myId:friendId".
        assertEquals("闺蜜", server.server.store().messageData.remarks.get(me.userId + ":" + peer.userId));

        // Each menu action is preceded by an idle so the previous dialog or toast settles before
        // the menu opens again.
        ShadowLooper.idleMainLooper();
        chat.findViewById(R.id.ib_switch).performClick();
        Screens.choose("取消关注");
        ServerRule.await(() -> ShadowToast.showedToast("取消关注成功"));
        assertTrue(!server.server.store().messageData.follows(me.userId, peer.userId));

        ShadowLooper.idleMainLooper();
        chat.findViewById(R.id.ib_switch).performClick();
        Screens.choose("拉黑");
        // Blocking asks for confirmation; ok confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        ServerRule.await(() -> server.server.store().messageData.blocked(me.userId, peer.userId));
        // a blocked partner's message is refused by the server
        ((EditText) chat.findViewById(R.id.et_content)).setText("还在吗");
        ShadowLooper.idleMainLooper();
        chat.findViewById(R.id.iv_plane).performClick();
        ServerRule.await(() -> ShadowToast.showedToast("你已将对方拉黑"));
        assertEquals(0, received.size());

        ShadowLooper.idleMainLooper();
        // The tips bar starts ReportActivity, checked by class name.
        chat.findViewById(R.id.rl_tips).performClick();
        assertEquals("com.ralrorex.hiyin.module.mine.ReportActivity", shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
    }
}
