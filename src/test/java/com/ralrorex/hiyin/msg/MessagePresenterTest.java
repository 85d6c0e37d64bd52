package com.ralrorex.hiyin.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ralrorex.hiyin.ServerRule;
import com.ralrorex.hiyin.module.message.contract.MessageContract;
import com.ralrorex.hiyin.module.message.contract.MessageStrangerContract;
import com.ralrorex.hiyin.module.message.presenter.MessagePresenter;
import com.ralrorex.hiyin.module.message.presenter.MessageStrangerPresenter;
import com.ralrorex.hiyin.network.bean.MessageListBean;
import com.ralrorex.hiyin.server.MessageData;
import com.ralrorex.hiyin.server.User;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** J106-J108, J110: the conversation list, its settings, read marks and the stranger box. */
@RunWith(RobolectricTestRunner.class)
public class MessagePresenterTest {

    @Rule
    public ServerRule server = new ServerRule();

    private User me;
    private User friend1;
    private User friend2;
    private User stranger;
    private final Recorder view = new Recorder();

    /** Records what the presenter hands the message tab. */
    static class Recorder implements MessageContract.View, MessageStrangerContract.View {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MessageListBean list;
        MessageListBean.BoxBean noticeBox;
        MessageListBean.BoxBean strangerBox;
        String fail;
        Integer removed;
        Integer updated;
        boolean cleared;

        @Override public Activity getActivity() { return activity; }
        @Override public void messageListSuccess(MessageListBean bean) { list = bean; }
        @Override public void messageListSuccessUnRead(MessageListBean bean) { list = bean; }
        @Override public void messageBoxSuccess(MessageListBean.BoxBean bean) { noticeBox = bean; }
        @Override public void messageStrangerBoxSuccess(MessageListBean.BoxBean bean) { strangerBox = bean; }
        @Override public void messageListFail(String message) { fail = message; }
        @Override public void updateChatSetSuccess(int position) { updated = position; }
        @Override public void updateChatSetFail(String message) { fail = message; }
        @Override public void removeChat(int position) { removed = position; }
        @Override public void clearUnReadSuccess() { cleared = true; }
    }

    @Before
    public void setUp() {
        friend1 = server.server.store().newUser();
        friend1.nickName = "小红";
        friend2 = server.server.store().newUser();
        friend2.nickName = "小明";
        stranger = server.server.store().newUser();
        stranger.nickName = "路人";
        me = server.signedInUser("我");
        MessageData d = server.server.store().messageData;
        d.following(me.userId).add(friend1.userId);
        d.following(me.userId).add(friend2.userId);
        message(friend1, "你好");
        message(friend2, "在吗");
        message(friend2, "一起玩");
        message(stranger, "交个朋友");
        d.addNotice(d.notices, me.userId, "系统通知", "欢迎", null);
    }

    private void message(User from, String text) {
        MessageData.ChatMessage m = new MessageData.ChatMessage();
        m.fromId = from.userId;
        m.toId = me.userId;
        m.message = text;
        server.server.store().messageData.add(m);
    }

    private List<MessageListBean.DataBean.ChatListBean> loadList(MessagePresenter p) throws Exception {
        view.list = null;
        p.messageList(me.token, String.valueOf(me.userId), 1, 30);
        ServerRule.await(() -> view.list != null && view.noticeBox != null && view.strangerBox != null);
        return view.list.getData().getChatList();
    }

    @Test
    public void conversationListShowsFriendsWithUnreadCountsAndBoxes() throws Exception {
        List<MessageListBean.DataBean.ChatListBean> list = loadList(new MessagePresenter(view));
        assertEquals(2, list.size());
        assertEquals("小明", list.get(0).getAlias());
        assertEquals(2, list.get(0).getUnreadNum());
        assertEquals("一起玩", list.get(0).getMessage());
        assertEquals(friend1.userId, list.get(1).getTargetId());
        assertEquals(3, view.list.getData().getUnRead());
        assertEquals(1, view.noticeBox.unreadCount);
        assertEquals(1, view.strangerBox.unreadCount);
        assertTrue(view.strangerBox.msgDesc.contains("交个朋友"));
    }

    @Test
    public void pinMovesConversationFirstAndDeleteRemovesIt() throws Exception {
        MessagePresenter p = new MessagePresenter(view);
        p.updateChatSet(me.token, me.userId, friend1.userId, 1, 0, 0, 0, 1, 1);
        ServerRule.await(() -> view.updated != null);
        List<MessageListBean.DataBean.ChatListBean> list = loadList(p);
        assertEquals(friend1.userId, list.get(0).getTargetId());
        assertEquals(1, list.get(0).getFlagTop());

        p.updateChatSet(me.token, me.userId, friend2.userId, 0, 1, 0, 0, 1, 1);
        ServerRule.await(() -> view.removed != null);
        assertEquals(Integer.valueOf(1), view.removed);
        list = loadList(p);
        assertEquals(1, list.size());
        assertEquals(friend1.userId, list.get(0).getTargetId());
    }

    @Test
    public void settingWithoutConversationFails() throws Exception {
        new MessagePresenter(view).updateChatSet(me.token, me.userId, 0, 1, 0, 0, 0, 1, 0);
        ServerRule.await(() -> view.fail != null);
        assertTrue(view.fail.startsWith("会话不存在"));
        assertNull(view.updated);
    }

    @Test
    public void clearUnreadClearsFriendBadgesButNotStrangers() throws Exception {
        MessagePresenter p = new MessagePresenter(view);
        p.clearUnread();
        ServerRule.await(() -> view.cleared);
        for (MessageListBean.DataBean.ChatListBean c : loadList(p)) {
            assertEquals(0, c.getUnreadNum());
        }
        assertEquals(0, view.list.getData().getUnRead());
        assertEquals(0, view.noticeBox.unreadCount);
        assertEquals(1, view.strangerBox.unreadCount);
    }

    @Test
    public void strangerBoxListsOnlyNonFriends() throws Exception {
        MessageStrangerPresenter p = new MessageStrangerPresenter(view);
        p.messageList(me.token, String.valueOf(me.userId), 1, 30);
        ServerRule.await(() -> view.list != null);
        List<MessageListBean.DataBean.ChatListBean> list = view.list.getData().getChatList();
        assertEquals(1, list.size());
        assertEquals("路人", list.get(0).getAlias());
        assertEquals(1, list.get(0).getUnreadNum());
    }
}
