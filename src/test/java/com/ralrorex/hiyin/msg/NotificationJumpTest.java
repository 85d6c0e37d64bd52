package com.ralrorex.hiyin.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.ServerRule;
import com.ralrorex.hiyin.module.message.ChatActivity;
import com.ralrorex.hiyin.module.message.ChatGroupActivity;
import com.ralrorex.hiyin.module.message.MessageInteractiveActivity;
import com.ralrorex.hiyin.module.message.MessageNoticeActivity;
import com.ralrorex.hiyin.network.bean.MessageListBean;
import com.ralrorex.hiyin.server.MessageData;
import com.ralrorex.hiyin.server.User;
import com.ralrorex.hiyin.service.JumpEvent;
import com.ralrorex.hiyin.service.NotificationService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.Arrays;

/** A notification tap through NotificationService, and the interaction notices it opens. */
@RunWith(RobolectricTestRunner.class)
public class NotificationJumpTest {

    @Rule
    public ServerRule server = new ServerRule();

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
        Robolectric.buildService(NotificationService.class, intent).create().startCommand(0, 1);
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        return app.getNextStartedActivity();
    }

    // J126
    @Test
    public void eachNotificationTypeOpensItsScreen() {
        MessageListBean.DataBean.ChatListBean bean = new MessageListBean.DataBean.ChatListBean();
        bean.setTargetId(42);
        Intent chat = tap(1, bean, null);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(42, ((MessageListBean.DataBean.ChatListBean) chat.getSerializableExtra(ChatActivity.KEY_DATA_BEAN)).getTargetId());
        assertEquals(ChatGroupActivity.class.getName(), tap(2, bean, null).getComponent().getClassName());
        assertEquals(MessageInteractiveActivity.class.getName(), tap(3, null, null).getComponent().getClassName());
        assertEquals(MessageNoticeActivity.class.getName(), tap(4, null, null).getComponent().getClassName());
        EventBus.getDefault().register(this);
        try {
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
    public void interactionNoticesListAndOneIsDeleted() throws Exception {
        User fan = server.server.store().newUser();
        fan.nickName = "小红";
        User me = server.signedInUser("我");
        MessageData d = server.server.store().messageData;
        MessageData.Notice like = d.addNotice(d.interactNotices, me.userId, "赞", "赞了你的动态", null);
        like.fromUserId = fan.userId;
        MessageData.Notice comment = d.addNotice(d.interactNotices, me.userId, "评论", "拍得真好", null);
        comment.fromUserId = fan.userId;
        MessageInteractiveActivity activity = Robolectric.buildActivity(MessageInteractiveActivity.class, tap(3, null, null)).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv_item);
        ServerRule.await(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("拍得真好", "赞了你的动态"), Screens.texts(rv, R.id.tv_message));
        assertEquals("小红", Screens.texts(rv, R.id.tv_name).get(0));

        rv.getChildAt(0).performLongClick();
        Screens.choose(activity.getString(R.string.msg_delete_chat));
        ServerRule.await(() -> rv.getAdapter().getItemCount() == 1);
        synchronized (server.server.store()) {
            assertTrue(comment.deleted);
            assertFalse(like.deleted);
        }
    }
}
