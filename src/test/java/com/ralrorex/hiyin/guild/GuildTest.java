package com.ralrorex.hiyin.guild;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.hiyin.ServerRule;
import com.ralrorex.hiyin.module.guild.GuildActivity;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.model.bean.guild.Guild;
import com.ralrorex.hiyin.module.guild.presenter.GuildInfoPresenter;
import com.ralrorex.hiyin.module.guild.view.IViewGuildInfo;
import com.ralrorex.hiyin.server.GuildStore;
import com.ralrorex.hiyin.server.User;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The guild page's presenter against the server replacement: my guild and role, applying to join
 * (the president's badge), answering an invitation and leaving with its cool-down.
 */
@RunWith(RobolectricTestRunner.class)
public class GuildTest {

    @Rule
    public ServerRule server = new ServerRule();

    private AppCompatActivity activity;
    /** The last arguments of each view call. */
    private final Map<String, Object[]> calls = new ConcurrentHashMap<>();
    private User president;
    private GuildStore.Guild guild;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(GuildActivity.class).setup().get();
        president = server.signedInUser("会长");
        guild = new GuildStore.Guild();
        guild.id = 77;
        guild.name = "测试公会";
        guild.ownerId = president.userId;
        guild.members.put(president.userId, GuildStore.PRESIDENT);
        server.server.store().guilds.guilds.put(guild.id, guild);
    }

    private GuildInfoPresenter presenter(String nickName) {
        server.signedInUser(nickName);
        IViewGuildInfo view = (IViewGuildInfo) Proxy.newProxyInstance(IViewGuildInfo.class.getClassLoader(),
                new Class<?>[]{IViewGuildInfo.class}, (proxy, method, args) -> {
                    if (method.getName().equals("getActivity_")) {
                        return activity;
                    }
                    calls.put(method.getName(), args == null ? new Object[0] : args);
                    return null;
                });
        GuildInfoPresenter p = new GuildInfoPresenter(activity, view);
        p.onCreate(null, new Intent().putExtra("id", String.valueOf(guild.id)));
        return p;
    }

    @Test
    public void aMemberSeesTheGuildAndTheirRole() throws Exception {
        GuildInfoPresenter p = presenter("阿花");
        guild.members.put(UserCache.userId, GuildStore.MEMBER);
        p.getGuildInfo();
        ServerRule.await(() -> calls.containsKey("setMoreVisibility"));
        Guild g = (Guild) calls.get("setGuildInfo")[0];
        assertEquals("测试公会", g.guildName);
        assertEquals(2, g.guildNum);
        assertEquals("会长", g.nickName);
        assertEquals(GuildStore.MEMBER, p.memberRole);
        assertEquals(guild.id, p.joinGuildId);
        assertEquals(-1, p.remainingTime);
    }

    @Test
    public void applyingToJoinShowsThePresidentsBadgeAndCannotBeRepeated() throws Exception {
        GuildInfoPresenter p = presenter("小北");
        int applicant = UserCache.userId;
        p.joinGuild();
        ServerRule.await(() -> guild.joinRequests.containsKey(applicant));
        p.joinGuild();
        ServerRule.await(() -> "已申请,请等待审核(1)".equals(ShadowToast.getTextOfLatestToast()));
        GuildInfoPresenter mine = presenter("管理员");
        guild.members.put(UserCache.userId, GuildStore.MANAGER);
        mine.getIsTip();
        ServerRule.await(() -> calls.containsKey("setHotTip"));
        assertEquals("true", calls.get("setHotTip")[0]);
    }

    @Test
    public void leavingStartsACoolDownAndCannotBeAskedTwice() throws Exception {
        GuildInfoPresenter p = presenter("阿花");
        int me = UserCache.userId;
        guild.members.put(me, GuildStore.MEMBER);
        p.guideQuit();
        ServerRule.await(() -> p.remainingTime > 0);
        assertTrue(guild.quitRequests.containsKey(me));
        assertTrue(guild.members.containsKey(me));
        p.guideQuit();
        ServerRule.await(() -> "退出申请已提交(1)".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anInvitationIsRefusedOrAcceptedOnlyOnce() throws Exception {
        GuildInfoPresenter p = presenter("阿花");
        int me = UserCache.userId;
        guild.invitations.add(me);
        p.joinGuildAction(2);
        ServerRule.await(() -> !guild.invitations.contains(me));
        assertTrue(!guild.members.containsKey(me));
        p.joinGuildAction(1);
        ServerRule.await(() -> "邀请不存在(1)".equals(ShadowToast.getTextOfLatestToast()));
        guild.invitations.add(me);
        p.joinGuildAction(1);
        ServerRule.await(() -> guild.members.containsKey(me));
        assertEquals(GuildStore.MEMBER, (int) guild.members.get(me));
    }
}
