/*
 * Tests entering, leaving, minimising, recreating and being pushed out of a room through
 * RoomActivity, against the server that ServerRule runs. Most tests enter through
 * RoomScreen.enter. The private enter instead keeps the ActivityController, so that a test can
 * recreate, pause and destroy the screen as the system would. That helper also registers cleanup
 * that drops the screens' EventBus subscriptions. Server-side state on RoomState.Room, such as the
 * online set, password and seats, is set or read directly, and pushed messages are sent with
 * sendToUser as protobuf payloads. The newcomer and gift helpers queue entrance and full-screen
 * animations, so the tests can check that an animation still plays.
 */
package com.ralrorex.hiyin.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.opensource.svgaplayer.SVGAImageView;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.ServerRule;
import com.ralrorex.hiyin.module.login.LoginActivity;
import com.ralrorex.hiyin.module.room.NewRoomManager;
import com.ralrorex.hiyin.module.room.RoomActivity;
import com.ralrorex.hiyin.server.RoomChatSocket;
import com.ralrorex.hiyin.server.RoomState;
import com.ralrorex.hiyin.server.User;
import com.ralrorex.hiyin.service.RoomFloatService;
import com.ralrorex.hiyin.web.DeepLinkTest;
import com.ralrorex.live.proto.c20001msg.C20001;
import com.ralrorex.live.proto.c20002msg.C20002;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Entering, leaving and minimising a room through RoomActivity. */
@RunWith(RobolectricTestRunner.class)
public class RoomEnterTest {
    @Rule
    public ServerRule server = new ServerRule();

    // J33
    @Test
    public void enteringShowsTheRoomAndJoinsItsVoiceChannel() throws Exception {
        User owner = server.server.store().newUser();
        RoomState.Room room = RoomScreen.room(server, owner, "晚安电台");
        // Set before entering, so the top row reads this value when the room loads.
        room.heat = 4321; // the heat the home list shows for it
        User me = server.signedInUser("听众");
        RoomActivity activity = RoomScreen.enter(server, room);
        // The channel id is "R_" followed by the room id: room 7 would join R_7. The local uid
        // must equal the signed-in user's id.
        ServerRule.await(() -> ("R_" + room.roomId).equals(NewRoomManager.getInstance().rtcEngine().getChannelId()));
        assertEquals(me.userId, NewRoomManager.getInstance().rtcEngine().getLocalUid());
        assertEquals("4321", ((TextView) activity.findViewById(R.id.tv_number)).getText().toString()); // the top row's 热度
    }

    // J35
    @Test
    public void closingFromTheDrawerLeavesTheRoomAndItsChannel() throws Exception {
        User me = server.signedInUser("房主");
        RoomState.Room room = RoomScreen.room(server, me, "我的房间");
        RoomActivity activity = RoomScreen.enter(server, room);
        RoomScreen.click(activity.findViewById(R.id.iv_room_more));
        // Close is chosen from the drawer and then confirmed in the dialog.
        RoomScreen.click(RoomScreen.shown(R.id.ll_close_fm));
        RoomScreen.click(RoomScreen.shown(R.id.ok));
        // Leaving is checked on the server first: the user must drop out of the online set. After
        // that, the client must be neither live nor in a channel.
        ServerRule.await(() -> !room.online.contains(me.userId));
        assertFalse(NewRoomManager.getInstance().isLive());
        assertEquals(null, NewRoomManager.getInstance().rtcEngine().getChannelId());
    }

    // J36
    @Test
    public void minimisingKeepsTheRoomLiveUnderAFloatingAvatar() throws Exception {
        User me = server.signedInUser("房主");
        RoomState.Room room = RoomScreen.room(server, me, "我的房间");
        RoomActivity activity = RoomScreen.enter(server, room);
        // Without the overlay permission the back key (as the drawer's 缩小) asks for it and the room stays open.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // A whole press, down then up, is dispatched as a hardware back key would send it.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // The overlay permission screen is started for a result, and the room activity stays open.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Shadows.shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        assertFalse(activity.isFinishing());

        // With the permission granted, 缩小 finishes the activity, while the room stays live and the
        // user stays online.
        ShadowSettings.setCanDrawOverlays(true);
        RoomScreen.click(activity.findViewById(R.id.iv_room_more));
        RoomScreen.click(RoomScreen.shown(R.id.ll_zoom_fm));
        assertTrue(activity.isFinishing());
        assertTrue(NewRoomManager.getInstance().isLive());
        assertTrue(room.online.contains(me.userId));
        Intent service = null;
        // Drains every started service and keeps the last one, since services may have been
        // started earlier during entry.
        for (Intent next; (next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            service = next;
        }
        assertEquals(RoomFloatService.class.getName(), service.getComponent().getClassName());
        assertEquals(RoomFloatService.VIEW_SHOW, service.getStringExtra(RoomFloatService.COMMAND));
        // The system starts it: the floating avatar is added over other apps.
        ShadowWindowManagerImpl windows = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(WindowManager.class));
        int shown = windows.getViews().size();
        // Building and starting the service by hand plays the system's part; one more window view
        // means the avatar was added.
        Robolectric.buildService(RoomFloatService.class, service).create().startCommand(0, 1);
        assertEquals(shown + 1, windows.getViews().size());
    }

