/*
 * Runs the home-tab tasks of the main screen, and the screens they open, against the ServerRule
 * server, checking both the UI and the server's store. The home tab animates without end, so
 * openMain pauses the Choreographer before MainActivity is built, and every wait goes through
 * Frames, which moves the clock 20 ms at a time; an unbounded idle would never return. Started
 * screens are built by hand from the shadow's next started intent (open, next), and taps wait out
 * the app's wall-clock double-tap guard (tap). give posts gifts over HTTP as another user, and
 * socketLoggedIn waits for me's socket session before a test relies on a push.
 */
package com.ralrorex.hiyin.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.ServerRule;
import com.ralrorex.hiyin.activity.MainActivity;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.custom_view.view.impl.animation.GlobalBaseAnimationView;
import com.ralrorex.hiyin.dialog.ActiveDialog;
import com.ralrorex.hiyin.model.bean.active.Active;
import com.ralrorex.hiyin.module.auth.AuthActivity;
import com.ralrorex.hiyin.module.home.PaperActivity;
import com.ralrorex.hiyin.module.home.PaperHistoryActivity;
import com.ralrorex.hiyin.module.room.NewRoomManager;
import com.ralrorex.hiyin.module.room.RoomStartActivity;
import com.ralrorex.hiyin.module.splash.SplashActivity;
import com.ralrorex.hiyin.module.web.BrowserActivity;
import com.ralrorex.hiyin.server.GiftState;
import com.ralrorex.hiyin.server.HomeStore;
import com.ralrorex.hiyin.server.MessageData;
import com.ralrorex.hiyin.server.RoomChatSocket;
import com.ralrorex.hiyin.server.RoomState;
import com.ralrorex.hiyin.server.User;
import com.ralrorex.hiyin.socketmanager.WsManagerRoomAndChat;
import com.ralrorex.live.proto.c10001msg.C10001;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** The home jobs from the main screen's home tab and what it opens, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

    /**
     * A fresh server per test; tests seed its store before acting and read it afterwards.
     */
    @Rule
    public ServerRule server = new ServerRule();

    private User me;
    /**
     * The main screen built in openMain; every test starts on its home tab.
     */
    private MainActivity main;

    @Before
    public void openMain() throws Exception {
        // Must run before MainActivity is built, or its animations would make idling endless.
        Frames.pause();
        // Drops a socket the app's singleton may still hold, so this main screen logs in on its
        // own.
        WsManagerRoomAndChat.getInstance().disconnect();
        me = server.signedInUser("游客");
        // me is sex 1; the paper test relies on this when it expects a thrown note to target sex
        // 2.
        me.sex = 1;
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Layout frames let the home tab's pager create its pages; the wait then makes sure the
        // user info that screens read from UserCache has loaded.
        frames();
        Frames.await(() -> UserCache.userInfo != null);
    }

    @After
    public void closeSocket() {
        // Disconnects the app's socket singleton so the next test's main screen starts without a
        // session.
        WsManagerRoomAndChat.getInstance().disconnect();
    }

    /** Runs 100 ms of frames (layout passes; the home tab's pager creates its pages in one). */
    static void frames() {
        // Five runs of 20 ms give 100 ms of frames.
        for (int i = 0; i < 5; i++) {
            Frames.run();
        }
    }

    /** Clicks after the app's 500 ms double-tap guard (StringUtils.isNotFastClick, wall clock). */
    static void tap(View view) throws InterruptedException {
        // Runs a frame so pending messages are handled, then sleeps 600 ms of wall time, past the
        // 500 ms guard, because Frames moves the looper clock and not the wall clock the guard
        // reads.
        Frames.run();
        Thread.sleep(600);
        view.performClick();
    }

    private String next(Activity from) {
        // getNextStartedActivity removes the intent it returns, so each call reads a different
        // start; null means nothing was started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private <T extends Activity> T open(Class<T> type) {
        // One frame lets the click's start be recorded before the intent is read.
        Frames.run();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The screen is built from the started intent itself, so it gets the extras the app put
        // there.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Another frame lets the new screen send its first requests.
        Frames.run();
        return activity;
    }

    private void socketLoggedIn() throws Exception {
        // Me's socket has logged in once the server holds a session for me's user id; pushes and
        // broadcasts sent before then would not reach it.
        Frames.await(() -> {
            for (RoomChatSocket.Session s : server.server.socket().sessions()) {
                if (s.userId == me.userId) {
                    return true;
                }
            }
            return false;
        });
    }

    // J15
    @Test
    public void hotRoomsShowAndOneIsEntered() throws Exception {
        final RecyclerView grid = main.findViewById(R.id.ry_fm_room);
        // Three hot rooms load into the grid.
        Frames.await(() -> grid.getAdapter().getItemCount() == 3);
        View first = main.findViewById(R.id.hot_room_1);
        assertEquals("甜甜的午后电台", ((TextView) first.findViewById(R.id.tv_room_name)).getText().toString());
        first.findViewById(R.id.card_view).performClick();
        Frames.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent room = shadowOf(main).getNextStartedActivity();
        // A tap on the first hot room starts RoomActivity.
        assertEquals("com.ralrorex.hiyin.module.room.RoomActivity", room.getComponent().getClassName());
        // The room entered is the first room in the store's map order.
        assertEquals(server.server.store().rooms.rooms.keySet().iterator().next().intValue(), room.getIntExtra("roomId", 0));

        // the seeded locked room asks for its password, which the dialog can take
        grid.measure(0, 0);
        // The grid is measured and laid out by hand so its rows exist as children; child 1 is then
        // the locked room.
        grid.layout(0, 0, 1080, 3000);
        View locked = grid.getChildAt(1);
        assertEquals("谈心小屋", ((TextView) locked.findViewById(R.id.tv_room_name)).getText().toString());
        locked.performClick();
        // A tap on the locked room opens the password dialog instead of entering it.
        Frames.await(() -> ShadowDialog.getLatestDialog() instanceof com.ralrorex.hiyin.dialog.PwdInputDialog);
        // The locked room is the fifth key in the store's order; its password is read from the
        // store and typed into the dialog.
        int lockedId = server.server.store().rooms.rooms.keySet().toArray(new Integer[0])[4];
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.input_pwd)).setText(server.server.store().rooms.room(lockedId).password);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        Frames.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        // With the right password the locked room is entered.
        assertEquals(lockedId, shadowOf(main).getNextStartedActivity().getIntExtra("roomId", 0));
    }

    // J15
    @Test
    public void pullingToRefreshAfterRoomsCloseShowsOnlyTheRoomsLeft() throws Exception {
        final RecyclerView grid = main.findViewById(R.id.ry_fm_room);
        Frames.await(() -> grid.getAdapter().getItemCount() == 3);
        // Locks the rooms object while changing it, since the server thread reads the same map.
        synchronized (server.server.store().rooms) {
            Map<Integer, RoomState.Room> rooms = server.server.store().rooms.rooms;
            // retainAll on the key set removes entries from the map itself: with keys [a, b, c, d,
            // e], only a and b stay.
            rooms.keySet().retainAll(new ArrayList<>(rooms.keySet()).subList(0, 2));
        }
        View refresh = grid;
        while (!(refresh instanceof SmartRefreshLayout)) {
            // Walks up from the grid to the SmartRefreshLayout that handles the pull.
            refresh = (View) refresh.getParent();
        }
        // pulls the page down from its corner, beside the banner
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 5}, {MotionEvent.ACTION_MOVE, 305}, {MotionEvent.ACTION_MOVE, 1505}, {MotionEvent.ACTION_UP, 1505}}) {
            // Each event is at x 5, with y going 5, 305, 1505 and ending with ACTION_UP at 1505: a
            // 1500-pixel drag down that starts a refresh.
            refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 5, e[1], 0));
        }
        // With two rooms left, the third hot room view hides and the grid has no rows.
        Frames.await(() -> main.findViewById(R.id.hot_room_3).getVisibility() == View.GONE && grid.getChildCount() == 0);
        // The second hot room view still shows.
        assertEquals(View.VISIBLE, main.findViewById(R.id.hot_room_2).getVisibility());
    }

    // J16
    @Test
    public void campaignBannerOpensItsPage() throws Exception {
        final Banner banner = main.findViewById(R.id.banner_fm);
        // The banner's adapter has three real items once the server's banners arrive.
        Frames.await(() -> banner.getAdapter() != null && banner.getRealCount() == 3);
        // the event banners (first and third) open pages the server serves
        for (int position : new int[]{1, 3}) {
            // Positions 1 and 3 are the first and third banners.
            Intent page = tapBanner(banner, position);
            assertEquals("com.ralrorex.hiyin.module.web.BrowserActivity", page.getComponent().getClassName());
            BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, page).setup().get();
            WebView web = (WebView) ((ViewGroup) browser.findViewById(R.id.ll_content_web)).getChildAt(0);
            // Opens the URL the web view loaded and expects HTTP 200, so the page is served by the
            // server.
            assertEquals(200, ((HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection()).getResponseCode());
        }

        // the room link opens the app's start screen, which hands it to the main screen; that enters the room
        Intent link = tapBanner(banner, 2);
        // The link resolves to SplashActivity through the package manager, so the start screen is
        // what receives it.
        assertEquals(SplashActivity.class.getName(), main.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, link).setup().get();
        // Accepts the agreement dialog that the first start shows, after which the splash screen
        // starts the main screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick(); // the first start's agreement
        // The main screen is built from the splash screen's intent, which carries the link.
        MainActivity again = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        Frames.await(() -> shadowOf(again).peekNextStartedActivity() != null);
        // The link enters the first room in the store's order.
        assertEquals(server.server.store().rooms.rooms.keySet().iterator().next().intValue(),
                shadowOf(again).getNextStartedActivity().getIntExtra("roomId", 0));
    }

    /** Taps the banner's page at adapter position (1 is the first banner) and returns what it started. */
    private Intent tapBanner(Banner banner, int position) throws Exception {
        // Creates and binds a holder for the position directly, so any position can be tapped
        // without waiting for the banner to scroll to it.
        BannerAdapter adapter = banner.getAdapter();
        ViewGroup pager = (ViewGroup) banner.getViewPager2().getChildAt(0);
        RecyclerView.ViewHolder holder = adapter.createViewHolder(pager, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        // The banner has its own double-tap guard, and resetting it lets back-to-back taps count.
        ServerRule.resetFastClickTimes(); // the banner's double-tap guard
        holder.itemView.performClick();
        // Returns what the tap started, or null if it started nothing.
        return shadowOf(main).getNextStartedActivity();
    }

    // J17
    @Test
    public void hotChatHallOpensItsGroupChat() throws Exception {
        Frames.await(() -> {
            // Repeats the click each round until it starts something, so a click made before the
            // hall's data loads does not fail the test.
            main.findViewById(R.id.rl_top_1).performClick();
            Intent hall = shadowOf(main).peekNextStartedActivity();
            return hall != null;
        });
        Intent hall = shadowOf(main).getNextStartedActivity();
        // The hall entry opens the group chat screen.
        assertEquals("com.ralrorex.hiyin.module.message.ChatGroupActivity", hall.getComponent().getClassName());
    }

    // J19, J21
    @Test
    public void paperNoteIsThrownAndShowsInHistory() throws Exception {
        main.findViewById(R.id.iv_zt).performClick();
        PaperActivity paper = open(PaperActivity.class);
        final TextView sentToday = paper.findViewById(R.id.tv_number);
        // The counter reads notes thrown today over the daily limit, starting at 0 of 10.
        Frames.await(() -> "0/10".equals(sentToday.getText().toString())); // thrown today / a day's limit
        TextView content = paper.findViewById(R.id.et_content);
        content.setText("");
        paper.findViewById(R.id.tv_send).performClick();
        // Empty content is refused on the phone with an immediate toast.
        assertEquals("请输入纸条内容", ShadowToast.getTextOfLatestToast());

        content.setText("今晚的月亮很圆");
        // tap waits out the guard after the empty-content click.
        tap(paper.findViewById(R.id.tv_send));
        Frames.await(() -> ShadowToast.showedToast("发送成功"));
        // After a successful send the counter reads 1/10.
        Frames.await(() -> "1/10".equals(sentToday.getText().toString()));
        HomeStore.Paper thrown = server.server.store().home.papers.get(0);
        assertEquals(me.userId, thrown.userId);
        // The note is stored under me, and its target sex defaults to 2 because me is sex 1.
        assertEquals(2, thrown.sex); // a man's note goes to women unless he picks otherwise

        paper.findViewById(R.id.tv_comment_right).performClick();
        Intent intent = shadowOf(paper).getNextStartedActivity();
        PaperHistoryActivity history = Robolectric.buildActivity(PaperHistoryActivity.class, intent).setup().get();
        final RecyclerView rv = history.findViewById(R.id.ry_data);
        // The history lists the one note thrown.
        Frames.await(() -> rv.getAdapter().getItemCount() == 1);

        for (int i = 1; i < 10; i++) {
            // Adds the same note nine more times, so ten notes exist today, the daily limit.
            server.server.store().home.papers.add(thrown); // nine more today
        }
        content.setText("再扔一张");
        tap(paper.findViewById(R.id.tv_send));
        Frames.await(() -> ShadowToast.showedToast("今日纸条已发完，明天再来吧"));
        // The eleventh throw is refused and the store still holds ten notes.
        assertEquals(10, server.server.store().home.papers.size());
    }

    // J20
    @Test
    public void paperNoteIsPickedUpAndAnswered() throws Exception {
        User sender = server.server.store().newUser();
        sender.nickName = "晚风";
        HomeStore.Paper note = new HomeStore.Paper();
        note.userId = sender.userId;
        note.content = "有人一起看星星吗";
        // The note targets sex 1, which is me's, so me can pick it up.
        note.sex = 1;
        server.server.store().home.papers.add(note);

        main.findViewById(R.id.iv_zt).performClick();
        PaperActivity paper = open(PaperActivity.class);
        final TextView receive = paper.findViewById(R.id.tv_receive);
        // The pick-up counter starts at 0/1.
        Frames.await(() -> "接收纸条 0/1".equals(receive.getText().toString()));
        receive.performClick();
        Frames.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        // The picked note opens in a PopupWindow, found through the application's shadow rather
        // than as a dialog.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("有人一起看星星吗", ((TextView) popup.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("晚风", ((TextView) popup.findViewById(R.id.tv_name)).getText().toString());
        // After the pick-up the counter reads 1/1.
        Frames.await(() -> "接收纸条 1/1".equals(receive.getText().toString()));

        popup.findViewById(R.id.tv_replay).performClick();
        // Replying opens ChatActivity.
        Frames.await(() -> "com.ralrorex.hiyin.module.message.ChatActivity".equals(next(paper)));
        MessageData.ChatMessage reply = server.server.store().messageData.messages.get(0);
        assertEquals(me.userId, reply.fromId);
        // The reply is the store's first message, sent from me to the note's sender.
        assertEquals(sender.userId, reply.toId);

        // nothing more waits for this user
        receive.performClick();
        // With no notes left for me, another pick-up shows the empty toast.
        Frames.await(() -> ShadowToast.showedToast("暂时没有纸条，稍后再来吧"));
    }

    // J26, J28
    @Test
    public void openingARoomAsksForRealNameFirst() throws Exception {
        tap(main.findViewById(R.id.iv_open));
        // Without a real-name record, the open button asks through a ConfirmDialog; its ok opens
        // AuthActivity.
        Frames.await(() -> ShadowDialog.getLatestDialog() instanceof com.ralrorex.hiyin.dialog.ConfirmDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        AuthActivity auth = open(AuthActivity.class);
        ((TextView) auth.findViewById(R.id.et_name)).setText("张三");
        ((TextView) auth.findViewById(R.id.et_id_card)).setText("12345");
        auth.findViewById(R.id.tv_submit).performClick();
        // An id-card number of the wrong format is refused and the screen stays open.
        Frames.await(() -> ShadowToast.showedToast("身份证号格式不正确"));
        ((TextView) auth.findViewById(R.id.et_id_card)).setText("11010519491231002X");
        auth.findViewById(R.id.tv_submit).performClick();
        // A number of valid format makes the screen finish once the server has stored the name.
        Frames.await(auth::isFinishing);
        assertNotNull(server.server.store().home.realNames.get(me.userId));

        tap(main.findViewById(R.id.iv_open));
        Frames.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        // With the record stored, the same button opens RoomStartActivity.
        assertEquals(RoomStartActivity.class.getName(), next(main));
    }

    // J27
    @Test
    public void roomIsCreatedWithItsTheme() throws Exception {
        // The real-name record is seeded directly, so the open button goes straight to the start
        // screen.
        server.server.store().home.realNames.put(me.userId, new String[]{"张三", "11010519491231002X"});
        tap(main.findViewById(R.id.iv_open));
        Frames.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        RoomStartActivity start = open(RoomStartActivity.class);
        final RecyclerView themes = start.findViewById(R.id.rv_theme);
        // Three themes are listed.
        Frames.await(() -> themes.getAdapter().getItemCount() == 3); // the auction theme is its own type
        start.findViewById(R.id.tv_start).performClick();
        // Starting without a name shows the resource string that asks for one.
        assertEquals(start.getString(R.string.room_set_room_name), ShadowToast.getTextOfLatestToast());

        ((TextView) start.findViewById(R.id.et_name)).setText("星光小屋");
        start.findViewById(R.id.tv_start).performClick();
        // Once the room is created, the start screen finishes and starts the room.
        Frames.await(() -> start.isFinishing() && shadowOf(start).peekNextStartedActivity() != null);
        assertTrue(me.roomId > 0);
        // The store records the new room under me.roomId with the typed name.
        assertEquals("星光小屋", server.server.store().rooms.room(me.roomId).name);
        // roomType 40 is stored for the new room.
        assertEquals(40, server.server.store().rooms.room(me.roomId).roomType);
        Intent room = shadowOf(start).getNextStartedActivity();
        assertEquals(me.roomId, room.getIntExtra("roomId", 0));

        // from now on the open button enters the own room
        tap(main.findViewById(R.id.iv_open));
        Frames.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(me.roomId, shadowOf(main).getNextStartedActivity().getIntExtra("roomId", 0));
    }

    /** Another user's phone gives num of a gift to the user to, in a room (0: in a chat), as the gift popups do. */
    private void give(User from, int roomId, User to, String giftName, int num) throws Exception {
        int giftId = 0;
        // Looks up the gift's id by name; the loop keeps the last match and leaves 0 when none
        // matches.
        for (GiftState.Gift g : server.server.store().gifts.gifts.values()) {
            giftId = g.giftName.equals(giftName) ? g.giftId : giftId;
        }
        // Gives the sender enough diamonds for any of the gifts these tests send.
        from.diamond = 100000;
        // roomId 0 stands for a gift in a chat, as the method comment says.
        String body = "{\"roomId\":" + roomId + ",\"giftId\":" + giftId + ",\"giftNum\":" + num + ",\"receiveUserIds\":[" + to.userId + "]}";
        // Posts as the sender, with a token from the store's login, without going through the
        // app's own client.
        okhttp3.Request request = new okhttp3.Request.Builder().url(server.server.baseUrl() + "/giftApi/gift/giveMulti")
                .header("token", server.server.store().login(from))
                .post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), body)).build();
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
            // The server answers code 0 when the gift is accepted.
            assertTrue(response.body().string().contains("\"code\":0"));
        }
    }

    // J29
    @Test
    public void giftBroadcastBannerLeadsToItsRoom() throws Exception {
        // Waits for me's socket, or the broadcast would be sent before anyone could hear it.
        socketLoggedIn();
        RoomState.Room room = server.server.store().rooms.rooms.values().iterator().next();
        // The 城堡 gift is worth 1314 diamonds, enough to set off the all-server broadcast.
        give(server.server.store().newUser(), room.roomId, server.server.store().user(room.ownerId), "城堡", 1); // 1314 diamonds
        final ViewGroup content = main.findViewById(android.R.id.content);
        // The broadcast banner is added as the last child of the content view.
        Frames.await(() -> content.getChildAt(content.getChildCount() - 1) instanceof GlobalBaseAnimationView);
        View banner = content.getChildAt(content.getChildCount() - 1);
        assertEquals("一掷千金", ((TextView) banner.findViewById(R.id.tv_send_label)).getText().toString());
        // Tapping the banner enters the room where the gift was given.
        banner.findViewById(R.id.ll_amation).performClick();
        Intent entered = shadowOf(main).getNextStartedActivity();
        assertEquals(room.roomId, entered.getIntExtra("roomId", 0));
    }

    // J30
    @Test
    public void operationsPopupOpensItsPage() throws Exception {
        socketLoggedIn();
        // Keeps the dialog already showing, so the wait can tell when a new one appears.
        final Dialog teenager = ShadowDialog.getLatestDialog();
        // Pushes an operations popup, with an image path and a jump link, to me's session over the
        // socket.
        server.server.socket().sendToUser(me.userId, 10001, 5, C10001.C100015s2c.newBuilder()
                .setPopupType(1).setPopupImg("/files/popup.png").setJumpUrl("https://h5.example/activity/newyear")
                .build().toByteArray());
        Frames.await(() -> ShadowDialog.getLatestDialog() != teenager);
        Dialog popup = ShadowDialog.getLatestDialog();
        ((ViewGroup) popup.findViewById(android.R.id.content)).getChildAt(0).performClick();
        // Tapping the popup's content closes it and opens the link in BrowserActivity.
        assertFalse(popup.isShowing());
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals("com.ralrorex.hiyin.module.web.BrowserActivity", page.getComponent().getClassName());
        // startsWith allows for anything the app appends to the link.
        assertTrue(page.getStringExtra("url").startsWith("https://h5.example/activity/newyear"));
    }

    // J31
    @Test
    public void closingTheActivityDialogOffersDailySignIn() throws Exception {
        Active active = new Active();
        active.id = 1;
        active.iconUrl = "/files/active.png";
        // Shows the activity dialog directly with a single activity, without waiting for the
        // server to offer one.
        new ActiveDialog(main).show(0, Collections.singletonList(active));
        Dialog activeDialog = ShadowDialog.getLatestDialog();
        assertTrue(activeDialog instanceof ActiveDialog);
        activeDialog.findViewById(R.id.iv_close).performClick();
        // Frames let the close lead to the daily sign-in popup window.
        frames();
        Frames.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow sign = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        sign.getContentView().findViewById(R.id.rl_content).performClick();
        final View result = sign.getContentView().findViewById(R.id.rl_sign_result);
        // Tapping the content signs in and reveals the result view.
        Frames.await(() -> result.getVisibility() == View.VISIBLE);
        // The result names a gift ending in x1.
        assertTrue(((TextView) sign.getContentView().findViewById(R.id.tv_giftName)).getText().toString().endsWith("x1"));

        sign.getContentView().findViewById(R.id.rl_content).performClick();
        // A second sign-in the same day is refused.
        Frames.await(() -> ShadowToast.showedToast("今日已签到"));
    }

    // J18
    @Test
    public void fateMatchPicksAnotherUserUntilNoneLeft() throws Exception {
        tap(main.findViewById(R.id.iv_yf));
        final com.ralrorex.hiyin.module.home.PredestinationActivity fate = open(com.ralrorex.hiyin.module.home.PredestinationActivity.class);
        final TextView waiting = fate.findViewById(R.id.tv_all);
        // Everyone in the store except me can be matched, so the waiting count is the number of
        // users minus one.
        final int others = server.server.store().users().size() - 1; // everyone but me, whom a match picks from
        Frames.await(() -> (others + "人正在匹配").equals(waiting.getText().toString()));
        fate.findViewById(R.id.iv_start_btn).performClick();
        Frames.await(() -> fate.findViewById(R.id.iv_icon_1).getVisibility() == View.VISIBLE);
        // Starting a match records one match used today for me.
        assertEquals(Integer.valueOf(1), server.server.store().home.fateMatchesUsed.get(me.userId));
        // Waits until the success animation ends and the chat screen starts, which also finishes
        // the match screen.
        Frames.await(() -> "com.ralrorex.hiyin.module.message.ChatActivity".equals(next(fate))); // once the success animation ends
        assertTrue(fate.isFinishing());

        // Ten matches used leaves none for today.
        server.server.store().home.fateMatchesUsed.put(me.userId, 10);
        tap(main.findViewById(R.id.iv_yf));
        open(com.ralrorex.hiyin.module.home.PredestinationActivity.class).findViewById(R.id.iv_start_btn).performClick();
        Frames.await(() -> ShadowToast.showedToast("今日匹配次数已用完"));
    }

    // J18
    @Test
    public void leavingTheFateMatchBeforeItsResultShowsOpensNoChat() throws Exception {
        tap(main.findViewById(R.id.iv_yf));
        Frames.run();
        // Keeps the controller, so the test can drive the screen's lifecycle after it finishes.
        org.robolectric.android.controller.ActivityController<com.ralrorex.hiyin.module.home.PredestinationActivity> screen =
                Robolectric.buildActivity(com.ralrorex.hiyin.module.home.PredestinationActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        final com.ralrorex.hiyin.module.home.PredestinationActivity fate = screen.get();
        fate.findViewById(R.id.iv_start_btn).performClick();
        Frames.await(() -> fate.findViewById(R.id.iv_icon_1).getVisibility() == View.VISIBLE);
        // Leaves with the back button after the icons show but before the result arrives.
        tap(fate.findViewById(R.id.iv_back));
        assertTrue(fate.isFinishing());
        // Destroys the screen so that work scheduled on it runs against a finished screen.
        screen.pause().stop().destroy();
        // Idles 5 s of looper time, past the 2 s result and its 1 s animation, so any pending
        // start would have happened.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5)); // past the 2 s result and its 1 s animation
        // No chat was started after the screen was left.
        assertEquals(null, next(fate));
    }

    /** The party tab's page for tab index (热门, 交友, 情感, 游戏, 关注), once its tabs are loaded. */
    private androidx.fragment.app.Fragment partyPage(int index) throws Exception {
        final com.flyco.tablayout.CommonTabLayout tabs = main.findViewById(R.id.party_home);
        // Tabs are set only once they have loaded.
        Frames.await(() -> tabs.getTabCount() == 5);
        tabs.setCurrentTab(index);
        // Runs the pending tab switch now, so the chosen page is attached and visible.
        main.getSupportFragmentManager().executePendingTransactions();
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Returns the visible fragment in the party container.
            if (f.isVisible() && f.getId() == R.id.party_fr) {
                return f;
            }
        }
        throw new AssertionError("no party page shown");
    }

    // J22
    @Test
    public void categoryTabListsItsRoomsAndEntersOne() throws Exception {
        final RecyclerView games = partyPage(3).getView().findViewById(R.id.rv_data_voice_room);
        // The 游戏 tab shows two rooms.
        Frames.await(() -> games.getAdapter().getItemCount() == 2); // 王者开黑车队, 狼人杀大厅
        games.measure(0, 0);
        games.layout(0, 0, 1080, 3000);
        games.getChildAt(0).performClick();
        Frames.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent room = shadowOf(main).getNextStartedActivity();
        assertEquals("com.ralrorex.hiyin.module.room.RoomActivity", room.getComponent().getClassName());
        // The room entered from this tab has labelId 5 in the store.
        assertEquals(5, server.server.store().rooms.room(room.getIntExtra("roomId", 0)).labelId);
    }

    // J23
    @Test
    public void followedRoomIsUnfollowedFromItsList() throws Exception {
        int roomId = server.server.store().rooms.rooms.keySet().iterator().next();
        // Follows the room in the store after the main screen has already loaded its list.
        server.server.store().home.followed(me.userId).add(roomId);
        com.ralrorex.hiyin.module.voice.VoiceRoomAttentionFragment page =
                (com.ralrorex.hiyin.module.voice.VoiceRoomAttentionFragment) partyPage(4);
        // Reloads the list, since it was loaded before this follow.
        page.onRefresh(); // the list loaded with the main screen, before this follow
        final RecyclerView followed = page.getView().findViewById(R.id.rv_data);
        Frames.await(() -> followed.getAdapter().getItemCount() == 1);
        followed.measure(0, 0);
        followed.layout(0, 0, 1080, 3000);
        followed.getChildAt(0).findViewById(R.id.tv_attention).performClick();
        // Unfollowing asks for confirmation first.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        Frames.await(() -> !server.server.store().home.followed(me.userId).contains(roomId));
        // Once the store drops the follow, the list is empty.
        Frames.await(() -> followed.getAdapter().getItemCount() == 0);
    }

    // J24
    @Test
    public void searchFindsRoomsAndUsersAndEntersARoom() throws Exception {
        MessageData follows = server.server.store().messageData;
        int deer = server.server.store().rooms.rooms.values().iterator().next().ownerId; // 小鹿
        // Me and 小鹿, the first room's owner, follow each other.
        follows.following(me.userId).add(deer);
        follows.following(deer).add(me.userId);
        User star = server.server.store().newUser();
        star.nickName = "小星";
        follows.following(me.userId).add(star.userId); // I follow 小星
        User fan = server.server.store().newUser();
        fan.nickName = "小粉";
        follows.following(fan.userId).add(me.userId); // 小粉 follows me
        server.server.store().newUser().nickName = "小路"; // neither
        tap(main.findViewById(R.id.iv_search));
        com.ralrorex.hiyin.module.voice.VoiceSearchActivity search = open(com.ralrorex.hiyin.module.voice.VoiceSearchActivity.class);
        // A search with nothing typed leaves the room section hidden.
        search.findViewById(R.id.iv_search).performClick(); // nothing typed: nothing shown
        assertEquals(View.GONE, search.findViewById(R.id.ll_room).getVisibility());
        ((TextView) search.findViewById(R.id.et_search)).setText("小");
        search.findViewById(R.id.iv_search).performClick();
        final RecyclerView rooms = search.findViewById(R.id.rv_room_search);
        final RecyclerView users = search.findViewById(R.id.rv_user_search);
        // "小" matches two rooms and at least one user.
        Frames.await(() -> rooms.getAdapter().getItemCount() == 2 && users.getAdapter().getItemCount() > 0);
        users.measure(0, 0);
        users.layout(0, 0, 1080, 3000);
        assertEquals("小鹿", ((TextView) users.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        // 小鹿 is listed first, and its follow button is disabled because the follow is mutual.
        assertFalse(users.getChildAt(0).findViewById(R.id.tv_follow).isEnabled()); // followed already
        Map<String, String> labels = new HashMap<>();
        for (int i = 0; i < users.getChildCount(); i++) {
            labels.put(((TextView) users.getChildAt(i).findViewById(R.id.tv_name)).getText().toString(),
                    ((TextView) users.getChildAt(i).findViewById(R.id.tv_follow)).getText().toString());
        }
        // The follow button's label depends on who follows whom: mutual, me following, following
        // me, or neither.
        assertEquals(Arrays.asList("互相关注", "已关注", "回关", "关注"),
                Arrays.asList(labels.get("小鹿"), labels.get("小星"), labels.get("小粉"), labels.get("小路")));
        rooms.measure(0, 0);
        rooms.layout(0, 0, 1080, 3000);
        rooms.getChildAt(0).performClick();
        Frames.await(() -> shadowOf(search).peekNextStartedActivity() != null);
        // Tapping a room found by the search enters it.
        assertEquals("com.ralrorex.hiyin.module.room.RoomActivity", next(search));
    }

    // J24, J25
    @Test
    public void searchAndRankRebuiltKeepTheRoomPassword() throws Exception {
        // Sets the password on the NewRoomManager singleton that both screens share.
        NewRoomManager.getInstance().setPwd("8888");
        for (Class<? extends Activity> screen : Arrays.asList(com.ralrorex.hiyin.module.voice.VoiceSearchActivity.class,
                com.ralrorex.hiyin.module.rank.RankActivity.class)) {
            Bundle state = new Bundle();
            // Saves the state of a set-up screen into a bundle.
            Robolectric.buildActivity(screen).setup().saveInstanceState(state);
            // Builds a second screen and restores it from that bundle; the password must still be
            // set after the restore.
            Robolectric.buildActivity(screen).create(state).start().restoreInstanceState(state);
            assertEquals("8888", NewRoomManager.getInstance().getPwd());
        }
    }

    // J25
    @Test
    public void charmRankListsUsersByGiftsReceived() throws Exception {
        User star = server.server.store().newUser();
        star.nickName = "甜心";
        // 20 rockets given in a chat give 66880 charm, more than the seeded 52000.
        give(server.server.store().newUser(), 0, star, "火箭", 20); // in a chat: 66880 charm, past the seeded 52000
        tap(main.findViewById(R.id.iv_rank));
        com.ralrorex.hiyin.module.rank.RankActivity rank = open(com.ralrorex.hiyin.module.rank.RankActivity.class);
        final RecyclerView rv = rank.findViewById(R.id.rv_rank);
        // Waits for more than one row, so the seeded 小鹿 is listed too.
        Frames.await(() -> rv.getAdapter().getItemCount() > 1);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 3000);
        assertEquals("甜心", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        // The new user ranks first, with 小鹿 second.
        assertEquals("1", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_rank)).getText().toString());
        assertEquals("小鹿", ((TextView) rv.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
    }
}
