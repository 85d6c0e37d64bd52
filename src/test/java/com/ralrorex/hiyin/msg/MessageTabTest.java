/*
 * Robolectric tests drive the message tab of MainActivity against the fake server from ServerRule.
 * They seed its MessageData store directly, then read what the fragment's views and its
 * mMessageListBean list show. setUp builds a fixed world: me following two friends, only one of
 * whom follows back, unread messages from both friends and from a stranger, and one system notice.
 * It then opens the tab and waits for the first load. Each test changes the store or clicks
 * something, then polls with ServerRule.await until the screen matches, because the views update
 * only after the server answers.
 */
package com.ralrorex.hiyin.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.ServerRule;
import com.ralrorex.hiyin.activity.MainActivity;
import com.ralrorex.hiyin.base.Constant;
import com.ralrorex.hiyin.event.SwitchTagEvent;
import com.ralrorex.hiyin.fragment.AddressBookFragment;
import com.ralrorex.hiyin.module.message.AddressMainFragment;
import com.ralrorex.hiyin.module.message.ChatActivity;
import com.ralrorex.hiyin.module.message.MessageNoticeActivity;
import com.ralrorex.hiyin.module.web.BrowserActivity;
import com.flyco.tablayout.SlidingTabLayout;
import org.greenrobot.eventbus.EventBus;
import com.ralrorex.hiyin.module.message.MessageFragment;
import com.ralrorex.hiyin.module.message.MessageStrangerActivity;
import com.ralrorex.hiyin.network.bean.MessageListBean;
import com.ralrorex.hiyin.server.MessageData;
import com.ralrorex.hiyin.server.Reply;
import com.ralrorex.hiyin.server.Store;
import com.ralrorex.hiyin.server.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** The message tab of MainActivity: conversations, their menu, read marks, search, stranger box. */
@RunWith(RobolectricTestRunner.class)
public class MessageTabTest {

    @Rule
    public ServerRule server = new ServerRule();

    private User me;
    private User friend1;
    private User friend2;
    /**
     * Both screen fields are set only at the end of setUp, after the tab click has created the
     * fragment.
     */
    private MainActivity main;
    private MessageFragment tab;

    @Before
    public void setUp() throws Exception {
        // Drops any socket left by an earlier test before this test's screens connect.
        Screens.resetSocket();
        friend1 = user("小红");
        friend2 = user("小明");
        User stranger = user("路人");
        // Signing in comes after the other users exist, so message() below can address me.
        me = server.signedInUser("我");
        MessageData d = server.server.store().messageData;
        // Me follows both friends, but only friend1 follows back; the contacts test counts this as
        // two followed, one fan and one friend.
        d.following(me.userId).add(friend1.userId);
        d.following(me.userId).add(friend2.userId);
        d.following(friend1.userId).add(me.userId);
        // Unread counts come out as 2 for friend2, 1 for friend1 and 1 for the stranger, whose
        // message goes to the stranger box instead of a row.
        message(friend1, "你好");
        message(friend2, "在吗");
        message(friend2, "一起玩");
        message(stranger, "交个朋友");
        // One unread system notice without a link, which fills the notice counter and its
        // description.
        d.addNotice(d.notices, me.userId, "系统通知", "欢迎", null);
        main = server.mainScreen();
        main.findViewById(R.id.item_message).performClick();
        // Runs the tab click's pending main-thread work so the message fragment exists before it
        // is read.
        ShadowLooper.idleMainLooper();
        tab = main.mMessageMainFragment.messageFragment;
        // Only the two friends' conversations are rows, so the first load is done at size 2, with
        // the notice text filled in.
        ServerRule.await(() -> tab.mMessageListBean.size() == 2 && text(R.id.tv_notice_desc).length() > 0);
    }

    @After
    public void tearDown() {
        // Also resets the socket afterwards, so nothing connected here outlives the test.
        Screens.resetSocket();
    }

    private User user(String name) {
        User u = server.server.store().newUser();
        u.nickName = name;
        return u;
    }

    private void message(User from, String text) {
        MessageData.ChatMessage m = new MessageData.ChatMessage();
        m.fromId = from.userId;
        // me is null only while setUp is still creating users; every call shown here comes after
        // sign-in, so toId is the signed-in user.
        m.toId = me == null ? 0 : me.userId;
        m.message = text;
        // Goes straight into the store, so nothing is pushed to the app; a screen sees it only on
        // its next load.
        server.server.store().messageData.add(m);
    }

    private String text(int id) {
        // Reads a TextView inside the message fragment, not the whole activity.
        return ((TextView) tab.getView().findViewById(id)).getText().toString();
    }

    private RecyclerView list() {
        return tab.getView().findViewById(R.id.rv_message);
    }

