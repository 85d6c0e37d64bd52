/*
 * Drives the guild screens with Robolectric against the server that ServerRule provides, and
 * checks both what the screens show and what the server's GuildStore holds afterwards. Each test
 * starts from setUp's guild 77, owned by a fresh president, with the signed-in user 阿花 outside it.
 * Tests change membership, invitations and requests directly in the store and then build a page,
 * because a page reads that state when it loads. The helpers build a loaded GuildInfoActivity,
 * pick ⋯ menu entries, add the real-name record, open the manager screens and type ids into the
 * invite screens. chat points the app's chat socket at one user after another, so the same chat
 * intent can be opened as different people.
 */
package com.ralrorex.hiyin.guild;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.module.tools.util.SharedPreferenceUtil;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.ServerRule;
import com.ralrorex.hiyin.activity.MainActivity;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.module.guild.GuildActivity;
import com.ralrorex.hiyin.module.guild.GuildAddRoomActivity;
import com.ralrorex.hiyin.module.guild.GuildInAndOutActivity;
import com.ralrorex.hiyin.module.guild.GuildInfoActivity;
import com.ralrorex.hiyin.module.guild.GuildInvateMemberActivity;
import com.ralrorex.hiyin.module.message.ChatGroupActivity;
import com.ralrorex.hiyin.module.message.adapter.ChatGroupAdapter;
import com.ralrorex.hiyin.module.mine.ReportActivity;
import com.ralrorex.hiyin.network.bean.MessageListBean;
import com.ralrorex.hiyin.server.GuildStore;
import com.ralrorex.hiyin.server.MessageData;
import com.ralrorex.hiyin.server.User;
import com.ralrorex.hiyin.store.Screens;
import com.ralrorex.hiyin.room.RoomScreen;
import com.ralrorex.hiyin.socketmanager.WsManagerRoomAndChat;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Guilds through their screens (我的 → 公会, the guild page and its menu) against the server
 * replacement: the entry by membership, my guild, applying after the real-name check, answering an
 * invitation, leaving with its cool-down, a manager's invitations to join and to open a room, the
 * group chat and the report.
 */
@RunWith(RobolectricTestRunner.class)
public class GuildTest {

    /**
     * A fresh server for each test; the tests write its store directly and read it back to see
     * what the screens sent.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * The signed-in user, created after the president, so every page is seen from this user's
     * side.
     */
    private User me;
    /**
     * The guild every test works on; its members, invitations and request maps are changed in
     * place, and a page only sees those changes when it is built again.
     */
    private GuildStore.Guild guild;

    @Before
    public void setUp() {
        // The president is created in the store but never signed in, so the app acts as me and not
        // as the owner.
        User president = server.server.store().newUser();
        president.nickName = "会长";
        guild = new GuildStore.Guild();
        // The id 77 is what the pick-list text "ID:77" and the page text "|77|" are matched
        // against.
        guild.id = 77;
        guild.name = "测试公会";
        guild.ownerId = president.userId;
        // The president is the only member at first, so the pick list shows 1人 and the page shows
        // 2 once me joins.
        guild.members.put(president.userId, GuildStore.PRESIDENT);
        // The guild is registered before me signs in, so the first load already finds it.
        server.server.store().guilds.guilds.put(guild.id, guild);
        // Signs me in last, so the app's token and cached user id belong to me.
        me = server.signedInUser("阿花");
    }

    /** The guild page as the room's guild link opens it, once it has loaded. */
    private GuildInfoActivity page() throws Exception {
        // The guild id goes in as the String extra "id", the same form the pick list's intent
        // carries.
        GuildInfoActivity page = Robolectric.buildActivity(GuildInfoActivity.class,
                new Intent().putExtra("id", String.valueOf(guild.id))).setup().get();
        // setup() returns before the server's reply arrives; waiting for the name keeps later
        // checks from reading the unloaded layout.
        ServerRule.await(() -> "测试公会".equals(((TextView) page.findViewById(R.id.tv_name)).getText().toString()));
        return page;
    }

    private void verified() {
        // Without this real-name record, tapping join only shows the 实名认证 dialog and sends no
        // request, as applyToJoinAfterTheRealNameCheck shows.
        server.server.store().home.realNames.put(me.userId, new String[]{"阿花", "110101200001010000"});
    }

