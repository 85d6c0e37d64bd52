package com.ralrorex.hiyin.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;



import com.module.tools.network.HttpUtil;
import com.module.tools.network.bean.BaseHttpResponse;
import com.ralrorex.hiyin.ServerRule;
import com.ralrorex.hiyin.network.bean.RoomGiftListBean;
import com.ralrorex.hiyin.network.bean.RoomWheelListBean;
import com.ralrorex.hiyin.network.bean.RoomWheelNumBean;
import com.ralrorex.hiyin.server.GameRoutes;
import com.ralrorex.hiyin.server.GameState;
import com.ralrorex.hiyin.server.User;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The sea / phonograph lottery's server rules (J101-J103): tickets bought with diamonds, luck
 * progress, records and fragment redemption (the draw itself runs through RoomSeaPopup in
 * RoomGameScreensTest).
 */
@RunWith(RobolectricTestRunner.class)
public class SeaLotteryTest {

    @Rule
    public ServerRule server = new ServerRule();

    private static RoomWheelNumBean post(String path, String body) {
        return HttpUtil.getResponse(path, body, RoomWheelNumBean.class, false);
    }

    // J101
    /** J101: tickets cost 20 diamonds each; without the diamonds the app's recharge code comes back. */
    @Test
    public void buyingTicketsDebitsDiamondsOrAsksForRecharge() {
        User u = server.signedInUser("买票");
        u.diamond = 250;
        RoomWheelNumBean bought = post("/giftApi/v2/phonograph/buys", "{\"userId\":" + u.userId + ",\"freqNum\":\"10\"}");
        assertEquals(0, bought.code);
        assertEquals(10, bought.getData().drawsCount);
        assertEquals(50, u.diamond);

        RoomWheelNumBean refused = post("/giftApi/v2/phonograph/buys", "{\"userId\":" + u.userId + ",\"freqNum\":\"3\"}");
        assertEquals(GameRoutes.NO_BALANCE, refused.code);
        assertEquals(50, u.diamond);
        assertEquals(10, server.server.store().games.player(u.userId).tickets);
    }

    // J102
    /** J102: my records and all winners list the wins; progress counts the luck points. */
    @Test
    public void progressRecordsAndWinnersFollowTheDraws() {
        User other = server.signedInUser("别人");
        other.diamond = 20;
        post("/giftApi/v2/phonograph/buys", "{\"freqNum\":\"1\"}");
        post("/giftApi/v2/phonograph/turn", "{\"playType\":0}");
        User u = server.signedInUser("记录");
        u.diamond = 200;
        post("/giftApi/v2/phonograph/buys", "{\"freqNum\":\"10\"}");
        post("/giftApi/v2/phonograph/turn", "{\"playType\":1}");

        RoomWheelListBean mine = HttpUtil.getResponse("/giftApi/v2/phonograph/drawRecord", "{\"pageNum\":1,\"pageSize\":15}", RoomWheelListBean.class, false);
        int n = 0;
        for (RoomWheelListBean.DataBean r : mine.getDataPage().list) {
            n += Integer.parseInt(r.giftNum);
        }
        assertEquals(10, n);
        RoomWheelListBean all = HttpUtil.getResponse("/giftApi/v2/phonograph/winners", "{\"pageNum\":1,\"pageSize\":15}", RoomWheelListBean.class, false);
        List<RoomWheelListBean.DataBean> winners = all.getDataPage().list;
        assertEquals(mine.getDataPage().list.size() + 1, winners.size());
        assertEquals("别人", winners.get(winners.size() - 1).userInfo.nickName);

        RoomWheelNumBean progress = post("/giftApi/v2/phonograph/infos/progress", "{}");
        assertEquals(10, progress.getData().musicProgress);
        assertEquals(120, progress.getData().maxMusicProgress);
    }

    // J103
    /** J103: fragments pay for a redeemable gift, which goes to the backpack; without them it is refused. */
    @Test
    public void redeemingFragmentsAddsTheGiftOrIsRefused() {
        User u = server.signedInUser("兑换");
        u.diamond = 200;
        post("/giftApi/v2/phonograph/buys", "{\"freqNum\":\"10\"}");
        post("/giftApi/v2/phonograph/turn", "{\"playType\":1}");
        RoomWheelNumBean infos = post("/giftApi/v2/phonograph/infos/redeem", "{}");
        RoomGiftListBean.DataBean pearl = infos.getDataRedeem().redeemGiftList.get(0);
        assertTrue(infos.getDataRedeem().redeemGiftList.size() > 1);
        String[] chosen = {pearl.getGiftCode(), "1"};

        GameState.Player p = server.server.store().games.player(u.userId);
        int before = p.backpack.getOrDefault(pearl.getGiftCode(), 0);
        BaseHttpResponse ok = post("/giftApi/v2/phonograph/redeem", "{\"giftCode\":\"" + chosen[0] + "\",\"redeemNum\":" + chosen[1] + "}");
        assertEquals(0, ok.code);
        assertEquals(before + 1, (int) p.backpack.get(pearl.getGiftCode()));
        assertEquals(0, p.fragments);
        BaseHttpResponse refused = post("/giftApi/v2/phonograph/redeem", "{\"giftCode\":\"" + chosen[0] + "\",\"redeemNum\":1}");
        assertEquals(1, refused.code);
        assertEquals("碎片不足，需要10个碎片", refused.msg);
        assertNull(p.backpack.get("sea_castle"));
    }
}
