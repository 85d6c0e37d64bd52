/*
 * Sends room red packets from the send popup and checks its input rules against the in-process
 * server. send() opens the popup on the room activity, fills amount, count and greeting, and taps
 * send after the tap guard has lapsed. Diamond balances are read from the server's user objects,
 * so a successful send shows up as a lowered balance. The room socket and room singletons are torn
 * down after each test so the next one starts unjoined.
 */
package com.ralrorex.hiyin.roompop;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.ralrorex.hiyin.ServerRule;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.module.room.NewRoomManager;
import com.ralrorex.hiyin.module.room.RoomActivity;
import com.ralrorex.hiyin.room.RoomScreen;
import com.ralrorex.hiyin.server.RoomState;
import com.ralrorex.hiyin.socketmanager.WsManagerRoomAndChat;
import com.ralrorex.hiyin.view.popup.RoomRedPackCreatePopup;
import com.ralrorex.hiyin.server.User;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * J82/J83: sending a red packet in the room (diamonds leave the sender, the room shows it, a grab
 * shows the share) and the send popup's checks.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomRedPacketTest {

    @Rule
    public ServerRule server = new ServerRule();

    @After
    public void leave() {
        // The room manager and socket are shared instances that outlive a test, so they are reset
        // here.
        NewRoomManager.getInstance().quitRoom();
        WsManagerRoomAndChat.getInstance().disconnect();
    }

    /** The send popup as RoomActivity.jumpToRedPackage opens it, in the room; fills it and taps send. */
    private static View send(RoomActivity activity, String amount, String num) throws Exception {
        // The popup is built directly on the activity rather than through the room menu.
        RoomRedPackCreatePopup popup = new RoomRedPackCreatePopup(activity);
        popup.setBackgroundColor(0);
        popup.showPopupWindow();
        ((TextView) popup.findViewById(R.id.et_amount)).setText(amount);
        ((TextView) popup.findViewById(R.id.et_num)).setText(num);
        ((TextView) popup.findViewById(R.id.et_text)).setText("大吉大利");
        Thread.sleep(600); // taps within 500 ms are ignored
        popup.findViewById(R.id.tv_send).performClick();
        return popup.findViewById(R.id.tv_send);
    }

    @Test // J83, J82
    public void aPacketSentInTheRoomIsGrabbedFromItsPopup() throws Exception {
        User me = server.signedInUser("发红包");
        me.diamond = 50;
        RoomState.Room room = server.server.store().rooms.create(me.userId, "红包房");
        RoomActivity activity = RoomScreen.enter(server, room);
        send(activity, "10", "3");
        ServerRule.await(() -> ShadowToast.showedToast("红包已发出"));
        // Ten diamonds leave the 50 balance on sending: 50 - 10 = 40.
        assertEquals(40, me.diamond);
        // the room gets the packet over the websocket and shows it
        ServerRule.await(() -> RoomPopupJobsTest.popup().findViewById(R.id.iv_ok) != null);
        // The popup's open button has the same 500 ms tap guard.
        Thread.sleep(600);
        RoomPopupJobsTest.popup().findViewById(R.id.iv_ok).performClick();
        ServerRule.await(() -> RoomPopupJobsTest.popup().findViewById(R.id.tv_result) != null);
        TextView result = RoomPopupJobsTest.popup().findViewById(R.id.tv_result);
        // The sender grabs a share of his own packet, so the shown share is the balance above 40;
        // a share of 3 leaves 43 and the text "3钻石".
        assertEquals((me.diamond - 40) + "钻石", result.getText().toString());
    }

    @Test // J83
    public void emptyOrTooSmallPacketsAndShortBalancesAreRefused() throws Exception {
        User me = server.signedInUser("发红包");
        me.diamond = 5;
        RoomState.Room room = server.server.store().rooms.create(me.userId, "红包房");
        RoomActivity activity = RoomScreen.enter(server, room);
        send(activity, "", "3");
        assertEquals("请输入钻石数量", ShadowToast.getTextOfLatestToast());
        // Three diamonds over four packets gives under one diamond each.
        send(activity, "3", "4");
        assertEquals("每个红包至少1钻石", ShadowToast.getTextOfLatestToast());
        // The amount is beyond the int range and is refused with the same message as an empty
        // amount.
        send(activity, "99999999999", "1");
        assertEquals("请输入钻石数量", ShadowToast.getTextOfLatestToast());
        send(activity, "10", "2");
        ServerRule.await(() -> ShadowToast.showedToast("钻石余额不足，请充值"));
        // The refused send of 10 against a balance of 5 leaves the balance untouched.
        assertEquals(5, me.diamond);
    }
}
