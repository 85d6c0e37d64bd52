/*
 * Exercises the room's PK, auction, game, sea-lottery, treasure and relation screens end to end
 * under Robolectric, against the in-process server held by the ServerRule field. Each test first
 * writes the scenario straight into the server store (rooms, seats, game state, gifts, relations)
 * and then opens the room through roomOf and enter. It drives the room's views and popups with
 * click, popupView and settle, and checks the outcome through ServerRule.await on store fields or
 * on view text and visibility. The store and the NewRoomManager singleton are shared between the
 * test thread and the app under test, so tests read them after awaiting rather than at once. Some
 * tests switch the login token stored in SharedPreferenceUtil to act as another user and restore
 * it afterwards.
 */
package com.ralrorex.hiyin.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.module.tools.network.HttpUtil;
import com.module.tools.network.bean.BaseHttpResponse;
import com.module.tools.util.SharedPreferenceUtil;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.ServerRule;
import com.ralrorex.hiyin.base.BaseApplication;
import com.ralrorex.hiyin.custom_view.view.impl.AuctionMicView;
import com.ralrorex.hiyin.custom_view.view.impl.RoomGameView;
import com.ralrorex.hiyin.custom_view.view.impl.animation.AuctionPiaoAnimationView;
import com.ralrorex.hiyin.model.bean.room.RoomInvate;
import com.ralrorex.hiyin.module.room.NewRoomManager;
import com.ralrorex.hiyin.module.mine.MyRelationActivity;
import com.ralrorex.hiyin.module.mine.UserInfoActivity;
import com.ralrorex.hiyin.module.room.RoomActivity;
import com.ralrorex.hiyin.module.room.fragment.RoomAuctionSetFragment;
import com.ralrorex.hiyin.module.room.fragment.RoomPkCrossFragment;
import com.ralrorex.hiyin.module.room.fragment.RoomPkPersionFragment;
import com.ralrorex.hiyin.module.room.fragment.RoomPkTeamFragment;
import com.ralrorex.hiyin.network.bean.RoomActivityDisplay;
import com.ralrorex.hiyin.view.popup.RoomTreasurePopup;
import com.ralrorex.hiyin.server.GameState;
import com.ralrorex.hiyin.server.RoomMoreRoutes;
import com.ralrorex.hiyin.server.RoomState;
import com.ralrorex.hiyin.server.User;
import com.ralrorex.hiyin.room.RoomScreen;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Room PK, auction and game jobs through RoomActivity and the popups it opens, against the server
 * replacement: the room is entered as the program enters it (RoomInManager -> NewRoomManager.jumpToRoom).
 */
@RunWith(RobolectricTestRunner.class)
public class RoomGameScreensTest {

    /**
     * JUnit runs this rule around every test, so each test gets the server and store it builds
     * rather than data left by an earlier test.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Builds a room in the store for owner, with owner already on seat 0 and recorded as being in
     * it; the cross-room test later finds other rooms by scanning users whose roomId is set.
     */
    private RoomState.Room roomOf(User owner, int roomType) {
        RoomState.Room r = server.server.store().rooms.create(owner.userId, owner.nickName + "的房间");
        // The type is written after creation, so whatever rooms.create picks by default is
        // overwritten before the app reads the room.
        r.roomType = roomType;
        r.seats[0].userId = owner.userId;
        // Setting the owner's roomId ties the user to this room in the store; a user given two
        // rooms keeps only the last one.
        owner.roomId = r.roomId;
        return r;
    }

    /** Enters the room as the program does (RoomScreen.enter) and lets its first answers land. */
    private RoomActivity enter(RoomState.Room r) throws Exception {
        // Opening through RoomScreen.enter matches the program's own entry path, so the room
        // activity starts with the same manager state it would have in use.
        RoomActivity room = RoomScreen.enter(server, r);
        // Without settling, the first server answers may not have reached the activity's views
        // when the test starts reading them.
        settle();
        return room;
    }

