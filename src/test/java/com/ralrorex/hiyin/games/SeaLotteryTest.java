package com.ralrorex.hiyin.games;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.module.tools.network.HttpUtil;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.ServerRule;
import com.ralrorex.hiyin.module.room.RoomActivity;
import com.ralrorex.hiyin.network.bean.RoomActivityDisplay;
import com.ralrorex.hiyin.network.bean.RoomWheelNumBean;
import com.ralrorex.hiyin.room.RoomScreen;
import com.ralrorex.hiyin.roompop.RoomGiftScreenTest;
import com.ralrorex.hiyin.server.GameState;
import com.ralrorex.hiyin.server.RoomState;
import com.ralrorex.hiyin.server.User;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * The sea / phonograph lottery's popups (J101-J103), opened from the room's banner as RoomSeaPopup:
 * tickets bought in RoomSeaBuyPopup, the pool, my records, all winners and the luck progress, and
 * fragments redeemed in RoomSeaExchangePopup / SeaExchangePopup.
 */
@RunWith(RobolectricTestRunner.class)
public class SeaLotteryTest {

    @Rule
    public ServerRule server = new ServerRule();

    private GameState games() {
        return server.server.store().games;
    }

    /** The signed-in user enters their own room, with another user on seat 1, and taps the lottery banner (activityType 14). */
    private RoomActivity openSea(User me) throws Exception {
        RoomState.Room r = RoomScreen.room(server, me, me.nickName + "的房间");
        r.seats[1].userId = server.server.store().newUser().userId;
        RoomActivity room = RoomScreen.enter(server, r);
        RoomActivityDisplay banner = new RoomActivityDisplay();
        banner.activityType = "14";
        room.bannerJump(banner);
        ShadowLooper.idleMainLooper();
        return room;
    }

    /** Set-up: the signed-in user buys count tickets and draws them with playType (0 one, 1 ten). */
    private static void draw(User u, int count, int playType) {
        u.diamond = count * GameState.TICKET_PRICE;
        HttpUtil.getResponse("/giftApi/v2/phonograph/buys", "{\"freqNum\":\"" + count + "\"}", RoomWheelNumBean.class, false);
        HttpUtil.getResponse("/giftApi/v2/phonograph/turn", "{\"playType\":" + playType + "}", RoomWheelNumBean.class, false);
    }

    /** The picture came from the server: not the layout's nor Glide's placeholder (resources). */
    private static boolean loaded(ImageView v) {
        return v.getDrawable() != null && Shadows.shadowOf(v.getDrawable()).getCreatedFromResId() <= 0;
    }

    private static void layout(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
    }

    // J101
    @Test
    public void ticketsBoughtInTheBuyPopupShowInTheSeaPopupOrARechargeIsOffered() throws Exception {
        User me = server.signedInUser("买票");
        me.diamond = 250;
        openSea(me);
        TextView tickets = (TextView) RoomScreen.shown(R.id.tv_number);
        View buy = RoomScreen.shown(R.id.ll_number);
        RoomScreen.click(buy);
        ((EditText) RoomScreen.shown(R.id.ed_number)).setText("");
        RoomScreen.click(RoomScreen.shown(R.id.iv_ok));
        assertEquals("请选择购买次数", ShadowToast.getTextOfLatestToast());
        ((EditText) RoomScreen.shown(R.id.ed_number)).setText("10");
        RoomScreen.click(RoomScreen.shown(R.id.iv_ok));
        ServerRule.await(() -> "10".equals(tickets.getText().toString()));
        assertEquals(250 - 10 * GameState.TICKET_PRICE, me.diamond);

        // three more cost more than the 50 diamonds left: the recharge offer
        RoomScreen.click(buy);
        ((EditText) RoomScreen.shown(R.id.ed_number)).setText("3");
        RoomScreen.click(RoomScreen.shown(R.id.iv_ok));
        ServerRule.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("去充值", ((TextView) offer.findViewById(R.id.ok)).getText().toString());
        assertEquals(10, games().player(me.userId).tickets);
        assertEquals(50, me.diamond);
    }

