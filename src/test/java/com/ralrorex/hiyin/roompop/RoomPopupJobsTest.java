/*
 * Tests the room screen's owner and manager menu, the popups that it and the room's other buttons
 * open, and the server state each action leaves behind. Shared static helpers lay a view tree out
 * at a fixed 1080×1920 size, find a view by its exact text, tap it or its nearest clickable
 * ancestor, and reach the latest PopupWindow or dialog; RoomGiftScreenTest reuses layout and find.
 * The menu and drawer helpers sleep past the room's 500 ms guard against repeated taps before each
 * tap. After every test the room manager leaves the room and the room-and-chat socket disconnects,
 * because both are process-wide instances that would otherwise carry state into the next test.
 */
package com.ralrorex.hiyin.roompop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.module.tools.util.SharedPreferenceUtil;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.ServerRule;
import com.ralrorex.hiyin.module.room.NewRoomManager;
import com.ralrorex.hiyin.module.room.RoomActivity;
import com.ralrorex.hiyin.room.RoomScreen;
import com.ralrorex.hiyin.server.RoomState;
import com.ralrorex.hiyin.server.User;
import com.ralrorex.hiyin.socketmanager.WsManagerRoomAndChat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The room's owner/manager menu, its popups and the room's own buttons, tapped in RoomActivity. */
@RunWith(RobolectricTestRunner.class)
public class RoomPopupJobsTest {

    @Rule
    public ServerRule server = new ServerRule();

    @After
    public void leave() {
        NewRoomManager.getInstance().quitRoom();
        WsManagerRoomAndChat.getInstance().disconnect();
    }