    /**
     * Pumps the main looper 30 times with a 10 ms sleep after each, giving at least 300 ms of wall
     * time in which answers arriving on other threads can post work that the next pump then runs.
     */
    private static void settle() throws Exception {
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /**
     * The cast to T is unchecked, so a wrong view type only fails where the caller assigns or uses
     * the result.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T popupView(int id) {
        // Only the most recently shown popup window is searched, so callers must open the popup
        // they want just before asking for its views.
        PopupWindow w = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return (T) w.getContentView().findViewById(id);
    }

    /**
     * Performs the click and then runs whatever it posted to the main looper, so the next step
     * sees the click's immediate effects; work that waits on the server still needs await or
     * settle.
     */
    private static void click(View v) {
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Shortcut to the store's game state, which the tests both seed before entering a room and
     * read afterwards to check what the app sent.
     */
    private GameState games() {
        return server.server.store().games;
    }

    // J90
    @Test
    public void pkInvitationIsAcceptedOrRefusedInTheDialog() throws Exception {
        // Two invitations from room a to room b are seeded with ids 1 and 2 before entering b, so
        // each dialog answers a distinct invitation that the server already knows about.
        User other = server.signedInUser("邀请方");
        RoomState.Room a = roomOf(other, 40);
        User me = server.signedInUser("受邀方");
        RoomState.Room b = roomOf(me, 40);
        GameState.CrossPk first = invitation(a, b, other, 1);
        GameState.CrossPk second = invitation(a, b, other, 2);
        enter(b);

        // Accepting the first invitation should move its status to 1; refusing the second should
        // move that one to 5.
        showInvitation(first, other).findViewById(R.id.ok).performClick();
        ServerRule.await(() -> first.status == 1);
        showInvitation(second, other).findViewById(R.id.cancel).performClick();
        ServerRule.await(() -> second.status == 5);
        // Checked again after the refusal, to prove that refusing the second invitation left the
        // accepted first one at status 1.
        assertEquals(1, first.status);
    }

    /**
     * Seeds a cross-room PK from room from to room to, invited by by, with the given id; status
     * and end time keep their defaults unless the caller sets them.
     */
    private GameState.CrossPk invitation(RoomState.Room from, RoomState.Room to, User by, long id) {
        GameState.CrossPk pk = new GameState.CrossPk();
        pk.invitedId = id;
        pk.roomId = from.roomId;
        pk.invitedRoomId = to.roomId;
        pk.inviterUserId = by.userId;
        games().crossPks.add(pk);
        return pk;
    }

    /** What the 20002/21 message handler does with an invitation. */
    private static Dialog showInvitation(GameState.CrossPk pk, User by) {
        // Fills a RoomInvate from the seeded PK and the inviter so that the ids the dialog sends
        // back match the store entry.
        RoomInvate invate = new RoomInvate();
        invate.roomId = pk.roomId;
        invate.userId = by.userId;
        invate.nickName = by.nickName;
        invate.invitedRoomId = pk.invitedRoomId;
        invate.invitedId = pk.invitedId;
        BaseApplication.getInstance().showInvatePk(invate);
        // showInvatePk posts its dialog, so the looper is idled before the latest dialog is read;
        // otherwise an earlier dialog or none could be returned.
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    /** The signed-in user gives one of the gift named name to the user on seat of r. */
    private void give(RoomState.Room r, int seat, String name) {
        // Every gift in the store with a matching name gets one giveMulti request, so a name
        // shared by two gifts sends twice and an unknown name sends nothing.
        for (com.ralrorex.hiyin.server.GiftState.Gift g : server.server.store().gifts.gifts.values()) {
            if (g.giftName.equals(name)) {
                // The request body is built by concatenation from the room id, the gift id and the
                // id of the user on the given seat, and it is sent under whatever login token is
                // currently saved.
                HttpUtil.getResponse("/giftApi/gift/giveMulti", "{\"roomId\":" + r.roomId + ",\"giftId\":" + g.giftId
                        + ",\"giftNum\":1,\"knapsackType\":2,\"receiveUserIds\":[" + r.seats[seat].userId + "]}", BaseHttpResponse.class);
            }
        }
    }

    // J88, J93
    @Test
    public void teamPkStartsAndEndsWithTheWinningTeamShown() throws Exception {
        // The owner gets 1000 diamonds so the three gifts sent later can be paid for.
        User owner = server.signedInUser("团战房主");
        owner.diamond = 1000;
        RoomState.Room r = roomOf(owner, 40);
        // red seats 1 and 5, blue seats 3 and 7 (PKMicView, the room's two halves)
        for (int seat : new int[]{1, 3, 5, 7}) {
            // Fresh store users fill seats 1, 3, 5 and 7; only seat 1 is named, so the name check
            // on mic_1 has a known value.
            r.seats[seat].userId = server.server.store().newUser().userId;
        }
        server.server.store().user(r.seats[1].userId).nickName = "一号";
        RoomActivity room = enter(r);
        // Opens the PK popup; settle lets the team tab build its view before teamTab looks it up.
        room.jumpToPK();
        settle();
        // each team seat shows who sits there
        assertEquals("一号", ((TextView) teamTab(room).getView().findViewById(R.id.mic_1).findViewById(R.id.tv_name)).getText().toString());
        // Choosing the fifteen option before confirming should start a PK lasting 15 minutes.
        click(teamTab(room).getView().findViewById(R.id.tv_fifteen));
        click(teamTab(room).getView().findViewById(R.id.tv_sure));
        ServerRule.await(() -> games().room(String.valueOf(r.roomId)).teamPk != null);
        GameState.TeamPk pk = games().room(String.valueOf(r.roomId)).teamPk;
        // The end time is turned into minutes and rounded, so a few seconds of test delay still
        // give 15; for example 899000 ms left is 14.98 minutes, which rounds to 15.
        assertEquals(15, Math.round((pk.endsAt - System.currentTimeMillis()) / 60000.0));
        // Gifts are sent only after the presenter holds PK info, so the score updates have a
        // running PK to apply to.
        ServerRule.await(() -> room.getPresenter().pkInfo != null);

        // gifts to seats 1 and 5 go to red (left), to seat 3 to blue (right); the score bar follows (20002/15)
        give(r, 1, "玫瑰");
        give(r, 3, "啤酒");
        give(r, 5, "麦克风");
        // The left bar is expected to hold the red total, from the gifts to seats 1 and 5, and the
        // right bar the blue total, from the gift to seat 3.
        TextView left = room.findViewById(R.id.tv_pk_left);
        TextView right = room.findViewById(R.id.tv_pk_right);
        ServerRule.await(() -> "62".equals(left.getText().toString()) && "20".equals(right.getText().toString()));

        // red took more; the host ends the PK from the popup (5 s after the start)
        Thread.sleep(5100);
        room.jumpToPK();
        settle();
        click(teamTab(room).getView().findViewById(R.id.tv_sure));
        // Status 2 marks the PK as ended; winner 1 is the red side, which the larger left total
        // predicts.
        ServerRule.await(() -> pk.status == 2);
        assertEquals(1, pk.winner);
        View redWins = room.findViewById(R.id.iv_win_pk_left);
        ServerRule.await(() -> redWins.getVisibility() == View.VISIBLE);
        // Only the red win mark should show; the blue one stays gone.
        assertEquals(View.GONE, room.findViewById(R.id.iv_win_pk_right).getVisibility());
    }

    /** The PK popup opened on its third page, the cross-room challenge list. */
    private static RoomPkCrossFragment crossTab(RoomActivity room) throws Exception {
        // Reopening the PK popup each time makes it the latest popup window, so popupView finds
        // its pager.
        room.jumpToPK();
        settle();
        ((androidx.viewpager.widget.ViewPager) popupView(R.id.vp_popup_pk)).setCurrentItem(2);
        settle();
        RoomPkCrossFragment cross = null;
        // Keeps the last matching fragment in the manager's list; if none matches, null is
        // returned and the caller fails when using it.
        for (Fragment f : room.getSupportFragmentManager().getFragments()) {
            cross = f instanceof RoomPkCrossFragment ? (RoomPkCrossFragment) f : cross;
        }
        return cross;
    }

    /**
     * Unlike crossTab this neither opens the popup nor settles, so callers must have called
     * jumpToPK and settle first.
     */
    private static RoomPkTeamFragment teamTab(RoomActivity room) {
        RoomPkTeamFragment team = null;
        for (Fragment f : room.getSupportFragmentManager().getFragments()) {
            // Fragments without a view are skipped, so a team fragment whose view is gone is never
            // returned in place of one on screen.
            team = f instanceof RoomPkTeamFragment && f.getView() != null ? (RoomPkTeamFragment) f : team;
        }
        return team;
    }

    // J96
    @Test
    public void vipGiftMovesTheQueueEntryUp() throws Exception {
        // Room type 77 is used by the auction tests; the host owns it while the signed-in user
        // changes to the queuer.
        User host = server.signedInUser("拍卖主持");
        RoomState.Room r = roomOf(host, 77);
        User me = server.signedInUser("排队者");
        me.diamond = 1000;
        // The queuer already waits in the normal queue, so the popup shows one person and the VIP
        // purchase applies to that entry.
        GameState.AuctionEntry entry = new GameState.AuctionEntry();
        entry.userId = me.userId;
        entry.auctionCode = "cp";
        entry.timeoutId = 1;
        games().room(String.valueOf(r.roomId)).queue.add(entry);
        RoomActivity room = enter(r);
        room.showAuctionPaiListPopup();
        TextView normal = popupView(R.id.tv_normal_number);
        // Waiting for the count text makes sure the queue has loaded before the VIP controls are
        // used.
        ServerRule.await(() -> normal.getText().toString().contains("1人"));
        click(popupView(R.id.tv_open_vip));
        ((TextView) popupView(R.id.et_number)).setText("");
        click(popupView(R.id.tv_commit));
        assertEquals("请选择购买次数", ShadowToast.getTextOfLatestToast());
        // One press of the plus button gives a count of one, which the commit then buys.
        click(popupView(R.id.iv_jia));
        click(popupView(R.id.tv_commit));
        ServerRule.await(() -> entry.vip);
        // One purchase costs 520 diamonds, leaving 1000 - 520 = 480.
        assertEquals(1000 - 520, me.diamond);
    }

    // J98
    @Test
    public void hostEndsTheAuctionWithTheHighestBidder() throws Exception {
        // The store holds an auction for the seller on seat 1 and two bids, 100 and 300, before
        // the host enters, so the deal button can appear from loaded state.
        User host = server.signedInUser("成交主持");
        RoomState.Room r = roomOf(host, 77);
        User seller = server.server.store().newUser();
        User low = server.server.store().newUser();
        User high = server.server.store().newUser();
        r.seats[1].userId = seller.userId;
        games().auctionOnSeat(String.valueOf(r.roomId), seller.userId);
        games().bid(String.valueOf(r.roomId), low.userId, 100);
        games().bid(String.valueOf(r.roomId), high.userId, 300);
        RoomActivity room = enter(r);
        List<String> banners = new java.util.ArrayList<>();
        ((android.view.ViewGroup) room.findViewById(android.R.id.content)).setOnHierarchyChangeListener(new android.view.ViewGroup.OnHierarchyChangeListener() {
            public void onChildViewAdded(View parent, View child) { }
            public void onChildViewRemoved(View parent, View child) {
                banners.add(child instanceof AuctionPiaoAnimationView ? ((AuctionPiaoAnimationView) child).tv_content.getText().toString() : "");
            }
        });
        View deal = room.findViewById(R.id.iv_auction_deal);
        // The deal button shows only once the room has loaded the running auction.
        ServerRule.await(() -> deal.getVisibility() == View.VISIBLE);
        click(deal);
        // Confirming the dialog makes the server close the auction and record a relation.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        ServerRule.await(() -> !games().relations.isEmpty());
        GameState.Relation rel = games().relations.get(0);
        assertEquals(high.userId, rel.userId);
        assertEquals(seller.userId, rel.toUserId);
        // The relation goes from the highest bidder to the seller with the winning bid, 300 rather
        // than 100.
        assertEquals(300, rel.value);
        // the deal's banner (10004/15) slid over the room and went
        ServerRule.await(() -> banners.size() == 1 && banners.get(0).contains(" 以300拍下了 "));
    }

    // J104
    @Test
    public void roomGameStartsFromTheSelectPopup() throws Exception {
        // Starts a game from the select popup and then tries again while the first is still
        // running.
        User owner = server.signedInUser("游戏房主");
        RoomState.Room r = roomOf(owner, 40);
        RoomActivity room = enter(r);
        room.showGameSelectPopup();
        androidx.recyclerview.widget.RecyclerView list = popupView(R.id.ry_action);
        // The list is measured and laid out by hand so that item views exist to click; the await
        // first makes sure more than one item has loaded.
        ServerRule.await(() -> list.getAdapter().getItemCount() > 1);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        // The second item is chosen and the switch toggled before confirming; both threshold
        // fields are then expected to be 1 in the server's room state.
        click(list.getChildAt(1));
        click(popupView(R.id.iv_switch));
        click(popupView(R.id.ok));
        GameState.Room state = games().room(String.valueOf(r.roomId));
        // A nonzero gameId shows that the start request reached the server.
        ServerRule.await(() -> state.gameId != 0);
        assertEquals(1, state.gameThresholdStatus);
        assertEquals(1, state.gameThresholdSetting);

        // a second start while that game runs gets the server's refusal
        room.showGameSelectPopup();
        androidx.recyclerview.widget.RecyclerView again = popupView(R.id.ry_action);
        ServerRule.await(() -> again.getAdapter().getItemCount() > 1);
        click(popupView(R.id.ok));
        ServerRule.await(() -> ShadowToast.showedToast("房间已有游戏进行中"));
    }

    // J104
    @Test
    public void theGamePanelInARoomShowsTheGame() throws Exception {
        User owner = server.signedInUser("游戏面板房主");
        // The room is entered first so that building a game view in it has loaded room state to
        // show.
        RoomActivity room = enter(roomOf(owner, 40));
        // Building the panel directly and idling once should place exactly one child in its game
        // container.
        RoomGameView panel = new RoomGameView(room);
        ShadowLooper.idleMainLooper();
        assertEquals(1, ((FrameLayout) panel.findViewById(R.id.game_popup_container)).getChildCount());
    }

    /** How many of the pool's gifts are in u's gift package. */
    private int won(User u) {
        // Holds the store's lock while reading so that code that also locks the store cannot
        // change the gift package mid-sum.
        synchronized (server.server.store()) {
            // Adds up how many of each pool prize the user holds, counting 0 for gifts not held;
            // prizes of 4 and 6 give 10. A gift id that appears twice in the pool is counted
            // twice.
            return games().pool.stream().mapToInt(prize -> server.server.store().gifts.packageOf(u.userId).getOrDefault(prize.giftId, 0)).sum();
        }
    }

    /** Enters r, opens the sea lottery from its banner (type 14) and draws ten. */
    private void drawTenFromTheSeaBanner(RoomState.Room r) throws Exception {
        RoomActivity room = enter(r);
        // A display with activity type 14 routes bannerJump to the sea lottery; the banner needs
        // no other fields for that.
        RoomActivityDisplay banner = new RoomActivityDisplay();
        banner.activityType = "14";
        room.bannerJump(banner);
        settle();
        // Closes the sea control and picks ten draws before starting.
        click(popupView(R.id.iv_sea_off));
        click(popupView(R.id.iv_ten));
        // A real 600 ms pause comes between choosing ten and starting the draw.
        Thread.sleep(600);
        click(popupView(R.id.iv_start));
    }

    // J100
    @Test
    public void seaDrawTenFromTheBannerShowsTheWonGifts() throws Exception {
        User me = server.signedInUser("海螺");
        RoomState.Room r = roomOf(me, 40);
        // Ten tickets are exactly enough for a ten draw, so the tickets should drop to 0 and ten
        // prizes should arrive.
        games().player(me.userId).tickets = 10;
        drawTenFromTheSeaBanner(r);
        ServerRule.await(() -> won(me) == 10);
        assertEquals(0, games().player(me.userId).tickets);
    }

    // J100, J101
    @Test
    public void seaDrawWithoutTicketsOffersToBuySome() throws Exception {
        User me = server.signedInUser("没票");
        RoomState.Room r = roomOf(me, 40);
        // Two tickets are too few for ten draws, so a dialog offering tickets is expected, with
        // the tickets and the won count unchanged.
        games().player(me.userId).tickets = 2;
        drawTenFromTheSeaBanner(r);
        ServerRule.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2, games().player(me.userId).tickets);
        assertEquals(0, won(me));
    }

    // J105
    @Test
    public void treasureChestPagePaysADigAsAnUnpaidOrder() throws Exception {
        User me = server.signedInUser("挖宝");
        RoomState.Room r = roomOf(me, 40);
        RoomActivity room = enter(r);
        // Waits for both activity banners to load before opening the more menu, so the menu's
        // first row item is the treasure entry.
        ServerRule.await(() -> room.bannerDataAction.size() == 2);
        RoomScreen.click(room.findViewById(R.id.iv_bottom_more));
        androidx.recyclerview.widget.RecyclerView row = (androidx.recyclerview.widget.RecyclerView) RoomScreen.shown(R.id.ry_action);
        row.measure(0, 0);
        // The row is laid out by hand so item views exist; its first child opens the treasure web
        // popup.
        row.layout(0, 0, 1080, 400);
        RoomScreen.click(row.getChildAt(0));
        android.webkit.WebView web = popupView(R.id.web_view);
        String url = server.server.baseUrl() + "/h5/treasure.html";
        assertEquals(url, Shadows.shadowOf(web).getLastLoadedUrl());

        // the page's "挖1次" button, through the popup's bridge
        int priceId = RoomMoreRoutes.TREASURE_DIG * 10 + 1;
        // Fetches the served page and checks that its dig button calls the bridge with the same
        // arguments this test passes below.
        String page = new String(new java.net.URL(url).openStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        // The price id is formed as TREASURE_DIG * 10 + 1, the route number times ten plus the dig
        // count.
        assertTrue(page.contains("AndroidJs.attemptPay(1, " + priceId + ", " + RoomMoreRoutes.TREASURE_DIG + ", 1, [1], 'WX_APP')"));
        ((RoomTreasurePopup.JavaScriptCallback) Shadows.shadowOf(web).getJavascriptInterface("AndroidJs"))
                .attemptPay(1, priceId, RoomMoreRoutes.TREASURE_DIG, 1, new int[]{1}, "WX_APP");
        // With no WeChat client present, a toast asks to install it, but the order has already
        // been created.
        ServerRule.await(() -> ShadowToast.showedToast("请先安装微信客户端"));
        com.google.gson.JsonObject order = server.server.store().orders.get(0);
        // The first stored order should total "2" and stay unpaid, since payment never went
        // through.
        assertEquals("2", order.get("totalAmount").getAsString());
        assertTrue(!order.get("paid").getAsBoolean());
        // Tapping the blank area closes the popup.
        click(popupView(R.id.iv_blank));
        assertTrue(!Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    // J92
    @Test
    public void micPkSeatsShowAndEndInThePersonalTab() throws Exception {
        User owner = server.signedInUser("麦序房主");
        RoomState.Room r = roomOf(owner, 40);
        // Seat 3 is seeded with battle value 1 and seat 5 with value 2, which the tab should show
        // as in PK and waiting.
        games().room(String.valueOf(r.roomId)).micBattle[3] = 1;
        games().room(String.valueOf(r.roomId)).micBattle[5] = 2;
        RoomActivity room = enter(r);
        room.jumpToPK();
        settle();
        RoomPkPersionFragment persion = null;
        // Keeps the last personal-tab fragment found; if none exists the next line throws.
        for (Fragment f : room.getSupportFragmentManager().getFragments()) {
            persion = f instanceof RoomPkPersionFragment ? (RoomPkPersionFragment) f : persion;
        }
        TextView seats = persion.getView().findViewById(R.id.tv_pk_seats);
        ServerRule.await(() -> seats.getText().toString().contains("3号麦 PK中"));
        assertTrue(seats.getText().toString().contains("5号麦 等待中"));
        // Confirming in the personal tab ends the mic PK, after which the tab shows that no mic PK
        // is running.
        click(persion.getView().findViewById(R.id.tv_sure));
        ServerRule.await(() -> "当前没有麦序PK".equals(seats.getText().toString()));
    }
    // J89
    @Test
    public void crossRoomInvitationGoesFromTheChallengeList() throws Exception {
        // Two other rooms exist with owners inside them, so the challenge list has entries besides
        // the user's own room.
        roomOf(server.signedInUser("甲"), 40).name = "甲的歌厅";
        roomOf(server.signedInUser("乙"), 40).name = "乙的茶馆";
        User me = server.signedInUser("挑战者");
        RoomState.Room mine = roomOf(me, 40);
        RoomActivity room = enter(mine);
        RoomPkCrossFragment cross = crossTab(room);
        androidx.recyclerview.widget.RecyclerView list = cross.getView().findViewById(R.id.ry_data);
        int others = 0;
        int firstOther = 0;
        // Counts users in a room other than the user's own, and notes the first such room in the
        // store's user order, which the list's first row should match.
        for (User u : server.server.store().users()) {
            if (u.roomId != 0 && u.roomId != mine.roomId) {
                others++;
                firstOther = firstOther == 0 ? u.roomId : firstOther;
            }
        }
        // The count is copied into a final local because the await lambda needs an effectively
        // final value.
        int listed = others;
        ServerRule.await(() -> list.getAdapter().getItemCount() == listed);
        list.measure(0, 0);
        // Laying out 2000 pixels tall creates the row views so the first row can be read and
        // clicked.
        list.layout(0, 0, 1000, 2000);
        assertEquals(server.server.store().rooms.room(firstOther).name, ((TextView) list.getChildAt(0).findViewById(R.id.tv_room_name)).getText().toString());
        click(list.getChildAt(0).findViewById(R.id.tv_invate));
        // The first invitation should create one PK entry from the user's room to the first other
        // room.
        ServerRule.await(() -> games().crossPks.size() == 1);
        assertEquals(firstOther, games().crossPks.get(0).invitedRoomId);
        assertEquals(mine.roomId, games().crossPks.get(0).roomId);
        ServerRule.await(() -> ShadowToast.showedToast("发送邀请成功"));
        // A second invitation to the same room is refused while the first is pending, and the
        // refusal shows as a toast.
        click(list.getChildAt(0).findViewById(R.id.tv_invate));
        ServerRule.await(() -> ShadowToast.showedToast("已邀请该房间，请等待对方回应"));
    }

    // J89
    @Test
    public void searchingTheChallengeListByRoomNameFindsNoRoom() throws Exception {
        roomOf(server.signedInUser("甲"), 40).name = "对战房";
        RoomActivity room = enter(roomOf(server.signedInUser("挑战者"), 40));
        RoomPkCrossFragment cross = crossTab(room);
        androidx.recyclerview.widget.RecyclerView list = cross.getView().findViewById(R.id.ry_data);
        // The list is loaded before searching, so the search result emptying it can be seen.
        ServerRule.await(() -> list.getAdapter().getItemCount() > 0);
        ((TextView) cross.getView().findViewById(R.id.et_key)).setText("对战房");
        click(cross.getView().findViewById(R.id.tv_search));
        ServerRule.await(() -> ShadowToast.showedToast("未查询到房间,请确认您输入的房间ID"));
        // The failed search clears the list rather than keeping the earlier rooms.
        assertEquals(0, list.getAdapter().getItemCount());
    }

    // J94, J95
    @Test
    public void joiningTheAuctionFromTheSetPopupShowsInTheQueue() throws Exception {
        User host = server.signedInUser("拍卖厅主");
        RoomState.Room r = roomOf(host, 77);
        // One entry already waits in the queue, so the user's new entry should be the second.
        GameState.AuctionEntry before = new GameState.AuctionEntry();
        before.userId = server.server.store().newUser().userId;
        before.auctionCode = "cp";
        before.timeoutId = 1;
        games().room(String.valueOf(r.roomId)).queue.add(before);
        User me = server.signedInUser("参拍者");
        RoomActivity room = enter(r);
        room.showPaiSetPopup();
        settle();
        RoomAuctionSetFragment set = null;
        // Keeps the last visible set fragment, so a hidden one is never used.
        for (Fragment f : room.getSupportFragmentManager().getFragments()) {
            set = f instanceof RoomAuctionSetFragment && f.isVisible() ? (RoomAuctionSetFragment) f : set;
        }
        androidx.recyclerview.widget.RecyclerView kinds = set.getView().findViewById(R.id.rv_item);
        androidx.recyclerview.widget.RecyclerView days = set.getView().findViewById(R.id.rv_item_duration);
        ServerRule.await(() -> kinds.getAdapter().getItemCount() == 2);
        kinds.measure(0, 0);
        kinds.layout(0, 0, 1000, 1000);
        // The second kind and the third duration are picked; the server should then store auction
        // code "master" and timeout id 3 for the new entry.
        click(kinds.getChildAt(1).findViewById(R.id.tv_name));
        days.measure(0, 0);
        days.layout(0, 0, 1000, 1000);
        click(days.getChildAt(2).findViewById(R.id.tv_name));
        click(set.getView().findViewById(R.id.tv_commit));
        List<GameState.AuctionEntry> queue = games().room(String.valueOf(r.roomId)).queue;
        // A queue of two means the join was stored after the seeded entry.
        ServerRule.await(() -> queue.size() == 2);
        assertEquals(me.userId, queue.get(1).userId);
        assertEquals("master", queue.get(1).auctionCode);
        assertEquals(3, queue.get(1).timeoutId);

        room.showAuctionPaiListPopup();
        TextView normal = popupView(R.id.tv_normal_number);
        // With the user queued, the normal channel shows two people and the commit button now
        // offers cancelling.
        ServerRule.await(() -> "常规通道（2人）".equals(normal.getText().toString()));
        assertEquals("取消参与", ((TextView) popupView(R.id.tv_commit)).getText().toString());
    }
    // J99
    @Test
    public void profileRelationsOpenTheRelationsGroupedByAuction() throws Exception {
        User me = server.signedInUser("身价");
        // Three relations to the user are seeded with codes sing, cp and sing, so the profile
        // shows three cards while the relation page groups them into two.
        for (String code : new String[]{"sing", "cp", "sing"}) {
            GameState.Relation rel = new GameState.Relation();
            rel.userId = server.server.store().newUser().userId;
            rel.toUserId = me.userId;
            rel.auctionCode = code;
            rel.value = 100;
            games().relations.add(rel);
        }
        android.content.Intent intent = new android.content.Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class)
                .putExtra(UserInfoActivity.KEY_USER_ID, String.valueOf(me.userId));
        // The profile opens for the signed-in user's own id, so the relation page it starts uses
        // the title for one's own relations.
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
        androidx.recyclerview.widget.RecyclerView cards = profile.findViewById(R.id.rv_relation);
        ServerRule.await(() -> cards.getAdapter().getItemCount() == 3);
        cards.measure(0, 0);
        cards.layout(0, 0, 1000, 2000);
        assertEquals(3, cards.getChildCount());
        RoomScreen.click(profile.findViewById(R.id.rl_relation));
        // The relation page is built from the intent the profile started, so it gets the same
        // extras the app passes.
        MyRelationActivity mine = Robolectric.buildActivity(MyRelationActivity.class, Shadows.shadowOf(profile).getNextStartedActivity()).setup().get();
        androidx.recyclerview.widget.RecyclerView groups = mine.findViewById(R.id.ry_data);
        ServerRule.await(() -> groups.getAdapter().getItemCount() == 2);
        assertEquals("我的关系", ((TextView) mine.findViewById(R.id.tv_title)).getText().toString());

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // A fresh user has no relations, so the page shows its empty view and uses the title for
        // another user's relations.
        MyRelationActivity.start(from, String.valueOf(server.server.store().newUser().userId));
        MyRelationActivity none = Robolectric.buildActivity(MyRelationActivity.class, Shadows.shadowOf(from).getNextStartedActivity()).setup().get();
        View empty = none.findViewById(R.id.empty);
        ServerRule.await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("Ta的关系", ((TextView) none.findViewById(R.id.tv_title)).getText().toString());
    }

    // J97
    @Test
    public void aGiftToTheAuctionedUserIsABidShownOnTheFirstBidderSeat() throws Exception {
        User host = server.signedInUser("竞拍主持");
        RoomState.Room r = roomOf(host, 77);
        User seller = server.server.store().newUser();
        User me = server.signedInUser("出价者");
        // A large diamond balance lets the gift bid go through whatever the gift's price.
        me.diamond = 100000;
        RoomActivity room = enter(r);
        // nobody on the auction seat yet: the bid button opens nothing
        RoomScreen.click(room.findViewById(R.id.tv_auction));
        assertEquals(null, RoomScreen.shown(R.id.rv_gift));

        // the host puts the seller on it; the room's new seats (20001/5) reach the bid button
        String mine = SharedPreferenceUtil.getString("login_token");
        SharedPreferenceUtil.saveString("login_token", server.server.store().login(host));
        HttpUtil.getResponse("/voiceApi/room/seatPerson", "{\"roomId\":" + r.roomId + ",\"seatId\":1,\"type\":2,\"targetUserId\":" + seller.userId + "}", BaseHttpResponse.class);
        SharedPreferenceUtil.saveString("login_token", mine);
        // Waits until the room manager's mic list shows the seller on seat 1, so the bid button
        // knows whom to bid on.
        ServerRule.await(() -> String.valueOf(seller.userId).equals(NewRoomManager.getInstance().micStatusList.get(1).userId));
        RoomScreen.click(room.findViewById(R.id.tv_auction));
        // The gift list must have more than one item, because the second item is the one chosen.
        ServerRule.await(() -> {
            View gifts = RoomScreen.shown(R.id.rv_gift);
            return gifts != null && ((androidx.recyclerview.widget.RecyclerView) gifts).getAdapter().getItemCount() > 1;
        });
        androidx.recyclerview.widget.RecyclerView gifts = (androidx.recyclerview.widget.RecyclerView) RoomScreen.shown(R.id.rv_gift);
        gifts.measure(0, 0);
        gifts.layout(0, 0, 1000, 1000);
        // Sending the second gift to the auctioned user counts as a bid recorded under the
        // sender's id.
        RoomScreen.click(gifts.getChildAt(1).findViewById(R.id.ll));
        RoomScreen.click(RoomScreen.shown(R.id.tv_gift_send_single));
        java.util.Map<Integer, Integer> bids = games().room(String.valueOf(r.roomId)).bids;
        ServerRule.await(() -> bids.containsKey(me.userId));
        AuctionMicView first = room.findViewById(R.id.auction_mic0);
        ServerRule.await(() -> first.getStatus() != null && String.valueOf(me.userId).equals(first.getStatus().userId));
        // The first bidder seat should show the sender with the bid amount the server stored.
        assertEquals(String.valueOf(bids.get(me.userId)), ((TextView) first.findViewById(R.id.tv_number)).getText().toString());
    }

    // J91
    @Test
    public void crossRoomPkShowsBothRoomsHearsTheOtherAndQuittingLoses() throws Exception {
        User other = server.signedInUser("对方房主");
        RoomState.Room a = roomOf(other, 40);
        User me = server.signedInUser("我方房主");
        RoomState.Room b = roomOf(me, 40);
        // An invitation from room a to the user's room b is made already accepted, with status 1
        // and an end ten minutes (600000 ms) ahead, so entering b shows a running cross-room PK.
        GameState.CrossPk pk = invitation(a, b, other, 1);
        pk.status = 1;
        pk.endsAt = System.currentTimeMillis() + 600000;
        RoomActivity room = enter(b);
        View right = room.findViewById(R.id.mic_pk_00);
        ServerRule.await(() -> right.getVisibility() == View.VISIBLE);
        // The engine joins the other room's channel under the key "R_" plus its room id.
        ServerRule.await(() -> secondChannels().containsKey("R_" + a.roomId));

        // a gift in the other room raises its side of the score bar (20002/23)
        games().gift(String.valueOf(a.roomId), server.server.store().newUser().userId, other.userId, 0, 1, 520);
        TextView score = room.findViewById(R.id.tv_pk_right);
        ServerRule.await(() -> "520".equals(score.getText().toString()));

        // Quitting asks for confirmation; after that the PK ends with status 2 and the other room
        // wins.
        RoomScreen.click(room.findViewById(R.id.tv_quit_pk));
        RoomScreen.clickText("确认退出");
        ServerRule.await(() -> pk.status == 2);
        assertEquals(a.roomId, pk.winRoomId);
        View otherWins = room.findViewById(R.id.iv_win_pk_right_cross);
        ServerRule.await(() -> otherWins.getVisibility() == View.VISIBLE);
        // Only the other side's win mark should show.
        assertEquals(View.GONE, room.findViewById(R.id.iv_win_pk_left_cross).getVisibility());
    }

    // J91
    @Test
    public void supportDuringACrossRoomPkOpensTheOtherRoom() throws Exception {
        User other = server.signedInUser("被支持方");
        RoomState.Room a = roomOf(other, 40);
        User owner = server.signedInUser("PK房主");
        RoomState.Room b = roomOf(owner, 40);
        // This time room b invited room a, and the last sign-in makes the audience member the
        // current user, not the owner.
        GameState.CrossPk pk = invitation(b, a, owner, 1);
        pk.status = 1;
        pk.endsAt = System.currentTimeMillis() + 600000;
        server.signedInUser("观众");
        RoomActivity room = enter(b);
        View support = room.findViewById(R.id.tv_support);
        ServerRule.await(() -> support.getVisibility() == View.VISIBLE);
        // A viewer sees the support button and not the quit button.
        assertEquals(View.GONE, room.findViewById(R.id.tv_quit_pk).getVisibility());
        RoomScreen.click(support);
        // Support should start a room activity whose roomId extra is the other room a.
        ServerRule.await(() -> Shadows.shadowOf(room).peekNextStartedActivity() != null);
        assertEquals(a.roomId, Shadows.shadowOf(room).getNextStartedActivity().getIntExtra("roomId", 0));
    }

    /** The extra channels the voice engine stand-in has joined. */
    @SuppressWarnings("unchecked")
    private static java.util.Map<String, Boolean> secondChannels() throws Exception {
        // The connections field is read by reflection from the engine the room manager's worker
        // holds; setAccessible lets the read succeed whatever the field's access modifier.
        java.lang.reflect.Field f = io.agora.rtc2.RtcEngineEx.class.getDeclaredField("connections");
        f.setAccessible(true);
        return (java.util.Map<String, Boolean>) f.get(NewRoomManager.getInstance().worker().mRtcEngine);
    }
}