    // J106
    @Test
    public void conversationsShowUnreadCountsBoxesAndTheTabBadge() throws Exception {
        // Waits until all three counters are filled, so the assertions below don't run ahead of
        // the loads.
        ServerRule.await(() -> "1".equals(text(R.id.tv_notice_number)) && "1".equals(text(R.id.tv_interactive_message_number))
                && "3".equals(((TextView) main.findViewById(R.id.iv_unread)).getText().toString()));
        // friend2's row comes first; its messages were stored after friend1's.
        assertEquals(Arrays.asList("小明", "小红"), Screens.texts(list(), R.id.tv_name));
        assertEquals(Arrays.asList("2", "1"), Screens.texts(list(), R.id.tv_unread));
        assertEquals(Arrays.asList("一起玩", "你好"), Screens.texts(list(), R.id.tv_message));
        assertEquals("1", text(R.id.tv_notice_number));
        assertEquals("1", text(R.id.tv_interactive_message_number));
        assertTrue(text(R.id.tv_interactive_message_desc).contains("交个朋友"));
        // The badge is the sum of the row counts, 2 + 1 = 3, without the notice or the stranger;
        // after one row is deleted it drops to 1.
        assertEquals("3", ((TextView) main.findViewById(R.id.iv_unread)).getText().toString());
    }

    // J106
    @Test
    public void pullingUpPastThirtyConversationsShowsTheNextPage() throws Exception {
        // 29 more conversations plus the two from setUp make 31, one past the first page of 30.
        for (int i = 1; i <= 29; i++) {
            User friend = user("好友" + i);
            server.server.store().messageData.following(me.userId).add(friend.userId);
            message(friend, "第" + i + "条");
        }
        // The store was changed behind the fragment's back, so the list is reloaded explicitly.
        tab.getListMessage();
        ServerRule.await(() -> Screens.texts(list(), R.id.tv_name).size() == 30);
        // scrolled to the end, the page is pulled up past it, as a user loads the next page of 30
        tab.getView().findViewById(R.id.netScroll).scrollTo(0, 10000);
        View more = tab.getView().findViewById(R.id.page_refreshLayout);
        ServerRule.pullUp(more);
        ServerRule.await(() -> tab.mMessageListBean.size() == 31);
        List<String> names = Screens.texts(list(), R.id.tv_name);
        assertEquals(31, names.size());
        // friend1's conversation, with the oldest message, is pushed to index 30, the only row on
        // page two.
        assertEquals("小红", names.get(30));
    }

    // J107
    @Test
    public void rowMenuPinsAConversationFirstAndDeletesOne() throws Exception {
        Screens.texts(list(), R.id.tv_name);
        // Row 1 is friend1's conversation, the second by order.
        list().getChildAt(1).performLongClick();
        Screens.choose(main.getString(R.string.msg_pin_top));
        // Pinning moves friend1's row ahead of the more recent friend2 row and sets flagTop to 1.
        ServerRule.await(() -> tab.mMessageListBean.get(0).getTargetId() == friend1.userId);
        assertEquals(1, tab.mMessageListBean.get(0).getFlagTop());

        Screens.texts(list(), R.id.tv_name);
        // After the pin, row 1 is friend2's conversation, which is the one deleted.
        list().getChildAt(1).performLongClick();
        Screens.choose(main.getString(R.string.msg_delete_chat));
        ServerRule.await(() -> tab.mMessageListBean.size() == 1);
        assertEquals(Arrays.asList("小红"), Screens.texts(list(), R.id.tv_name));
        assertEquals("1", ((TextView) main.findViewById(R.id.iv_unread)).getText().toString());
        // the deleted conversation stays gone after a reload
        tab.getListMessage();
        ServerRule.await(() -> tab.mMessageListBean.size() == 1 && tab.mMessageListBean.get(0).getTargetId() == friend1.userId);
    }

    // J108
    @Test
    public void clearButtonMarksFriendsAndNoticesReadButNotStrangers() throws Exception {
        main.findViewById(R.id.iv_chat_clear).performClick();
        // The first await checks the toast and that friend1's pinned-order row is cleared; the
        // notice counter is awaited separately.
        ServerRule.await(() -> "清除成功".equals(ShadowToast.getTextOfLatestToast())
                && tab.mMessageListBean.size() == 2 && tab.mMessageListBean.get(0).getUnreadNum() == 0);
        ServerRule.await(() -> tab.getView().findViewById(R.id.tv_notice_number).getVisibility() == View.GONE);
        assertEquals(0, tab.mMessageListBean.get(1).getUnreadNum());
        assertEquals(View.GONE, main.findViewById(R.id.iv_unread).getVisibility());
        // The stranger box keeps its count of 1, since clearing leaves strangers unread.
        assertEquals("1", text(R.id.tv_interactive_message_number));
    }

