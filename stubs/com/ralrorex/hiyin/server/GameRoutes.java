// Part of the local server replacement (stubs/), which stands in for the app's own server.
package com.ralrorex.hiyin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralrorex.live.proto.c10004msg.C10004;
import com.ralrorex.live.proto.c20001msg.C20001;
import com.ralrorex.live.proto.c20002msg.C20002;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Room games: the sea / phonograph lottery (tickets bought with diamonds, draws from a weighted
 * prize pool into the gift package, fragments redeemed for gifts, luck progress, records), team and
 * mic PK, cross-room PK invitations, the auction room's settings and queue, and the room game
 * list. State lives in Store.games (GameState).
 */
public class GameRoutes implements Area {

    /** Not enough diamonds to buy draw tickets: RoomSeaBuyPopup offers a recharge. */
    public static final int NO_BALANCE = 10000;
    /** Not enough draw tickets: RoomSeaPopup offers to buy some. */
    public static final int NO_TICKETS = 10011;

    /** Draws a playType (0, 1, 2) stands for. */
    static final int[] DRAWS = {1, 10, 100};

    private final SecureRandom random = new SecureRandom();
    private Store store;
    private GameState games;
    private StubServer server;

    @Override
    public void register(StubServer server) {
        this.server = server;
        store = server.store();
        games = store.games;
        for (GiftState.Gift g : store.gifts.gifts.values()) {
            if (g.giftPrice == 520 && games.vipGiftId == 0) {
                games.vipGiftId = g.giftId;
            }
        }
        server.userRoute("/giftApi/v2/phonograph/infos", this::seaInfos);
        server.userRoute("/giftApi/v2/phonograph/buys", this::seaBuys);
        server.userRoute("/giftApi/v2/phonograph/turn", this::seaTurn);
        server.userRoute("/giftApi/v2/phonograph/drawRecord", this::seaDrawRecord);
        server.userRoute("/giftApi/v2/phonograph/winners", this::seaWinners);
        server.userRoute("/giftApi/v2/phonograph/infos/progress", this::seaProgress);
        server.userRoute("/giftApi/v2/phonograph/infos/redeem", this::seaRedeemInfos);
        server.userRoute("/giftApi/v2/phonograph/redeem", this::seaRedeem);
        server.userRoute("/voiceApi/pk/createTeamPk", this::createTeamPk);
        server.userRoute("/voiceApi/pk/endTeamPk", this::endTeamPk);
        server.userRoute("/voiceApi/pk/teamInfo", this::teamInfo);
        server.userRoute("/voiceApi/battle/mic_info", this::micInfo);
        server.userRoute("/voiceApi/battle/finish_mic", this::finishMic);
        server.userRoute("/voiceApi/crossRoom/pk/room/info", this::crossRooms);
        server.userRoute("/voiceApi/crossRoom/pk/room/invite", this::crossInvite);
        server.userRoute("/voiceApi/crossRoom/pk/room/reply", this::crossReply);
        server.userRoute("/voiceApi/crossRoom/pk/info", this::crossInfo);
        server.userRoute("/voiceApi/crossRoom/pk/room/end", this::crossEnd);
        server.userRoute("/voiceApi/v1/room/auction/settings/info", this::auctionSettings);
        server.userRoute("/voiceApi/v1/room/auction/partake", this::auctionPartake);
        server.userRoute("/voiceApi/v1/room/auction/partake/upd", this::auctionPartakeUpd);
        server.userRoute("/voiceApi/v1/room/auction/partake/queue", this::auctionQueue);
        server.userRoute("/voiceApi/v1/room/auction/partake/list", this::auctionPartakeList);
        server.userRoute("/voiceApi/v1/room/auction/bidders", this::auctionBidders);
        server.userRoute("/voiceApi/room/auction/seatList", this::auctionSeatList);
        games.afterGift = this::afterGift;
        server.userRoute("/voiceApi/v1/room/auction/success", this::auctionSuccess);
        server.userRoute("/giftApi/auction/gift", this::auctionGift);
        server.userRoute("/userApi/user/auction/relation", this::relation);
        server.userRoute("/userApi/user/auction/allRelation", this::allRelation);
        server.userRoute("/voiceApi/room/auction/value", this::auctionValues);
        server.userRoute("/voiceApi/sudmgp/get_room_game_list", this::gameList);
        server.userRoute("/voiceApi/sudmgp/go_play_games", this::playGame);
    }

    // ---- sea / phonograph lottery ----

    /** RoomWheelNumBean.DataBean: the user's tickets, price, luck progress and the prize pool. */
    Reply seaInfos(Call call, User user) {
        synchronized (store) {
            GameState.Player p = games.player(user.userId);
            JsonObject o = seaState(user, p);
            JsonArray pool = new JsonArray();
            for (GameState.Prize prize : games.pool) {
                pool.add(prize.json(store));
            }
            o.add("giftList", pool);
            JsonArray types = new JsonArray();
            for (int i = 0; i < DRAWS.length; i++) {
                JsonObject t = new JsonObject();
                t.addProperty("playType", i);
                t.addProperty("amountNum", DRAWS[i]);
                t.addProperty("amountVal", DRAWS[i] * GameState.TICKET_PRICE);
                t.addProperty("amountStr", "x" + DRAWS[i]);
                types.add(t);
            }
            o.add("playTypeList", types);
            return Reply.ok(o);
        }
    }

