/*
 * Robolectric tests for NotificationService, which turns a type and its extras into the screen to
 * open. tap() starts the service with a hand-built intent. tapNotification() waits for the
 * notification whose id equals the type, checks that its content intent targets a service, and
 * replays its saved intent as a tap would. Background tests keep a socket open as the signed-in
 * user with no activity on screen. They send from another user's socket by swapping
 * WsManagerRoomAndChat's ws field, so the server pushes to mine. Each test reads the result as the
 * application's next started activity.
 */
package com.ralrorex.hiyin.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.ServerRule;
import com.ralrorex.hiyin.module.message.ChatActivity;
import com.ralrorex.hiyin.module.message.ChatGroupActivity;
import com.ralrorex.hiyin.module.message.MessageInteractiveActivity;
import com.ralrorex.hiyin.module.message.MessageNoticeActivity;
import com.ralrorex.hiyin.network.bean.MessageListBean;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.bean.BaseHttpResponse;
import com.module.tools.util.SharedPreferenceUtil;
import com.ralrorex.hiyin.server.MessageData;
import com.ralrorex.hiyin.server.User;
import com.ralrorex.hiyin.service.JumpEvent;
import com.ralrorex.hiyin.service.NotificationService;
import com.ralrorex.hiyin.socketmanager.WebSocketRoomAndChatClient;
import com.ralrorex.hiyin.socketmanager.WsManagerRoomAndChat;
import com.ralrorex.hiyin.tool.room.ChatRoomManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowPendingIntent;

import java.util.Arrays;

