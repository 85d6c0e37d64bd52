package com.ralrorex.hiyin.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.ServerRule;
import com.ralrorex.hiyin.model.bean.message.HeadLine;
import com.ralrorex.hiyin.module.message.MessageInteractiveActivity;
import com.ralrorex.hiyin.module.message.contract.ChatGroupContract;
import com.ralrorex.hiyin.module.message.presenter.MessageInteractivePresenter;
import com.ralrorex.hiyin.module.message.presenter.ChatGroupPresenter;
import com.ralrorex.hiyin.network.bean.GetChatRecordBean;
import com.ralrorex.hiyin.server.MessageData;
import com.ralrorex.hiyin.server.User;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J112 (interaction notices), J120 (headline). */
@RunWith(RobolectricTestRunner.class)
public class ContactsScreensTest {

    @Rule
    public ServerRule server = new ServerRule();

    private User user(String name) {
        User u = server.server.store().newUser();
        u.nickName = name;
        return u;
    }

    private static String rowText(RecyclerView rv, int pos, int id) {
        return ((TextView) rv.getLayoutManager().findViewByPosition(pos).findViewById(id)).getText().toString();
    }

    @Test
    public void interactionNoticesListAndDelete() throws Exception {
        User fan = user("小红");
        User me = server.signedInUser("我");
        MessageData d = server.server.store().messageData;
        MessageData.Notice like = d.addNotice(d.interactNotices, me.userId, "赞", "赞了你的动态", null);
        like.fromUserId = fan.userId;
        MessageData.Notice comment = d.addNotice(d.interactNotices, me.userId, "评论", "拍得真好", null);
        comment.fromUserId = fan.userId;
        MessageInteractiveActivity activity = Robolectric.buildActivity(MessageInteractiveActivity.class).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv_item);
        ServerRule.await(() -> rv.getAdapter().getItemCount() == 2);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        assertEquals("拍得真好", rowText(rv, 0, R.id.tv_message));
        assertEquals("小红", rowText(rv, 0, R.id.tv_name));

        new MessageInteractivePresenter(activity).deleteNotice(comment.id, 0);
        ServerRule.await(() -> rv.getAdapter().getItemCount() == 1);
        synchronized (server.server.store()) {
            assertTrue(comment.deleted);
            assertFalse(like.deleted);
        }
    }

    @Test
    public void headlineNeedsDiamondsThenShowsToTheHall() throws Exception {
        User me = server.signedInUser("我");
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        final String[] buy = {null};
        final HeadLine[] shown = {null};
        ChatGroupPresenter p = new ChatGroupPresenter(new ChatGroupContract.View() {
            @Override public AppCompatActivity getActivity() { return activity; }
            @Override public void getChatRecordSuccess(GetChatRecordBean bean) { }
            @Override public void getChatRecordFail(String error) { }
            @Override public void refreshHeadLine(HeadLine headLine) { shown[0] = headLine; }
            @Override public void showBuyDialog(String msg) { buy[0] = msg; }
        }, 5);
        p.sendNotice("大家好");
        ServerRule.await(() -> buy[0] != null);
        assertEquals("钻石不足，请先充值", buy[0]);

        synchronized (server.server.store()) {
            me.diamond = 150;
        }
        p.sendNotice("大家好");
        ServerRule.await(() -> shown[0] != null && shown[0].headline != null);
        assertEquals("大家好", shown[0].headline.message);
        assertEquals(100, shown[0].buyPrice);
        assertEquals(50, me.diamond);
    }
}
