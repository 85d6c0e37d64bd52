// Part of the local server replacement (stubs/), which stands in for the app's own server.
package com.ralrorex.hiyin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralrorex.live.proto.c10004msg.C10004;
import com.ralrorex.live.proto.c20001msg.C20001;
import com.ralrorex.live.proto.c20002msg.C20002;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The room popups' paths: gift tabs and lists, the user's package, giving gifts (balances and
 * package counts go down, receivers' room charm goes up, every client in the room gets the gift
 * over the websocket, 20002/2), emptying the package to one user, love-wall messages, red packets,
 * charm reset, room guards, and the room emojis (20002/3) and interaction props (20002/4) that a
 * client sends and the room sees.
 */
public class RoomPopupRoutes implements StubServer.SocketArea {

    /** Not enough diamonds or gold: the gift popups offer the top-up on this code. */
    public static final int NO_BALANCE = 10000;
    /** A guard gift from someone who is no guard of the room: the gift popup offers the guard. */
    public static final int NEED_GUARD = 10003;
    /** The pet gift pack (萌宠礼包) that MengChongPopup pays for, paid in money. */
    public static final int PET_PACK = 190;

    private final java.util.Random random = new java.util.Random();
    private Store store;
    private StubServer server;

    @Override
    public void register(StubServer server) {
        this.server = server;
        this.store = server.store();
        server.userRoute("/giftApi/gift/typeList", this::typeList);
        server.userRoute("/giftApi/gift/getListByType", this::listByType);
        server.userRoute("/giftApi/gift/userKnapsack", this::knapsack);
        server.userRoute("/giftApi/gift/giveMulti", this::giveMulti);
        server.userRoute("/giftApi/gift/emptyUserKnapsack", this::emptyKnapsack);
        server.userRoute("/voiceApi/displayWall/message", this::wallMessage);
        server.userRoute("/voiceApi/redPacket/v3/send", this::sendRedPacket);
        server.userRoute("/voiceApi/room/charm/clean", this::charmClean);
        server.userRoute("/voiceApi/room/guard/buy", this::guardBuy);
        server.userRoute("/voiceApi/room/guard/list", this::guardList);
        server.userRoute("/orderApi/payment/firstFlushPayment", this::firstFlushPayment);
        DecoStore.Product pack = new DecoStore.Product();
        pack.productId = PET_PACK;
        pack.oneCategoryId = 2;
        pack.productName = "萌宠礼包";
        DecoStore.Price price = new DecoStore.Price();
        price.priceId = PET_PACK * 10 + 1;
        price.price = 6;
        price.payType = 1;
        pack.prices.add(price);
        store.deco.products.put(pack.productId, pack);
        server.userRoute("/voiceApi/room/interaction/list", this::interactionList);
        server.userRoute("/voiceApi/room/hotRecommended", this::hotRecommended);
        server.userRoute("/voiceApi/room/typeSwitch", this::typeSwitch);
        server.userRoute("/voiceApi/room/friendRecommended", this::friendRecommended);
        server.userRoute("/voiceApi/room/plutocrat/recommend", this::plutocratRecommend);
        server.userRoute("/voiceApi/room/ranking/charm", (call, user) -> ranking(call, user, true));
        server.userRoute("/voiceApi/room/ranking/dedicate", (call, user) -> ranking(call, user, false));
    }