/** A notification tap through NotificationService, and the interaction notices it opens. */
@RunWith(RobolectricTestRunner.class)
public class NotificationJumpTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * URL of the last JumpEvent, set only while the test is registered on EventBus.
     */
    private String jumped;

    @Subscribe
    public void onJump(JumpEvent event) {
        jumped = event.jumpUrl;
    }

    /** Starts NotificationService for type and returns the activity it opened (null: none). */
    private Intent tap(int type, MessageListBean.DataBean.ChatListBean bean, String jumpUrl) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotificationService.class);
        intent.putExtra(NotificationService.KEY_INTENT_TYPE, type);
        intent.putExtra("data_bean", bean);
        intent.putExtra("jumpUrl", jumpUrl);
        // Runs onCreate and then one onStartCommand, with flags 0 and startId 1.
        Robolectric.buildService(NotificationService.class, intent).create().startCommand(0, 1);
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Null when the service started no activity.
        return app.getNextStartedActivity();
    }

    /** Taps the notification posted for type: its intent starts NotificationService; returns what that opened. */
    private Intent tapNotification(int type) throws Exception {
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // Notifications are posted with the type as their id.
        ServerRule.await(() -> shadowOf(manager).getNotification(type) != null);
        ShadowPendingIntent pending = shadowOf(shadowOf(manager).getNotification(type).contentIntent);
        // The content intent must start the service, so replaying it through buildService matches
        // a real tap.
        assertTrue(pending.isServiceIntent());
        Robolectric.buildService(NotificationService.class, pending.getSavedIntent()).create().startCommand(0, 1);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The app's socket, logged in as the stored user, with no screen of the app in front. */
    private void inTheBackground(User me) throws Exception {
        Screens.resetSocket();
        // Resets the socket again when the test ends, even on failure.
        server.atEnd(Screens::resetSocket);
        // The socket is set on the singleton directly, without opening any screen.
        WsManagerRoomAndChat.getInstance().ws = Screens.connect(server, me);
    }

    // J126
    @Test
    public void aMessageInTheBackgroundIsNotifiedAndTheTapOpensTheChat() throws Exception {
        User peer = server.server.store().newUser();
        peer.nickName = "小红";
        server.server.store().login(peer);
        User me = server.signedInUser("我");
        inTheBackground(me);
        // Keeps my socket aside and clears the field while the peer's socket connects.
        WebSocketRoomAndChatClient mine = WsManagerRoomAndChat.getInstance().ws;
        WsManagerRoomAndChat.getInstance().ws = null;
        WebSocketRoomAndChatClient theirs = Screens.connect(server, peer);
        server.atEnd(theirs::close);
        // ChatRoomManager sends through the singleton's socket, so while this is set the messages
        // go out as the peer.
        WsManagerRoomAndChat.getInstance().ws = theirs;
        ChatRoomManager.chatSendText("m1", String.valueOf(me.userId), "在吗", 1);
        // My socket is restored so the server's push reaches it and the app posts the
        // notification.
        WsManagerRoomAndChat.getInstance().ws = mine;
        Screens.signIn(me);

        // Type 1 is a one-to-one chat.
        Intent chat = tapNotification(1);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        MessageListBean.DataBean.ChatListBean bean = (MessageListBean.DataBean.ChatListBean) chat.getSerializableExtra(ChatActivity.KEY_DATA_BEAN);
        assertEquals(peer.userId, bean.getTargetId());
        // The chat carries the peer's nickname as its alias.
        assertEquals("小红", bean.getAlias());

        // a group's message is titled by the group, and the tap opens the group under its name
        MessageData.Group group = new MessageData.Group();
        group.groupId = 7;
        group.groupName = "公会群";
        group.members.addAll(Arrays.asList(peer.userId, me.userId));
        server.server.store().messageData.groups.put(7, group);
        WsManagerRoomAndChat.getInstance().ws = theirs;
        // The group message goes to group 7, which has both users as members.
        ChatRoomManager.chatGroupSendText(2, "m2", "7", "开会了");
        WsManagerRoomAndChat.getInstance().ws = mine;
        Intent groupChat = tapNotification(2);
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // The notification is titled with the group name rather than the sender.
        assertEquals("公会群", shadowOf(manager).getNotification(2).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("公会群", ((MessageListBean.DataBean.ChatListBean) groupChat.getSerializableExtra(ChatGroupActivity.KEY_DATA_BEAN)).getAlias());
    }

    // J126
    @Test
    public void eachNotificationTypeOpensItsScreen() {
        MessageListBean.DataBean.ChatListBean bean = new MessageListBean.DataBean.ChatListBean();
        bean.setGroupId(42);
        // Type 2 opens ChatGroupActivity for the bean's group.
        assertEquals(ChatGroupActivity.class.getName(), tap(2, bean, null).getComponent().getClassName());
        assertEquals(MessageNoticeActivity.class.getName(), tap(4, null, null).getComponent().getClassName());
        // Registered only for type 5, and unregistered in finally even when an assertion fails.
        EventBus.getDefault().register(this);
        try {
            // Type 5 opens nothing itself; it posts a JumpEvent carrying the link.
            assertNull(tap(5, null, "https://example.com/a"));
            assertEquals("https://example.com/a", jumped);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // back to the room: none open, nothing opens
        assertNull(tap(6, null, null));
    }

    // J112
    @Test
    public void aLikeAndACommentInTheBackgroundAreNotifiedListedAndOneIsDeleted() throws Exception {
        User fan = server.server.store().newUser();
        fan.nickName = "小红";
        // The fan's token lets the test act as the fan over HTTP.
        String fanToken = server.server.store().login(fan);
        User me = server.signedInUser("我");
        inTheBackground(me);
        // Posts as me, because the stored token is still mine.
        HttpUtil.getResponse("/postApi/post/createPost", "{\"content\":\"晚霞\"}", BaseHttpResponse.class, false);
        // The feed has only this post, so its first key is the post's id.
        int postId = server.server.store().feed.posts.keySet().iterator().next();
        // Switches the stored token so the like and the comment come from the fan.
        SharedPreferenceUtil.saveString("login_token", fanToken);
        HttpUtil.getResponse("/postApi/post/giveOrCancelPraise", "{\"type\":0,\"giveOrCancel\":1,\"postId\":" + postId + "}", BaseHttpResponse.class, false);
        HttpUtil.getResponse("/postApi/post/createCommentOrReply", "{\"content\":\"拍得真好\",\"postId\":" + postId + "}", BaseHttpResponse.class, false);
        // Restores my token so the notices screen loads as me.
        SharedPreferenceUtil.saveString("login_token", me.token);

        // Type 3 opens MessageInteractiveActivity, built here from the replayed intent.
        MessageInteractiveActivity activity = Robolectric.buildActivity(MessageInteractiveActivity.class, tapNotification(3)).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv_item);
        ServerRule.await(() -> rv.getAdapter().getItemCount() == 2);
        // The comment, created after the like, is listed first.
        assertEquals(Arrays.asList("拍得真好", "赞了你的动态"), Screens.texts(rv, R.id.tv_message));
        assertEquals("小红", Screens.texts(rv, R.id.tv_name).get(0));
        // each row shows the sender's avatar
        ServerRule.await(() -> ((ImageView) rv.getChildAt(0).findViewById(R.id.iv_head)).getDrawable() != null);

        rv.getChildAt(0).performLongClick();
        Screens.choose(activity.getString(R.string.msg_delete_chat));
        ServerRule.await(() -> rv.getAdapter().getItemCount() == 1);
        synchronized (server.server.store()) {
            // The deleted first row was the comment, stored second: index 1 is deleted, the like
            // at index 0 is not.
            assertEquals(Arrays.asList(true, false), Arrays.asList(server.server.store().messageData.interactNotices.get(1).deleted,
                    server.server.store().messageData.interactNotices.get(0).deleted));
        }
    }
}