    // J109
    @Test
    public void searchFindsFriendsAndGroupsAndOpensTheChat() throws Exception {
        MessageData d = server.server.store().messageData;
        // friend2 now follows back, so both friends are mutual.
        d.following(friend2.userId).add(me.userId);
        // Remarks are keyed "viewer:target", so this names friend2 for me only.
        d.remarks.put(me.userId + ":" + friend2.userId, "小明哥");
        MessageData.Group g = new MessageData.Group();
        g.groupId = 3;
        g.groupName = "小窝群";
        g.members.add(me.userId);
        d.groups.put(3, g);
        main.findViewById(R.id.iv_chat_search).performClick();
        // Search opens a PopupWindow, not an activity; Robolectric's latest popup gives its views.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        EditText key = pop.findViewById(R.id.et_search);
        RecyclerView friends = pop.findViewById(R.id.rv_message_search);
        // a blank key sends nothing; a key no friend matches shows the empty text
        key.setText("  ");
        pop.findViewById(R.id.iv_search).performClick();
        // The stranger is not a friend, so this key matches nothing.
        key.setText("路人");
        pop.findViewById(R.id.iv_search).performClick();
        ServerRule.await(() -> main.getString(R.string.message_search_no_data).equals(((TextView) pop.findViewById(R.id.tv_empty_text)).getText().toString()));
        assertEquals(View.VISIBLE, pop.findViewById(R.id.search_empty).getVisibility());
        assertEquals(View.GONE, pop.findViewById(R.id.rv_message_search).getVisibility());

        key.setText("小");
        pop.findViewById(R.id.iv_search).performClick();
        // For this key the test expects three rows in the friend list and two in the group list.
        ServerRule.await(() -> friends.getAdapter().getItemCount() == 3);
        RecyclerView groups = pop.findViewById(R.id.rv_guoup);
        assertEquals(2, groups.getAdapter().getItemCount());
        // The row is labelled with my remark for friend2, not the nickname.
        Screens.clickRow(friends, R.id.tv_name, "小明哥");
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), started.getComponent().getClassName());
        MessageListBean.DataBean.ChatListBean chat = (MessageListBean.DataBean.ChatListBean) started.getSerializableExtra(ChatActivity.KEY_DATA_BEAN);
        assertEquals(friend2.userId, chat.getTargetId());
    }

    // J111
    @Test
    public void noticesListAndFollowTheirLinks() throws Exception {
        MessageData d = server.server.store().messageData;
        d.addNotice(d.notices, me.userId, "活动", "周末活动开始了", "https://example.com/event");
        // Robolectric records started activities instead of launching them, so the notice screen
        // is built here from the recorded intent.
        tab.getView().findViewById(R.id.ll_notice).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageNoticeActivity.class.getName(), started.getComponent().getClassName());
        MessageNoticeActivity notices = Robolectric.buildActivity(MessageNoticeActivity.class, started).setup().get();
        RecyclerView rv = notices.findViewById(R.id.rv_item);
        // Two notices: the one from setUp and the linked one just added.
        ServerRule.await(() -> rv.getAdapter().getItemCount() == 2);
        // the newest at the bottom
        assertEquals(Arrays.asList("欢迎", "周末活动开始了"), Screens.texts(rv, R.id.tv_title));
        // Holds the store's lock while walking its notice list; opening the screen is expected to
        // have marked every notice read.
        synchronized (server.server.store()) {
            for (MessageData.Notice n : d.notices) {
                assertTrue(n.read);
            }
        }
        Screens.clickRow(rv, R.id.tv_title, "周末活动开始了");
        // Tapping a notice with a link opens the browser on that link.
        assertEquals("https://example.com/event", web(shadowOf(notices).getNextStartedActivity()));
        notices.findViewById(R.id.tv_service).performClick();
        // The service button opens Constant.HTTP_ROBOT in the browser.
        assertEquals(Constant.HTTP_ROBOT, web(shadowOf(notices).getNextStartedActivity()));
    }

    private static String web(Intent intent) {
        // Asserts the intent targets BrowserActivity and returns its "url" extra.
        assertEquals(BrowserActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("url");
    }

    // J122
    @Test
    public void contactsCountFollowsFansFriendsAndAFriendOpensTheChat() throws Exception {
        // Mine's follow counter: the message tab, its contacts page, the friends list
        EventBus.getDefault().post(new SwitchTagEvent(MainActivity.TAB_MESSAGE, 1, 2));
        // Lets the posted tab switch run on the main thread before the fragments are looked up.
        ShadowLooper.idleMainLooper();
        // The fragment check comes first so title() never runs before the contacts page exists.
        ServerRule.await(() -> fragment(AddressMainFragment.class) != null
                && Arrays.asList("关注(2)", "粉丝(1)", "好友(1)").equals(Arrays.asList(title(0), title(1), title(2))));
        ServerRule.await(() -> friendList() != null && friendList().getAdapter().getItemCount() > 0);
        // the list shows the friends the title counts: 小明, followed but not following back, is not one
        assertEquals(Arrays.asList("小红"), Screens.texts(friendList(), R.id.tv_name));
        Screens.clickRow(friendList(), R.id.tv_name, "小红");
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(friend1.userId, ((MessageListBean.DataBean.ChatListBean) started.getSerializableExtra(ChatActivity.KEY_DATA_BEAN)).getTargetId());
    }

    // J122
    @Test
    public void contactsWhoseCountsFailSayWhyAndStillOpenTheLists() throws Exception {
        // The count route fails with a message; the friend list must still load.
        server.server.route("/userApi/friend/getFansFollow", call -> Reply.fail("服务器繁忙"));
        // A fresh main screen is built because setUp's screen loaded its counts before the route
        // was replaced.
        main = server.mainScreen();
        main.findViewById(R.id.item_message).performClick();
        EventBus.getDefault().post(new SwitchTagEvent(MainActivity.TAB_MESSAGE, 1, 2));
        ShadowLooper.idleMainLooper();
        ServerRule.await(() -> friendList() != null && friendList().getAdapter().getItemCount() > 0);
        assertEquals("服务器繁忙", ShadowToast.getTextOfLatestToast());
        // With no count, the friends title shows "-" in place of the number.
        assertEquals("好友(-)", title(2));
    }

    /** A fragment of the main screen (the tab layouts add theirs to the activity). */
    private androidx.fragment.app.Fragment fragment(Class<?> type) {
        // Returns the first fragment of that type whose view exists, or null; the await conditions
        // poll on this until the page has been created.
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return f;
            }
        }
        return null;
    }

    private String title(int i) {
        // Callers check fragment() first, since this dereferences it directly.
        SlidingTabLayout tabs = fragment(AddressMainFragment.class).getView().findViewById(R.id.tab_layout_address_main);
        return tabs.getTitleView(i).getText().toString();
    }

    private RecyclerView friendList() {
        androidx.fragment.app.Fragment f = fragment(AddressBookFragment.class);
        // Null until the friends fragment has a view, which the awaits in the contacts tests poll
        // for.
        return f == null ? null : f.getView().findViewById(R.id.rv_data);
    }

    private static RecyclerView strangerList(MessageStrangerActivity box) {
        // Takes rv_message from the first fragment of the box that has a view.
        for (androidx.fragment.app.Fragment f : box.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null) {
                return f.getView().findViewById(R.id.rv_message);
            }
        }
        return null;
    }

    // J110
    @Test
    public void strangerBoxListsOnlyStrangers() throws Exception {
        // a group I am in belongs only in the conversation list
        MessageData d = server.server.store().messageData;
        MessageData.Group group = new MessageData.Group();
        // Group 7 with me as a member, so its conversation appears in my list.
        group.groupId = 7;
        group.groupName = "茶馆听书小组";
        group.members.add(me.userId);
        d.groups.put(7, group);
        MessageData.ChatMessage m = new MessageData.ChatMessage();
        m.fromId = friend1.userId;
        // A group message has a groupId and no toId.
        m.groupId = 7;
        m.message = "好的，不见不散！";
        d.add(m);
        // the group's row has the server's placeholder picture
        tab.getListMessage();
        // The group adds a third row to the two friend conversations.
        ServerRule.await(() -> tab.mMessageListBean.size() == 3);
        // Row 0 is the group, whose message is newest; its picture is the store's AVATAR image.
        assertEquals(server.server.store().image(Store.AVATAR), tab.mMessageListBean.get(0).getThumbIconURL());
        tab.getView().findViewById(R.id.ll_interactive_message).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageStrangerActivity.class.getName(), started.getComponent().getClassName());
        MessageStrangerActivity box = Robolectric.buildActivity(MessageStrangerActivity.class, started).setup().get();
        // Only the stranger's conversation is in the box; the group's is not.
        ServerRule.await(() -> strangerList(box) != null && strangerList(box).getAdapter().getItemCount() == 1);
        RecyclerView rv = strangerList(box);
        assertEquals(Arrays.asList("路人"), Screens.texts(rv, R.id.tv_name));
        assertEquals(Arrays.asList("1"), Screens.texts(rv, R.id.tv_unread));
    }
}