    @Override
    public void registerSocket(StubServer server, final RoomChatSocket socket) {
        socket.on(20002, 3, (s, f) -> {
            C20002.C200023c2s req = C20002.C200023c2s.parseFrom(f.body);
            if (!s.loggedIn() || req.getUserId() != s.userId) {
                return;
            }
            byte[] body = C20002.C200023s2c.newBuilder().setRoomId(req.getRoomId()).setUserId(req.getUserId())
                    .setFaceType(req.getFaceType()).setResultIndex(req.getResultIndex()).build().toByteArray();
            toRoom(socket, (int) req.getRoomId(), 3, body);
        });
        socket.on(20002, 4, (s, f) -> {
            C20002.C200024c2s req = C20002.C200024c2s.parseFrom(f.body);
            if (!s.loggedIn() || req.getFromUserId() != s.userId || req.getToUserId() == s.userId) {
                return;
            }
            byte[] body = C20002.C200024s2c.newBuilder().setRoomId(req.getRoomId()).setFaceName(req.getFaceName())
                    .setFromUserId(req.getFromUserId()).setToUserId(req.getToUserId())
                    .setMoveAnimToLeft(req.getMoveAnimToLeft()).setMoveAnimToRight(req.getMoveAnimToRight())
                    .setEndAnimToLeft(req.getEndAnimToLeft()).setEndAnimToRight(req.getEndAnimToRight())
                    .build().toByteArray();
            toRoom(socket, (int) req.getRoomId(), 4, body);
        });
        server.userRoute("/voiceApi/redPacket/v3/doRob", this::robRedPacket);
    }

    Reply typeList(Call call, User user) {
        JsonArray list = new JsonArray();
        for (Map.Entry<Integer, String> e : store.gifts.types.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("id", e.getKey());
            o.addProperty("name", e.getValue());
            list.add(o);
        }
        return Reply.ok(list);
    }

    /** {type} -> the gifts of that tab. */
    Reply listByType(Call call, User user) {
        int type = call.integer(-1, "type");
        JsonArray list = new JsonArray();
        synchronized (store) {
            for (GiftState.Gift g : store.gifts.gifts.values()) {
                if (g.type == type) {
                    list.add(g.json());
                }
            }
        }
        return Reply.ok(list);
    }

    /** The user's package: each gift owned with its count. */
    Reply knapsack(Call call, User user) {
        JsonArray list = new JsonArray();
        synchronized (store) {
            for (Map.Entry<Integer, Integer> e : store.gifts.packageOf(user.userId).entrySet()) {
                if (e.getValue() <= 0) {
                    continue;
                }
                JsonObject o = store.gifts.gifts.get(e.getKey()).json();
                o.addProperty("giftNum", e.getValue());
                o.addProperty("knapsackType", 1);
                o.addProperty("expireDate", "2099-12-31");
                list.add(o);
            }
        }
        return Reply.ok(list);
    }

