package com.ralrorex.hiyin.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.ServerRule;
import com.ralrorex.hiyin.model.bean.room.RoomListBean;
import com.ralrorex.hiyin.module.auth.AuthActivity;
import com.ralrorex.hiyin.module.rank.fragment.RankFragment;
import com.ralrorex.hiyin.module.voice.adapter.VoiceRoomAttenListAdapter;
import com.ralrorex.hiyin.module.voice.presenter.VoiceRoomAttemptPresenter;
import com.ralrorex.hiyin.module.voice.presenter.VoiceRoomPresenter;
import com.ralrorex.hiyin.network.bean.RoomRelationWriteBean;
import com.ralrorex.hiyin.server.HomeStore;
import com.ralrorex.hiyin.server.User;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The home area's jobs (J15-J32) as far as their classes are in the build, against the server. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    @Rule
    public ServerRule server = new ServerRule();

    /** J15-J17: the home page's hot rooms (hottest first), match count, banners and hall barrage. */
    @Test
    public void homePageLoadsRoomsBannersAndHall() throws Exception {
        server.signedInUser("游客");
        final HomeHosts.FMParty host = Robolectric.buildActivity(HomeHosts.FMParty.class).setup().get();
        host.getPresenter().getFMRoomList(1);
        host.getPresenter().fateMatchNum();
        host.getPresenter().getActivity(1, 10);
        host.getPresenter().getHotBanner();
        ServerRule.await(() -> host.rooms != null && host.matchNum != null && host.banners != null && host.barrage != null);

        List<RoomListBean> rooms = host.rooms.getDataList();
        assertTrue(rooms.size() > 3);
        for (int i = 1; i < rooms.size(); i++) {
            assertTrue(rooms.get(i - 1).getHeat() >= rooms.get(i).getHeat());
        }
        assertEquals("甜甜的午后电台", rooms.get(0).getName());
        assertEquals(10, host.matchNum.fateMatchNum);
        assertEquals(2, host.banners.getList().size());
        assertTrue(host.banners.getList().get(0).getLinkUrl().startsWith("http"));
        assertTrue(host.barrage.channelId > 0);
        assertTrue(host.barrage.barrageList.size() > 1);
    }

    /** J22: a category tab lists only that category's rooms; the recommended tab lists them all. */
    @Test
    public void categoryTabListsItsRooms() throws Exception {
        User me = server.signedInUser("游客");
        final HomeHosts.Lists host = Robolectric.buildActivity(HomeHosts.Lists.class).setup().get();
        new VoiceRoomPresenter(host).roomList("", String.valueOf(me.userId), "5", 30, 1);
        ServerRule.await(() -> host.rooms != null);
        List<RoomListBean> games = host.rooms.getData().getList();
        assertEquals(2, games.size());

        host.rooms = null;
        new VoiceRoomPresenter(host).roomList("", String.valueOf(me.userId), "1", 3, 1);
        ServerRule.await(() -> host.rooms != null);
        assertEquals(3, host.rooms.getData().getList().size());
        assertEquals(3, host.rooms.getData().getPages());
    }

    /** J23: a followed room is in the '关注' list until the unfollow request removes it. */
    @Test
    public void unfollowRemovesRoomFromFollowedList() throws Exception {
        User me = server.signedInUser("游客");
        HomeStore home = server.server.store().home;
        int roomId = home.rooms.keySet().iterator().next();
        home.followed(me.userId).add(roomId);
        final HomeHosts.Lists host = Robolectric.buildActivity(HomeHosts.Lists.class).setup().get();
        new VoiceRoomAttemptPresenter(host).roomList("", String.valueOf(me.userId), "2", 30, 1);
        ServerRule.await(() -> host.rooms != null);
        assertEquals(roomId, host.rooms.getData().getList().get(0).getRoomId());

        RoomRelationWriteBean bean = new RoomRelationWriteBean();
        bean.setFromId(String.valueOf(me.userId));
        bean.setRelation(0);
        bean.setUserId(me.userId);
        bean.setToId(roomId + "");
        bean.setType(0);
        final boolean[] done = {false};
        HttpUtil.doPost("https://voice.example/voiceApi/room/relation", JsonUtil.getJson(bean), new BaseStringCallback() {
            @Override public void onSuccess(String json) { done[0] = true; }
            @Override public void onFailure(int code, String msg) { }
        });
        ServerRule.await(() -> done[0]);
        assertFalse(home.followed(me.userId).contains(roomId));

        host.rooms = null;
        new VoiceRoomAttemptPresenter(host).roomList("", String.valueOf(me.userId), "2", 30, 1);
        ServerRule.await(() -> host.rooms != null);
        assertTrue(host.rooms.getData().getList().isEmpty());
    }

    /** J24, J32: search finds rooms by name and users by nickname; tapping a room row enters it. */
    @Test
    public void searchFindsRoomsAndUsersAndEntersRoom() throws Exception {
        server.signedInUser("游客");
        final HomeHosts.Search host = Robolectric.buildActivity(HomeHosts.Search.class).setup().get();
        host.getPresenter().getIn("小");
        ServerRule.await(() -> host.result != null);
        assertEquals(2, host.result.roomList.size());
        assertEquals("小酒馆唱歌吧", host.result.roomList.get(0).getName());
        assertEquals("小鹿", host.result.userList.get(0).nickName);

        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(host));
        list.setAdapter(new VoiceRoomAttenListAdapter(host, host.result.roomList));
        host.setContentView(list);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).performClick();
        ServerRule.await(() -> Shadows.shadowOf(host).peekNextStartedActivity() != null);
        Intent started = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals("com.ralrorex.hiyin.module.room.RoomActivity", started.getComponent().getClassName());
        assertEquals(host.result.roomList.get(0).getRoomId(), started.getIntExtra("roomId", 0));
    }

    /** J25: the charm tab ranks by gifts received, the contribution tab by gifts sent. */
    @Test
    public void rankTabsListUsersByTheirValue() throws Exception {
        server.signedInUser("游客");
        final AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout content = new FrameLayout(host);
        content.setId(R.id.content);
        host.setContentView(content);
        host.getSupportFragmentManager().beginTransaction().add(R.id.content, RankFragment.newInstance(2)).commitNow();
        final RecyclerView rv = host.findViewById(R.id.rv_rank);
        ServerRule.await(() -> rv.getAdapter().getItemCount() > 1);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 3000);
        assertEquals("夏天", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("1", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_rank)).getText().toString());
    }

    /** J26, J28: the room check asks for real-name authentication first, then offers room creation. */
    @Test
    public void realNameAuthenticationUnlocksRoomCreation() throws Exception {
        User me = server.signedInUser("游客");
        assertEquals(1032, roomCheck());

        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
        ((TextView) auth.findViewById(R.id.et_name)).setText("张三");
        ((TextView) auth.findViewById(R.id.et_id_card)).setText("12345");
        auth.findViewById(R.id.tv_submit).performClick();
        ServerRule.await(() -> "身份证号格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(auth.isFinishing());

        ((TextView) auth.findViewById(R.id.et_id_card)).setText("11010519491231002X");
        auth.findViewById(R.id.tv_submit).performClick();
        ServerRule.await(auth::isFinishing);
        assertNotNull(server.server.store().home.realNames.get(me.userId));
        assertEquals(202, roomCheck());
    }

    /** J19, J21: thrown paper notes (an empty one is refused) show in the history, newest first. */
    @Test
    public void thrownPapersShowInHistory() throws Exception {
        server.signedInUser("游客");
        assertEquals("请输入纸条内容", post("https://api.example/voiceApi/battle/paper/send", "{\"content\":\"\",\"sex\":1}"));
        assertEquals("", post("https://api.example/voiceApi/battle/paper/send", "{\"content\":\"你好呀\",\"sex\":1}"));
        assertEquals("", post("https://api.example/voiceApi/battle/paper/send", "{\"content\":\"晚安\",\"sex\":0}"));

        com.ralrorex.hiyin.module.home.PaperHistoryActivity history =
                Robolectric.buildActivity(com.ralrorex.hiyin.module.home.PaperHistoryActivity.class).setup().get();
        final RecyclerView rv = history.findViewById(R.id.ry_data);
        ServerRule.await(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("晚安", ((com.chad.library.adapter.base.BaseQuickAdapter<com.ralrorex.hiyin.model.bean.user.PaperHistoryInfo, ?>) rv.getAdapter()).getData().get(0).content);
    }

    /** J18: the tag cloud lists other users; a match uses one of the day's matches; none left is refused. */
    @Test
    public void fateMatchPicksAnotherUserUntilNoneLeft() throws Exception {
        User me = server.signedInUser("游客");
        final HomeHosts.Fate host = Robolectric.buildActivity(HomeHosts.Fate.class).setup().get();
        host.getPresenter().getPaperWall();
        ServerRule.await(() -> host.fate != null);
        assertEquals(10, host.fate.matchNum);
        assertTrue(host.fate.matchUserList.size() > 1);

        host.getPresenter().match();
        ServerRule.await(() -> host.matched != null);
        assertTrue(host.matched.getUserId() != me.userId);
        assertEquals(Integer.valueOf(1), server.server.store().home.fateMatchesUsed.get(me.userId));

        server.server.store().home.fateMatchesUsed.put(me.userId, 10);
        host.getPresenter().match();
        ServerRule.await(() -> "今日匹配次数已用完".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Posts body to url; "" on success, else the server's message. */
    private String post(String url, String body) throws Exception {
        final String[] answer = {null};
        HttpUtil.doPost(url, body, new BaseStringCallback() {
            @Override public void onSuccess(String json) { answer[0] = ""; }
            @Override public void onFailure(int c, String msg) { answer[0] = msg; }
        });
        ServerRule.await(() -> answer[0] != null);
        return answer[0];
    }

    /** The code /voiceApi/room/check answers, as HomeFragment.accountBrocast reads it. */
    private int roomCheck() throws Exception {
        final int[] code = {-1};
        HttpUtil.doPost("https://api.voiceapp.example/voiceApi/room/check", "{}", new BaseStringCallback() {
            @Override public void onSuccess(String json) { code[0] = 0; }
            @Override public void onFailure(int c, String msg) { code[0] = c; }
        });
        ServerRule.await(() -> code[0] != -1);
        return code[0];
    }
}
