/*
 * Robolectric tests of user profiles and the visitor list. The signIn helper switches the current
 * identity. Some profile data is seeded through the app's HTTP client while signed in as its
 * owner, and the rest is written straight into the store's user fields. The profile helper opens
 * UserInfoActivity for a user and waits until the nickname appears. Visits are made by opening
 * profiles under different signed-in users, and are then read back by the visited member.
 */
package com.ralrorex.hiyin.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.module.tools.network.HttpUtil;
import com.module.tools.network.bean.BaseHttpResponse;
import com.module.tools.util.SharedPreferenceUtil;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.ServerRule;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.module.message.ChatActivity;
import com.ralrorex.hiyin.module.mine.MemberActivity;
import com.ralrorex.hiyin.module.mine.UserInfoActivity;
import com.ralrorex.hiyin.module.mine.VisitorActivity;
import com.ralrorex.hiyin.module.room.RoomActivity;
import com.ralrorex.hiyin.server.RoomState;
import com.ralrorex.hiyin.server.User;
import com.youth.banner.Banner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Profiles (J144, J146) and their visitors (J149), from the 我的 tab. */
@RunWith(RobolectricTestRunner.class)
public class MineProfileTest {

    @Rule
    public ServerRule server = new ServerRule();

    private void signIn(User u) {
        // Logs the user in on the store to get a token. The token and user id are saved both in
        // shared preferences and in UserCache, so both sources name the same user.
        String token = server.server.store().login(u);
        SharedPreferenceUtil.saveString("login_token", token);
        SharedPreferenceUtil.saveString("user_id", String.valueOf(u.userId));
        UserCache.userId = u.userId;
        UserCache.mToken = token;
    }

