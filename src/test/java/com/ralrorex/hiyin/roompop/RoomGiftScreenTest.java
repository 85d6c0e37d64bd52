/*
 * Tests gifts in the room screen from both ends. On the sending side it checks what taps in the
 * gift popup do to the sender's balance and to the store's charm, backpack, gives and guards. On
 * the receiving side it checks how the screen handles gift messages the server pushes over the
 * socket. Every test calls enter first, which sets the fields a, b and room that later helpers
 * such as giftMessage read. The popup's content comes in several asynchronous replies, so
 * openGifts, tap and the waits idle the main looper on each check; shows lays the popup out before
 * searching, so that its list items exist.
 */
package com.ralrorex.hiyin.roompop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.ServerRule;
import com.ralrorex.hiyin.custom_view.view.impl.MicView;
import com.ralrorex.hiyin.network.socket.SocketRoomChatBean;
import com.ralrorex.hiyin.module.room.NewRoomManager;
import com.ralrorex.hiyin.module.room.RoomActivity;
import com.ralrorex.hiyin.room.RoomScreen;
import com.ralrorex.hiyin.server.GiftState;
import com.ralrorex.hiyin.server.RoomState;
import com.ralrorex.hiyin.server.User;
import com.ralrorex.live.proto.c20002msg.C20002;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** Gifts in the room: the gift popup (iv_bottom_present or a user card's gift button), tapped in RoomActivity. */
@RunWith(RobolectricTestRunner.class)
public class RoomGiftScreenTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Set by enter: a owns the room and sits on seat 1, b sits on seat 2, and room is their room.
     */
    private User a;
    private User b;
    private RoomState.Room room;

    /** Enters a's room with its owner a and b on seats 1 and 2. */
    private RoomActivity enter(User me, int diamonds) throws Exception {
        me.diamond = diamonds;
        a = server.server.store().newUser();
        a.nickName = "甲";
        room = RoomScreen.room(server, a, "送礼房");
        b = server.server.store().newUser();
        room.seats[1].userId = a.userId;
        room.seats[2].userId = b.userId;
        return RoomScreen.enter(server, room);
    }

    /** Opens the gift popup from the room's gift button; returns once it shows the balance. */
    private static void openGifts(RoomActivity activity, int diamonds) throws Exception {
        RoomScreen.click(activity.findViewById(R.id.iv_bottom_present));
        // Idling inside the condition runs queued UI work on every check; the popup counts as open
        // once its balance text equals diamonds.
        ServerRule.await(() -> {
            ShadowLooper.idleMainLooper();
            View d = RoomScreen.shown(R.id.tv_diamond);
            return d != null && String.valueOf(diamonds).contentEquals(((TextView) d).getText());
        });
    }

    /** Taps the view showing text in the gift popup, once it shows it. */
    public static void tap(RoomActivity activity, String text) throws Exception {
        ServerRule.await(() -> {
            ShadowLooper.idleMainLooper();
            return shows(activity, text);
        });
        // The search is limited to the popup's own view tree, so the same text elsewhere in the
        // room cannot be tapped by mistake.
        RoomScreen.clickText(activity.mRoomGiftPopup.findViewById(R.id.tv_type).getRootView(), text);
    }

    private static <T extends View> T gift(RoomActivity activity, int id) {
        // Looks views up in the popup's hierarchy rather than the activity's.
        return activity.mRoomGiftPopup.findViewById(id);
    }

    private static boolean giftLine(String giftName) {
        // Scans the whole chat history for an entry of type 6 that names the gift.
        for (SocketRoomChatBean bean : NewRoomManager.getInstance().getChatHistory()) {
            if (bean.getMessageType() == 6 && giftName.equals(bean.getGiftInfo().giftName)) {
                return true;
            }
        }
        return false;
    }

    /** Whether the gift popup shows text (laid out first). */
    public static boolean shows(RoomActivity activity, String text) {
        View root = activity.mRoomGiftPopup.findViewById(R.id.tv_type).getRootView();
        RoomPopupJobsTest.layout(root);
        return RoomPopupJobsTest.find(root, text) != null;
    }

    @Test // J45
    public void givesTenRosesToEveryoneOnMic() throws Exception {
        User me = server.signedInUser("送礼人");
        RoomActivity activity = enter(me, 300);
        openGifts(activity, 300);
        // the first tab has no help button, and no lone word 说明 where it would be
        assertFalse(gift(activity, R.id.iv_intro).isShown());
        assertFalse(RoomPopupJobsTest.find(gift(activity, R.id.iv_intro).getRootView(), "说明").isShown());
        tap(activity, "玫瑰");
        // Picks a count from the number list. The wait below traces it: 10 roses at 10 each to 2
        // receivers takes 200 from 300, leaving 100, and gives each receiver 10 × 10 = 100 charm.
        RoomScreen.click(gift(activity, R.id.tv_gift_number2));
        RoomScreen.clickText("十全十美");
        RoomScreen.click(gift(activity, R.id.tv_type)); // 赠送全麦
        RoomScreen.click(gift(activity, R.id.tv_gift_send_single));
        ServerRule.await(() -> me.diamond == 300 - 10 * 10 * 2 && server.server.store().gifts.charm(room.roomId, b.userId) == 100);
        // the room got the gift (20002/2): a chat line, the charm on the seats, the repeat-send button
        ServerRule.await(() -> {
            ShadowLooper.idleMainLooper();
            // mic_1 is a's seat; its charm reads 100 once the room's gift message has been
            // handled.
            return giftLine("玫瑰") && "100".contentEquals(((MicView) activity.findViewById(R.id.mic_1)).tv_meiLi.getText());
        });
    }

    @Test // J45, J49
    public void tooSmallABalanceOffersTheTopUpWhichMakesAnUnpaidOrder() throws Exception {
        User me = server.signedInUser("送礼人");
        // With only 5 diamonds the test walks the refusals in order: no gift chosen, then no
        // receiver chosen, then too little money, which offers the top-up.
        RoomActivity activity = enter(me, 5);
        openGifts(activity, 5);
        RoomScreen.click(gift(activity, R.id.tv_gift_send_single));
        assertEquals("请选择礼物", ShadowToast.getTextOfLatestToast());
        tap(activity, "玫瑰");
        RoomScreen.click(gift(activity, R.id.tv_gift_send_single));
        assertEquals("请选择送礼对象", ShadowToast.getTextOfLatestToast());
        RoomScreen.click(gift(activity, R.id.tv_type));
        RoomScreen.click(gift(activity, R.id.tv_gift_send_single));
        ServerRule.await(() -> {
            ShadowLooper.idleMainLooper();
            return RoomScreen.shown(R.id.ok) != null;
        });
        // The balance is still 5, so nothing was charged before the top-up offer.
        assertEquals(5, me.diamond);
        RoomScreen.click(RoomScreen.shown(R.id.ok)); // 去充值
        // RoomCrashPopup: the balance, the diamond packs and the pay ways
        ServerRule.await(() -> {
            ShadowLooper.idleMainLooper();
            View left = RoomScreen.shown(R.id.tv_left_zuan);
            return left != null && "5".contentEquals(((TextView) left).getText())
                    && ((androidx.recyclerview.widget.RecyclerView) RoomScreen.shown(R.id.rv_recharge_type)).getAdapter() != null;
        });
        ((CheckBox) RoomScreen.shown(R.id.cb_agree)).setChecked(true);
        // The agreement box is ticked first, and only then is pay tapped.
        RoomScreen.click(RoomScreen.shown(R.id.tv_pay));
        // Paying creates exactly one order in the store; the payment app is missing, so the order
        // stays unpaid and the balance stays 5.
        ServerRule.await(() -> server.server.store().orders.size() == 1);
        // Orders are stored as JSON objects, so the product name is read as a string property.
        assertEquals("60钻石", server.server.store().orders.get(0).get("productName").getAsString());
        ServerRule.await(() -> ShadowToast.showedToast("您还未安装支付宝客户端"));
        assertEquals(5, me.diamond);
    }

    @Test // J46
    public void givesTheWholeBackpackToTheUserOfTheCard() throws Exception {
        User me = server.signedInUser("送礼人");
        // A balance of 0 is enough, because backpack gifts are given from the package rather than
        // paid for.
        RoomActivity activity = enter(me, 0);
        // Tapping mic_1 opens a's card, and its gift button opens the popup already aimed at a.
        RoomScreen.click(((MicView) activity.findViewById(R.id.mic_1)).avatar);
        ServerRule.await(() -> RoomScreen.shown(R.id.iv_send_gift) != null);
        RoomScreen.click(RoomScreen.shown(R.id.iv_send_gift));
        ServerRule.await(() -> {
            ShadowLooper.idleMainLooper();
            // Switching tabs is only attempted once the popup reports canSwithType, so the
            // backpack tap is not ignored.
            return activity.mRoomGiftPopup != null && "甲".contentEquals(((TextView) gift(activity, R.id.tv_name)).getText()) && com.ralrorex.hiyin.view.popup.RoomGiftPopup.canSwithType;
        });
        tap(activity, "背包");
        ServerRule.await(() -> {
            ShadowLooper.idleMainLooper();
            return gift(activity, R.id.ll_gift).getVisibility() == View.VISIBLE && shows(activity, "棒棒糖 x3");
        });
        RoomScreen.click(gift(activity, R.id.ll_gift));
        RoomScreen.click(RoomScreen.shown(R.id.ok));
        // Both backpack entries fall to 0, so the whole package was given.
        ServerRule.await(() -> new ArrayList<>(server.server.store().gifts.packageOf(me.userId).values()).equals(Arrays.asList(0, 0)));
        // 3 × 1 + 5 × 2 = 13: three items worth 1 charm each and five worth 2 each, all credited
        // to a.
        ServerRule.await(() -> server.server.store().gifts.charm(room.roomId, a.userId) == 3 * 1 + 5 * 2);
    }

    @Test // J47
    public void aLoveWallGiftAsksForTheMessageThatIsThenPosted() throws Exception {
        User me = server.signedInUser("送礼人");
        RoomActivity activity = enter(me, 1000);
        openGifts(activity, 1000);
        tap(activity, "告白气球");
        RoomScreen.click(gift(activity, R.id.tv_type));
        RoomScreen.click(gift(activity, R.id.tv_gift_send_single));
        ServerRule.await(() -> {
            ShadowLooper.idleMainLooper();
            // A love-wall gift asks for a message before sending; that input dialog uses
            // R.id.info.
            return RoomScreen.shown(R.id.info) != null;
        });
        ((TextView) RoomScreen.shown(R.id.info)).setText("喜欢你");
        RoomScreen.click(RoomScreen.shown(R.id.ok));
        ServerRule.await(() -> ShadowToast.showedToast("操作成功"));
        // 1000 − 99 × 2 = 802: one balloon at 99 for each of the two seated receivers.
        assertEquals(1000 - 99 * 2, me.diamond);
        // The message is read from the second give the store recorded.
        assertEquals("喜欢你", server.server.store().gifts.gives.get(1).get("message").getAsString());
    }

    @Test // J48
    public void aGuardGiftOffersTheGuardWhichIsBoughtWithDiamonds() throws Exception {
        User me = server.signedInUser("送礼人");
        RoomActivity activity = enter(me, 2000);
        openGifts(activity, 2000);
        // the gift pages come with the gift tabs' answer, which may land after the balance
        ServerRule.await(() -> {
            ShadowLooper.idleMainLooper();
            return gift(activity, R.id.vp_gift_page) != null;
        });
        ViewPager pages = gift(activity, R.id.vp_gift_page);
        pages.setCurrentItem(1); // the second page of the gifts
        ShadowLooper.idleMainLooper();
        tap(activity, "守护之心");
        RoomScreen.click(gift(activity, R.id.tv_type));
        RoomScreen.click(gift(activity, R.id.tv_gift_send_single));
        ServerRule.await(() -> {
            ShadowLooper.idleMainLooper();
            return RoomScreen.shown(R.id.ok) != null;
        });
        // Sending a guard gift without a guard offers to open one, and ok takes that offer.
        RoomScreen.click(RoomScreen.shown(R.id.ok)); // 开通
        ServerRule.await(() -> RoomScreen.shown(R.id.tv_buy) != null);
        // The top tier costs more than the 2000 held, so buying it shows the not-enough-diamonds
        // prompt and leaves the balance at 2000.
        RoomScreen.clickText("星耀守护");
        RoomScreen.click(RoomScreen.shown(R.id.tv_buy));
        ServerRule.await(() -> {
            ShadowLooper.idleMainLooper();
            return RoomScreen.shown(R.id.cancel) != null;
        });
        assertEquals("钻石余额不足，请充值", ((TextView) RoomScreen.shown(R.id.info)).getText().toString());
        assertEquals(2000, me.diamond);
        RoomScreen.click(RoomScreen.shown(R.id.cancel));
        // The silver guard is level 2 and costs 1000, so a successful buy leaves 2000 − 1000 =
        // 1000.
        RoomScreen.clickText("白银守护");
        RoomScreen.click(RoomScreen.shown(R.id.tv_buy));
        ServerRule.await(() -> ShadowToast.showedToast("开通成功"));
        GiftState.Guard guard = server.server.store().gifts.guards.get(room.roomId).get(me.userId);
        assertEquals(2, guard.level);
        assertEquals(1000, me.diamond);
    }

    /** The room's gift message (20002/2) to me: one gift from a with picture, to receivers with 100 charm each. */
    private void giftMessage(User me, String picture, int isDeclare, User... receivers) {
        C20002.C200022s2c.Builder b = C20002.C200022s2c.newBuilder().setRoomId(room.roomId).setGiftName("玫瑰").setGiftNum(1)
                .setDynamicPicture(picture).setIsDeclare(isDeclare).setSenders(C20002.ESRoomUserInfo.newBuilder().setUserId(a.userId));
        for (User u : receivers) {
            b.addReceivers(C20002.ESRoomUserInfo.newBuilder().setUserId(u.userId).setCharm(100));
        }
        server.server.socket().sendToUser(me.userId, 20002, 2, b.build().toByteArray());
    }

    /** Whether the full-screen gift animation plays the picture ending in name. */
    private static boolean plays(RoomActivity activity, String name) {
        SVGAImageView full = activity.findViewById(R.id.full_animation);
        // True only while the full-screen view is animating a drawable whose source path ends with
        // name.
        return full.isAnimating() && ((SVGADrawable) full.getDrawable()).getVideoItem().getSource().endsWith(name);
    }

    @Test // J45
    public void aGiftToNoOneLeavesTheSeatsCharmToTheNextGift() throws Exception {
        User me = server.signedInUser("看客");
        // This user has nothing and only receives messages.
        RoomActivity activity = enter(me, 0);
        // The first message names no receivers; b's 100 charm on mic_2 after the second shows that
        // the empty message did not stop the next one.
        giftMessage(me, "", 0);
        giftMessage(me, "", 0, b);
        ServerRule.await(() -> "100".contentEquals(((MicView) activity.findViewById(R.id.mic_2)).tv_meiLi.getText()));
    }

    @Test // J45
    public void aGiftAnimationWithABadAddressLeavesTheNextOneToPlay() throws Exception {
        User me = server.signedInUser("看客");
        RoomActivity activity = enter(me, 0);
        // The first picture is a bare relative path; the second, with a full address, must still
        // end up playing.
        giftMessage(me, "gift/1.svga", 0, b);
        giftMessage(me, "https://gift.example/gift/2.svga", 0, b);
        ServerRule.await(() -> plays(activity, "/2.svga"));
    }

    @Test // J47
    public void aLoveWallGiftBetweenUsersWithoutAvatarsPlays() throws Exception {
        User me = server.signedInUser("看客");
        RoomActivity activity = enter(me, 0);
        // isDeclare 1 marks this as a love-wall gift; neither user has an avatar, and the
        // animation must play anyway.
        giftMessage(me, "https://gift.example/gift/3.svga", 1, b);
        ServerRule.await(() -> plays(activity, "/3.svga"));
    }
}