    // J102
    @Test
    public void poolRecordsWinnersAndProgressShowInTheirPopups() throws Exception {
        User other = server.signedInUser("别人");
        draw(other, 1, 0);
        User me = server.signedInUser("记录");
        draw(me, 10, 1);
        openSea(me);
        View pool = RoomScreen.shown(R.id.iv_pool);
        View recorder = RoomScreen.shown(R.id.iv_recorder);
        View progress = RoomScreen.shown(R.id.iv_yinfu);

        RoomScreen.click(pool);
        RecyclerView gifts = (RecyclerView) RoomScreen.shown(R.id.rv);
        // the pool's gifts with two grid placeholders around the first
        ServerRule.await(() -> gifts.getAdapter().getItemCount() == games().pool.size() + 2);

        RoomScreen.click(recorder);
        RecyclerView mine = (RecyclerView) RoomScreen.shown(R.id.rv);
        ServerRule.await(() -> mine.getAdapter().getItemCount() == games().player(me.userId).records.size());

        RoomScreen.click(progress);
        TextView luck = (TextView) RoomScreen.shown(R.id.tv_yinfu);
        ServerRule.await(() -> "10/120".equals(luck.getText().toString()));
        RoomScreen.click(RoomScreen.shown(R.id.iv_kai));
        RecyclerView all = (RecyclerView) RoomScreen.shown(R.id.rv);
        ServerRule.await(() -> all.getAdapter().getItemCount() == games().player(me.userId).records.size() + 1);
    }

    // the wheel and its 规则
    @Test
    public void theWheelAndTheRulesShowTheServersPictures() throws Exception {
        User me = server.signedInUser("规则");
        openSea(me);
        ImageView pan = (ImageView) RoomScreen.shown(R.id.iv_pan);
        ServerRule.await(() -> loaded(pan));
        RoomScreen.click(RoomScreen.shown(R.id.iv_intro));
        ImageView rule = (ImageView) RoomScreen.shown(R.id.iv_rule);
        ServerRule.await(() -> loaded(rule));
    }

    // J103; the won and redeemed gifts go to 背包 and are sent from there
    @Test
    public void fragmentsRedeemAGiftIntoTheBackpackOrAreRefused() throws Exception {
        User me = server.signedInUser("兑换");
        draw(me, 10, 1);
        Map<Integer, Integer> pack = server.server.store().gifts.packageOf(me.userId);
        GameState.Prize pearl = games().redeemable.get(0);
        int pearls = pack.getOrDefault(pearl.giftId, 0);
        RoomActivity room = openSea(me);
        RoomScreen.click(RoomScreen.shown(R.id.iv_fragment));
        RecyclerView list = (RecyclerView) RoomScreen.shown(R.id.rv);
        ServerRule.await(() -> list.getAdapter().getItemCount() == games().redeemable.size());
        layout(list);
        // each gift shows its name
        assertEquals("珍珠", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        // the gift's and the fragment's pictures load from the server (the rows have no placeholder)
        ImageView gift = list.getChildAt(0).findViewById(R.id.iv_award_icon);
        ImageView fragment = list.getChildAt(0).findViewById(R.id.iv_type);
        ServerRule.await(() -> gift.getDrawable() != null && fragment.getDrawable() != null);
        layout(list);
        RoomScreen.click(list.getChildAt(0).findViewById(R.id.ll_item));
        RoomScreen.click(RoomScreen.shown(R.id.ll_diamond_price));
        ServerRule.await(() -> pack.getOrDefault(pearl.giftId, 0) == pearls + 1);
        assertEquals(0, games().player(me.userId).fragments);

        // a second one without the fragments: the server's refusal
        layout(list);
        RoomScreen.click(list.getChildAt(0).findViewById(R.id.ll_item));
        RoomScreen.click(RoomScreen.shown(R.id.ll_diamond_price));
        ServerRule.await(() -> ShadowToast.showedToast("碎片不足，需要10个碎片"));
        assertEquals(pearls + 1, (int) pack.get(pearl.giftId));

        // 背包 lists every won and redeemed gift; a 珍珠 from there goes to the one on mic
        RoomScreen.click(room.findViewById(R.id.iv_bottom_present));
        RoomGiftScreenTest.tap(room, "背包");
        for (Map.Entry<Integer, Integer> e : pack.entrySet()) {
            String shown = server.server.store().gifts.gifts.get(e.getKey()).giftName + " x" + e.getValue();
            ServerRule.await(() -> RoomGiftScreenTest.shows(room, shown));
        }
        RoomGiftScreenTest.tap(room, "珍珠 x" + (pearls + 1));
        RoomScreen.click(room.mRoomGiftPopup.findViewById(R.id.tv_type)); // 赠送全麦
        RoomScreen.click(room.mRoomGiftPopup.findViewById(R.id.tv_gift_send_single));
        ServerRule.await(() -> pack.get(pearl.giftId) == pearls);
    }
}