    /** Picks an entry of the page's ⋯ menu. */
    private static void menu(GuildInfoActivity page, String entry) throws Exception {
        // The ⋯ menu opens as a dialog whose entries depend on the loaded state, so the tap waits
        // for the entry's text to appear.
        RoomScreen.click(page.findViewById(R.id.iv_more_right));
        ServerRule.await(() -> Screens.texts(Screens.dialog()).contains(entry));
        Screens.tapText(Screens.dialog(), entry);
    }

    @Test
    public void theEntryOpensByMembership() throws Exception { // J179, J180
        // Opens the main screen on 我的; ll_egg is the guild entry, and where it leads depends on
        // whether me belongs to a guild.
        MainActivity main = Screens.mineTab(server);
        View egg = main.mMineFragment.getView().findViewById(R.id.ll_egg);
        // Confirms that nothing has been started before the click, so the intent read afterwards
        // comes from the click.
        ServerRule.await(() -> shadowOf(main).peekNextStartedActivity() == null);
        egg.performClick();
        ServerRule.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent entry = shadowOf(main).getNextStartedActivity();
        assertEquals(GuildActivity.class.getName(), entry.getComponent().getClassName());
        GuildActivity pick = Robolectric.buildActivity(GuildActivity.class, entry).setup().get();
        // The "|" after the row text makes the match end at the end of the count text, as the
        // other text checks in this file use it.
        ServerRule.await(() -> Screens.texts(pick.getWindow().getDecorView()).contains("测试公会  ID:77  1人|"));
        Screens.tapText(pick.getWindow().getDecorView(), "测试公会  ID:77  1人");
        Intent picked = shadowOf(pick).getNextStartedActivity();
        assertEquals(GuildInfoActivity.class.getName(), picked.getComponent().getClassName());
        // The pick list passes the guild id as the String "77", the same extra page() sends.
        assertEquals("77", picked.getStringExtra("id"));

        // Makes me a member directly in the store, so the next click takes the member's path.
        guild.members.put(me.userId, GuildStore.MEMBER);
        // Sleeps past the app's 500 ms wall-clock double-tap guard; without the wait the second
        // click would be dropped.
        Thread.sleep(520);
        egg.performClick();
        ServerRule.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(GuildInfoActivity.class.getName(), intent.getComponent().getClassName());
        GuildInfoActivity page = Robolectric.buildActivity(GuildInfoActivity.class, intent).setup().get();
        // Waits for the president's row in the member list, so the header has loaded before all
        // the texts are read.
        ServerRule.await(() -> Screens.texts(page.getWindow().getDecorView()).contains("会长  ID:"));
        String shown = Screens.texts(page.getWindow().getDecorView());
        // Name, id and member count are separate texts; the count is 2, the president plus me.
        assertTrue(shown, shown.contains("测试公会|77|2|"));
        // A plain member gets no 公会管理 entry, while managerPage waits for that entry to appear.
        assertFalse(shown.contains("公会管理"));
    }

