/*
 * Tests the card that opens when a seated user's avatar is tapped, both for mentioning them in
 * chat and for giving them pearls. The pearl tests share one setup, cardOfSeated, which signs in a
 * listener holding 100 pearls and a trade password, seats another user on seat 1 and opens that
 * user's card. give then runs the amount dialog and, only when a password is passed, the password
 * dialog that follows it. Balances are read back from the server's User objects, where pearls live
 * in the diamond field.
 */
package com.ralrorex.hiyin.room;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.ServerRule;
import com.ralrorex.hiyin.custom_view.view.impl.MicView;
import com.ralrorex.hiyin.module.room.RoomActivity;
import com.ralrorex.hiyin.server.RoomState;
import com.ralrorex.hiyin.server.User;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The user card of someone in the room. */
@RunWith(RobolectricTestRunner.class)
public class RoomUserCardTest {
    @Rule
    public ServerRule server = new ServerRule();

    // J51, J39
    @Test
    public void tappingASeatedUserOpensTheirCardWhichMentionsThemInChat() throws Exception {
        User owner = server.server.store().newUser();
        RoomState.Room room = RoomScreen.room(server, owner, "名片房");
        User singer = server.server.store().newUser();
        singer.nickName = "歌手";
        // Seat index 1 is the seat that the mic_1 view shows.
        room.seats[1].userId = singer.userId;
        server.signedInUser("听众");
        RoomActivity activity = RoomScreen.enter(server, room);

        final MicView seat = activity.findViewById(R.id.mic_1);
        // Waiting for the seat's name means the room state has loaded, so the avatar tap opens
        // this user's card.
        ServerRule.await(() -> "歌手".contentEquals(seat.name.getText()));
        RoomScreen.click(seat.avatar);
        ServerRule.await(() -> RoomScreen.shown(R.id.iv_aTa) != null);
        assertEquals("歌手", ((TextView) RoomScreen.shown(R.id.tv_user_name)).getText().toString());

        RoomScreen.click(RoomScreen.shown(R.id.iv_aTa));
        // The mention fills the chat field with "@", the nickname and a trailing space.
        assertEquals("@歌手 ", ((EditText) RoomScreen.shown(R.id.et_chat_content)).getText().toString());
    }

    /** A listener with 100 pearls and trade password 123456 opens the card of a seated user. */
    private User[] cardOfSeated() throws Exception {
        User owner = server.server.store().newUser();
        RoomState.Room room = RoomScreen.room(server, owner, "珍珠房");
        User singer = server.server.store().newUser();
        singer.nickName = "歌手";
        room.seats[1].userId = singer.userId;
        User me = server.signedInUser("大方");
        // Pearls are kept in the diamond field; the trade password the give flow checks is 123456.
        me.diamond = 100;
        me.openSend = 1;
        me.opPassword = "123456";
        RoomActivity activity = RoomScreen.enter(server, room);
        final MicView seat = activity.findViewById(R.id.mic_1);
        ServerRule.await(() -> "歌手".contentEquals(seat.name.getText()));
        RoomScreen.click(seat.avatar);
        ServerRule.await(() -> RoomScreen.shown(R.id.iv_give) != null);
        // Returns the giver first and the receiver second, so tests can read both balances
        // afterwards.
        return new User[]{me, singer};
    }

    /** Gives amount pearls from the open card with the trade password. */
    private static void give(String amount, String password) throws Exception {
        RoomScreen.click(RoomScreen.shown(R.id.iv_give));
        ((EditText) RoomScreen.shown(R.id.info)).setText(amount);
        RoomScreen.click(RoomScreen.shown(R.id.ok));
        // A null password stops after the amount dialog, for amounts that are refused before any
        // password is asked for.
        if (password != null) {
            // tv_num marks the password dialog; both dialogs use R.id.info and R.id.ok, so the
            // test must wait for the second dialog before typing into info again.
            ServerRule.await(() -> RoomScreen.shown(R.id.tv_num) != null);
            ((EditText) RoomScreen.shown(R.id.info)).setText(password);
            RoomScreen.click(RoomScreen.shown(R.id.ok));
        }
    }

    // J52
    @Test
    public void pearlsGoToTheSeatedUserWithTheTradePassword() throws Exception {
        User[] meAndSinger = cardOfSeated();
        give("30", "123456");
        ServerRule.await(() -> ShadowToast.showedToast("转赠成功"));
        // 100 − 30 leaves the giver 70, and the singer goes from 0 to 30.
        assertEquals(70, meAndSinger[0].diamond);
        assertEquals(30, meAndSinger[1].diamond);
    }

    @Test
    public void moreThanTheBalanceAShortOrAWrongPasswordGivesNothing() throws Exception {
        User[] meAndSinger = cardOfSeated();
        // 101 is one more than the balance of 100, so it is refused with a toast and no password
        // dialog follows.
        give("101", null);
        assertEquals("珍珠不足", ShadowToast.getTextOfLatestToast());
        // After the cancel tap the same amount field is used again, this time with 30, which is
        // within the balance.
        RoomScreen.clickText("取消");
        ((EditText) RoomScreen.shown(R.id.info)).setText("30");
        RoomScreen.click(RoomScreen.shown(R.id.ok));
        ServerRule.await(() -> RoomScreen.shown(R.id.tv_num) != null);
        ((EditText) RoomScreen.shown(R.id.info)).setText("12345");
        RoomScreen.click(RoomScreen.shown(R.id.ok));
        assertEquals("请输入6位密码", ShadowToast.getTextOfLatestToast());
        ((EditText) RoomScreen.shown(R.id.info)).setText("654321");
        RoomScreen.click(RoomScreen.shown(R.id.ok));
        ServerRule.await(() -> ShadowToast.showedToast("交易密码错误"));
        assertEquals(100, meAndSinger[0].diamond);
        assertEquals(0, meAndSinger[1].diamond);
    }

    @Test
    public void anAmountTooLongForANumberIsMoreThanTheBalance() throws Exception {
        User[] meAndSinger = cardOfSeated();
        // Eleven digits are more than an int can hold (its largest value is 2147483647), and the
        // screen still answers with the not-enough-pearls toast instead of failing.
        give("99999999999", null);
        assertEquals("珍珠不足", ShadowToast.getTextOfLatestToast());
        assertEquals(100, meAndSinger[0].diamond);
    }
}
