/*
 * Drives the room screen through emojis, props sent from a user card, and the pet gift pack,
 * against the in-process server that ServerRule provides. Most tests build a room, seat users,
 * enter it through RoomScreen, then tap views. Some results arrive later from the room socket, so
 * each test polls with ServerRule.await and idles the main looper until the view changes. Dialog
 * contents are laid out by hand so their RecyclerView rows exist before a tap.
 */
package com.ralrorex.hiyin.roompop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.opensource.svgaplayer.SVGADrawable;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.ServerRule;
import com.ralrorex.hiyin.custom_view.view.impl.MicView;
import com.ralrorex.hiyin.model.bean.user.OpenGiftData;
import com.ralrorex.hiyin.module.room.RoomActivity;
import com.ralrorex.hiyin.room.RoomScreen;
import com.ralrorex.hiyin.server.GameState;
import com.ralrorex.hiyin.server.RoomPopupRoutes;
import com.ralrorex.hiyin.server.RoomState;
import com.ralrorex.hiyin.server.User;
import com.ralrorex.live.proto.c20002msg.C20002;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Room emojis, interaction props and the pet gift pack, tapped in RoomActivity. */
@RunWith(RobolectricTestRunner.class)
public class RoomPropsScreenTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * The neighbour that enter() seats on seat 2, refreshed for every test.
     */
    private User other;

    /** Enters my room with me on seat 1 and someone else on seat 2. */
    private RoomActivity enter() throws Exception {
        User me = server.signedInUser("我");
        RoomState.Room room = RoomScreen.room(server, me, "表情房");
        other = server.server.store().newUser();
        other.nickName = "邻座";
        // Seats 1 and 2 back the mic_1 and mic_2 views the tests read; they are filled before
        // entering so the room loads with them occupied.
        room.seats[1].userId = me.userId;
        room.seats[2].userId = other.userId;
        return RoomScreen.enter(server, room);
    }

    @Test // J41
    public void anEmojiPlaysOnMySeat() throws Exception {
        RoomActivity activity = enter();
        MicView mine = activity.findViewById(R.id.mic_1);
        // Checking the idle state first means the later animating check can only pass because of
        // the tap.
        assertFalse(mine.faceSvga.isAnimating());
        RoomScreen.click(activity.findViewById(R.id.iv_bottom_enjoy));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        RecyclerView faces = dialog.findViewById(R.id.rv_enjoy);
        // Without a layout pass the RecyclerView creates no child views, and getChildAt(3), the
        // fourth emoji, would return null.
        RoomPopupJobsTest.layout(dialog);
        RoomScreen.click(faces.getChildAt(3));
        // the room's answer (20002/3) plays the emoji on the sender's seat
        ServerRule.await(() -> {
            // The answer is handled on the main thread, so the looper must run on each poll or the
            // seat never starts animating.
            ShadowLooper.idleMainLooper();
            return mine.faceSvga.isAnimating();
        });
        assertTrue(((SVGADrawable) mine.faceSvga.getDrawable()).getVideoItem().getSource().endsWith(".svga"));
        // Only the sender's seat plays the emoji; the neighbour's seat stays still.
        assertFalse(((MicView) activity.findViewById(R.id.mic_2)).faceSvga.isAnimating());
    }

    @Test // J41
    public void offMicEmojisAreRefused() throws Exception {
        // This user takes no seat, so the emoji tap is refused locally with a toast and nothing
        // waits on the server.
        User me = server.signedInUser("听众");
        RoomActivity activity = RoomScreen.enter(server, RoomScreen.room(server, me, "表情房"));
        RoomScreen.click(activity.findViewById(R.id.iv_bottom_enjoy));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        RoomPopupJobsTest.layout(dialog);
        RoomScreen.click(((RecyclerView) dialog.findViewById(R.id.rv_enjoy)).getChildAt(3));
        assertEquals("上麦后才能发表情", ShadowToast.getTextOfLatestToast());
    }

    @Test // J85
    public void aPropFromTheUserCardFliesToTheirSeat() throws Exception {
        RoomActivity activity = enter();
        ViewGroup container = activity.findViewById(R.id.container);
        int before = container.getChildCount();
        // Tapping the seat-2 avatar opens that user's card, whose send-action button leads to the
        // prop list.
        RoomScreen.click(((MicView) activity.findViewById(R.id.mic_2)).avatar);
        ServerRule.await(() -> RoomScreen.shown(R.id.iv_send_action) != null);
        RoomScreen.click(RoomScreen.shown(R.id.iv_send_action));
        ServerRule.await(() -> {
            ShadowLooper.idleMainLooper();
            RecyclerView props = (RecyclerView) RoomScreen.shown(R.id.rv_action);
            // The list is filled from the server, so the test waits until all six props are there
            // before tapping one by its text.
            return props != null && props.getAdapter().getItemCount() == 6;
        });
        RoomScreen.clickText("飞吻");
        // the room's answer (20002/4) starts the prop's animation between the seats
        ServerRule.await(() -> {
            ShadowLooper.idleMainLooper();
            // The flying animation adds a view to the container, so any rise over the earlier
            // child count shows it started.
            return container.getChildCount() > before;
        });
    }

    @Test // J85, J91
    public void aPropToAPkSeatThatShowsNoneLeavesTheNextOneToFly() throws Exception {
        User me = server.signedInUser("我");
        RoomState.Room room = RoomScreen.room(server, me, "表情房");
        User sixth = server.server.store().newUser();
        User first = server.server.store().newUser();
        User sender = server.server.store().newUser();
        room.seats[6].userId = sixth.userId;
        room.seats[1].userId = first.userId;
        // The entered room is the invited side of a running PK (status 1) that ends 600000 ms, ten
        // minutes, from now.
        GameState.CrossPk pk = new GameState.CrossPk(); // a cross-room PK with another room is running
        pk.roomId = RoomScreen.room(server, server.server.store().newUser(), "对方").roomId;
        pk.invitedRoomId = room.roomId;
        pk.status = 1;
        pk.endsAt = System.currentTimeMillis() + 600000;
        server.server.store().games.crossPks.add(pk);
        RoomActivity activity = RoomScreen.enter(server, room);
        // Waiting for the PK seat view makes sure the PK layout is active before any prop arrives.
        ServerRule.await(() -> activity.findViewById(R.id.mic_pk_0).getVisibility() == View.VISIBLE);
        ViewGroup container = activity.findViewById(R.id.container);
        int before = container.getChildCount();
        // Both answers are pushed straight to my socket from a sender who has no seat; the test
        // passes only if some animation is added, so a first prop that draws nothing must not stop
        // the second from flying.
        for (User to : new User[]{sixth, first}) { // the room's props (20002/4) to seat 6, then to seat 1
            server.server.socket().sendToUser(me.userId, 20002, 4, C20002.C200024s2c.newBuilder().setRoomId(room.roomId)
                    .setFaceName("飞吻").setFromUserId(sender.userId).setToUserId(to.userId)
                    .setMoveAnimToLeft("move.svga").setMoveAnimToRight("move.svga").setEndAnimToLeft("end.svga")
                    .setEndAnimToRight("end.svga").build().toByteArray());
        }
        ServerRule.await(() -> {
            ShadowLooper.idleMainLooper();
            return container.getChildCount() > before;
        });
    }

    @Test // J86
    public void thePetGiftPackMakesAnUnpaidOrder() throws Exception {
        RoomActivity activity = enter();
        OpenGiftData pack = new OpenGiftData();
        pack.productId = RoomPopupRoutes.PET_PACK;
        // The price id is the product id times ten plus one.
        pack.priceId = RoomPopupRoutes.PET_PACK * 10 + 1;
        // RoomActivity.showMengChongPopup has no caller in the program: the test calls it
        activity.showMengChongPopup(pack);
        RoomScreen.click(RoomScreen.shown(R.id.ok));
        // Confirming creates exactly one order on the server, which stays unpaid.
        ServerRule.await(() -> server.server.store().orders.size() == 1);
        assertEquals("萌宠礼包", server.server.store().orders.get(0).get("productName").getAsString());
        assertEquals(false, server.server.store().orders.get(0).get("paid").getAsBoolean());
        // Payment then stops at a toast because the test device has no WeChat client.
        ServerRule.await(() -> ShadowToast.showedToast("请先安装微信客户端"));
    }
}
