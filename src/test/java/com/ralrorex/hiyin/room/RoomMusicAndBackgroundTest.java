/*
 * Covers the room's music panel, the song library, the settings background chooser and
 * store-bought backgrounds, each driven from an entered RoomActivity against the server
 * replacement. Screens the room starts are not launched on their own, so each test takes the next
 * started intent from the shadow activity and builds that activity itself. For the chooser, the
 * test also hands its result back to RoomSetActivity by hand. Lists go through laidOut before
 * their children are read.
 */
package com.ralrorex.hiyin.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.ServerRule;
import com.ralrorex.hiyin.model.bean.room.RoomBg;
import com.ralrorex.hiyin.module.room.RoomActivity;
import com.ralrorex.hiyin.module.room.RoomBgListActivity;
import com.ralrorex.hiyin.module.room.RoomMusicLibraryActivity;
import com.ralrorex.hiyin.module.room.RoomSetActivity;
import com.ralrorex.hiyin.module.room.NewRoomManager;
import com.ralrorex.hiyin.server.DecoStore;
import com.ralrorex.hiyin.server.RoomState;
import com.ralrorex.hiyin.server.Store;
import com.ralrorex.hiyin.server.User;
import com.ralrorex.hiyin.tool.room.MusicManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The room's music library and background chooser, opened from the room. */
@RunWith(RobolectricTestRunner.class)
public class RoomMusicAndBackgroundTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Measures with spec 0 (unspecified size) and lays out a 1000 by 4000 area, so the adapter
     * binds enough rows for getChildAt to return them.
     */
    private static RecyclerView laidOut(RecyclerView rv) {
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 4000);
        return rv;
    }

    // J71
    @Test
    public void theOwnerPlaysARoomSongAndAddsOneFromTheLibrary() throws Exception {
        User me = server.signedInUser("房主");
        RoomState.Room room = RoomScreen.room(server, me, "音乐房");
        // The owner is also seated on seat 1, and the room starts with song 3 in its list, so the
        // music panel shows 曲目3.
        room.seats[1].userId = me.userId;
        room.music.add(3);
        RoomActivity roomActivity = RoomScreen.enter(server, room);
        RoomScreen.click(roomActivity.findViewById(R.id.iv_bottom_auction));
        RoomScreen.clickText("音乐");
        ServerRule.await(() -> RoomScreen.find(RoomScreen.shown(R.id.rv_music), "曲目3") != null);
        RoomScreen.clickText("曲目3");
        // the song mixes into the voice channel from where the server keeps it
        String song = NewRoomManager.getInstance().rtcEngine().getAudioMixingFilePath();
        // The mixing path is the server's own song URL, and opening it returns HTTP 200, so the
        // file really is served.
        assertEquals(server.server.baseUrl() + "/song/3.mp3", song);
        assertEquals(200, ((HttpURLConnection) new URL(song).openConnection()).getResponseCode());
        assertTrue(MusicManager.getInstance().isPlaying());
        // Tapping tv_play again pauses: its label switches to 播放 and the music manager reports not
        // playing.
        RoomScreen.click(RoomScreen.shown(R.id.tv_play));
        assertEquals("播放", ((TextView) RoomScreen.shown(R.id.tv_play)).getText().toString());
        assertFalse(MusicManager.getInstance().isPlaying());

        RoomScreen.click(RoomScreen.shown(R.id.tv_library));
        Intent started = Shadows.shadowOf(roomActivity).getNextStartedActivity();
        RoomMusicLibraryActivity library = Robolectric.buildActivity(RoomMusicLibraryActivity.class, started).setup().get();

        final RecyclerView rv = library.findViewById(R.id.rv);
        // The library loads 20 songs from the server before the first row's add button is tapped.
        ServerRule.await(() -> rv.getAdapter().getItemCount() == 20);
        RoomScreen.click(laidOut(rv).getChildAt(0).findViewById(R.id.iv_add));
        // The first row is expected to be the first key of the server's music catalog, which the
        // tap adds to the room's list.
        int first = server.server.store().rooms.music.keySet().iterator().next();
        ServerRule.await(() -> room.music.contains(first));

        ((EditText) library.findViewById(R.id.et_search)).setText("曲目2");
        // Typing a search term reloads the list with only the matching songs, the first being 曲目2
        // itself.
        ServerRule.await(() -> rv.getAdapter().getItemCount() == 7);
        assertEquals("曲目2", ((TextView) laidOut(rv).getChildAt(0).findViewById(R.id.tv_song_name)).getText().toString());
    }

    // J60
    @Test
    public void aChosenSystemBackgroundIsSavedWithTheRoomSettings() throws Exception {
        User me = server.signedInUser("房主");
        RoomState.Room room = RoomScreen.room(server, me, "背景房");
        RoomActivity roomActivity = RoomScreen.enter(server, room);
        // RoomSetActivity takes the room id as a string extra, unlike the int extra RoomActivity
        // gets.
        Intent toSet = new Intent(roomActivity, RoomSetActivity.class).putExtra(RoomSetActivity.KEY_ROOM_ID, String.valueOf(room.roomId));
        RoomSetActivity set = Robolectric.buildActivity(RoomSetActivity.class, toSet).setup().get();
        ServerRule.await(() -> room.name.equals(((EditText) set.findViewById(R.id.et_room_name)).getText().toString()));

        RoomScreen.click(set.findViewById(R.id.id_background));
        // The chooser is started for a result, so the request intent is kept to hand the result
        // back later.
        ShadowActivity.IntentForResult forResult = Shadows.shadowOf(set).getNextStartedActivityForResult();
        RoomBgListActivity chooser = Robolectric.buildActivity(RoomBgListActivity.class, forResult.intent).setup().get();
        final RecyclerView rv = chooser.findViewById(R.id.rv);
        ServerRule.await(() -> rv.getAdapter().getItemCount() == 4);
        // The second of the four system backgrounds is 海边, which the server stores as id 2, as the
        // final URL check shows.
        RoomScreen.click(laidOut(rv).getChildAt(1));
        assertTrue(chooser.isFinishing());
        Intent picked = Shadows.shadowOf(chooser).getResultIntent();
        assertEquals("海边", ((RoomBg) picked.getSerializableExtra("selectBg")).name);

        // The chooser's result intent is passed to the settings screen directly, as if the chooser
        // had returned, before tv_finish saves the settings.
        Shadows.shadowOf(set).receiveResult(forResult.intent, Activity.RESULT_OK, picked);
        RoomScreen.click(set.findViewById(R.id.tv_finish));
        ServerRule.await(set::isFinishing);
        assertEquals(server.server.store().image(Store.ROOM_BACKGROUND) + "?id=2", room.backgroundUrl);
    }

    // J61
    @Test
    public void theOwnerPutsABackgroundBoughtInTheStoreOnTheRoomForEveryone() throws Exception {
        User me = server.signedInUser("房主");
        DecoStore.Item bought = new DecoStore.Item();
        bought.productId = 11002;
        bought.oneCategoryId = 110;
        bought.productName = "星河夜空";
        // The item expires one day (86,400,000 ms) from now, so it is still valid while the test
        // runs.
        bought.expiresAt = System.currentTimeMillis() + 86400000L;
        server.server.store().deco.backpack(me.userId).add(bought);
        RoomState.Room room = RoomScreen.room(server, me, "背景房");
        RoomActivity activity = RoomScreen.enter(server, room);
        List<String> heard = new CopyOnWriteArrayList<>();
        RoomScreen.visitor(server, server.server.store().newUser(), room, heard);

        RoomScreen.click(activity.findViewById(R.id.iv_bottom_auction));
        RoomScreen.clickText("房间背景");
        ServerRule.await(() -> RoomScreen.shown(R.id.ry_item) != null
                && ((RecyclerView) RoomScreen.shown(R.id.ry_item)).getAdapter().getItemCount() == 5);
        RoomScreen.clickText("星河夜空");
        RoomScreen.click(RoomScreen.shown(R.id.tv_ok));
        ServerRule.await(() -> ShadowToast.showedToast("修改成功"));
        String url = server.server.store().image(Store.ROOM_BACKGROUND) + "?product=11002";
        assertEquals(url, room.backgroundUrl);
        // Besides the server's state, the owner's own client picks up the new URL in its current
        // room info.
        ServerRule.await(() -> url.equals(NewRoomManager.getInstance().getCurrentRoomInfo().getBackgroundUrl()));
        // The other client in the room receives a 20001/4 frame after the change.
        ServerRule.await(() -> heard.contains("20001/4"));
    }
}