    /**
     * {roomId, giftId, giftNum, receiveUserIds, knapsackType (1 package, 2 bought), continuousFlag}:
     * one gift count to each receiver; sendSource 2 (a private chat) also keeps it in the chat's record.
     */
    Reply giveMulti(Call call, User user) {
        int num = call.integer(0, "giftNum");
        int roomId = call.integer(0, "roomId");
        List<Integer> receivers = new ArrayList<>();
        JsonElement ids = call.args.get("receiveUserIds");
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement id : ids.getAsJsonArray()) {
                receivers.add(id.getAsInt());
            }
        }
        GiftState.Gift gift;
        JsonObject answer = new JsonObject();
        synchronized (store) {
            gift = store.gifts.gifts.get(call.integer(0, "giftId"));
            if (gift == null) {
                return Reply.fail("礼物不存在");
            }
            if (num <= 0) {
                return Reply.fail("请选择礼物数量");
            }
            if (receivers.isEmpty()) {
                return Reply.fail("请选择收礼人");
            }
            for (int id : receivers) {
                if (id == user.userId) {
                    return Reply.fail("不能给自己送礼");
                }
                if (store.user(id) == null) {
                    return Reply.fail("收礼人不存在");
                }
            }
            if (gift.guard && !isGuard(roomId, user.userId)) {
                return Reply.fail(NEED_GUARD, "开通守护后才能赠送守护礼物");
            }
            int total = num * receivers.size();
            if (call.integer(2, "knapsackType") == 1) {
                Map<Integer, Integer> pack = store.gifts.packageOf(user.userId);
                Integer owned = pack.get(gift.giftId);
                if (owned == null || owned < total) {
                    return Reply.fail("背包礼物数量不足");
                }
                pack.put(gift.giftId, owned - total);
            } else if (gift.fragmentPrice > 0) {
                if (user.gold < gift.fragmentPrice * total) {
                    return Reply.fail(NO_BALANCE, "金币不足，请充值");
                }
                user.gold -= gift.fragmentPrice * total;
            } else {
                if (user.diamond < gift.giftPrice * total) {
                    return Reply.fail(NO_BALANCE, "钻石余额不足，请充值");
                }
                user.diamond -= gift.giftPrice * total;
            }
            for (int id : receivers) {
                record(roomId, user, id, gift, num);
            }
            store.gifts.guardGiven(store, gift, user.userId, receivers);
            if (gift.declare) {
                int giveId = store.gifts.nextGiveId++;
                JsonObject record = new JsonObject();
                record.addProperty("userId", user.userId);
                record.addProperty("giftId", gift.giftId);
                store.gifts.gives.put(giveId, record);
                answer.addProperty("giveId", giveId);
            }
        }
        broadcastGift(roomId, user, receivers, gift, num, call.str("continuousFlag"));
        if (call.integer(0, "sendSource") == 2 && server.socket() != null) {
            for (int id : receivers) {
                server.area(MessageRoutes.class).chatGift(user, id, gift, num);
            }
        }
        answer.addProperty("giftId", gift.giftId);
        answer.addProperty("giftNum", num);
        answer.addProperty("diamond", user.diamond);
        answer.addProperty("gold", user.gold);
        return Reply.ok(answer);
    }

    /** {receiveUserId, roomId}: every gift of the package to one user. */
    Reply emptyKnapsack(Call call, User user) {
        int receiver = call.integer(0, "receiveUserId");
        int roomId = call.integer(0, "roomId");
        Map<Integer, Integer> given = new LinkedHashMap<>();
        synchronized (store) {
            if (receiver == user.userId) {
                return Reply.fail("不能给自己送礼");
            }
            if (store.user(receiver) == null) {
                return Reply.fail("收礼人不存在");
            }
            Map<Integer, Integer> pack = store.gifts.packageOf(user.userId);
            for (Map.Entry<Integer, Integer> e : pack.entrySet()) {
                if (e.getValue() > 0) {
                    given.put(e.getKey(), e.getValue());
                }
            }
            if (given.isEmpty()) {
                return Reply.fail("背包里没有礼物");
            }
            for (Map.Entry<Integer, Integer> e : given.entrySet()) {
                pack.put(e.getKey(), 0);
                record(roomId, user, receiver, store.gifts.gifts.get(e.getKey()), e.getValue());
            }
        }
        List<Integer> receivers = new ArrayList<>();
        receivers.add(receiver);
        for (Map.Entry<Integer, Integer> e : given.entrySet()) {
            broadcastGift(roomId, user, receivers, store.gifts.gifts.get(e.getKey()), e.getValue(), null);
        }
        return Reply.ok(null);
    }

    /**
     * num of a gift from user to receiver id in the room: the receiver's charm, the gift walls' received
     * and sent tallies, the room's games (PK, auction) and its rankings, and the giver's wealth and the
     * receiver's charm experience (the levels). Under the store's lock.
     */
    private void record(int roomId, User user, int id, GiftState.Gift gift, int num) {
        user.wealthExp += gift.giftPrice * num;
        store.user(id).charmExp += gift.charmValue * num;
        store.gifts.addCharm(roomId, id, gift.charmValue * num);
        GiftState.tally(store.gifts.received, id, gift.giftId, num);
        GiftState.tally(store.gifts.sent, user.userId, gift.giftId, num);
        RoomState.Room room = store.rooms.room(roomId);
        store.games.gift(String.valueOf(roomId), user.userId, id, room == null ? -1 : room.seatOf(id), gift.giftId, gift.giftPrice * num);
        store.gifts.addGiven(roomId, user.userId, id, gift.charmValue * num, gift.giftPrice * num);
    }

    /** {giveId, message}: the love-wall message of a love-wall gift, once, by its giver. */
    Reply wallMessage(Call call, User user) {
        String message = call.str("message");
        synchronized (store) {
            JsonObject record = store.gifts.gives.get(call.integer(0, "giveId"));
            if (record == null || record.get("userId").getAsInt() != user.userId) {
                return Reply.fail("赠送记录不存在");
            }
            if (message == null || message.trim().isEmpty()) {
                return Reply.fail("请输入表白内容");
            }
            if (record.has("message")) {
                return Reply.fail("已经留言过了");
            }
            record.addProperty("message", message);
        }
        return Reply.ok(null);
    }

    /**
     * {roomId, redPacketAmount, redPacketNum, redPacketText, redPacketMethod (1 every room, 2 this
     * room)}: the diamonds leave the sender at once; the room (or everyone) gets 20002/20.
     */
    Reply sendRedPacket(Call call, User user) {
        int amount = call.integer(0, "redPacketAmount");
        int num = call.integer(0, "redPacketNum");
        int method = call.integer(2, "redPacketMethod");
        GiftState.RedPacket p = new GiftState.RedPacket();
        synchronized (store) {
            if (amount <= 0 || num <= 0) {
                return Reply.fail("请输入红包金额和个数");
            }
            if (amount < num) {
                return Reply.fail("每个红包至少1钻石");
            }
            if (user.diamond < amount) {
                return Reply.fail(NO_BALANCE, "钻石余额不足，请充值");
            }
            user.diamond -= amount;
            p.no = store.gifts.nextRedPacketNo++;
            p.roomId = call.integer(0, "roomId");
            p.sendUserId = user.userId;
            p.amount = amount;
            p.num = num;
            p.method = method;
            p.text = call.str("redPacketText");
            p.left = amount;
            p.leftNum = num;
            store.gifts.redPackets.put(p.no, p);
        }
        RoomChatSocket socket = server.socket();
        if (socket != null) {
            byte[] body = C20002.C2000220s2c.newBuilder()
                    .setRoomId(p.roomId)
                    .setRedPacketNo(p.no)
                    .setUserInfo(C20002.UserInfo.newBuilder().setUserId(user.userId)
                            .setNickName(user.nickName == null ? "" : user.nickName)
                            .setThumbIconURL(user.thumbIconUrl == null ? "" : user.thumbIconUrl))
                    .setRedPacketText(p.text == null ? "" : p.text)
                    .setRedPacketMethod(method)
                    .build().toByteArray();
            for (RoomChatSocket.Session s : socket.sessions()) {
                if (s.loggedIn() && (method == 1 || inRoom(s, p.roomId))) {
                    socket.send(s, 20002, 20, body);
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("redPacketNo", String.valueOf(p.no));
        answer.addProperty("diamond", user.diamond);
        return Reply.ok(answer);
    }

    /**
     * {redPacketNo}: one grab, until the packet is empty; each user grabs a packet once. A grab
     * gets a random share that leaves at least 1 diamond for every grab still to come (the last
     * takes the rest).
     */
    Reply robRedPacket(Call call, User user) {
        long no;
        try {
            no = Long.parseLong(call.str("redPacketNo"));
        } catch (RuntimeException e) {
            return Reply.fail("红包不存在");
        }
        JsonObject answer = new JsonObject();
        synchronized (store) {
            GiftState.RedPacket p = store.gifts.redPackets.get(no);
            if (p == null) {
                return Reply.fail("红包不存在");
            }
            if (p.grabbed.containsKey(user.userId)) {
                return Reply.fail("你已经抢过这个红包了");
            }
            if (p.leftNum == 0) {
                return Reply.fail("红包已被抢完");
            }
            int got = p.leftNum == 1 ? p.left
                    : 1 + random.nextInt(Math.max(1, Math.min(p.left - p.leftNum, 2 * p.left / p.leftNum - 1)));
            p.left -= got;
            p.leftNum--;
            p.grabbed.put(user.userId, got);
            user.diamond += got;
            User sender = store.user(p.sendUserId);
            answer.addProperty("rp", got);
            answer.addProperty("sendUserId", p.sendUserId);
            answer.addProperty("nickName", sender.nickName);
            answer.addProperty("thumbIconUrl", sender.thumbIconUrl);
            answer.addProperty("sex", sender.sex);
            answer.addProperty("rpType", 1);
            answer.addProperty("redPacketAmount", p.amount);
        }
        return Reply.ok(answer);
    }

    /**
     * {roomId, type 1 today, 2 this week, 4 yesterday, else all time}: the room's receivers by charm
     * (charm board) or givers by diamonds (contribution board), highest first, each with the gap
     * to the one above; a guild member (currentGuildMember 1) is shown the amounts instead of the gaps.
     */
    Reply ranking(Call call, User user, boolean charm) {
        int roomId = call.integer(0, "roomId");
        int type = call.integer(0, "type");
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.set(java.util.Calendar.HOUR_OF_DAY, 0);
        c.set(java.util.Calendar.MINUTE, 0);
        c.set(java.util.Calendar.SECOND, 0);
        c.set(java.util.Calendar.MILLISECOND, 0);
        long today = c.getTimeInMillis();
        long day = 24L * 3600 * 1000;
        long from = type == 1 ? today : type == 2 ? today - 6 * day : type == 4 ? today - day : 0;
        long to = type == 4 ? today : Long.MAX_VALUE;
        Map<Integer, Integer> sums = new LinkedHashMap<>();
        synchronized (store) {
            for (GiftState.Given g : store.gifts.given) {
                if (g.roomId == roomId && g.time >= from && g.time < to) {
                    int id = charm ? g.toId : g.fromId;
                    sums.put(id, sums.getOrDefault(id, 0) + (charm ? g.charm : g.value));
                }
            }
        }
        List<Map.Entry<Integer, Integer>> rows = new ArrayList<>(sums.entrySet());
        rows.sort((a, b) -> b.getValue() - a.getValue());
        JsonArray list = new JsonArray();
        int above = -1;
        for (Map.Entry<Integer, Integer> e : rows) {
            User u = store.user(e.getKey());
            if (u == null) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("userId", u.userId);
            o.addProperty("nickName", u.nickName);
            o.addProperty("thumbIconUrl", u.thumbIconUrl);
            o.addProperty("sex", u.sex);
            o.addProperty("level", u.level);
            o.addProperty("vip", u.vip);
            o.addProperty("charmValue", String.valueOf(e.getValue()));
            o.addProperty("charmValueEN", String.valueOf(e.getValue()));
            o.addProperty("differenceVal", above < 0 ? 0 : above - e.getValue());
            o.addProperty("differenceValEN", above < 0 ? "" : String.valueOf(above - e.getValue()));
            o.addProperty("differenceValCN", above < 0 ? "" : "距上一名" + (above - e.getValue()));
            above = e.getValue();
            list.add(o);
        }
        JsonObject page = new JsonObject();
        page.add("list", list);
        page.addProperty("currentGuildMember", store.guilds.guildOf(user.userId) != null ? 1 : 0);
        page.addProperty("total", list.size());
        page.addProperty("pages", 1);
        page.addProperty("pageNum", 1);
        page.addProperty("pageSize", list.size());
        return Reply.ok(page);
    }

    /** {roomId, roomType 40 / 42 / 77}: the owner switches the play type; everyone on mic leaves it. */
    Reply typeSwitch(Call call, User user) {
        RoomState.Room r = store.rooms.room(call.integer(0, "roomId"));
        if (r == null) {
            return Reply.fail(102, "房间不存在");
        }
        synchronized (r) {
            if (r.ownerId != user.userId) {
                return Reply.fail("没有权限");
            }
            r.roomType = call.integer(r.roomType, "roomType");
            for (RoomState.Seat seat : r.seats) {
                seat.userId = 0;
            }
        }
        // Every screen in the room hears the emptied seats (20001/5) and lays itself out again (20001/21).
        RoomRoutes rooms = server.area(RoomRoutes.class);
        rooms.pushSeats(r);
        rooms.toRoom(r.roomId, 21, C20001.C2000121s2c.newBuilder().setRoomId(r.roomId).build().toByteArray());
        return Reply.ok(null);
    }

    /** {roomId}: the other rooms shown in lists, most people in them first. */
    Reply hotRecommended(Call call, User user) {
        int current = call.integer(0, "roomId");
        List<RoomState.Room> rooms = new ArrayList<>();
        synchronized (store.rooms) {
            for (RoomState.Room r : store.rooms.rooms.values()) {
                if (r.roomId != current && !r.isHide) {
                    rooms.add(r);
                }
            }
        }
        rooms.sort((a, b) -> b.online.size() - a.online.size());
        JsonArray list = new JsonArray();
        for (RoomState.Room r : rooms) {
            JsonObject o = new JsonObject();
            o.addProperty("roomId", r.roomId);
            o.addProperty("roomNum", r.roomId);
            o.addProperty("name", r.name);
            o.addProperty("coverUrl", r.coverUrl);
            o.addProperty("heat", r.heat);
            o.addProperty("isLock", r.password.isEmpty() ? 0 : 1);
            User owner = store.user(r.ownerId);
            if (owner != null) {
                o.addProperty("userId", owner.userId);
                o.addProperty("nickName", owner.nickName);
                o.addProperty("thumbIconUrl", owner.thumbIconUrl);
            }
            list.add(o);
        }
        return Reply.ok(list);
    }

    /** The people the caller follows, to find them from the room. */
    Reply friendRecommended(Call call, User user) {
        JsonArray list = new JsonArray();
        synchronized (store) {
            for (int id : store.messageData.following(user.userId)) {
                User u = store.user(id);
                if (u != null) {
                    JsonObject o = new JsonObject();
                    o.addProperty("userId", String.valueOf(u.userId));
                    o.addProperty("nickName", u.nickName);
                    o.addProperty("thumbIconUrl", u.thumbIconUrl);
                    o.addProperty("signature", u.signature);
                    o.addProperty("sex", u.sex);
                    o.addProperty("age", u.age());
                    list.add(o);
                }
            }
        }
        return Reply.ok(list);
    }

    /** {roomId, type 1 recommend, 2 back to normal}. */
    Reply plutocratRecommend(Call call, User user) {
        int roomId = call.integer(0, "roomId");
        if (store.rooms.room(roomId) == null) {
            return Reply.fail(102, "房间不存在");
        }
        // Only a plutocrat of level 5 or above recommends (the drawer shows the button from there).
        if (MineRoutes.plutocratLevel(store, user.userId) < 5) {
            return Reply.fail("神豪等级不足");
        }
        synchronized (store.rooms) {
            if (call.integer(0, "type") == 1) {
                store.rooms.recommended.put(roomId, user.userId);
            } else {
                store.rooms.recommended.remove(roomId);
            }
        }
        return Reply.ok(null);
    }

    /** {roomId, userIds}: those users' charm in the room back to 0. */
    Reply charmClean(Call call, User user) {
        int roomId = call.integer(0, "roomId");
        JsonElement ids = call.args.get("userIds");
        if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().size() == 0) {
            return Reply.fail("请选择要清零的麦位");
        }
        synchronized (store) {
            Map<Integer, Integer> charm = store.gifts.roomCharm.get(roomId);
            for (JsonElement id : ids.getAsJsonArray()) {
                if (charm != null) {
                    charm.remove(id.getAsInt());
                }
            }
        }
        return Reply.ok(null);
    }

    /**
     * {roomId, guardLevel 1-4}: a guard of the room for 30 days. The same level again adds 30 days;
     * another level starts over at that level.
     */
    Reply guardBuy(Call call, User user) {
        int roomId = call.integer(0, "roomId");
        int level = call.integer(0, "guardLevel");
        if (level < 1 || level >= GiftState.GUARD_PRICES.length) {
            return Reply.fail("请选择守护类型");
        }
        if (roomId <= 0) {
            return Reply.fail("房间不存在");
        }
        int price = GiftState.GUARD_PRICES[level];
        GiftState.Guard g;
        synchronized (store) {
            if (user.diamond < price) {
                return Reply.fail(NO_BALANCE, "钻石余额不足，请充值");
            }
            user.diamond -= price;
            Map<Integer, GiftState.Guard> room = store.gifts.guards.get(roomId);
            if (room == null) {
                room = new LinkedHashMap<>();
                store.gifts.guards.put(roomId, room);
            }
            g = room.get(user.userId);
            long now = System.currentTimeMillis();
            if (g == null || g.until < now || g.level != level) {
                g = new GiftState.Guard();
                g.userId = user.userId;
                g.level = level;
                g.until = now;
                room.put(user.userId, g);
            }
            g.until += GiftState.GUARD_DAYS_MS;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("guardLevel", g.level);
        answer.addProperty("until", g.until);
        answer.addProperty("diamond", user.diamond);
        return Reply.ok(answer);
    }

    private boolean isGuard(int roomId, int userId) {
        Map<Integer, GiftState.Guard> room = store.gifts.guards.get(roomId);
        GiftState.Guard g = room == null ? null : room.get(userId);
        return g != null && g.until > System.currentTimeMillis();
    }

    /**
     * {productId, priceId, amount}: a first-recharge or gift-pack order (PayManager with
     * treasureType -1), unpaid until the pay SDK pays it; nothing is credited here.
     */
    Reply firstFlushPayment(Call call, User user) {
        synchronized (store) {
            DecoStore.Product p = store.deco.products.get(call.integer(0, "productId"));
            if (p == null) {
                return Reply.fail("商品不存在");
            }
            for (DecoStore.Price price : p.prices) {
                if (price.priceId == call.integer(0, "priceId")) {
                    return Reply.ok(store.newOrder(user.userId, p.productName, price.price * Math.max(1, call.integer(1, "amount"))));
                }
            }
            return Reply.fail("价格不存在");
        }
    }

    /** {roomId}: the room's guards still in force, highest level first. */
    Reply guardList(Call call, User user) {
        int roomId = call.integer(0, "roomId");
        List<GiftState.Guard> list = new ArrayList<>();
        JsonArray answer = new JsonArray();
        synchronized (store) {
            Map<Integer, GiftState.Guard> room = store.gifts.guards.get(roomId);
            if (room != null) {
                long now = System.currentTimeMillis();
                for (GiftState.Guard g : room.values()) {
                    if (g.until > now) {
                        list.add(g);
                    }
                }
            }
            list.sort((a, b) -> b.level != a.level ? b.level - a.level : Long.compare(a.until, b.until));
            for (GiftState.Guard g : list) {
                User u = store.user(g.userId);
                JsonObject o = new JsonObject();
                o.addProperty("userId", u.userId);
                o.addProperty("nickName", u.nickName);
                o.addProperty("thumbIconUrl", u.thumbIconUrl);
                o.addProperty("sex", u.sex);
                o.addProperty("level", u.level);
                o.addProperty("vip", u.vip);
                o.addProperty("guardLevel", g.level);
                answer.add(o);
            }
        }
        return Reply.ok(answer);
    }

    /** The interaction props: the server's catalogue, each with its animations. */
    Reply interactionList(Call call, User user) {
        JsonArray list = new JsonArray();
        String[] names = {"飞吻", "拥抱", "送花", "丢炸弹", "拍一拍", "比心"};
        for (int i = 0; i < names.length; i++) {
            // Each link's host lies under the .example top-level domain, which is reserved for
            // examples and not meant to resolve, so unlike a live catalogue these animation files
            // cannot be fetched.
            String base = "https://gift.example/interaction/" + (i + 1);
            JsonObject o = new JsonObject();
            o.addProperty("emId", i + 1);
            o.addProperty("faceName", names[i]);
            o.addProperty("staticToLeft", store.image(Store.GIFT));
            o.addProperty("staticToRight", store.image(Store.GIFT));
            o.addProperty("moveAnimToLeft", base + "/move_left.svga");
            o.addProperty("moveAnimToRight", base + "/move_right.svga");
            o.addProperty("endAnimToLeft", base + "/end_left.svga");
            o.addProperty("endAnimToRight", base + "/end_right.svga");
            list.add(o);
        }
        return Reply.ok(list);
    }

    private static void toRoom(RoomChatSocket socket, int roomId, int child, byte[] body) {
        for (RoomChatSocket.Session s : socket.sessions()) {
            if (s.loggedIn() && inRoom(s, roomId)) {
                socket.send(s, 20002, child, body);
            }
        }
    }

    private static boolean inRoom(RoomChatSocket.Session s, int roomId) {
        return String.valueOf(roomId).equals(String.valueOf(s.attrs.get("roomId")));
    }

    /** The gift animation (20002/2) to every client in the room. */
    private void broadcastGift(int roomId, User sender, List<Integer> receivers, GiftState.Gift gift, int num, String flag) {
        RoomChatSocket socket = server.socket();
        if (socket == null) {
            return;
        }
        // The dynamic picture link is built under the same reserved .example domain, so it names
        // no animation file a client can download.
        C20002.C200022s2c.Builder b = C20002.C200022s2c.newBuilder()
                .setRoomId(roomId)
                .setSenders(userInfo(sender, 0))
                .setGiftName(gift.giftName)
                .setGiftURL(gift.iconUrl)
                .setGiftNum(num)
                .setGiftPrice(gift.fragmentPrice > 0 ? gift.fragmentPrice : gift.giftPrice)
                .setDynamicPicture("https://gift.example/gift/" + gift.giftId + ".svga")
                .setIsDeclare(gift.declare ? 1 : 0);
        if (flag != null) {
            b.setContinuousFlag(flag);
        }
        synchronized (store) {
            for (int id : receivers) {
                b.addReceivers(userInfo(store.user(id), store.gifts.charm(roomId, id)));
            }
        }
        toRoom(socket, roomId, 2, b.build().toByteArray());
        bannerToAllRooms(socket, roomId, sender, receivers, gift, num);
    }

    /**
     * A gift worth 1000 diamonds or more given in a room goes to every client as the all-rooms gift
     * banner (10004/1), titled by its worth as GlobalBaseAnimationView titles borderLevel: 1 一掷千金,
     * 2 财大气粗 (from 10000), 3 富可敌国 (from 100000).
     */
    private void bannerToAllRooms(RoomChatSocket socket, int roomId, User sender, List<Integer> receivers, GiftState.Gift gift, int num) {
        int worth = gift.fragmentPrice > 0 ? 0 : gift.giftPrice * num;
        if (roomId <= 0 || worth < 1000) {
            return;
        }
        for (int id : receivers) {
            C10004.C100041s2c.Builder b = C10004.C100041s2c.newBuilder()
                    .setRoomId(roomId)
                    .setGiftName(gift.giftName)
                    .setGiftURL(gift.iconUrl)
                    .setGiftNum(num)
                    .setGiftPrice(gift.giftPrice)
                    .setBorderLevel(worth >= 100000 ? 3 : worth >= 10000 ? 2 : 1);
            synchronized (store) {
                User to = store.user(id);
                b.setFromUserId(sender.userId).setFromNickName(sender.nickName == null ? "" : sender.nickName)
                        .setFromIconURL(sender.thumbIconUrl == null ? "" : sender.thumbIconUrl)
                        .setToUserId(id).setToNickName(to.nickName == null ? "" : to.nickName)
                        .setToIconURL(to.thumbIconUrl == null ? "" : to.thumbIconUrl);
            }
            byte[] body = b.build().toByteArray();
            for (RoomChatSocket.Session s : socket.sessions()) {
                if (s.loggedIn()) {
                    socket.send(s, 10004, 1, body);
                }
            }
        }
    }

    private static C20002.ESRoomUserInfo userInfo(User u, int charm) {
        return C20002.ESRoomUserInfo.newBuilder()
                .setUserId(u.userId)
                .setNickName(u.nickName == null ? "" : u.nickName)
                .setThumbIconURL(u.thumbIconUrl == null ? "" : u.thumbIconUrl)
                .setSex(u.sex)
                .setCharm(charm)
                .build();
    }
}