    @Test
    public void applyToJoinAfterTheRealNameCheck() throws Exception { // J181
        GuildInfoActivity page = page();
        View join = page.findViewById(R.id.btn_join);
        // A non-member sees the join button.
        assertEquals(View.VISIBLE, join.getVisibility());
        RoomScreen.click(join);
        ServerRule.await(() -> Screens.texts(Screens.dialog()).contains("实名认证"));
        // The first click only showed the real-name dialog, so no join request reached the server.
        assertTrue(guild.joinRequests.isEmpty());
        verified();
        RoomScreen.click(join);
        // After the real-name record is added, the request is stored under me's user id.
        ServerRule.await(() -> guild.joinRequests.containsKey(me.userId));
        RoomScreen.click(join);
        // A second click while the request is pending gets the waiting message; String.valueOf
        // stops a null toast from throwing while the wait polls.
        ServerRule.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("已申请,请等待审核"));
    }

    @Test
    public void refuseThenAcceptAnInvitation() throws Exception { // J182
        verified();
        // The invitation is stored before the page is built, because the page shows the agree bar
        // (ll_agree) from what it loads.
        guild.invitations.add(me.userId);
        GuildInfoActivity page = page();
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_agree).getVisibility());
        RoomScreen.click(page.findViewById(R.id.btn_agree_no));
        ServerRule.await(() -> !guild.invitations.contains(me.userId));
        // Refusing removes the invitation and adds no membership.
        assertFalse(guild.members.containsKey(me.userId));

        guild.invitations.add(me.userId);
        // A new page is built so that it loads the second invitation.
        page = page();
        RoomScreen.click(page.findViewById(R.id.btn_agree));
        ServerRule.await(() -> guild.members.containsKey(me.userId));
        // Accepting gives the MEMBER role; the cast unboxes the stored role so assertEquals
        // compares ints.
        assertEquals(GuildStore.MEMBER, (int) guild.members.get(me.userId));
    }

    @Test
    public void leaveStartsACoolDown() throws Exception { // J183
        guild.members.put(me.userId, GuildStore.MEMBER);
        GuildInfoActivity page = page();
        menu(page, "退出公会");
        ServerRule.await(() -> Screens.texts(Screens.dialog()).contains("确定要退出公会吗"));
        RoomScreen.click(Screens.dialog().findViewById(R.id.ok));
        // Leaving only files a quit request, so me stays in members until a manager answers it.
        ServerRule.await(() -> guild.quitRequests.containsKey(me.userId));
        assertTrue(guild.members.containsKey(me.userId));
        // remainingTime becomes positive once the page has loaded the cool-down, and from then on
        // the menu shows the time left.
        ServerRule.await(() -> page.getPresenter().remainingTime > 0);
        RoomScreen.click(page.findViewById(R.id.iv_more_right));
        assertTrue(Screens.texts(Screens.dialog()).contains("退出公会剩余"));
    }

    /** The guild page as a manager of role sees it. */
    private GuildInfoActivity managerPage(int role) throws Exception {
        // Sets me's role in the store; callers pass PRESIDENT or MANAGER.
        guild.members.put(me.userId, role);
        GuildInfoActivity page = page();
        // 公会管理 appears once the loaded role is a manager's, so waiting for it shows the page
        // treats me as one.
        ServerRule.await(() -> Screens.texts(page.getWindow().getDecorView()).contains("公会管理"));
        return page;
    }

    /** The requests screen as a manager of role opens it from the guild page's member tab. */
    private GuildInAndOutActivity requests(int role) throws Exception {
        GuildInfoActivity page = managerPage(role);
        ((ViewPager) page.findViewById(R.id.vp)).setCurrentItem(1);
        View requests = page.findViewById(R.id.iv_in_right);
        // The icon turns visible only after the role loads, so the click waits for it.
        ServerRule.await(() -> requests.getVisibility() == View.VISIBLE);
        // Returns the requests screen that the icon's click starts.
        return Screens.open(page, requests, GuildInAndOutActivity.class);
    }

    /** The row of name on the page shown, once it has loaded. */
    private static View row(GuildInAndOutActivity list, String name) throws Exception {
        // Waits for the name as a whole text, since the list loads from the server.
        ServerRule.await(() -> Screens.texts(list.getWindow().getDecorView()).contains(name + "|"));
        // The parent of the name's view is the row that holds that request's agree and refuse
        // buttons.
        return (View) Screens.find(list.getWindow().getDecorView(), name).getParent();
    }

    @Test
    public void thePresidentAgreesToAJoinAndRefusesALeave() throws Exception { // J186
        User applicant = server.server.store().newUser();
        applicant.nickName = "小北";
        User leaver = server.server.store().newUser();
        leaver.nickName = "小南";
        guild.members.put(leaver.userId, GuildStore.MEMBER);
        // Both requests carry the current time, so the request list has something to show for
        // each.
        guild.joinRequests.put(applicant.userId, System.currentTimeMillis());
        guild.quitRequests.put(leaver.userId, System.currentTimeMillis());
        // As president, the requests screen has two tabs: join requests first and quit requests
        // second.
        GuildInAndOutActivity list = requests(GuildStore.PRESIDENT);
        RoomScreen.click(row(list, "小北").findViewById(R.id.btn_agree));
        ServerRule.await(() -> guild.members.containsKey(applicant.userId));
        // Agreeing to the one join request adds the applicant to members and leaves no join
        // requests.
        assertTrue(guild.joinRequests.isEmpty());

        ((ViewPager) list.findViewById(R.id.vp)).setCurrentItem(1);
        RoomScreen.click(row(list, "小南").findViewById(R.id.btn_refuse));
        ServerRule.await(() -> guild.quitRequests.isEmpty());
        // Refusing a leave clears the quit request but keeps the member.
        assertTrue(guild.members.containsKey(leaver.userId));
    }

    @Test
    public void aManagerSeesOnlyTheJoinRequests() throws Exception { // J186
        GuildInAndOutActivity list = requests(GuildStore.MANAGER);
        // A manager's requests pager has a single page, with join requests only.
        assertEquals(1, ((ViewPager) list.findViewById(R.id.vp)).getAdapter().getCount());
    }

    /** Types userId into an invite screen and taps send. */
    private static void send(Activity screen, Object userId) throws Exception {
        ((EditText) screen.findViewById(R.id.et_user_id)).setText(String.valueOf(userId));
        // userId is an Object so the tests can pass an int id, an unknown number or an empty
        // string; String.valueOf turns each into the typed text.
        RoomScreen.click(screen.findViewById(R.id.tv_send));
    }

    @Test
    public void aManagerInvitesAUserWhoThenSeesTheInvitation() throws Exception { // J187
        User invitee = server.server.store().newUser();
        GuildInfoActivity page = managerPage(GuildStore.MANAGER);
        ((ViewPager) page.findViewById(R.id.vp)).setCurrentItem(1);
        View invite = page.findViewById(R.id.iv_invite_right);
        ServerRule.await(() -> invite.getVisibility() == View.VISIBLE);
        GuildInvateMemberActivity screen = Screens.open(page, invite, GuildInvateMemberActivity.class);
        send(screen, invitee.userId);
        // The invite screen finishes only after the server accepts, and only then is the 邀请已发送
        // toast checked.
        ServerRule.await(screen::isFinishing);
        assertEquals("邀请已发送", ShadowToast.getTextOfLatestToast());
        assertTrue(guild.invitations.contains(invitee.userId));

        // Switches the app to the invitee with a new login token and UserCache.userId, so the next
        // page() loads as the invitee and shows the agree bar.
        SharedPreferenceUtil.saveString("login_token", server.server.store().login(invitee));
        UserCache.userId = invitee.userId;
        assertEquals(View.VISIBLE, page().findViewById(R.id.ll_agree).getVisibility());
    }

    @Test
    public void aManagerPutsAMembersRoomUnderTheGuild() throws Exception { // J188
        User member = server.server.store().newUser();
        guild.members.put(member.userId, GuildStore.MEMBER);
        // The room belongs to the member, and the screen is sent the member's user id rather than
        // the room id; the server then lists that user's room under the guild.
        int roomId = server.server.store().rooms.create(member.userId, "小屋").roomId;
        GuildInfoActivity page = managerPage(GuildStore.MANAGER);
        View inviteRoom = page.findViewById(R.id.iv_invite_room_right);
        ServerRule.await(() -> inviteRoom.getVisibility() == View.VISIBLE);
        GuildAddRoomActivity screen = Screens.open(page, inviteRoom, GuildAddRoomActivity.class);
        send(screen, member.userId);
        ServerRule.await(screen::isFinishing);
        assertTrue(guild.rooms.contains(roomId));
        GuildInfoActivity again = page();
        // A new page loads the guild's rooms, shown as name and id.
        ServerRule.await(() -> Screens.texts(again.getWindow().getDecorView()).contains("小屋  ID:" + roomId));
    }

    @Test
    public void invitesRefuseAnEmptyIdAnUnknownUserAndANonMember() throws Exception { // J187, J188
        guild.members.put(me.userId, GuildStore.MANAGER);
        Intent withGuild = new Intent().putExtra("id", String.valueOf(guild.id));
        // Built directly from an intent that carries the guild id, without going through the
        // manager page.
        GuildInvateMemberActivity invite = Robolectric.buildActivity(GuildInvateMemberActivity.class, withGuild).setup().get();
        send(invite, "");
        // An empty id is refused on the phone, so the toast is there at once without a wait.
        assertEquals("请输入用户ID", ShadowToast.getTextOfLatestToast());
        send(invite, 999999);
        // An unknown id goes to the server, so the test waits for its refusal.
        ServerRule.await(() -> ShadowToast.showedToast("用户不存在"));
        GuildAddRoomActivity addRoom = Robolectric.buildActivity(GuildAddRoomActivity.class, withGuild).setup().get();
        User stranger = server.server.store().newUser();
        server.server.store().rooms.create(stranger.userId, "别处");
        send(addRoom, stranger.userId);
        // The room owner is not in the guild, so the server refuses the room.
        ServerRule.await(() -> ShadowToast.showedToast("对方不是该公会成员"));
        assertTrue(guild.rooms.isEmpty());
        // After the refusal no room is added and the screen stays open for another id.
        assertFalse(addRoom.isFinishing());
    }

    @Test
    public void openTheGroupChatAndTheReport() throws Exception { // J184, J185
        guild.members.put(me.userId, GuildStore.MEMBER);
        GuildInfoActivity page = page();
        menu(page, "公会群聊");
        // Choosing 公会群聊 starts the group chat with a serialized chat bean.
        Intent chat = shadowOf(page).getNextStartedActivity();
        assertEquals(ChatGroupActivity.class.getName(), chat.getComponent().getClassName());
        MessageListBean.DataBean.ChatListBean group =
                (MessageListBean.DataBean.ChatListBean) chat.getSerializableExtra(ChatGroupActivity.KEY_DATA_BEAN);
        // The chat bean carries the guild id as its group id.
        assertEquals(guild.id, group.getGroupId());
        assertEquals(4, group.getSort());
        menu(page, "举报");
        Intent report = shadowOf(page).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        // The report screen gets its type and the guild id as a String target.
        assertEquals("REPORT_GUILD", report.getStringExtra("type"));
        assertEquals(String.valueOf(guild.id), report.getStringExtra("targetId"));

        // the chat the menu opens takes the member's line; the president reads it in the record
        server.atEnd(() -> WsManagerRoomAndChat.getInstance().disconnect());
        ChatGroupActivity mine = chat(me, chat);
        ((EditText) mine.findViewById(R.id.et_content)).setText("会长好");
        // Lets the typed text reach the screen before the send button is clicked.
        ShadowLooper.idleMainLooper();
        mine.findViewById(R.id.iv_plane).performClick();
        MessageData d = server.server.store().messageData;
        // Locks the store while searching the messages, since the server writes them on another
        // thread.
        ServerRule.await(() -> {
            synchronized (server.server.store()) {
                return d.messages.stream().anyMatch(m -> m.groupId == guild.id && "会长好".equals(m.message));
            }
        });
        // The same intent opened as the president shows the member's line in the chat adapter's
        // data.
        ChatGroupActivity theirs = chat(server.server.store().user(guild.ownerId), chat);
        ServerRule.await(() -> ((ChatGroupAdapter) ((RecyclerView) theirs.findViewById(R.id.rv_message)).getAdapter())
                .datas.stream().anyMatch(r -> "会长好".equals(r.getMessage())));
        // someone not in the guild is refused
        chat(server.server.store().newUser(), chat);
        // A user outside the guild opening the same chat gets the server's refusal.
        ServerRule.await(() -> ShadowToast.showedToast("群聊不存在"));
    }

    /** The chat of intent as user opens it, with the app's chat socket logged in as user (as the message tests open chats). */
    private ChatGroupActivity chat(User user, Intent intent) throws Exception {
        // Resets the shared socket, signs user in and connects a socket for them before the chat
        // is built, so the chat loads and sends as that user.
        com.ralrorex.hiyin.msg.Screens.resetSocket();
        server.signIn(user);
        WsManagerRoomAndChat.getInstance().ws = com.ralrorex.hiyin.msg.Screens.connect(server, user);
        return Robolectric.buildActivity(ChatGroupActivity.class, intent).setup().get();
    }
}