    /** Lays out a popup's content and taps the view showing text (or its clickable parent). */
    static void tap(View root, String text) {
        // Laying out first makes list rows exist before the text search.
        layout(root);
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("no view shows " + text);
        }
        // Text often sits in a child of the clickable row, so the walk climbs to the first
        // ancestor with a click listener, stopping at the top of the tree.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        // Runs the work the click posted, so the caller sees its effect at once.
        ShadowLooper.idleMainLooper();
    }

    static void layout(View root) {
        // Popup and dialog contents are not laid out by any window here, so they are measured
        // exactly at 1080×1920 and placed at the origin.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    static View find(View v, String text) {
        // Matches the whole text exactly and searches depth-first in child order, returning the
        // first match, or null when no view matches.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    static View popup() {
        // Takes the most recent popup window the application showed, so a popup must have been
        // opened just before.
        PopupWindow p = Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p.getContentView();
    }

    /** Opens the owner/manager menu (iv_bottom_auction) and taps one entry. */
    static void menu(RoomActivity activity, String entry) throws Exception {
        Thread.sleep(600); // the room's buttons ignore a second tap within 500 ms
        activity.findViewById(R.id.iv_bottom_auction).performClick();
        ShadowLooper.idleMainLooper();
        Thread.sleep(600); // the room's buttons ignore a second tap within 500 ms
        tap(popup(), entry);
    }

    static void confirm() {
        // Taps ok on the most recent dialog, which answers the confirmation that some menu entries
        // ask for.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
    }

    private RoomState.Room myRoom(User me) {
        return server.server.store().rooms.create(me.userId, "我的房间");
    }

    @Test // J63
    public void managerTurnsPublicChatOff() throws Exception {
        User me = server.signedInUser("房主");
        RoomState.Room room = myRoom(me);
        RoomActivity activity = RoomScreen.enter(server, room);
        // The entry text shows the current state, so "公屏/开" is the entry while public chat is
        // still on; the wait checks both the server's room and the client's copy.
        menu(activity, "公屏/开");
        confirm();
        ServerRule.await(() -> room.isBanScreen == 1);
        ServerRule.await(() -> NewRoomManager.getInstance().getCurrentRoomInfo().getIsBanScreen() == 1);
    }

    @Test // J64
    public void managerClearsThePublicScreen() throws Exception {
        User me = server.signedInUser("房主");
        RoomState.Room room = myRoom(me);
        RoomActivity activity = RoomScreen.enter(server, room);
        // The chat history already holds entries after entering, so seeing it empty later proves
        // the clear worked.
        assertFalse(NewRoomManager.getInstance().getChatHistory().isEmpty());
        menu(activity, "清除公屏");
        ServerRule.await(() -> NewRoomManager.getInstance().getChatHistory().isEmpty());
    }

    @Test // J66
    public void managerHidesAndShowsTheRoom() throws Exception {
        User me = server.signedInUser("房主");
        RoomState.Room room = myRoom(me);
        RoomActivity activity = RoomScreen.enter(server, room);
        // Before hiding the entry reads "/关"; once the room is hidden the same entry reads "/开",
        // and tapping it shows the room again.
        menu(activity, "隐藏房间/关");
        confirm();
        ServerRule.await(() -> room.isHide);
        ServerRule.await(() -> ShadowToast.showedToast("房间已隐藏"));
        ServerRule.await(() -> NewRoomManager.getInstance().getCurrentRoomInfo().isHide());
        menu(activity, "隐藏房间/开");
        ServerRule.await(() -> !room.isHide);
    }

    @Test // J67, J68
    public void statementsOpenTheWebPageAndEffectsToggle() throws Exception {
        User me = server.signedInUser("房主");
        RoomActivity activity = RoomScreen.enter(server, myRoom(me));
        menu(activity, "房间明细");
        Intent web = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("com.ralrorex.hiyin.module.web.BrowserActivity", web.getComponent().getClassName());

        // The entry to tap follows the stored flag, so the test works from either starting state
        // and checks that the flag flipped and the matching toast showed.
        boolean before = SharedPreferenceUtil.getBoolean("gift_effect");
        menu(activity, before ? "特效/关" : "特效/开");
        assertEquals(!before, SharedPreferenceUtil.getBoolean("gift_effect"));
        assertEquals(before ? "已开启特效" : "已关闭特效", ShadowToast.getTextOfLatestToast());
    }

    @Test // J72
    public void listenerCollectsTheRoom() throws Exception {
        User owner = server.server.store().newUser();
        RoomState.Room room = server.server.store().rooms.create(owner.userId, "别人的房间");
        User me = server.signedInUser("听众");
        RoomActivity activity = RoomScreen.enter(server, room);
        activity.findViewById(R.id.iv_focus).performClick();
        ServerRule.await(() -> room.followers.contains(me.userId));
    }

    @Test // J73
    public void listenerFollowsTheHostOnSeatZero() throws Exception {
        User owner = server.server.store().newUser();
        RoomState.Room room = server.server.store().rooms.create(owner.userId, "主持房");
        // Putting the owner on seat 0 makes them the host that the follow button acts on.
        room.seats[0].userId = owner.userId;
        User me = server.signedInUser("听众");
        RoomActivity activity = RoomScreen.enter(server, room);
        activity.findViewById(R.id.tv_follow).performClick();
        ServerRule.await(() -> ShadowToast.showedToast("关注成功"));
    }

    @Test // J76
    public void ownerEditsTheNoticeThatListenersRead() throws Exception {
        User me = server.signedInUser("房主");
        RoomState.Room room = myRoom(me);
        room.notice = "欢迎光临";
        RoomActivity activity = RoomScreen.enter(server, room);
        activity.findViewById(R.id.iv_notice).performClick();
        ShadowLooper.idleMainLooper();
        View notice = popup();
        assertEquals("欢迎光临", ((TextView) notice.findViewById(R.id.tv_title)).getText().toString());
        notice.findViewById(R.id.tv_edit).performClick();
        // The edit dialog takes a title and a text, and only the title becomes the notice the
        // popup shows.
        android.app.Dialog input = ShadowDialog.getLatestDialog();
        ((TextView) input.findViewById(R.id.title)).setText("今晚八点开唱");
        ((TextView) input.findViewById(R.id.info)).setText("准时到");
        input.findViewById(R.id.ok).performClick();
        ServerRule.await(() -> "今晚八点开唱".equals(room.notice));
        // The already open notice popup shows the new title without being opened again.
        assertEquals("今晚八点开唱", ((TextView) notice.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test // J65
    public void managerResetsTheCharmOfChosenSeats() throws Exception {
        User me = server.signedInUser("房主");
        RoomState.Room room = myRoom(me);
        User a = server.server.store().newUser();
        User b = server.server.store().newUser();
        room.seats[1].userId = a.userId;
        room.seats[2].userId = b.userId;
        // Seeds 30 charm for a on seat 1 and 20 for b on seat 2.
        server.server.store().gifts.addCharm(room.roomId, a.userId, 30);
        server.server.store().gifts.addCharm(room.roomId, b.userId, 20);
        RoomActivity activity = RoomScreen.enter(server, room);
        menu(activity, "魅力值");
        View clean = popup();
        clean.findViewById(R.id.tv_ok).performClick();
        // With no seat chosen the popup refuses with a toast and sends nothing.
        assertEquals("请选择要清零的麦位", ShadowToast.getTextOfLatestToast());
        // Waits past the tap guard before the popup's ok is tapped a second time.
        Thread.sleep(600);
        androidx.recyclerview.widget.RecyclerView seats = clean.findViewById(R.id.rv_charm);
        layout(clean);
        // The row at index 1 is seat 1, a's seat; afterwards only a's charm drops to 0 and b keeps
        // 20.
        seats.getChildAt(1).findViewById(R.id.rv_1).performClick();
        clean.findViewById(R.id.tv_ok).performClick();
        ServerRule.await(() -> ShadowToast.showedToast("魅力值已清零"));
        assertEquals(0, server.server.store().gifts.charm(room.roomId, a.userId));
        assertEquals(20, server.server.store().gifts.charm(room.roomId, b.userId));
    }

    @Test // J74
    public void rankingsListCharmAndContributionHighestFirst() throws Exception {
        User me = server.signedInUser("听众");
        RoomState.Room room = myRoom(me);
        User star = server.server.store().newUser();
        star.nickName = "星星";
        User fan = server.server.store().newUser();
        fan.nickName = "粉丝";
        User other = server.server.store().newUser();
        other.nickName = "路人";
        // The charm list should show star above other, and the contribution list fan above star.
        server.server.store().gifts.addGiven(room.roomId, fan.userId, star.userId, 50, 100);
        server.server.store().gifts.addGiven(room.roomId, star.userId, other.userId, 10, 20);
        // a guild member is shown each one's amount, the first's too, not the gap to the one above
        com.ralrorex.hiyin.server.GuildStore.Guild guild = new com.ralrorex.hiyin.server.GuildStore.Guild();
        guild.id = 1;
        guild.members.put(me.userId, com.ralrorex.hiyin.server.GuildStore.MEMBER);
        server.server.store().guilds.guilds.put(guild.id, guild);
        RoomActivity activity = RoomScreen.enter(server, room);
        activity.findViewById(R.id.ll_rank).performClick();
        View rank = popup();
        androidx.recyclerview.widget.RecyclerView rv = rank.findViewById(R.id.rv_item);
        // Each list has two entries, so the wait ends once the charm list has loaded.
        ServerRule.await(() -> rv.getAdapter().getItemCount() == 2);
        layout(rank);
        assertTrue(find(rv.getChildAt(0), "星星") != null);
        assertTrue(find(rv.getChildAt(1), "路人") != null);
        assertEquals("50", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_contribute_number_top)).getText().toString());
        // Switching to the contribution tab reloads the same list view, so the check re-lays it
        // out and waits for fan to reach the top.
        rank.findViewById(R.id.tv_contribute).performClick();
        ServerRule.await(() -> {
            layout(rank);
            return find(rv.getChildAt(0), "粉丝") != null;
        });
        assertTrue(find(rv.getChildAt(1), "星星") != null);
    }

    @Test // J84
    public void privateConversationsShowOverTheRoom() throws Exception {
        User me = server.signedInUser("听众");
        RoomState.Room room = myRoom(me);
        User friend = server.server.store().newUser();
        friend.nickName = "好友";
        com.ralrorex.hiyin.server.MessageData d = server.server.store().messageData;
        // The two users follow each other before the message from friend is stored.
        d.following(me.userId).add(friend.userId);
        d.following(friend.userId).add(me.userId);
        com.ralrorex.hiyin.server.MessageData.ChatMessage m = new com.ralrorex.hiyin.server.MessageData.ChatMessage();
        m.fromId = friend.userId;
        m.toId = me.userId;
        m.message = "来我房间玩";
        m.messageId = "m1";
        m.time = System.currentTimeMillis();
        d.add(m);
        RoomActivity activity = RoomScreen.enter(server, room);
        android.widget.TextView badge = activity.findViewById(R.id.iv_unread);
        // The one unread message shows as 1 on the badge once the room screen has loaded.
        ServerRule.await(() -> "1".equals(badge.getText().toString()));
        activity.findViewById(R.id.iv_bottom_message).performClick();
        View list = popup();
        androidx.recyclerview.widget.RecyclerView rv = list.findViewById(R.id.rv_list);
        ServerRule.await(() -> rv.getAdapter().getItemCount() == 1);
        layout(list);
        assertTrue(find(list, "好友") != null);
        assertTrue(find(list, "来我房间玩") != null);
    }

    /** The room drawer (iv_room_more), a dialog of the XPopup stand-in. */
    static View drawer(RoomActivity activity) throws Exception {
        Thread.sleep(600); // the room's buttons ignore a tap within 500 ms of the last one
        activity.findViewById(R.id.iv_room_more).performClick();
        ShadowLooper.idleMainLooper();
        // The drawer is a dialog, so the search runs over its window's decor view.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test // J79
    public void drawerListsOtherRoomsAndFriendsAndEntersARoom() throws Exception {
        User me = server.signedInUser("听众");
        RoomState.Room room = myRoom(me);
        User friend = server.server.store().newUser();
        friend.nickName = "老朋友";
        server.server.store().messageData.following(me.userId).add(friend.userId);
        RoomState.Room quiet = server.server.store().rooms.create(friend.userId, "安静房");
        RoomState.Room busy = server.server.store().rooms.create(friend.userId, "热闹房");
        busy.online.add(friend.userId);
        busy.heat = 4321; // the heat the home list shows for it
        RoomActivity activity = RoomScreen.enter(server, room);
        View drawer = drawer(activity);
        androidx.recyclerview.widget.RecyclerView rooms = drawer.findViewById(R.id.rv_recommend_room);
        androidx.recyclerview.widget.RecyclerView friends = drawer.findViewById(R.id.rv_recommend_friend);
        // the seeded rooms are listed too; the busiest comes first
        ServerRule.await(() -> rooms.getAdapter().getItemCount() > 1 && friends.getAdapter().getItemCount() == 1);
        // each list laid out at its full length: the drawer's banner, once loaded, takes its room
        assertTrue(RoomScreen.find(rooms, "热闹房") != null && find(rooms.getChildAt(0), "热闹房") != null);
        assertTrue(RoomScreen.find(friends, "老朋友") != null);
        assertEquals("4321", ((TextView) rooms.getChildAt(0).findViewById(R.id.tv_number)).getText().toString());
        // Tapping the first row, the busiest room, starts a room screen whose roomId extra is
        // busy's id.
        rooms.getChildAt(0).findViewById(R.id.ll_item).performClick();
        ServerRule.await(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(busy.roomId, next.getIntExtra("roomId", 0));
    }

    @Test // J80
    public void plutocratRecommendsTheRoom() throws Exception {
        User me = server.signedInUser("神豪");
        // paid orders of 100000 yuan reach plutocrat level 5, which getDetail and the enter frame carry
        server.server.store().newOrder(me.userId, "充值", 100000).addProperty("paid", true);
        RoomState.Room room = myRoom(me);
        RoomActivity activity = RoomScreen.enter(server, room);
        View drawer = drawer(activity);
        assertEquals(View.VISIBLE, drawer.findViewById(R.id.iv_tuijian).getVisibility());
        drawer.findViewById(R.id.iv_tuijian).performClick();
        ServerRule.await(() -> ShadowToast.showedToast("神豪推荐成功"));
        // The client's room info now holds the recommendation, status 1.
        assertEquals(1, NewRoomManager.getInstance().getCurrentRoomInfo().getRecommendStatus());
        // entered again, the room's info carries the recommendation: the drawer offers to take it back
        drawer = drawer(RoomScreen.enter(server, room));
        // The drawer built for the new room screen shows the take-back icon, which proves the
        // recommendation came back with the room's info.
        assertEquals(R.drawable.shen_tujian_no_ic, Shadows.shadowOf(((ImageView) drawer.findViewById(R.id.iv_tuijian)).getDrawable()).getCreatedFromResId());
    }

    @Test // J77
    public void drawerSharesTheRoom() throws Exception {
        User me = server.signedInUser("听众");
        RoomActivity activity = RoomScreen.enter(server, myRoom(me));
        View drawer = drawer(activity);
        drawer.findViewById(R.id.ll_share_fm).performClick();
        // The share dialog arrives after the tap, so the test waits for its option before tapping
        // it.
        ServerRule.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.ll_weixin) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_weixin).performClick();
        // The share app is not installed under Robolectric, so the tap only shows a toast.
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
    }

    @Test // J78
    public void drawerReportsTheRoom() throws Exception {
        User me = server.signedInUser("听众");
        RoomState.Room room = myRoom(me);
        RoomActivity activity = RoomScreen.enter(server, room);
        View drawer = drawer(activity);
        drawer.findViewById(R.id.ll_report_fm).performClick();
        Intent report = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("com.ralrorex.hiyin.module.mine.ReportActivity", report.getComponent().getClassName());
        // The report screen gets the room id as a string in targetId, and REPORT_ROOM as the type.
        assertEquals(String.valueOf(room.roomId), report.getStringExtra("targetId"));
        assertEquals("REPORT_ROOM", report.getStringExtra("type"));
    }

    @Test // J87
    public void listenerLeavesWhenTheOwnerHidesTheRoom() throws Exception {
        User owner = server.server.store().newUser();
        RoomState.Room room = server.server.store().rooms.create(owner.userId, "要隐藏的房间");
        User me = server.signedInUser("听众");
        RoomActivity activity = RoomScreen.enter(server, room);
        // The saved token is switched to the owner's so the hide request goes out as the owner,
        // then switched back so the listener's session carries on.
        String mine = SharedPreferenceUtil.getString("login_token");
        SharedPreferenceUtil.saveString("login_token", server.server.store().login(owner));
        com.module.tools.network.HttpUtil.getResponse("/voiceApi/room/setting",
                "{\"roomId\":\"" + room.roomId + "\",\"isHide\":true}", com.module.tools.network.bean.BaseHttpResponse.class, false);
        SharedPreferenceUtil.saveString("login_token", mine);
        // The listener's screen finishes on its own after the owner hides the room.
        ServerRule.await(activity::isFinishing);
        // the leave reaches the server over the socket
        ServerRule.await(() -> !room.online.contains(me.userId));
        assertFalse(NewRoomManager.getInstance().isInRoom());
    }

    @Test // J70
    public void speakerOnMicTunesEarReturnAndMicLevel() throws Exception {
        User me = server.signedInUser("主播");
        RoomState.Room room = myRoom(me);
        // Sitting on seat 1 makes the owner a speaker, which the tuning board needs.
        room.seats[1].userId = me.userId;
        RoomActivity activity = RoomScreen.enter(server, room);
        menu(activity, "调音板");
        View voice = popup();
        voice.findViewById(R.id.iv_ear).performClick();
        // The ear-return button shows its on state by being selected.
        assertTrue(voice.findViewById(R.id.iv_ear).isSelected());
        int level = NewRoomManager.getInstance().rtcEngine().getRecordingSignalVolume();
        ((android.widget.SeekBar) voice.findViewById(R.id.sb_maike)).setProgress(35);
        // with the mic muted the level is kept for later but the engine's stays
        assertTrue(NewRoomManager.getInstance().isMicMute());
        // The level is kept in RoomVoicePopup's static field for when the mic is unmuted.
        assertEquals(35, com.ralrorex.hiyin.view.popup.RoomVoicePopup.recordingSignalVolume);
        assertEquals(level, NewRoomManager.getInstance().rtcEngine().getRecordingSignalVolume());
    }

    /**
     * Collects every AudioEffectEvent posted on the default EventBus while it is registered.
     */
    public static class Effects {
        final java.util.List<com.ralrorex.hiyin.event.AudioEffectEvent> played = new java.util.ArrayList<>();

        @Subscribe
        public void on(com.ralrorex.hiyin.event.AudioEffectEvent e) {
            played.add(e);
        }
    }

    @Test // J69
    public void speakerPlaysASoundEffectToTheRoom() throws Exception {
        User me = server.signedInUser("主播");
        RoomState.Room room = myRoom(me);
        room.seats[1].userId = me.userId;
        RoomActivity activity = RoomScreen.enter(server, room);
        Effects effects = new Effects();
        EventBus.getDefault().register(effects);
        menu(activity, "音效");
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        androidx.recyclerview.widget.RecyclerView list = dialog.findViewById(R.id.rv_enjoy);
        layout(dialog);
        // The second row of the effects list posts one event for effect_1.mp3, with publish set so
        // the room hears it.
        list.getChildAt(1).findViewById(R.id.ll_item).performClick();
        // Unregistering before the checks keeps later events from changing the count of 1.
        EventBus.getDefault().unregister(effects);
        assertEquals(1, effects.played.size());
        assertEquals("/assets/effect_1.mp3", effects.played.get(0).filePath);
        assertTrue(effects.played.get(0).publish);
    }

    @Test // J62
    public void ownerSwitchesTheRoomToAuction() throws Exception {
        User me = server.signedInUser("房主");
        RoomState.Room room = myRoom(me);
        room.seats[1].userId = me.userId;
        RoomActivity activity = RoomScreen.enter(server, room);
        java.util.List<String> heard = new java.util.concurrent.CopyOnWriteArrayList<>();
        // The visitor is a second screen in the room; heard collects the command and subcommand
        // strings it receives, such as 20001/5.
        RoomScreen.visitor(server, server.server.store().newUser(), room, heard);
        // Waits past the tap guard before opening the menu.
        Thread.sleep(600);
        activity.findViewById(R.id.iv_bottom_auction).performClick();
        View menu = popup();
        androidx.recyclerview.widget.RecyclerView themes = menu.findViewById(R.id.ry_action);
        layout(menu);
        // each theme shows its word under its picture
        assertTrue(find(themes.getChildAt(2), "拍卖房") != null);
        // The third theme is the auction room; picking it asks for a confirmation.
        themes.getChildAt(2).findViewById(R.id.ll).performClick();
        confirm();
        // The room becomes type 77 and seat 1 is emptied, so the owner has left that seat.
        ServerRule.await(() -> room.roomType == 77);
        assertEquals(0, room.seats[1].userId);
        // every screen in the room hears the new seats and the type change, and enters the room again
        ServerRule.await(() -> heard.contains("20001/5") && heard.contains("20001/21"));
        ServerRule.await(activity::isFinishing);
        // Advances the main looper by 200 ms so delayed work queued after finishing gets to run.
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        ServerRule.await(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        // once, without the overlay permission and its setting page, on the new type's seats
        Intent again = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(room.roomId, again.getIntExtra("roomId", 0));
        // Exactly one room screen was started; no second start follows it.
        assertEquals(null, Shadows.shadowOf(activity).getNextStartedActivity());
        RoomActivity entered = org.robolectric.Robolectric.buildActivity(RoomActivity.class, again).setup().get();
        // The test-built screen is unregistered from the default EventBus when the rule ends, so
        // it does not keep receiving events in later tests.
        server.atEnd(() -> EventBus.getDefault().unregister(entered));
        // The re-entered room shows the auction seat layout, and the eight-seat layout is gone.
        ServerRule.await(() -> entered.findViewById(R.id.ll_auction_mic).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, entered.findViewById(R.id.rl_mic_eight).getVisibility());
    }
}
