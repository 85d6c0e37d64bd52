package com.ralrorex.hiyin.roompop;

import static org.junit.Assert.assertEquals;

import com.module.tools.network.HttpUtil;
import com.module.tools.network.bean.BaseHttpResponse;
import com.ralrorex.hiyin.ServerRule;
import com.ralrorex.hiyin.model.bean.room.GuardUserBean;
import com.ralrorex.hiyin.server.User;
import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * J48: buying a room guard as RoomGuardBuyPopup asks for it (diamonds taken, 10000 when short), and
 * the room's guard list that RoomGuardListPopup shows, highest level first.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomGuardTest {

    @Rule
    public ServerRule server = new ServerRule();

    private BaseHttpResponse buy(int level) {
        return HttpUtil.getResponse("/voiceApi/room/guard/buy", "{\"roomId\":\"9001\",\"guardLevel\":" + level + "}",
                BaseHttpResponse.class, false);
    }

    @Test
    public void guardsAreBoughtWithDiamondsAndListedByLevel() throws Exception {
        User first = server.signedInUser("青铜");
        first.diamond = 500;
        assertEquals(0, buy(1).code);
        assertEquals(200, first.diamond);
        BaseHttpResponse shortOf = buy(3);
        assertEquals(10000, shortOf.code);
        assertEquals(200, first.diamond);
        assertEquals("请选择守护类型", buy(0).msg);

        User second = server.signedInUser("黄金");
        second.diamond = 3000;
        assertEquals(0, buy(3).code);
        assertEquals(0, second.diamond);

        BaseHttpResponse list = HttpUtil.getResponse("/voiceApi/room/guard/list", "{\"roomId\":\"9001\"}", BaseHttpResponse.class);
        List<GuardUserBean> guards = JsonUtil.getBean(AESEncoder.decrypt(list.signature, list.data),
                new TypeToken<List<GuardUserBean>>() { }.getType());
        assertEquals(2, guards.size());
        assertEquals("黄金", guards.get(0).nickName);
        assertEquals(3, guards.get(0).guardLevel);
        assertEquals(1, guards.get(1).guardLevel);
    }
}