    private JsonObject seaState(User user, GameState.Player p) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", user.userId);
        o.addProperty("drawsCount", p.tickets);
        o.addProperty("drawsUnitPrice", GameState.TICKET_PRICE);
        o.addProperty("drawPrice", GameState.TICKET_PRICE);
        o.addProperty("userDiamond", user.diamond);
        o.addProperty("diamond", user.diamond);
        o.addProperty("totalFragment", p.fragments);
        o.addProperty("musicProgress", p.luck);
        o.addProperty("maxMusicProgress", GameState.MAX_LUCK);
        o.addProperty("giftBitmapUrl", store.image(Store.GIFT));
        o.addProperty("descUrl", store.image(Store.BANNER));
        return o;
    }

    /** {freqNum}: buys that many tickets at TICKET_PRICE diamonds each. */
    Reply seaBuys(Call call, User user) {
        int num = call.integer(0, "freqNum");
        if (num < 1 || num > 999) {
            return Reply.fail("购买数量为1-999");
        }
        synchronized (store) {
            int cost = num * GameState.TICKET_PRICE;
            if (user.diamond < cost) {
                return Reply.fail(NO_BALANCE, "钻石不足，购买" + num + "次需要" + cost + "钻石，是否去充值？");
            }
            user.diamond -= cost;
            GameState.Player p = games.player(user.userId);
            p.tickets += num;
            return Reply.ok(seaState(user, p));
        }
    }

    /**
     * {playType 0..2, roomId}: uses 1, 10 or 100 tickets; each draw picks one prize of the pool by
     * its weight (drawNum), puts it in the gift package, adds a fragment and a luck point. A full luck
     * bar gives the pool's top prize and starts again. Answers the won gifts (merged by gift) and
     * the fragments of this turn.
     */
    Reply seaTurn(Call call, User user) {
        int playType = call.integer(-1, "playType");
        if (playType < 0 || playType >= DRAWS.length) {
            return Reply.fail("抽奖类型错误");
        }
        int n = DRAWS[playType];
        synchronized (store) {
            GameState.Player p = games.player(user.userId);
            if (p.tickets < n) {
                return Reply.fail(NO_TICKETS, "抽奖次数不足（剩余" + p.tickets + "次），是否购买抽奖次数？");
            }
            p.tickets -= n;
            Map<String, Integer> won = new LinkedHashMap<>();
            for (int i = 0; i < n; i++) {
                GameState.Prize prize = pick();
                p.luck++;
                if (p.luck >= GameState.MAX_LUCK) {
                    p.luck = 0;
                    prize = games.topPrize();
                }
                won.merge(prize.giftCode, 1, Integer::sum);
            }
            p.fragments += n;
            String time = now();
            JsonArray list = new JsonArray();
            for (Map.Entry<String, Integer> e : won.entrySet()) {
                GameState.Prize prize = games.prize(e.getKey());
                store.gifts.packageOf(user.userId).merge(prize.giftId, e.getValue(), Integer::sum);
                GameState.Record r = new GameState.Record(user.userId, prize, e.getValue(), time);
                p.records.add(0, r);
                games.winners.add(0, r);
                JsonObject g = prize.json(store);
                g.addProperty("giftNum", e.getValue());
                g.addProperty("giftNums", e.getValue());
                list.add(g);
            }
            JsonObject o = seaState(user, p);
            o.add("giftList", list);
            o.addProperty("totalFragment", n);
            // the luck bar of the open lottery popup follows (websocket 10004/12)
            RoomChatSocket socket = server.socket();
            if (socket != null) {
                socket.sendToUser(user.userId, 10004, 12, C10004.C1000412s2c.newBuilder()
                        .setMusicProgress(p.luck).setMaxMusicProgress(GameState.MAX_LUCK).build().toByteArray());
            }
            return Reply.ok(o);
        }
    }

    private GameState.Prize pick() {
        int total = 0;
        for (GameState.Prize prize : games.pool) {
            total += prize.weight;
        }
        int r = random.nextInt(total);
        for (GameState.Prize prize : games.pool) {
            r -= prize.weight;
            if (r < 0) {
                return prize;
            }
        }
        return games.pool.get(0);
    }

    /** {pageNum, pageSize}: the user's own wins, newest first. */
    Reply seaDrawRecord(Call call, User user) {
        synchronized (store) {
            return Reply.ok(page(call, games.player(user.userId).records));
        }
    }

    /** {pageNum, pageSize}: everyone's wins, newest first, with the winner. */
    Reply seaWinners(Call call, User user) {
        synchronized (store) {
            return Reply.ok(page(call, games.winners));
        }
    }

    private JsonObject page(Call call, List<GameState.Record> records) {
        int pageNum = Math.max(1, call.integer(1, "pageNum"));
        int pageSize = Math.max(1, call.integer(15, "pageSize"));
        JsonArray list = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(records.size(), pageNum * pageSize); i++) {
            GameState.Record r = records.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("giftCode", r.prize.giftCode);
            o.addProperty("giftName", r.prize.giftName);
            o.addProperty("giftUrl", store.image(Store.GIFT));
            o.addProperty("giftPrice", String.valueOf(r.prize.giftPrice));
            o.addProperty("giftNum", String.valueOf(r.num));
            o.addProperty("createTime", r.time);
            o.addProperty("ctime", r.time);
            User u = store.user(r.userId);
            o.addProperty("userId", String.valueOf(r.userId));
            if (u != null) {
                o.addProperty("nickName", u.nickName);
                o.addProperty("thumbIconUrl", u.thumbIconUrl);
                JsonObject info = new JsonObject();
                info.addProperty("userId", u.userId);
                info.addProperty("nickName", u.nickName);
                info.addProperty("thumbIconUrl", u.thumbIconUrl);
                info.addProperty("sex", u.sex);
                o.add("userInfo", info);
            }
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("total", records.size());
        o.addProperty("pageNum", pageNum);
        o.addProperty("pageSize", pageSize);
        o.addProperty("pages", (records.size() + pageSize - 1) / pageSize);
        o.add("list", list);
        return o;
    }

    /**
     * The luck bar and the fragment rewards at its thresholds: nowReward is the next threshold the
     * user has not reached, nextReward the one after; winnerUser the latest top-prize winner.
     */
    Reply seaProgress(Call call, User user) {
        synchronized (store) {
            GameState.Player p = games.player(user.userId);
            JsonObject o = seaState(user, p);
            int[] steps = GameState.LUCK_STEPS;
            int at = 0;
            while (at < steps.length && p.luck >= steps[at]) {
                at++;
            }
            o.add("nowReward", reward(steps[Math.min(at, steps.length - 1)]));
            o.add("nextReward", reward(steps[Math.min(at + 1, steps.length - 1)]));
            o.addProperty("junior", "幸运值" + steps[0]);
            o.addProperty("juniorProcess", Math.min(p.luck, steps[0]));
            o.addProperty("senior", "幸运值" + steps[1]);
            o.addProperty("seniorProcess", Math.min(p.luck, steps[1]));
            o.addProperty("ultimate", "幸运值" + GameState.MAX_LUCK);
            GameState.Prize top = games.topPrize();
            for (GameState.Record r : games.winners) {
                if (r.prize == top) {
                    User u = store.user(r.userId);
                    if (u != null) {
                        JsonObject w = new JsonObject();
                        w.addProperty("userId", u.userId);
                        w.addProperty("nickName", u.nickName);
                        w.addProperty("thumbIconUrl", u.thumbIconUrl);
                        o.add("winnerUser", w);
                    }
                    break;
                }
            }
            return Reply.ok(o);
        }
    }

    private JsonObject reward(int luck) {
        JsonObject r = new JsonObject();
        r.addProperty("fragmentNum", luck / 10);
        r.addProperty("rewardNum", luck / 10);
        JsonObject gift = new JsonObject();
        gift.addProperty("fragmentUrl", store.image(Store.GIFT));
        gift.addProperty("fragmentName", "海螺碎片");
        r.add("giftInfo", gift);
        return r;
    }

    /** {redeemGiftList}: the gifts fragments can be redeemed for, with price and stock. */
    Reply seaRedeemInfos(Call call, User user) {
        synchronized (store) {
            JsonArray list = new JsonArray();
            for (GameState.Prize prize : games.redeemable) {
                list.add(prize.json(store));
            }
            JsonObject o = new JsonObject();
            o.add("redeemGiftList", list);
            o.addProperty("totalFragment", games.player(user.userId).fragments);
            return Reply.ok(o);
        }
    }

    /** {giftCode, redeemNum}: pays fragmentPrice fragments each, from the gift's stock, into the gift package. */
    Reply seaRedeem(Call call, User user) {
        int num = call.integer(0, "redeemNum");
        if (num < 1) {
            return Reply.fail("兑换数量至少为1");
        }
        synchronized (store) {
            GameState.Prize prize = null;
            for (GameState.Prize r : games.redeemable) {
                if (r.giftCode.equals(call.str("giftCode"))) {
                    prize = r;
                }
            }
            if (prize == null) {
                return Reply.fail("礼物不存在");
            }
            if (prize.stock < num) {
                return Reply.fail("库存不足，剩余" + prize.stock + "个");
            }
            GameState.Player p = games.player(user.userId);
            int cost = prize.fragmentPrice * num;
            if (p.fragments < cost) {
                return Reply.fail("碎片不足，需要" + cost + "个碎片");
            }
            p.fragments -= cost;
            prize.stock -= num;
            store.gifts.packageOf(user.userId).merge(prize.giftId, num, Integer::sum);
            JsonObject o = new JsonObject();
            o.addProperty("totalFragment", p.fragments);
            return Reply.ok(o);
        }
    }

    // ---- team PK (5 / 15 / 30 minutes) and mic PK ----

    /** PK already ended or not running: RoomPkTeamFragment / RoomPkCrossFragment reload the PK state. */
    public static final int NO_PK = 2013;
    static final int[] PK_MINUTES = {5, 15, 30};

    /** {roomId, type 1..3}: starts a team PK of 5, 15 or 30 minutes; one at a time per room. */
    Reply createTeamPk(Call call, User user) {
        int type = call.integer(0, "type");
        if (type < 1 || type > PK_MINUTES.length) {
            return Reply.fail("请选择PK时长");
        }
        synchronized (store) {
            GameState.Room room = games.room(call.str("roomId"));
            if (room.teamPk != null && finishIfDue(room.teamPk).status == 1) {
                return Reply.fail("当前已有PK进行中");
            }
            GameState.TeamPk pk = new GameState.TeamPk();
            pk.endsAt = System.currentTimeMillis() + PK_MINUTES[type - 1] * 60000L;
            room.teamPk = pk;
            sendPk(call.str("roomId"), pk);
            return Reply.ok(pkInfo(call.str("roomId"), pk));
        }
    }

    /** {roomId}: ends the running team PK; the team with more points wins (0: a draw). */
    Reply endTeamPk(Call call, User user) {
        synchronized (store) {
            GameState.Room room = games.room(call.str("roomId"));
            if (room.teamPk == null || finishIfDue(room.teamPk).status != 1) {
                return Reply.fail(NO_PK, "PK已结束");
            }
            finish(room.teamPk);
            sendPk(call.str("roomId"), room.teamPk);
            return Reply.ok(pkInfo(call.str("roomId"), room.teamPk));
        }
    }

    /** {roomId}: the room's team PK (SocketPkInfo), or no data when none was started. */
    Reply teamInfo(Call call, User user) {
        synchronized (store) {
            GameState.TeamPk pk = games.room(call.str("roomId")).teamPk;
            return Reply.ok(pk == null ? null : pkInfo(call.str("roomId"), finishIfDue(pk)));
        }
    }

    private GameState.TeamPk finishIfDue(GameState.TeamPk pk) {
        if (pk.status == 1 && System.currentTimeMillis() >= pk.endsAt) {
            finish(pk);
        }
        return pk;
    }

    private static void finish(GameState.TeamPk pk) {
        pk.status = 2;
        pk.endsAt = Math.min(pk.endsAt, System.currentTimeMillis());
        pk.winner = pk.teamA > pk.teamB ? 1 : pk.teamB > pk.teamA ? 2 : 0;
    }

    private static JsonObject pkInfo(String roomId, GameState.TeamPk pk) {
        JsonObject o = new JsonObject();
        o.addProperty("pkStatus", pk.status);
        o.addProperty("roomId", roomId == null ? 0 : Long.parseLong(roomId));
        o.addProperty("teamA", pk.teamA);
        o.addProperty("teamB", pk.teamB);
        o.addProperty("remainingTime", Math.max(0, (pk.endsAt - System.currentTimeMillis()) / 1000));
        o.addProperty("teamWinner", pk.winner);
        return o;
    }

    /** {roomId}: PkSeatBean, the eight seats' mic PK status. */
    Reply micInfo(Call call, User user) {
        synchronized (store) {
            GameState.Room room = games.room(call.str("roomId"));
            JsonObject o = new JsonObject();
            o.addProperty("roomId", call.integer(0, "roomId"));
            JsonArray seats = new JsonArray();
            for (int i = 1; i < room.micBattle.length; i++) {
                JsonObject seat = new JsonObject();
                seat.addProperty("seatId", i);
                seat.addProperty("battleStatus", room.micBattle[i]);
                seats.add(seat);
            }
            o.add("seatList", seats);
            return Reply.ok(o);
        }
    }

    /** {roomId}: ends the room's mic PK; none running gets NO_PK. */
    Reply finishMic(Call call, User user) {
        synchronized (store) {
            GameState.Room room = games.room(call.str("roomId"));
            boolean running = false;
            for (int i = 1; i < room.micBattle.length; i++) {
                running |= room.micBattle[i] > 0;
                room.micBattle[i] = 0;
            }
            return running ? Reply.ok(null) : Reply.fail(NO_PK, "当前没有进行中的PK");
        }
    }

    // ---- cross-room PK ----

    /** {roomId}: the other rooms (their owners' rooms, by their names) that can be challenged, as RoomListBean. */
    Reply crossRooms(Call call, User user) {
        String roomId = call.str("roomId");
        JsonArray list = new JsonArray();
        for (User owner : store.users()) {
            RoomState.Room room = store.rooms.room(owner.roomId);
            if (room != null && !String.valueOf(owner.roomId).equals(roomId)) {
                JsonObject r = new JsonObject();
                r.addProperty("roomId", owner.roomId);
                r.addProperty("roomNum", owner.roomId);
                r.addProperty("name", room.name);
                r.addProperty("userId", owner.userId);
                r.addProperty("nickName", owner.nickName);
                r.addProperty("thumbIconUrl", owner.thumbIconUrl);
                r.addProperty("coverUrl", owner.thumbIconUrl);
                list.add(r);
            }
        }
        return Reply.ok(list);
    }

    /** {roomId, invitedRoomId}: invites another existing room; the invitation is kept until answered. */
    Reply crossInvite(Call call, User user) {
        String roomId = call.str("roomId");
        String invited = call.str("invitedRoomId");
        if (invited == null || invited.equals(roomId)) {
            return Reply.fail("不能邀请自己的房间");
        }
        boolean exists = false;
        for (User owner : store.users()) {
            exists |= invited.equals(String.valueOf(owner.roomId));
        }
        if (!exists) {
            return Reply.fail("房间不存在");
        }
        synchronized (store) {
            GameState.Room room = games.room(roomId);
            if (room.invited.contains(invited)) {
                return Reply.fail("已邀请该房间，请等待对方回应");
            }
            room.invited.add(invited);
            GameState.CrossPk pk = new GameState.CrossPk();
            pk.invitedId = games.crossPks.size() + 1;
            pk.roomId = Integer.parseInt(roomId);
            pk.invitedRoomId = Integer.parseInt(invited);
            pk.inviterUserId = user.userId;
            games.crossPks.add(pk);
            for (User owner : store.users()) {
                if (invited.equals(String.valueOf(owner.roomId))) {
                    server.socket().sendToUser(owner.userId, 20002, 21, C20002.C2000221s2c.newBuilder()
                            .setRoomId(pk.roomId).setUserId(user.userId).setNickName(user.nickName)
                            .setInvitedRoomId(pk.invitedRoomId).setInvitedId(pk.invitedId).build().toByteArray());
                }
            }
            return Reply.ok("邀请已发送");
        }
    }

    /** Minutes a cross-room PK runs. */
    static final int CROSS_PK_MINUTES = 10;

    /** {roomId (the invited room), invitedId, status 1 accept / 2 refuse}. */
    Reply crossReply(Call call, User user) {
        synchronized (store) {
            GameState.CrossPk pk = null;
            for (GameState.CrossPk p : games.crossPks) {
                if (p.invitedId == call.integer(0, "invitedId") && p.status == 0) {
                    pk = p;
                }
            }
            if (pk == null) {
                return Reply.fail("邀请已失效");
            }
            games.room(String.valueOf(pk.roomId)).invited.remove(String.valueOf(pk.invitedRoomId));
            if (call.integer(0, "status") != 1) {
                pk.status = 5;
                server.socket().sendToUser(pk.inviterUserId, 20002, 24, C20002.C2000224s2c.newBuilder()
                        .setToastMsg("对方拒绝了你的PK邀请").build().toByteArray());
                return Reply.ok(null);
            }
            if (games.crossPkOf(pk.roomId) != null && games.crossPkOf(pk.roomId).status == 1
                    || games.crossPkOf(pk.invitedRoomId) != null && games.crossPkOf(pk.invitedRoomId).status == 1) {
                return Reply.fail("当前已有PK进行中");
            }
            pk.status = 1;
            pk.endsAt = System.currentTimeMillis() + CROSS_PK_MINUTES * 60000L;
            sendCross(pk);
            return Reply.ok(null);
        }
    }

    /** {roomId}: RoomPkChangeInfo of the room's cross-room PK, the PK value of each side its gifts' worth. */
    Reply crossInfo(Call call, User user) {
        synchronized (store) {
            GameState.CrossPk pk = games.crossPkOf(call.integer(0, "roomId"));
            if (pk == null) {
                return Reply.fail(NO_PK, "当前没有PK");
            }
            if (pk.status == 1 && System.currentTimeMillis() >= pk.endsAt) {
                endCross(pk, 0);
            }
            JsonObject o = new JsonObject();
            o.addProperty("pkStatus", pk.status);
            o.addProperty("residueTime", Math.max(0, (pk.endsAt - System.currentTimeMillis()) / 1000));
            o.addProperty("winRoomId", pk.winRoomId);
            o.add("roomPkInfo", crossSide(pk.roomId));
            o.add("invitedRoomPkInfo", crossSide(pk.invitedRoomId));
            return Reply.ok(o);
        }
    }

    private JsonObject crossSide(int roomId) {
        JsonObject speed = new JsonObject();
        speed.addProperty("roomId", roomId);
        speed.addProperty("pkValue", games.room(String.valueOf(roomId)).crossValue);
        JsonArray seats = new JsonArray();
        RoomState.Room r = store.rooms.room(roomId);
        for (int i = 0; i < RoomState.SEATS; i++) {
            JsonObject seat = new JsonObject();
            int uid = r == null || r.seats[i] == null ? 0 : r.seats[i].userId;
            User u = store.user(uid);
            seat.addProperty("userId", String.valueOf(uid));
            seat.addProperty("seatId", String.valueOf(i));
            seat.addProperty("nickName", u == null ? null : u.nickName);
            seat.addProperty("thumbIconUrl", u == null ? null : u.thumbIconUrl);
            seat.addProperty("charm", 0);
            seats.add(seat);
        }
        JsonObject side = new JsonObject();
        side.add("roomPkSpeed", speed);
        side.add("roomSeatInfo", seats);
        return side;
    }

    /** The cross-room PK's state (20002/22) to both rooms. */
    private void sendCross(GameState.CrossPk pk) {
        byte[] body = C20002.C2000222s2c.newBuilder().setPkStatus(pk.status)
                .setResidueTime(Math.max(0, (pk.endsAt - System.currentTimeMillis()) / 1000))
                .setRoomPkInfo(crossSideMessage(pk.roomId)).setInvitedRoomPkInfo(crossSideMessage(pk.invitedRoomId))
                .setWinRoomId(pk.winRoomId).build().toByteArray();
        toRoom(String.valueOf(pk.roomId), 20002, 22, body);
        toRoom(String.valueOf(pk.invitedRoomId), 20002, 22, body);
    }

    private C20002.RoomPkInfo crossSideMessage(int roomId) {
        C20002.RoomPkInfo.Builder side = C20002.RoomPkInfo.newBuilder().setRoomPkSpeed(C20002.RoomPkSpeed.newBuilder()
                .setRoomId(roomId).setPkValue((int) games.room(String.valueOf(roomId)).crossValue));
        RoomState.Room r = store.rooms.room(roomId);
        for (int i = 0; i < RoomState.SEATS; i++) {
            int uid = r == null || r.seats[i] == null ? 0 : r.seats[i].userId;
            User u = store.user(uid);
            side.addRoomSeatInfo(C20002.RoomSeatInfo.newBuilder().setSeatId(i).setUserId(uid)
                    .setNickName(u == null ? "" : u.nickName).setThumbIconURL(u == null || u.thumbIconUrl == null ? "" : u.thumbIconUrl));
        }
        return side.build();
    }

    /**
     * After a gift in roomId: the auction's bidders (20001/20) to the room, the scores of its running
     * team PK (20002/15) to the room, and the PK values (20002/23) to both rooms of its running cross-room PK.
     */
    private void afterGift(String roomId) {
        GameState.Room room = games.room(roomId);
        if (room.teamPk != null && room.teamPk.status == 1) {
            sendPk(roomId, room.teamPk);
        }
        if (room.auctionedUserId != 0 && !room.bids.isEmpty()) {
            C20001.C2000120s2c.Builder m = C20001.C2000120s2c.newBuilder().setRoomId(Long.parseLong(roomId));
            List<Map.Entry<Integer, Integer>> bids = new ArrayList<>(room.bids.entrySet());
            bids.sort((a, b) -> b.getValue() - a.getValue());
            for (int i = 0; i < bids.size(); i++) {
                User u = store.user(bids.get(i).getKey());
                m.addSeatList(C20001.ESRSeatInfo.newBuilder().setSeatId(i + 1).setUserId(bids.get(i).getKey())
                        .setNickName(u == null ? "" : u.nickName).setThumbIconUrl(u == null || u.thumbIconUrl == null ? "" : u.thumbIconUrl)
                        .setCharm(bids.get(i).getValue()));
            }
            toRoom(roomId, 20001, 20, m.build().toByteArray());
        }
        GameState.CrossPk pk = games.crossPkOf(Integer.parseInt(roomId));
        if (pk != null && pk.status == 1) {
            byte[] body = C20002.C2000223s2c.newBuilder()
                    .setRoomPkSpeed(C20002.RoomPkSpeed.newBuilder().setRoomId(pk.roomId).setPkValue((int) games.room(String.valueOf(pk.roomId)).crossValue))
                    .setInvitedRoomPkSpeed(C20002.RoomPkSpeed.newBuilder().setRoomId(pk.invitedRoomId).setPkValue((int) games.room(String.valueOf(pk.invitedRoomId)).crossValue))
                    .build().toByteArray();
            toRoom(String.valueOf(pk.roomId), 20002, 23, body);
            toRoom(String.valueOf(pk.invitedRoomId), 20002, 23, body);
        }
    }

    /** Ends a cross-room PK: loserRoomId loses (it quit), or 0 to compare the two sides' values. */
    private void endCross(GameState.CrossPk pk, int loserRoomId) {
        pk.status = 2;
        pk.endsAt = System.currentTimeMillis();
        if (loserRoomId != 0) {
            pk.winRoomId = loserRoomId == pk.roomId ? pk.invitedRoomId : pk.roomId;
        } else {
            long a = games.room(String.valueOf(pk.roomId)).crossValue;
            long b = games.room(String.valueOf(pk.invitedRoomId)).crossValue;
            pk.winRoomId = a == b ? 0 : a > b ? pk.roomId : pk.invitedRoomId;
        }
    }

    /** {roomId}: the room quits its running cross-room PK, which counts as a loss. */
    Reply crossEnd(Call call, User user) {
        synchronized (store) {
            int roomId = call.integer(0, "roomId");
            GameState.CrossPk pk = games.crossPkOf(roomId);
            if (pk == null || pk.status != 1) {
                return Reply.fail(NO_PK, "当前没有PK");
            }
            endCross(pk, roomId);
            sendCross(pk);
            return Reply.ok(null);
        }
    }

    // ---- auction room ----

    static final String[][] AUCTIONS = {
            {"0", "cp", "CP", "拍下成为CP"},
            {"0", "master", "师徒", "拍下拜师收徒"},
            {"1", "play", "陪玩", "拍下陪玩一局"},
            {"1", "sing", "唱歌", "拍下点歌一首"}};
    static final int[] TIMEOUT_DAYS = {1, 3, 7};

    /** {auctionType 0 亲密拍 / 1 娱乐拍}: AuctionSetBean, the auctions of that type and their durations. */
    Reply auctionSettings(Call call, User user) {
        String type = String.valueOf(call.integer(0, "auctionType"));
        JsonArray list = new JsonArray();
        for (String[] a : AUCTIONS) {
            if (!a[0].equals(type)) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("auctionType", Integer.parseInt(a[0]));
            o.addProperty("auctionCode", a[1]);
            o.addProperty("auctionName", a[2]);
            o.addProperty("auctionDesc", a[3]);
            JsonArray timeouts = new JsonArray();
            for (int i = 0; i < TIMEOUT_DAYS.length; i++) {
                JsonObject t = new JsonObject();
                t.addProperty("auctionCode", a[1]);
                t.addProperty("timeoutId", i + 1);
                t.addProperty("timeoutLimit", TIMEOUT_DAYS[i]);
                t.addProperty("timeoutDesc", TIMEOUT_DAYS[i] + "天");
                t.addProperty("timeoutSort", i);
                timeouts.add(t);
            }
            o.add("timeouts", timeouts);
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        return Reply.ok(o);
    }

    private static String[] auction(String code) {
        for (String[] a : AUCTIONS) {
            if (a[1].equals(code)) {
                return a;
            }
        }
        return null;
    }

    /**
     * {roomId, partakeAction, auctionCode, timeoutId}: action 0 joins the normal queue with the
     * chosen auction and duration, action 1 leaves the queue.
     */
    Reply auctionPartake(Call call, User user) {
        synchronized (store) {
            GameState.Room room = games.room(call.str("roomId"));
            GameState.AuctionEntry mine = entry(room, user.userId);
            if (call.integer(0, "partakeAction") == 1) {
                if (mine == null) {
                    return Reply.fail("您未参与拍卖");
                }
                room.queue.remove(mine);
                return Reply.ok(null);
            }
            if (mine != null) {
                return Reply.fail("您已在拍卖队列中");
            }
            GameState.AuctionEntry e = new GameState.AuctionEntry();
            String error = fill(e, call);
            if (error != null) {
                return Reply.fail(error);
            }
            e.userId = user.userId;
            room.queue.add(e);
            return Reply.ok(null);
        }
    }

    /** {roomId, auctionCode, timeoutId}: changes the auction of one's queue entry. */
    Reply auctionPartakeUpd(Call call, User user) {
        synchronized (store) {
            GameState.AuctionEntry mine = entry(games.room(call.str("roomId")), user.userId);
            if (mine == null) {
                return Reply.fail("您未参与拍卖");
            }
            String error = fill(mine, call);
            return error == null ? Reply.ok(null) : Reply.fail(error);
        }
    }

    private static String fill(GameState.AuctionEntry e, Call call) {
        int timeoutId = call.integer(0, "timeoutId");
        if (auction(call.str("auctionCode")) == null) {
            return "请选择拍卖内容";
        }
        if (timeoutId < 1 || timeoutId > TIMEOUT_DAYS.length) {
            return "请选择拍卖时长";
        }
        e.auctionCode = call.str("auctionCode");
        e.timeoutId = timeoutId;
        return null;
    }

    private static GameState.AuctionEntry entry(GameState.Room room, int userId) {
        for (GameState.AuctionEntry e : room.queue) {
            if (e.userId == userId) {
                return e;
            }
        }
        return null;
    }

    /** {roomId}: AuctionQueueBean, the normal and VIP queues and the caller's place in them. */
    Reply auctionQueue(Call call, User user) {
        synchronized (store) {
            GameState.Room room = games.room(call.str("roomId"));
            JsonArray mic = new JsonArray();
            JsonArray vip = new JsonArray();
            for (GameState.AuctionEntry e : room.queue) {
                (e.vip ? vip : mic).add(auctionMic(e));
            }
            GameState.AuctionEntry mine = entry(room, user.userId);
            JsonObject o = new JsonObject();
            o.add("micList", mic);
            o.add("vipList", vip);
            o.addProperty("micListSize", mic.size());
            o.addProperty("vipListSize", vip.size());
            o.addProperty("isPartake", mine == null ? 0 : 1);
            o.addProperty("isVipPartake", mine != null && mine.vip ? 1 : 0);
            o.addProperty("isAuction", room.auctionedUserId == user.userId ? 1 : 0);
            o.add("vipGiftInfo", vipGift());
            return Reply.ok(o);
        }
    }

    private JsonObject auctionMic(GameState.AuctionEntry e) {
        String[] a = auction(e.auctionCode);
        User u = store.user(e.userId);
        JsonObject o = new JsonObject();
        o.addProperty("userId", e.userId);
        JsonObject info = new JsonObject();
        info.addProperty("userId", String.valueOf(e.userId));
        info.addProperty("nickName", u == null ? null : u.nickName);
        info.addProperty("thumbIconUrl", u == null ? null : u.thumbIconUrl);
        o.add("userInfo", info);
        o.addProperty("auctionCode", e.auctionCode);
        o.addProperty("auctionName", a[2]);
        o.addProperty("auctionDesc", a[3]);
        o.addProperty("timeoutDesc", TIMEOUT_DAYS[e.timeoutId - 1] + "天");
        return o;
    }

    /** The VIP gift (上位卡): the catalogue's 520-diamond gift. */
    private JsonObject vipGift() {
        JsonObject o = new GameState.Prize("auction_vip", "上位卡", 520, 0, 0, 0).json(store);
        o.addProperty("giftId", games.vipGiftId);
        return o;
    }

    /** {roomId}: AuctionBidderBean.list, the queue as seat entries with their auction. */
    Reply auctionPartakeList(Call call, User user) {
        synchronized (store) {
            GameState.Room room = games.room(call.str("roomId"));
            JsonArray list = new JsonArray();
            for (GameState.AuctionEntry e : room.queue) {
                JsonObject m = new JsonObject();
                User u = store.user(e.userId);
                m.addProperty("userId", String.valueOf(e.userId));
                m.addProperty("nickName", u == null ? null : u.nickName);
                m.addProperty("thumbIconUrl", u == null ? null : u.thumbIconUrl);
                m.add("auctionInfo", auctionMic(e));
                list.add(m);
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            o.addProperty("roomId", call.str("roomId"));
            return Reply.ok(o);
        }
    }

    /** {roomId}: AuctionBidderBean.seatList, the bidders on the running auction, highest first. */
    Reply auctionBidders(Call call, User user) {
        synchronized (store) {
            GameState.Room room = games.room(call.str("roomId"));
            List<Map.Entry<Integer, Integer>> bids = new ArrayList<>(room.bids.entrySet());
            bids.sort((a, b) -> b.getValue() - a.getValue());
            JsonArray seats = new JsonArray();
            for (int i = 0; i < bids.size(); i++) {
                User u = store.user(bids.get(i).getKey());
                JsonObject m = new JsonObject();
                m.addProperty("seatId", String.valueOf(i + 1));
                m.addProperty("userId", String.valueOf(bids.get(i).getKey()));
                m.addProperty("nickName", u == null ? null : u.nickName);
                m.addProperty("thumbIconUrl", u == null ? null : u.thumbIconUrl);
                m.addProperty("charm", bids.get(i).getValue());
                seats.add(m);
            }
            JsonObject o = new JsonObject();
            o.add("seatList", seats);
            o.addProperty("roomId", call.str("roomId"));
            return Reply.ok(o);
        }
    }

    /**
     * {roomId}: the auction room's seats (AuctionBidderBean.seatList); seat 1, the user being auctioned,
     * carries the auction's highest bid and the asking user's rank and bid.
     */
    Reply auctionSeatList(Call call, User user) {
        synchronized (store) {
            RoomState.Room r = store.rooms.room(call.integer(0, "roomId"));
            if (r == null) {
                return Reply.fail("房间不存在");
            }
            GameState.Room room = games.room(String.valueOf(r.roomId));
            List<Map.Entry<Integer, Integer>> bids = new ArrayList<>(room.bids.entrySet());
            bids.sort((a, b) -> b.getValue() - a.getValue());
            JsonArray seats = new JsonArray();
            for (int i = 0; i < RoomState.SEATS; i++) {
                User u = store.user(r.seats[i].userId);
                JsonObject seat = new JsonObject();
                seat.addProperty("seatId", String.valueOf(i));
                seat.addProperty("userId", String.valueOf(r.seats[i].userId));
                seat.addProperty("isLock", r.seats[i].isLock);
                seat.addProperty("isBanMic", r.seats[i].isBanMic);
                seat.addProperty("nickName", u == null ? null : u.nickName);
                seat.addProperty("thumbIconUrl", u == null ? null : u.thumbIconUrl);
                if (i == 1 && u != null && u.userId == room.auctionedUserId) {
                    JsonObject info = new JsonObject();
                    info.addProperty("userId", u.userId);
                    info.addProperty("nowBiddersVal", bids.isEmpty() ? 0 : bids.get(0).getValue());
                    for (int k = 0; k < bids.size(); k++) {
                        if (bids.get(k).getKey() == user.userId) {
                            info.addProperty("myRankVal", k + 1);
                            info.addProperty("myBiddersVal", bids.get(k).getValue());
                        }
                    }
                    seat.add("auctionInfo", info);
                }
                seats.add(seat);
            }
            JsonObject o = new JsonObject();
            o.add("seatList", seats);
            return Reply.ok(o);
        }
    }

    /** {roomId}: closes the running auction: the highest bidder and the auctioned user get a relation. */
    Reply auctionSuccess(Call call, User user) {
        synchronized (store) {
            GameState.Room room = games.room(call.str("roomId"));
            if (room.auctionedUserId == 0) {
                return Reply.fail("当前没有进行中的拍卖");
            }
            if (room.bids.isEmpty()) {
                return Reply.fail("暂无用户出价，无法成交");
            }
            Map.Entry<Integer, Integer> top = null;
            for (Map.Entry<Integer, Integer> e : room.bids.entrySet()) {
                if (top == null || e.getValue() > top.getValue()) {
                    top = e;
                }
            }
            GameState.Relation r = new GameState.Relation();
            r.userId = top.getKey();
            r.toUserId = room.auctionedUserId;
            GameState.AuctionEntry e = entry(room, room.auctionedUserId);
            r.auctionCode = e == null ? null : e.auctionCode;
            r.value = top.getValue();
            games.relations.add(r);
            if (e != null) {
                room.queue.remove(e);
            }
            room.bids.clear();
            room.auctionedUserId = 0;
            // the deal's banner goes to everyone online (websocket 10004/15)
            RoomChatSocket socket = server.socket();
            User buyer = store.user(r.userId);
            User sold = store.user(r.toUserId);
            if (socket != null && buyer != null && sold != null) {
                byte[] banner = C10004.C1000415s2c.newBuilder().setType(1)
                        .setMessage(buyer.nickName + " 以" + r.value + "拍下了 " + sold.nickName).build().toByteArray();
                for (RoomChatSocket.Session s : socket.sessions()) {
                    if (s.loggedIn()) {
                        socket.send(s, 10004, 15, banner);
                    }
                }
            }
            return Reply.ok(null);
        }
    }

    /** AuctionGiftBean: the VIP (上位) and welcome gifts of the auction room. */
    Reply auctionGift(Call call, User user) {
        JsonObject o = new JsonObject();
        o.add("vipGift", vipGift());
        JsonObject welcome = new GameState.Prize("auction_welcome", "欢迎花束", 10, 0, 0, 0).json(store);
        // Given through /giftApi/gift/giveMulti, so it is a gift of the catalogue at its price.
        for (GiftState.Gift g : store.gifts.gifts.values()) {
            if (g.type == 1 && g.giftPrice == 10 && !welcome.has("giftId")) {
                welcome.addProperty("giftId", g.giftId);
            }
        }
        o.add("welcomeGift", welcome);
        return Reply.ok(o);
    }

    /** {toUserId}: AuctionQueueBean.list, the relations the user's auctions made, the other side's profile in each. */
    Reply relation(Call call, User user) {
        synchronized (store) {
            JsonArray list = new JsonArray();
            for (JsonObject o : relationsOf(call.integer(user.userId, "toUserId"))) {
                list.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            return Reply.ok(o);
        }
    }

    /** {toUserId}: List of AuctionRelation, the user's relations grouped by auction. */
    Reply allRelation(Call call, User user) {
        synchronized (store) {
            Map<String, JsonArray> groups = new LinkedHashMap<>();
            for (JsonObject o : relationsOf(call.integer(user.userId, "toUserId"))) {
                groups.computeIfAbsent(o.get("auctionName").getAsString(), k -> new JsonArray()).add(o);
            }
            JsonArray list = new JsonArray();
            for (Map.Entry<String, JsonArray> g : groups.entrySet()) {
                JsonObject o = new JsonObject();
                o.addProperty("auctionName", g.getKey());
                o.add("list", g.getValue());
                list.add(o);
            }
            return Reply.ok(list);
        }
    }

    /** RoomUserListBean list: the users auctioned so far with their worth (身价, the sum of their deals), highest first. */
    Reply auctionValues(Call call, User user) {
        synchronized (store) {
            Map<Integer, Integer> worth = new LinkedHashMap<>();
            for (GameState.Relation r : games.relations) {
                worth.merge(r.toUserId, r.value, Integer::sum);
            }
            List<Map.Entry<Integer, Integer>> sorted = new ArrayList<>(worth.entrySet());
            sorted.sort((a, b) -> b.getValue() - a.getValue());
            JsonArray list = new JsonArray();
            for (Map.Entry<Integer, Integer> e : sorted) {
                User u = store.user(e.getKey());
                JsonObject o = new JsonObject();
                o.addProperty("userId", e.getKey());
                o.addProperty("nickName", u == null ? null : u.nickName);
                o.addProperty("thumbIconUrl", u == null ? null : u.thumbIconUrl);
                o.addProperty("sex", u == null ? 0 : u.sex);
                o.addProperty("auctionValue", e.getValue());
                o.addProperty("auctionValueEN", String.valueOf(e.getValue()));
                list.add(o);
            }
            return Reply.ok(list);
        }
    }

    private List<JsonObject> relationsOf(int userId) {
        List<JsonObject> out = new ArrayList<>();
        for (GameState.Relation r : games.relations) {
            if (r.userId != userId && r.toUserId != userId) {
                continue;
            }
            GameState.AuctionEntry e = new GameState.AuctionEntry();
            e.userId = r.userId == userId ? r.toUserId : r.userId;
            e.auctionCode = r.auctionCode == null ? AUCTIONS[0][1] : r.auctionCode;
            e.timeoutId = 1;
            JsonObject o = auctionMic(e);
            o.addProperty("auctionValue", String.valueOf(r.value));
            out.add(o);
        }
        return out;
    }

    // ---- room games ----

    static final Object[][] GAMES = {
            {1461227817776713818L, "你画我猜", 2, 8},
            {1468180338417074177L, "飞行棋", 2, 4},
            {1472142478505271298L, "五子棋", 2, 2}};
    static final int[] THRESHOLDS = {0, 100, 500, 1000};

    /** {roomId}: RoomActivityGame, the games (the room's current one selected) and the threshold settings. */
    Reply gameList(Call call, User user) {
        synchronized (store) {
            GameState.Room room = games.room(call.str("roomId"));
            JsonArray list = new JsonArray();
            for (Object[] g : GAMES) {
                JsonObject o = new JsonObject();
                o.addProperty("gameId", (Long) g[0]);
                o.addProperty("gameName", (String) g[1]);
                o.addProperty("minCount", (Integer) g[2]);
                o.addProperty("maxCount", (Integer) g[3]);
                o.addProperty("isSelect", room.gameId == (Long) g[0] ? 1 : 0);
                o.addProperty("thresholdStatus", room.gameThresholdStatus);
                o.addProperty("thresholdSetting", room.gameThresholdSetting);
                list.add(o);
            }
            JsonObject threshold = new JsonObject();
            threshold.addProperty("descUrl", "game/rule.html");
            JsonArray settings = new JsonArray();
            for (int i = 1; i < THRESHOLDS.length; i++) {
                JsonObject t = new JsonObject();
                t.addProperty("settingLevel", i);
                t.addProperty("settingVal", THRESHOLDS[i]);
                t.addProperty("settingDesc", "财富值达到" + THRESHOLDS[i] + "可加入");
                settings.add(t);
            }
            threshold.add("settings", settings);
            JsonObject o = new JsonObject();
            o.add("threshold", threshold);
            o.add("gameList", list);
            return Reply.ok(o);
        }
    }

    /** {roomId, gameId, actionType 0 start / 1 switch, thresholdStatus, thresholdSetting}. */
    Reply playGame(Call call, User user) {
        String gameId = call.str("gameId");
        boolean known = false;
        for (Object[] g : GAMES) {
            known |= String.valueOf(g[0]).equals(gameId);
        }
        if (!known) {
            return Reply.fail("游戏不存在");
        }
        synchronized (store) {
            GameState.Room room = games.room(call.str("roomId"));
            if (call.integer(0, "actionType") == 0 && room.gameId != 0) {
                return Reply.fail("房间已有游戏进行中");
            }
            room.gameId = Long.parseLong(gameId);
            room.gameThresholdStatus = call.integer(0, "thresholdStatus");
            room.gameThresholdSetting = call.integer(0, "thresholdSetting");
            return Reply.ok(null);
        }
    }

    /** The room's team PK state to the room (20002/15). */
    private void sendPk(String roomId, GameState.TeamPk pk) {
        toRoom(roomId, 15, C20002.C2000215s2c.newBuilder().setRoomId(Long.parseLong(roomId)).setPkStatus(pk.status)
                .setTeamA(pk.teamA).setTeamB(pk.teamB).setTeamWinner(pk.winner)
                .setRemainingTime(Math.max(0, (pk.endsAt - System.currentTimeMillis()) / 1000)).build().toByteArray());
    }

    /** Sends a 20002 message to every socket session in the room. */
    private void toRoom(String roomId, int child, byte[] body) {
        toRoom(roomId, 20002, child, body);
    }

    /** Sends a message to every socket session in the room. */
    private void toRoom(String roomId, int channel, int child, byte[] body) {
        RoomChatSocket socket = server.socket();
        if (socket == null) {
            return;
        }
        for (RoomChatSocket.Session s : socket.sessions()) {
            if (s.loggedIn() && String.valueOf(roomId).equals(String.valueOf(s.attrs.get("roomId")))) {
                socket.send(s, channel, child, body);
            }
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
