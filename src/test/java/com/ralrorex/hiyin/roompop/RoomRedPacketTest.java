package com.ralrorex.hiyin.roompop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.module.tools.network.HttpUtil;
import com.module.tools.network.bean.BaseHttpResponse;
import com.ralrorex.hiyin.ServerRule;
import com.ralrorex.hiyin.model.bean.room.reponse.HttpResponseRoomRedPackage;
import com.ralrorex.hiyin.module.room.contract.RoomRedPackageContract;
import com.ralrorex.hiyin.network.bean.RoomSendRedPackageBean;
import com.ralrorex.hiyin.network.bean.RoomSendRedPackageWriteBean;
import com.ralrorex.hiyin.server.StubServer;
import com.ralrorex.hiyin.server.User;
import com.ralrorex.hiyin.view.popup.presenter.RoomRedPackagePresenter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * J82/J83 and J65: sending a red packet (diamonds leave the sender), grabbing it until it is empty
 * (each user once, the shares add up to the packet), and resetting seat charm.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomRedPacketTest {

    @Rule
    public ServerRule server = new ServerRule();

    static class CreateView implements RoomRedPackageContract.View {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> fails = new CopyOnWriteArrayList<>();
        volatile RoomSendRedPackageBean sent;

        public void roomSendRedPackageFail(String msg) { fails.add(msg); }
        public void roomSendRedPackageSuccess(RoomSendRedPackageBean bean) { sent = bean; }
        public Activity getActivity() { return activity; }
    }

    private static RoomSendRedPackageWriteBean packet(int amount, int num) {
        RoomSendRedPackageWriteBean bean = new RoomSendRedPackageWriteBean();
        bean.roomId = "9001";
        bean.redPacketAmount = amount;
        bean.redPacketNum = num;
        bean.redPacketText = "大吉大利";
        bean.redPacketMethod = 2;
        return bean;
    }

    /** A grab as RoomPresenter.roomRobRedPackage sends it, by the user whose token is used. */
    private HttpResponseRoomRedPackage rob(User user, String no) {
        com.module.tools.util.SharedPreferenceUtil.saveString("login_token", server.server.store().login(user));
        return HttpUtil.getResponse("/voiceApi/redPacket/v3/doRob",
                "{\"userId\":" + user.userId + ",\"redPacketNo\":\"" + no + "\"}", HttpResponseRoomRedPackage.class, false);
    }

    @Test
    public void aRedPacketIsGrabbedUntilEmptyAndTheSharesAddUp() throws Exception {
        User me = server.signedInUser("发红包");
        me.diamond = 50;
        CreateView view = new CreateView();
        new RoomRedPackagePresenter(view).roomSendRedPackage(server.server.baseUrl() + "/voiceApi/redPacket/v3/send", packet(10, 3));
        ServerRule.await(() -> view.sent != null);
        assertEquals(40, me.diamond);

        StubServer s = server.server;
        User a = s.store().newUser();
        User b = s.store().newUser();
        User c = s.store().newUser();
        User d = s.store().newUser();
        a.nickName = b.nickName = c.nickName = d.nickName = "抢";
        int total = 0;
        for (User u : new User[]{a, b, c}) {
            HttpResponseRoomRedPackage got = rob(u, view.sent.redPacketNo);
            assertEquals(0, got.code);
            assertEquals("发红包", got.getDataBean().getNickName());
            assertEquals(got.getDataBean().getRp(), u.diamond);
            total += u.diamond;
        }
        assertEquals(10, total);
        assertEquals("你已经抢过这个红包了", rob(a, view.sent.redPacketNo).msg);
        assertEquals("红包已被抢完", rob(d, view.sent.redPacketNo).msg);
        assertEquals(0, d.diamond);
    }

    @Test
    public void theSenderNeedsTheDiamondsAndAtLeastOneForEachGrab() throws Exception {
        User me = server.signedInUser("发红包");
        me.diamond = 5;
        CreateView view = new CreateView();
        RoomRedPackagePresenter presenter = new RoomRedPackagePresenter(view);
        String url = server.server.baseUrl() + "/voiceApi/redPacket/v3/send";
        presenter.roomSendRedPackage(url, packet(10, 2));
        ServerRule.await(() -> view.fails.contains("钻石余额不足，请充值"));
        presenter.roomSendRedPackage(url, packet(3, 4));
        ServerRule.await(() -> view.fails.contains("每个红包至少1钻石"));
        assertEquals(5, me.diamond);
        assertNull(view.sent);
    }

    @Test
    public void charmOfTheChosenSeatsGoesBackToZero() throws Exception {
        User me = server.signedInUser("房管");
        User a = server.server.store().newUser();
        User b = server.server.store().newUser();
        server.server.store().gifts.addCharm(9001, a.userId, 30);
        server.server.store().gifts.addCharm(9001, b.userId, 20);

        BaseHttpResponse none = HttpUtil.getResponse("/voiceApi/room/charm/clean", "{\"roomId\":\"9001\",\"userIds\":[]}", BaseHttpResponse.class, false);
        assertEquals("请选择要清零的麦位", none.msg);
        BaseHttpResponse done = HttpUtil.getResponse("/voiceApi/room/charm/clean",
                "{\"roomId\":\"9001\",\"userIds\":[\"" + a.userId + "\"]}", BaseHttpResponse.class, false);
        assertNotNull(done);
        assertEquals(0, done.code);
        assertEquals(0, server.server.store().gifts.charm(9001, a.userId));
        assertEquals(20, server.server.store().gifts.charm(9001, b.userId));
    }
}