    // J36
    @Test
    public void turningThePhoneKeepsTheRoom() throws Exception {
        User me = server.signedInUser("房主");
        RoomState.Room room = RoomScreen.room(server, me, "我的房间");
        // Uses the local enter, so the controller can recreate the activity below.
        ActivityController<RoomActivity> screen = enter(room);
        RoomActivity activity = screen.get();
        // The room is laid out for portrait: the system keeps it so when the phone turns.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
                activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).screenOrientation);
        // Recreated (by a change the screen does not take) without the overlay permission, the room stays open too.
        screen.recreate();
        // After recreate, screen.get returns the new instance.
        assertFalse(screen.get().isFinishing());
        // No started service may carry VIEW_SHOW: recreating must not turn the room into the
        // floating avatar.
        for (Intent next; (next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            assertFalse(RoomFloatService.VIEW_SHOW.equals(next.getStringExtra(RoomFloatService.COMMAND)));
        }
        assertTrue(NewRoomManager.getInstance().isInRoom());
        assertTrue(room.online.contains(me.userId));
        // The rebuilt screen shows new chat lines, mine and another user's.
        RoomChatTest.say(screen.get(), "又见面了");
        User other = server.server.store().newUser();
        // Another user's line arrives over a raw socket as command 20001 with subtype 2.
        RoomScreen.send(RoomScreen.visitor(server, other, room, null), other, 20001, 2,
                C20001.C200012c2s.newBuilder().setRoomId(room.roomId).setMessage("欢迎回来").build().toByteArray());
        View chat = screen.get().findViewById(R.id.vp_room_message);
        ServerRule.await(() -> RoomScreen.find(chat, "又见面了") != null && RoomScreen.find(chat, "欢迎回来") != null);
    }

    // J33
    @Test
    public void aPayReturnLinkReachesTheOpenRoom() throws Exception {
        User me = server.signedInUser("房主");
        ActivityController<RoomActivity> screen = enter(RoomScreen.room(server, me, "我的房间"));
        // Hands the link to the running screen through DeepLinkTest.follow; with payCode=1 the
        // screen must toast the pay-cancel text.
        DeepLinkTest.follow("hiyin://hybrid/room/crash?payCode=1", screen);
        assertEquals(screen.get().getString(R.string.vip_pay_cancel), ShadowToast.getTextOfLatestToast());
    }

    /** As RoomScreen.enter, keeping the room screen's controller to hand it what the system does. */
    private ActivityController<RoomActivity> enter(RoomState.Room room) throws Exception {
        // RoomScreen.start opens the host that asks for the room. The room screen is built from
        // the intent the host started, and setup drives it to resumed.
        Activity host = RoomScreen.start(server, room);
        ServerRule.await(() -> Shadows.shadowOf(host).peekNextStartedActivity() != null);
        ActivityController<RoomActivity> screen = Robolectric.buildActivity(RoomActivity.class,
                Shadows.shadowOf(host).getNextStartedActivity()).setup();
        RoomActivity first = screen.get();
        // The first instance and the one current at the end are both unregistered, because
        // recreate replaces what screen.get returns.
        server.atEnd(() -> { // the screens' subscriptions, as RoomScreen drops its own
            EventBus.getDefault().unregister(first);
            EventBus.getDefault().unregister(screen.get());
        });
        TextView name = first.findViewById(R.id.tv_room_name);
        // The room name showing is the sign that entry has finished.
        ServerRule.await(() -> room.name.equals(name.getText().toString()));
        return screen;
    }

    // J33, J12
    @Test
    public void aSignOutInTheRoomLeavesItSoTheNextLoginEntersItAgain() throws Exception {
        User me = server.signedInUser("听众");
        RoomState.Room room = RoomScreen.room(server, server.server.store().newUser(), "夜话");
        RoomScreen.enter(server, room);
        // A login of the same account on the server signs this device out, and the app then starts
        // LoginActivity.
        server.server.store().login(me); // the account signs in on another device: this one is signed out
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        ServerRule.await(() -> app.peekNextStartedActivity() != null);
        // Several login intents may be queued, and each one must target LoginActivity.
        for (Intent next; (next = app.getNextStartedActivity()) != null; ) { // once more for each request answered 1010 meanwhile
            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        }
        server.signIn(me);
        // After signing in again, the room is requested anew and opened from that new host.
        RoomScreen.open(server, room, RoomScreen.startAgain(server, room));
        ServerRule.await(() -> { // the new session is in the room
            for (RoomChatSocket.Session s : server.server.socket().sessions()) {
                // The session's roomId attribute is compared as an Integer object with the room's
                // id.
                if (s.userId == me.userId && Integer.valueOf(room.roomId).equals(s.attrs.get("roomId"))) {
                    return true;
                }
            }
            return false;
        });
    }

    // J34
    @Test
    public void aLockedRoomAsksForItsPasswordUntilTheServerTakesIt() throws Exception {
        User owner = server.server.store().newUser();
        RoomState.Room room = RoomScreen.room(server, owner, "密室");
        room.password = "123456";
        User me = server.signedInUser("访客");
        Activity host = RoomScreen.start(server, room);
        // A locked room shows the password dialog before any room screen starts.
        ServerRule.await(() -> RoomScreen.shown(R.id.input_pwd) != null);
        ((EditText) RoomScreen.shown(R.id.input_pwd)).setText("111111");
        RoomScreen.click(RoomScreen.shown(R.id.ok));
        // A wrong password keeps the dialog open with the error text, and the user stays out of
        // the online set.
        ServerRule.await(() -> "房间密码错误".contentEquals(((TextView) RoomScreen.shown(R.id.tv_error)).getText()));
        assertFalse(room.online.contains(me.userId));

        ((EditText) RoomScreen.shown(R.id.input_pwd)).setText("123456");
        RoomScreen.click(RoomScreen.shown(R.id.ok));
        // The right password lets the host go on to open the room.
        RoomScreen.open(server, room, host);
        // The client keeps the password it entered for the room.
        assertEquals("123456", NewRoomManager.getInstance().getPwd());
    }

    // J53, J54
    @Test
    public void aKickedUsersClosedRoomScreenHearsNoMoreEvents() throws Exception {
        User me = server.signedInUser("听众");
        ActivityController<RoomActivity> screen = enter(RoomScreen.room(server, server.server.store().newUser(), "夜话"));
        // Message 20001/10 with an empty body tells the client it was kicked.
        server.server.socket().sendToUser(me.userId, 20001, 10, new byte[0]); // kicked out
        ServerRule.await(() -> screen.get().isFinishing());
        // The rest of the lifecycle is driven by hand; after destroy the screen must no longer be
        // registered on EventBus.
        screen.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(screen.get()));
    }

    /** A newcomer's entry (20001/1) to me, with an entrance style of styleType at styleUrl; the newcomer has no avatar. */
    private void newcomer(User me, RoomState.Room room, int styleType, String styleUrl) {
        // Each call makes a fresh server user as the newcomer, with a 5-unit duration and a 300 by
        // 100 frame.
        server.server.socket().sendToUser(me.userId, 20001, 1, C20001.C200011s2c.newBuilder().setRoomId(room.roomId)
                .setUserId(server.server.store().newUser().userId).setAlias("新人").setFloatStyle(C20001.ESRFloatStyle.newBuilder()
                        .setStyleType(styleType).setStyleUrl(styleUrl).setDuration(5).setWidth(300).setHeight(100)).build().toByteArray());
    }

    /** A gift (20002/2) to me with a full-screen animation. */
    private void gift(User me, RoomState.Room room) {
        // The gift names me as its only receiver, so its full-screen animation plays on my screen.
        server.server.socket().sendToUser(me.userId, 20002, 2, C20002.C200022s2c.newBuilder().setRoomId(room.roomId)
                .setGiftName("玫瑰").setGiftNum(1).setDynamicPicture("https://gift.example/gift/1.svga")
                .addReceivers(C20002.ESRoomUserInfo.newBuilder().setUserId(me.userId)).build().toByteArray());
    }

    // J33
    @Test
    public void entrancesThatDoNotPlayLeaveTheNextAnimationToPlay() throws Exception {
        User me = server.signedInUser("听众");
        RoomState.Room room = RoomScreen.room(server, server.server.store().newUser(), "夜话");
        RoomActivity activity = RoomScreen.enter(server, room);
        // Two entrances that do not play are queued ahead of the gift: one of style 2, and one of
        // style 1 whose URL is not an address.
        newcomer(me, room, 2, "https://style.example/enter.svga");
        newcomer(me, room, 1, "enter.svga"); // not an address
        gift(me, room);
        // Passes only if the full-screen view is animating afterwards, that is, if neither
        // entrance blocked the gift queued behind it.
        ServerRule.await(((SVGAImageView) activity.findViewById(R.id.full_animation))::isAnimating);
    }

    // J33
    @Test
    public void aNewcomerWithoutAnAvatarEntersWithTheDefaultOne() throws Exception {
        User me = server.signedInUser("听众");
        RoomState.Room room = RoomScreen.room(server, server.server.store().newUser(), "夜话");
        RoomActivity activity = RoomScreen.enter(server, room);
        // An entrance of style 1 with a real address, from a newcomer who has no avatar.
        newcomer(me, room, 1, "https://style.example/enter.svga");
        gift(me, room); // plays once the entrance has
        // The full-screen view animating shows the entrance went through without an avatar and
        // left the gift to play.
        ServerRule.await(((SVGAImageView) activity.findViewById(R.id.full_animation))::isAnimating);
    }
}
