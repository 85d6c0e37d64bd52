package com.ralrorex.hiyin.roompop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.protobuf.ByteString;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.bean.BaseHttpResponse;
import com.ralrorex.hiyin.ServerRule;
import com.ralrorex.hiyin.model.bean.room.GiftType;
import com.ralrorex.hiyin.network.bean.PersonCenterBean;
import com.ralrorex.hiyin.network.bean.RoomGiveGiftWriteBean;
import com.ralrorex.hiyin.server.GiftState;
import com.ralrorex.hiyin.server.RoomChatSocket;
import com.ralrorex.hiyin.server.User;
import com.ralrorex.hiyin.view.popup.contract.RoomGiftPopupContract;
import com.ralrorex.hiyin.view.popup.presenter.RoomGiftPopupPresenter;
import com.ralrorex.live.proto.c10000msg.C10000;
import com.ralrorex.live.proto.c20002msg.C20002;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URI;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * J45-J47, J41, J85: the gift popups' presenter against the server replacement: tabs, giving (balance and
 * package debited, the room gets the gift over the websocket), the top-up offer on too small a
 * balance, the love-wall message of a love-wall gift; room emojis and interaction props relayed to
 * the room.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomGiftGivingTest {

    @Rule
    public ServerRule server = new ServerRule();

    /** What the presenter told the popup. */
    static class PopupView implements RoomGiftPopupContract.View {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> calls = new CopyOnWriteArrayList<>();
        List<GiftType> types;
        int giveId;

        public void personCenterSuccess(PersonCenterBean data) { calls.add("person"); }
        public void personCenterFail(String msg) { calls.add("personFail " + msg); }
        public void roomGiveGiftSuccess(RoomGiveGiftWriteBean data) { calls.add("given"); }
        public void roomGiveGiftFail(String msg) { calls.add("fail " + msg); }
        public void refreshGiftType(List<GiftType> data) { types = data; }
        public void showConfirmVipOpen(String msg) { calls.add("vip " + msg); }
        public void hideGiftAgain() { calls.add("hideAgain"); }
        public void showLoveInput(int id) { giveId = id; }
        public void showConfirmGuardOpen(String msg) { calls.add("guard " + msg); }
        public void showConfirmBuy(String msg) { calls.add("buy " + msg); }
        public void showToast(String s) { calls.add("toast " + s); }
        public Activity getActivity() { return activity; }
    }

    private static RoomGiveGiftWriteBean give(User from, int giftId, String num, int knapsackType, User... to) {
        RoomGiveGiftWriteBean bean = new RoomGiveGiftWriteBean();
        bean.setUserId(String.valueOf(from.userId));
        bean.setRoomId("9001");
        bean.setGiftId(giftId);
        bean.setGiftNum(num);
        bean.setKnapsackType(knapsackType);
        List<Integer> ids = new ArrayList<>();
        for (User u : to) {
            ids.add(u.userId);
        }
        bean.setReceiveUserIds(ids);
        bean.setSendSource(1);
        return bean;
    }

    /** A websocket client logged in as user and placed in room 9001, collecting gift frames. */
    private List<C20002.C200022s2c> roomListener(User user) throws Exception {
        final List<C20002.C200022s2c> gifts = new CopyOnWriteArrayList<>();
        roomClient(user, gifts, null);
        return gifts;
    }

    /** Logs user in over the websocket and places the session in room 9001; 20002/2 frames go to gifts, the other 20002 frames (child, body) to others. */
    private WebSocketClient roomClient(User user, final List<C20002.C200022s2c> gifts, final List<Object[]> others) throws Exception {
        WebSocketClient client = new WebSocketClient(new URI(server.server.wsUrl())) {
            public void onOpen(ServerHandshake handshake) { }
            public void onMessage(String message) { }
            public void onMessage(ByteBuffer b) {
                int channel = b.getInt();
                int child = b.getShort();
                if (channel == 20002 && child == 2 && gifts != null) {
                    try {
                        gifts.add(C20002.C200022s2c.parseFrom(ByteString.copyFrom(b)));
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                } else if (channel == 20002 && others != null) {
                    others.add(new Object[]{child, ByteString.copyFrom(b)});
                }
            }
            public void onClose(int code, String reason, boolean remote) { }
            public void onError(Exception ex) { }
        };
        client.connectBlocking();
        String token = server.server.store().login(user);
        byte[] body = C10000.C100001c2s.newBuilder().setToken(token).build().toByteArray();
        ByteBuffer frame = ByteBuffer.allocate(22 + body.length);
        frame.putInt(10000).putShort((short) 1).putLong(user.userId).putLong(0).put(body);
        client.send(frame.array());
        ServerRule.await(() -> sessionOf(user) != null);
        // entering the room is the room area's 20001/1; here the session is placed in the room directly
        sessionOf(user).attrs.put("roomId", "9001");
        return client;
    }

    private static void send(WebSocketClient client, User from, int child, byte[] body) {
        ByteBuffer frame = ByteBuffer.allocate(22 + body.length);
        frame.putInt(20002).putShort((short) child).putLong(from.userId).putLong(0).put(body);
        client.send(frame.array());
    }

    @Test
    public void roomEmojisAndInteractionPropsReachTheRoomButNotAPropToOneself() throws Exception {
        User me = server.signedInUser("我");
        User other = server.server.store().newUser();
        BaseHttpResponse props = HttpUtil.getResponse("/voiceApi/room/interaction/list", "{\"roomId\":\"9001\"}", BaseHttpResponse.class);
        assertEquals(0, props.code);

        List<Object[]> seen = new CopyOnWriteArrayList<>();
        WebSocketClient mine = roomClient(me, null, null);
        roomClient(other, null, seen);

        send(mine, me, 3, C20002.C200023c2s.newBuilder().setRoomId(9001).setUserId(me.userId).setFaceType(22).setResultIndex(4).build().toByteArray());
        send(mine, me, 4, C20002.C200024c2s.newBuilder().setRoomId(9001).setFromUserId(me.userId).setToUserId(me.userId).setFaceName("拥抱").build().toByteArray());
        send(mine, me, 4, C20002.C200024c2s.newBuilder().setRoomId(9001).setFromUserId(me.userId).setToUserId(other.userId).setFaceName("飞吻").build().toByteArray());
        ServerRule.await(() -> seen.size() == 2);
        assertEquals(3, seen.get(0)[0]);
        assertEquals(4, C20002.C200023s2c.parseFrom((ByteString) seen.get(0)[1]).getResultIndex());
        assertEquals("飞吻", C20002.C200024s2c.parseFrom((ByteString) seen.get(1)[1]).getFaceName());
    }

    private RoomChatSocket.Session sessionOf(User user) {
        for (RoomChatSocket.Session s : server.server.socket().sessions()) {
            if (s.userId == user.userId) {
                return s;
            }
        }
        return null;
    }

    @Test
    public void givingToTwoOnMicDebitsDiamondsAndTheRoomGetsTheGift() throws Exception {
        User me = server.signedInUser("送礼人");
        User a = server.server.store().newUser();
        User b = server.server.store().newUser();
        me.diamond = 100;
        List<C20002.C200022s2c> roomGifts = roomListener(a);
        PopupView view = new PopupView();
        RoomGiftPopupPresenter presenter = new RoomGiftPopupPresenter(view);

        presenter.roomGiftType();
        ServerRule.await(() -> view.types != null);
        assertEquals(3, view.types.size());
        assertEquals("礼物", view.types.get(0).name);

        GiftState.Gift rose = server.server.store().gifts.gifts.get(3);
        presenter.roomGiveGift(me.token, give(me, rose.giftId, "2", 2, a, b));
        ServerRule.await(() -> view.calls.contains("given"));
        assertEquals(100 - rose.giftPrice * 2 * 2, me.diamond);
        assertEquals(rose.charmValue * 2, server.server.store().gifts.charm(9001, b.userId));
        ServerRule.await(() -> roomGifts.size() == 1);
        assertEquals("玫瑰", roomGifts.get(0).getGiftName());
        assertEquals(2, roomGifts.get(0).getReceiversCount());
        assertEquals(me.userId, roomGifts.get(0).getSenders().getUserId());
    }

    @Test
    public void tooSmallABalanceOffersTheTopUpAndTakesNothing() throws Exception {
        User me = server.signedInUser("送礼人");
        User a = server.server.store().newUser();
        me.diamond = 15;
        PopupView view = new PopupView();
        RoomGiftPopupPresenter presenter = new RoomGiftPopupPresenter(view);

        presenter.roomGiveGift(me.token, give(me, 3, "2", 2, a));
        ServerRule.await(() -> view.calls.contains("buy 钻石余额不足，请充值"));
        assertEquals(15, me.diamond);

        // giving to oneself or a count of 0 get the server's own answers
        presenter.roomGiveGift(me.token, give(me, 1, "1", 2, me));
        ServerRule.await(() -> view.calls.contains("fail 不能给自己送礼"));
        presenter.roomGiveGift(me.token, give(me, 1, "0", 2, a));
        ServerRule.await(() -> view.calls.contains("fail 请选择礼物数量"));
        assertEquals(15, me.diamond);
    }

    @Test
    public void packageGiftsAreCountedAndTheWholePackageGoesToOneUser() throws Exception {
        User me = server.signedInUser("送礼人");
        User a = server.server.store().newUser();
        PopupView view = new PopupView();
        RoomGiftPopupPresenter presenter = new RoomGiftPopupPresenter(view);

        // the starting package holds 3 of gift 1 and 5 of gift 2
        presenter.roomGiveGift(me.token, give(me, 1, "4", 1, a));
        ServerRule.await(() -> view.calls.contains("fail 背包礼物数量不足"));
        presenter.roomGiveGift(me.token, give(me, 1, "2", 1, a));
        ServerRule.await(() -> view.calls.contains("given"));
        assertEquals(Integer.valueOf(1), server.server.store().gifts.packageOf(me.userId).get(1));

        BaseHttpResponse emptied = HttpUtil.getResponse("/giftApi/gift/emptyUserKnapsack",
                "{\"receiveUserId\":" + a.userId + ",\"roomId\":9001}", BaseHttpResponse.class);
        assertEquals(0, emptied.code);
        assertEquals(Arrays.asList(0, 0), new ArrayList<>(server.server.store().gifts.packageOf(me.userId).values()));
        assertNull(HttpUtil.getResponse("/giftApi/gift/emptyUserKnapsack",
                "{\"receiveUserId\":" + a.userId + ",\"roomId\":9001}", BaseHttpResponse.class));
    }

    @Test
    public void aLoveWallGiftAsksForTheMessageThatIsThenPosted() throws Exception {
        User me = server.signedInUser("送礼人");
        User a = server.server.store().newUser();
        me.diamond = 1000;
        PopupView view = new PopupView();
        RoomGiftPopupPresenter presenter = new RoomGiftPopupPresenter(view);

        presenter.roomGiveGift(me.token, give(me, 7, "1", 2, a));
        ServerRule.await(() -> view.giveId > 0);
        BaseHttpResponse posted = HttpUtil.getResponse("/voiceApi/displayWall/message",
                "{\"giveId\":" + view.giveId + ",\"message\":\"喜欢你\"}", BaseHttpResponse.class);
        assertEquals(0, posted.code);
        assertEquals("喜欢你", server.server.store().gifts.gives.get(view.giveId).get("message").getAsString());
        assertTrue(view.calls.contains("given"));
    }
}
