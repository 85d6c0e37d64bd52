// Part of the local server replacement (stubs/), which stands in for the app's own server.
package com.ralrorex.hiyin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralrorex.live.proto.c20002msg.C20002;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The room popups' paths: gift tabs and lists, the user's package, giving gifts (balances and
 * package counts go down, receivers' room charm goes up, every client in the room gets the gift
 * over the websocket, 20002/2), emptying the package to one user, and love-wall messages.
 */
public class RoomPopupRoutes implements Area {

    /** Not enough diamonds or gold: the gift popups offer the top-up on this code. */
    public static final int NO_BALANCE = 10000;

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
     * one gift count to each receiver.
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
                store.gifts.addCharm(roomId, id, gift.charmValue * num);
            }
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
                store.gifts.addCharm(roomId, receiver, store.gifts.gifts.get(e.getKey()).charmValue * e.getValue());
            }
        }
        List<Integer> receivers = new ArrayList<>();
        receivers.add(receiver);
        for (Map.Entry<Integer, Integer> e : given.entrySet()) {
            broadcastGift(roomId, user, receivers, store.gifts.gifts.get(e.getKey()), e.getValue(), null);
        }
        return Reply.ok(null);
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

    /** The gift animation (20002/2) to every client in the room. */
    private void broadcastGift(int roomId, User sender, List<Integer> receivers, GiftState.Gift gift, int num, String flag) {
        RoomChatSocket socket = server.socket();
        if (socket == null) {
            return;
        }
        C20002.C200022s2c.Builder b = C20002.C200022s2c.newBuilder()
                .setRoomId(roomId)
                .setSenders(userInfo(sender, 0))
                .setGiftName(gift.giftName)
                .setGiftURL("https://gift.example/gift/" + gift.giftId + ".png")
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
        byte[] body = b.build().toByteArray();
        for (RoomChatSocket.Session s : socket.sessions()) {
            if (s.loggedIn() && String.valueOf(roomId).equals(String.valueOf(s.attrs.get("roomId")))) {
                socket.send(s, 20002, 2, body);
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
