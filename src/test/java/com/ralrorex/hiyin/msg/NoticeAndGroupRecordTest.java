package com.ralrorex.hiyin.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ralrorex.hiyin.ServerRule;
import com.ralrorex.hiyin.model.bean.message.HeadLine;
import com.ralrorex.hiyin.module.message.contract.ChatGroupContract;
import com.ralrorex.hiyin.module.message.contract.MessageNoticeContract;
import com.ralrorex.hiyin.module.message.presenter.ChatGroupPresenter;
import com.ralrorex.hiyin.module.message.presenter.MessageNoticePresenter;
import com.ralrorex.hiyin.network.bean.GetChatRecordBean;
import com.ralrorex.hiyin.network.bean.NoticeMsgBean;
import com.ralrorex.hiyin.server.MessageData;
import com.ralrorex.hiyin.server.User;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** J111 (system notices), J119 (group chat record). */
@RunWith(RobolectricTestRunner.class)
public class NoticeAndGroupRecordTest {

    @Rule
    public ServerRule server = new ServerRule();

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void noticesComeNewestFirstAndAreMarkedRead() throws Exception {
        User me = server.signedInUser("我");
        MessageData d = server.server.store().messageData;
        d.addNotice(d.notices, me.userId, "欢迎", "欢迎来到语音房", null);
        MessageData.Notice last = d.addNotice(d.notices, me.userId, "活动", "周末活动开始了", "https://example.com/room/enter{\"roomId\":5}");
        final NoticeMsgBean[] got = {null};
        new MessageNoticePresenter(new MessageNoticeContract.View() {
            @Override public Activity getActivity() { return activity; }
            @Override public void noticeMsgSuccess(NoticeMsgBean bean) { got[0] = bean; }
            @Override public void noticeMsgFail(String msg) { }
            @Override public void removeData(int position) { }
        }).noticeMsg(me.token, 1, 20);
        ServerRule.await(() -> got[0] != null);
        List<NoticeMsgBean.DataBean.ListBean> list = got[0].getData().getList();
        assertEquals(2, list.size());
        assertEquals("周末活动开始了", list.get(0).msgDesc);
        assertEquals(last.linkUrl, list.get(0).msgLinkUrl);
        synchronized (server.server.store()) {
            for (MessageData.Notice n : d.notices) {
                assertTrue(n.read);
            }
        }
    }

    @Test
    public void groupRecordShowsMembersMessagesOnly() throws Exception {
        User a = server.server.store().newUser();
        a.nickName = "甲";
        User me = server.signedInUser("我");
        MessageData d = server.server.store().messageData;
        MessageData.Group g = new MessageData.Group();
        g.groupId = 7;
        g.groupName = "公会群";
        g.members.add(a.userId);
        g.members.add(me.userId);
        d.groups.put(7, g);
        for (String text : new String[]{"大家好", "欢迎新人"}) {
            MessageData.ChatMessage m = new MessageData.ChatMessage();
            m.fromId = a.userId;
            m.groupId = 7;
            m.message = text;
            d.add(m);
        }
        final GetChatRecordBean[] got = {null};
        ChatGroupContract.View view = new ChatGroupContract.View() {
            @Override public Activity getActivity() { return activity; }
            @Override public void getChatRecordSuccess(GetChatRecordBean bean) { got[0] = bean; }
            @Override public void getChatRecordFail(String error) { }
            @Override public void refreshHeadLine(HeadLine headLine) { }
            @Override public void showBuyDialog(String msg) { }
        };
        new ChatGroupPresenter(view, 2).getChatRecord(me.token, String.valueOf(me.userId), "7", 1, 30);
        ServerRule.await(() -> got[0] != null);
        List<GetChatRecordBean.DataBean.ListBean> list = got[0].getData().getList();
        assertEquals(2, list.size());
        assertEquals("欢迎新人", list.get(0).getMessage());
        assertEquals(a.userId, list.get(0).getUserId());

        g.members.remove(me.userId);
        got[0] = null;
        new ChatGroupPresenter(view, 2).getChatRecord(me.token, String.valueOf(me.userId), "7", 1, 30);
        ServerRule.await(() -> got[0] != null);
        assertEquals(0, got[0].getData().getList().size());
    }
}