    private UserInfoActivity profile(User of) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class)
                .putExtra(UserInfoActivity.KEY_USER_ID, String.valueOf(of.userId));
        final UserInfoActivity page = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
        // The joined texts are separated by "|", so wrapping the name in bars matches it only as a
        // whole text.
        ServerRule.await(() -> MineTabTest.texts(page).contains("|" + of.nickName + "|"));
        return page;
    }

    // J144
    @Test
    public void headOpensMyProfile() throws Exception {
        User me = server.signedInUser("主页");
        me.signature = "今天也要开心";
        MineTab tab = new MineTab();
        final UserInfoActivity page = tab.open(R.id.rl_head);
        ServerRule.await(() -> MineTabTest.texts(page).contains("|主页|"));
        assertTrue(MineTabTest.texts(page).contains("|今天也要开心|"));
    }

    // J144, J146
    @Test
    public void theirProfileShowsPhotosAndVoiceAndLeadsToChatAndTheirRoom() throws Exception {
        User me = server.signedInUser("我");
        User her = server.server.store().newUser();
        her.nickName = "她";
        // Signed in as her, so the following modify requests change her profile.
        signIn(her);
        // Two background photos, file ids 1 and 2, give the banner two pages.
        for (int i = 1; i <= 2; i++) {
            HttpUtil.getResponse("/userApi/user/background/modify", "{\"actionType\":0,\"fileId\":" + i
                    + ",\"fileUrl\":\"https://img.example/" + i + ".png\"}", BaseHttpResponse.class);
        }
        // A heart voice of duration 12 is shown as "12''".
        HttpUtil.getResponse("/userApi/user/modify", "{\"heartVoice\":{\"fileUrl\":\"https://voice.example/1.mp3\",\"duration\":12}}",
                BaseHttpResponse.class);
        RoomState.Room room = server.server.store().rooms.create(her.userId, "她的房间");
        // Marking her online in her own room makes the profile show "她的房间中" and link to that room.
        room.online.add(her.userId);
        // Back to me, so the profile is seen by another user.
        signIn(me);

        UserInfoActivity page = profile(her);
        assertEquals("关注", ((TextView) page.findViewById(R.id.tv_bottom_right)).getText().toString());
        assertEquals("12''", ((TextView) page.findViewById(R.id.tv_heart)).getText().toString());
        assertEquals(2, ((Banner) page.findViewById(R.id.banner)).getRealCount());
        assertEquals("她的房间中", ((TextView) page.findViewById(R.id.tv_play)).getText().toString());
        MineTab.allowClicks();
        page.findViewById(R.id.ll_bottom_left).performClick();
        // The chat activity is read right away, but the room entry is awaited, because it is
        // started only after a later step.
        Intent chat = shadowOf(page).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        MineTab.allowClicks();
        page.findViewById(R.id.ll_play).performClick();
        ServerRule.await(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent enter = shadowOf(page).getNextStartedActivity();
        assertEquals(RoomActivity.class.getName(), enter.getComponent().getClassName());
        // The room intent carries her room's id in the roomId extra.
        assertEquals(room.roomId, enter.getIntExtra("roomId", 0));
    }

    // J144: the age badge shows the age, 财富 and 魅力 their values and level badges
    @Test
    public void theirProfileShowsAgeWealthAndCharm() throws Exception {
        server.signedInUser("看客");
        User her = server.server.store().newUser();
        her.nickName = "富婆";
        // Sex, birth date and experience values that the badges and value texts must show.
        her.sex = 2;
        her.birth = "2000-01-01";
        her.wealthExp = 2500;
        her.charmExp = 400;
        UserInfoActivity page = profile(her);
        // The age badge shows only the age computed by the user's age() method.
        assertEquals(her.age() + "|", MineTabTest.texts(page.findViewById(R.id.icons).findViewById(R.id.iv_sex)));
        assertEquals("2500", ((TextView) page.findViewById(R.id.tv_wealth_value)).getText().toString());
        assertEquals("400", ((TextView) page.findViewById(R.id.tv_charm_value)).getText().toString());
        View wealth = page.findViewById(R.id.icons).findViewById(R.id.level_worth_view);
        View charm = page.findViewById(R.id.icons).findViewById(R.id.level_charm_view);
        assertEquals(View.VISIBLE, wealth.getVisibility());
        assertEquals(View.VISIBLE, charm.getVisibility());
        // The wealth badge shows level 5 for 2500 experience, and the charm badge level 2 for 400.
        assertEquals("5|", MineTabTest.texts(wealth));
        assertEquals("2|", MineTabTest.texts(charm));
    }

    // J149
    @Test
    public void visitorsAreListedForMembersOnly() throws Exception {
        User guest = server.signedInUser("访客");
        User me = server.server.store().newUser();
        me.nickName = "主人";
        // The visited user is a member, with vip 1. The guest who visits is not.
        me.vip = 1;
        // The non-member guest's own visitor page shows the open-membership panel instead of a
        // list.
        VisitorActivity refused = new MineTab().open(R.id.ll_mine_friend);
        assertEquals(View.VISIBLE, refused.findViewById(R.id.rl_open).getVisibility());
        MineTab.allowClicks();
        refused.findViewById(R.id.rl_open_go).performClick();
        assertEquals(MemberActivity.class.getName(), shadowOf(refused).getNextStartedActivity().getComponent().getClassName());

        // The guest visits my profile, and then a second user does.
        profile(me);
        User other = server.server.store().newUser();
        other.nickName = "路人";
        signIn(other);
        profile(me);

        signIn(me);
        MineTab tab = new MineTab();
        // The mine tab shows two visitors once it has loaded.
        ServerRule.await(() -> "2".equals(((TextView) tab.view(R.id.tv_friend)).getText().toString()));
        // Waits until the cached profile reports vip 1, so the visitor page opens its list instead
        // of the membership panel.
        ServerRule.await(() -> UserCache.userInfo != null && UserCache.userInfo.getVip() == 1);
        VisitorActivity visitors = tab.open(R.id.ll_mine_friend);
        final RecyclerView list = visitors.findViewById(R.id.ry);
        ServerRule.await(() -> list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        // The later visitor, 路人, is listed first.
        assertTrue(MineTabTest.texts(list.getChildAt(0)).contains("路人"));
        assertTrue(MineTabTest.texts(list.getChildAt(1)).contains("访客"));
    }
}
