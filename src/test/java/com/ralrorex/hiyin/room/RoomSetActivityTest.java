/*
 * Drives the room settings screen under Robolectric against the in-process server that ServerRule
 * provides, and checks both what the screen shows and the room fields held by the server. Each
 * test creates its room straight in the server's store. It then reaches the settings either
 * through the room's menu, taking the intent started for a result, or directly through open.
 * Actions get their replies asynchronously, so room fields are only asserted after
 * ServerRule.await has seen the screen react, by finishing, showing a toast or updating a view.
 */
package com.ralrorex.hiyin.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.ServerRule;
import com.ralrorex.hiyin.module.room.RoomActivity;
import com.ralrorex.hiyin.module.room.RoomSetActivity;
import com.ralrorex.hiyin.server.RoomState;
import com.ralrorex.hiyin.server.User;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The room owner edits the room's settings from the room; others and empty input are refused. */
@RunWith(RobolectricTestRunner.class)
public class RoomSetActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Starts the settings screen with the room id as a string extra, then waits until the name
     * field shows the stored name. That wait marks that the room's details have loaded, so the
     * test's own edits come after the load rather than racing it.
     */
    private RoomSetActivity open(RoomState.Room room) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoomSetActivity.class);
        intent.putExtra(RoomSetActivity.KEY_ROOM_ID, String.valueOf(room.roomId));
        final RoomSetActivity activity = Robolectric.buildActivity(RoomSetActivity.class, intent).setup().get();
        final EditText name = activity.findViewById(R.id.et_room_name);
        ServerRule.await(() -> room.name.equals(name.getText().toString()));
        return activity;
    }

    // J60, J34
    @Test
    public void ownerRenamesAndLocksTheRoomFromTheRoomsMenu() throws Exception {
        // The signed-in user is the room's owner, so the room's menu offers the edit entry.
        User owner = server.signedInUser("房主");
        RoomState.Room room = server.server.store().rooms.create(owner.userId, "老房间");
        RoomActivity roomActivity = RoomScreen.enter(server, room);
        RoomScreen.click(roomActivity.findViewById(R.id.iv_bottom_auction));
        RoomScreen.clickText("房间编辑");
        // Robolectric records the started activity instead of launching it, so the test builds the
        // settings screen itself from the recorded intent and keeps that intent to hand a result
        // back later.
        ShadowActivity.IntentForResult started = Shadows.shadowOf(roomActivity).getNextStartedActivityForResult();
        final RoomSetActivity activity = Robolectric.buildActivity(RoomSetActivity.class, started.intent).setup().get();
        ServerRule.await(() -> "老房间".equals(((EditText) activity.findViewById(R.id.et_room_name)).getText().toString()));

        ((EditText) activity.findViewById(R.id.et_room_name)).setText("新房间");
        // The tap brings up the password input; idling the main looper lets it appear before its
        // field is filled.
        activity.findViewById(R.id.iv_open).performClick();
        ShadowLooper.idleMainLooper();
        // The password dialog takes exactly 6 characters, so a shorter password is refused here.
        ((EditText) activity.findViewById(R.id.et_room_password)).setText("2468");
        activity.findViewById(R.id.tv_finish).performClick();
        // The toast and the still-empty password together show that the 4-character password was
        // stopped before any request changed the room.
        assertEquals("请输入6位房间密码", ShadowToast.getTextOfLatestToast());
        assertTrue(room.password.isEmpty());
        // Lets the refused attempt's queued work run before the second, valid attempt.
        ShadowLooper.idleMainLooper();
        ((EditText) activity.findViewById(R.id.et_room_password)).setText("246813");
        activity.findViewById(R.id.tv_finish).performClick();

        // Finishing is the screen's sign that the save went through, so name and password are
        // checked only after it.
        ServerRule.await(activity::isFinishing);
        assertEquals("新房间", room.name);
        assertEquals("246813", room.password);
        // Delivers RESULT_OK to the room screen by hand, because nothing else does under
        // Robolectric; the wait below then sees the room title show the new name.
        Shadows.shadowOf(roomActivity).receiveResult(started.intent, Activity.RESULT_OK, null);
        final TextView name = roomActivity.findViewById(R.id.tv_room_name);
        ServerRule.await(() -> "新房间".contentEquals(name.getText()));
    }

    @Test
    public void emptyNameAndOtherUsersAreRefused() throws Exception {
        User owner = server.server.store().newUser();
        RoomState.Room room = server.server.store().rooms.create(owner.userId, "别人的房间");
        // The owner only exists in the store, so this listener is the acting user and is not
        // allowed to change the room.
        server.signedInUser("听众");
        RoomSetActivity activity = open(room);

        ((EditText) activity.findViewById(R.id.et_room_name)).setText("  ");
        activity.findViewById(R.id.tv_finish).performClick();
        assertEquals("请输入房间名称", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();

        ((EditText) activity.findViewById(R.id.et_room_name)).setText("抢房间");
        activity.findViewById(R.id.tv_finish).performClick();
        // A real name does reach the server, which refuses a non-owner; the room keeps its name
        // and the screen stays open.
        ServerRule.await(() -> ShadowToast.showedToast("没有权限"));
        assertEquals("别人的房间", room.name);
        assertFalse(activity.isFinishing());
        assertTrue(room.password.isEmpty());
    }

    // J59
    @Test
    public void theOwnerMakesSomeoneInTheRoomAManager() throws Exception {
        User owner = server.signedInUser("房主");
        RoomState.Room room = server.server.store().rooms.create(owner.userId, "房间");
        User guest = server.server.store().newUser();
        guest.nickName = "客人";
        // Putting the guest in the room's online set is what makes them appear in the manager
        // list.
        room.online.add(guest.userId);
        RoomActivity roomActivity = RoomScreen.enter(server, room);
        RoomScreen.click(roomActivity.findViewById(R.id.iv_bottom_auction));
        RoomScreen.clickText("房管");
        // The manager button only appears once the online list has loaded; clickText throws
        // AssertionError until then, and returning false instead lets await try again.
        ServerRule.await(() -> {
            try {
                RoomScreen.clickText("设为管理员");
                return true;
            } catch (AssertionError notYet) {
                return false;
            }
        });
        ServerRule.await(() -> room.managers.contains(guest.userId));
    }
}
