package com.ralrorex.hiyin.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.module.tools.network.HttpUtil;
import com.module.tools.network.bean.BaseHttpResponse;
import com.ralrorex.hiyin.ServerRule;
import com.ralrorex.hiyin.model.bean.room.AuctionSet;
import com.ralrorex.hiyin.model.bean.room.MicStatus;
import com.ralrorex.hiyin.model.bean.room.reponse.HttpResponseAuctionQueue;
import com.ralrorex.hiyin.model.bean.room.reponse.HttpResponseAuctionRelation;
import com.ralrorex.hiyin.model.bean.room.reponse.HttpResponseAuctionSet;
import com.ralrorex.hiyin.model.bean.room.reponse.HttpResponsePkInfo;
import com.ralrorex.hiyin.model.bean.room.reponse.HttpResponseRoomSeat;
import com.ralrorex.hiyin.model.bean.room.reponse.RoomListBeanResponse;
import com.ralrorex.hiyin.network.bean.AuctionQueueBean;
import com.ralrorex.hiyin.network.bean.AuctionRelation;
import com.ralrorex.hiyin.network.bean.RoomUserListBean;
import com.ralrorex.hiyin.network.socket.SocketPkInfo;
import com.ralrorex.hiyin.server.GameRoutes;
import com.ralrorex.hiyin.server.GameState;
import com.ralrorex.hiyin.server.User;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The server rules under team and cross-room PK (J88, J89) and the auction room (J94, J95, J97-J99):
 * refusals of wrong input, queue changes and the deal, read through the app's response beans.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomGamesRoutesTest {

    @Rule
    public ServerRule server = new ServerRule();

    private static <T extends BaseHttpResponse> T post(String path, String body, Class<T> type) {
        return HttpUtil.getResponse(path, body, type, false);
    }

    // J88
    /** J88: a 15-minute team PK runs once per room, shows in teamInfo and ends with a result. */
    @Test
    public void teamPkStartsOnceAndEndsWithAResult() {
        server.signedInUser("房主");
        assertEquals("请选择PK时长", post("/voiceApi/pk/createTeamPk", "{\"roomId\":\"7\",\"type\":4}", BaseHttpResponse.class).msg);
        assertEquals(0, post("/voiceApi/pk/createTeamPk", "{\"roomId\":\"7\",\"type\":2}", BaseHttpResponse.class).code);
        assertEquals("当前已有PK进行中", post("/voiceApi/pk/createTeamPk", "{\"roomId\":\"7\",\"type\":1}", BaseHttpResponse.class).msg);

        SocketPkInfo running = post("/voiceApi/pk/teamInfo", "{\"roomId\":\"7\"}", HttpResponsePkInfo.class).getData();
        assertEquals(1, running.pkStatus);
        assertTrue(running.remainingTime > 14 * 60 && running.remainingTime <= 15 * 60);
        assertNull(post("/voiceApi/pk/teamInfo", "{\"roomId\":\"8\"}", HttpResponsePkInfo.class).getData());

        assertEquals(0, post("/voiceApi/pk/endTeamPk", "{\"roomId\":\"7\"}", BaseHttpResponse.class).code);
        SocketPkInfo ended = post("/voiceApi/pk/teamInfo", "{\"roomId\":\"7\"}", HttpResponsePkInfo.class).getData();
        assertEquals(2, ended.pkStatus);
        assertEquals(0, ended.teamWinner);
        assertEquals(GameRoutes.NO_PK, post("/voiceApi/pk/endTeamPk", "{\"roomId\":\"7\"}", BaseHttpResponse.class).code);
    }

    // J89
    /** J89: the challenge list holds the other rooms; an invitation goes to an existing room once. */
    @Test
    public void crossRoomInvitationGoesToAnotherExistingRoom() {
        int a = roomOf(server.signedInUser("甲"));
        roomOf(server.signedInUser("乙"));
        roomOf(server.signedInUser("丙"));
        int me = roomOf(server.signedInUser("丁"));
        String mine = "\"roomId\":\"" + me + "\"";
        List<?> rooms = post("/voiceApi/crossRoom/pk/room/info", "{" + mine + "}", RoomListBeanResponse.class).getDataList();
        int otherRooms = -1;
        for (User u : server.server.store().users()) {
            otherRooms += u.roomId > 0 ? 1 : 0;
        }
        assertEquals(otherRooms, rooms.size());

        assertEquals("房间不存在", post("/voiceApi/crossRoom/pk/room/invite", "{" + mine + ",\"invitedRoomId\":\"999\"}", BaseHttpResponse.class).msg);
        assertEquals("不能邀请自己的房间", post("/voiceApi/crossRoom/pk/room/invite", "{" + mine + ",\"invitedRoomId\":\"" + me + "\"}", BaseHttpResponse.class).msg);
        assertEquals(0, post("/voiceApi/crossRoom/pk/room/invite", "{" + mine + ",\"invitedRoomId\":\"" + a + "\"}", BaseHttpResponse.class).code);
        assertEquals(1, post("/voiceApi/crossRoom/pk/room/invite", "{" + mine + ",\"invitedRoomId\":\"" + a + "\"}", BaseHttpResponse.class).code);
    }

    /** A room of the room store owned by owner. */
    private int roomOf(User owner) {
        owner.roomId = server.server.store().rooms.create(owner.userId, owner.nickName + "的歌厅").roomId;
        return owner.roomId;
    }

    // J94, J95
    /** J94 / J95: auction settings per type; joining, changing and leaving the queue, with the code's refusals. */
    @Test
    public void auctionQueueJoinChangeAndLeave() {
        server.signedInUser("先来");
        post("/voiceApi/v1/room/auction/partake", "{\"roomId\":\"77\",\"partakeAction\":0,\"auctionCode\":\"play\",\"timeoutId\":1}", BaseHttpResponse.class);
        server.signedInUser("拍卖");
        List<AuctionSet> intimate = post("/voiceApi/v1/room/auction/settings/info", "{\"auctionType\":0,\"roomId\":\"77\"}", HttpResponseAuctionSet.class).getDataBean().list;
        assertEquals(2, intimate.size());
        assertEquals(3, intimate.get(0).timeouts.size());

        assertEquals("请选择拍卖内容", post("/voiceApi/v1/room/auction/partake", "{\"roomId\":\"77\",\"partakeAction\":0,\"auctionCode\":\"x\",\"timeoutId\":1}", BaseHttpResponse.class).msg);
        assertEquals(0, post("/voiceApi/v1/room/auction/partake", "{\"roomId\":\"77\",\"partakeAction\":0,\"auctionCode\":\"cp\",\"timeoutId\":2}", BaseHttpResponse.class).code);
        assertEquals("您已在拍卖队列中", post("/voiceApi/v1/room/auction/partake", "{\"roomId\":\"77\",\"partakeAction\":0,\"auctionCode\":\"cp\",\"timeoutId\":2}", BaseHttpResponse.class).msg);
        assertEquals(0, post("/voiceApi/v1/room/auction/partake/upd", "{\"roomId\":\"77\",\"auctionCode\":\"master\",\"timeoutId\":3}", BaseHttpResponse.class).code);

        AuctionQueueBean queue = post("/voiceApi/v1/room/auction/partake/queue", "{\"roomId\":\"77\"}", HttpResponseAuctionQueue.class).getDataBean();
        assertEquals(1, queue.isPartake);
        assertEquals(2, queue.micListSize);
        assertEquals("师徒", queue.micList.get(1).auctionName);
        assertEquals("7天", queue.micList.get(1).timeoutDesc);
        List<MicStatus> partakers = post("/voiceApi/v1/room/auction/partake/list", "{\"roomId\":\"77\"}", HttpResponseRoomSeat.class).getDataBeanList().list;
        assertEquals(2, partakers.size());

        assertEquals(0, post("/voiceApi/v1/room/auction/partake", "{\"roomId\":\"77\",\"partakeAction\":1}", BaseHttpResponse.class).code);
        assertEquals(0, post("/voiceApi/v1/room/auction/partake/queue", "{\"roomId\":\"77\"}", HttpResponseAuctionQueue.class).getDataBean().isPartake);
        assertEquals("您未参与拍卖", post("/voiceApi/v1/room/auction/partake", "{\"roomId\":\"77\",\"partakeAction\":1}", BaseHttpResponse.class).msg);
    }

    // J97, J98, J99
    /** J97 / J98 / J99: bids go to the auctioned user; the deal makes a relation with the highest bidder, listed for both. */
    @Test
    public void auctionDealGoesToTheHighestBidder() {
        User seller = server.signedInUser("被拍");
        post("/voiceApi/v1/room/auction/partake", "{\"roomId\":\"78\",\"partakeAction\":0,\"auctionCode\":\"sing\",\"timeoutId\":1}", BaseHttpResponse.class);
        User low = server.signedInUser("出价低");
        User high = server.signedInUser("出价高");
        assertEquals("当前没有进行中的拍卖", post("/voiceApi/v1/room/auction/success", "{\"roomId\":\"78\"}", BaseHttpResponse.class).msg);
        GameState games = server.server.store().games;
        games.auctionOnSeat("78", seller.userId);
        assertEquals("暂无用户出价，无法成交", post("/voiceApi/v1/room/auction/success", "{\"roomId\":\"78\"}", BaseHttpResponse.class).msg);
        games.bid("78", low.userId, 100);
        games.bid("78", high.userId, 300);
        List<MicStatus> bidders = post("/voiceApi/v1/room/auction/bidders", "{\"roomId\":\"78\"}", HttpResponseRoomSeat.class).getDataBeanList().seatList;
        assertEquals("出价高", bidders.get(0).nickName);
        assertEquals(2, bidders.size());

        assertEquals(0, post("/voiceApi/v1/room/auction/success", "{\"roomId\":\"78\"}", BaseHttpResponse.class).code);
        GameState.Relation r = games.relations.get(0);
        assertEquals(high.userId, r.userId);
        assertEquals(seller.userId, r.toUserId);
        assertEquals("sing", r.auctionCode);
        assertTrue(games.room("78").queue.isEmpty());

        // J99: both sides see the relation, grouped by auction
        List<AuctionRelation> groups = post("/userApi/user/auction/allRelation", "{\"toUserId\":\"" + seller.userId + "\"}", HttpResponseAuctionRelation.class).getDataBean();
        assertEquals("唱歌", groups.get(0).auctionName);
        assertEquals("出价高", groups.get(0).list.get(0).userInfo.nickName);
        AuctionQueueBean mine = post("/userApi/user/auction/relation", "{\"toUserId\":\"" + high.userId + "\"}", HttpResponseAuctionQueue.class).getDataBean();
        assertEquals("300", mine.list.get(0).auctionValue);
        assertTrue(post("/userApi/user/auction/relation", "{\"toUserId\":\"" + low.userId + "\"}", HttpResponseAuctionQueue.class).getDataBean().list.isEmpty());
        RoomUserListBean.DataBean worth = post("/voiceApi/room/auction/value", "{\"roomId\":\"78\"}", RoomUserListBean.class).getDataList().get(0);
        assertEquals(seller.userId, worth.getUserId());
        assertEquals(300, worth.getAuctionValue());
    }
}
