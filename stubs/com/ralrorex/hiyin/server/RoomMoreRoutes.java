// Part of the local server replacement (stubs/), which stands in for the app's own server.
package com.ralrorex.hiyin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralrorex.live.proto.c10002msg.C10002;

import java.nio.charset.StandardCharsets;

/**
 * More of the voice room: giving pearls (diamonds) to a user with the trade password over the
 * websocket (10002/15); the room owner's backgrounds (the system ones and the room backgrounds
 * bought in the store, category 110) and choosing one by its product code; the room activities
 * (banners and the "more" sheet).
 */
public class RoomMoreRoutes implements StubServer.SocketArea {
    /** The treasure dig's product (挖宝锤): one dig at its price, paid in money. */
    public static final int TREASURE_DIG = 205;
    private Store store;
    private StubServer server;

    @Override
    public void register(StubServer server) {
        this.server = server;
        store = server.store();
        server.userRoute("/voiceApi/room/background/info", this::backgroundInfo);
        server.userRoute("/voiceApi/room/background/setting", this::backgroundSetting);
        server.userRoute("/voiceApi/treasure/activity/display", this::activityDisplay);
        server.userRoute("/orderApi/payment/dig/treasure", this::digTreasure);
        DecoStore.Product dig = new DecoStore.Product();
        dig.productId = TREASURE_DIG;
        dig.productName = "挖宝锤";
        DecoStore.Price price = new DecoStore.Price();
        price.priceId = TREASURE_DIG * 10 + 1;
        price.price = 2;
        price.payType = 1;
        dig.prices.add(price);
        store.deco.products.put(dig.productId, dig);
        // The treasure chest's page (activity type 2): each button pays digs through the popup's AndroidJs bridge.
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>幸运宝箱</title></head><body><h1>幸运宝箱</h1>";
        for (int n : new int[]{1, 10}) {
            page += "<button onclick=\"AndroidJs.attemptPay(1, " + price.priceId + ", " + TREASURE_DIG + ", 1, [" + n + "], 'WX_APP')\">挖" + n + "次</button>";
        }
        store.putObject("h5/treasure.html", "text/html; charset=utf-8", (page + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    /**
     * {productId, priceId, treasureType, drawNum}: digs of the treasure chest (PayManager with
     * treasureType > 0), an unpaid order until the pay SDK pays it; nothing is dug here.
     */
    Reply digTreasure(Call call, User user) {
        JsonElement draws = call.args.get("drawNum");
        int digs = 0;
        if (draws != null && draws.isJsonArray()) {
            for (JsonElement n : draws.getAsJsonArray()) {
                digs += n.getAsInt();
            }
        }
        if (call.integer(0, "treasureType") <= 0 || digs <= 0) {
            return Reply.fail("请选择挖宝次数");
        }
        synchronized (store) {
            DecoStore.Product p = store.deco.products.get(call.integer(0, "productId"));
            for (DecoStore.Price price : p == null ? new java.util.ArrayList<DecoStore.Price>() : p.prices) {
                if (price.priceId == call.integer(0, "priceId")) {
                    JsonObject order = store.newOrder(user.userId, p.productName, price.price * digs);
                    order.addProperty("treasureType", call.integer(0, "treasureType"));
                    order.add("drawNum", draws);
                    return Reply.ok(order);
                }
            }
            return Reply.fail("商品不存在");
        }
    }

    @Override
    public void registerSocket(StubServer server, RoomChatSocket socket) {
        socket.on(10002, 15, (s, f) -> givePearls(s, C10002.C1000215c2s.parseFrom(f.body)));
    }

    /**
     * {targetId, diamond, opCode (the trade password)}: moves diamonds from the sender to the
     * target; both get 10002/15 (result 0) and the transfer is kept as a chat record (type 14) and
     * among the transfers (the 赠送记录 page).
     * A refusal goes to the sender only, with result 1 and why.
     */
    private void givePearls(RoomChatSocket.Session s, C10002.C1000215c2s m) {
        User from = store.user(s.userId);
        User to = store.user((int) m.getTargetId());
        String error = null;
        MessageData.ChatMessage record = null;
        synchronized (store) {
            if (from == null || to == null) {
                error = "用户不存在";
            } else if (from.userId == to.userId) {
                error = "不能转赠给自己";
            } else if (from.opPassword == null) {
                error = "请先设置交易密码";
            } else if (!from.opPassword.equals(m.getOpCode())) {
                error = "交易密码错误";
            } else if (m.getDiamond() < 1) {
                error = "请输入珍珠数量";
            } else if (from.diamond < m.getDiamond()) {
                error = "珍珠不足";
            } else {
                from.diamond -= m.getDiamond();
                to.diamond += m.getDiamond();
                record = new MessageData.ChatMessage();
                record.fromId = from.userId;
                record.toId = to.userId;
                record.messageType = 14;
                record.message = String.valueOf(m.getDiamond());
                store.messageData.add(record);
                store.addTransfer(from, to, m.getDiamond(), "珍珠");
            }
        }
        if (error != null) {
            server.socket().send(s, 10002, 15, C10002.C1000215s2c.newBuilder().setResult(1).setMessage(error)
                    .build().toByteArray());
            return;
        }
        byte[] body = C10002.C1000215s2c.newBuilder().setResult(0).setMessage("转赠成功").setUserId(from.userId)
                .setRecordId(record.recordId).setDiamond(m.getDiamond())
                .setUserInfo(C10002.ESUserInfo.newBuilder().setUserId(from.userId)
                        .setAlias(from.nickName == null ? "" : from.nickName)
                        .setIconURL(from.thumbIconUrl == null ? "" : from.thumbIconUrl).setVip(from.vip))
                .build().toByteArray();
        server.socket().sendToUser(from.userId, 10002, 15, body);
        server.socket().sendToUser(to.userId, 10002, 15, body);
    }

    /** {roomId}: RoomBg list, the system backgrounds (productCode BG<id>) and the caller's unexpired bought ones (P<productId>). */
    Reply backgroundInfo(Call call, User user) {
        JsonArray a = new JsonArray();
        synchronized (store) {
            for (String[] bg : backgrounds(user)) {
                JsonObject o = new JsonObject();
                o.addProperty("name", bg[1]);
                o.addProperty("picUrl", bg[2]);
                o.addProperty("backgroundUrl", bg[2]);
                o.addProperty("productCode", bg[0]);
                o.addProperty("isStatus", 1);
                a.add(o);
            }
        }
        return Reply.ok(a);
    }

    /** {roomId, productCode}: the owner or a manager sets one of their backgrounds on the room. */
    Reply backgroundSetting(Call call, User user) {
        RoomState.Room r = store.rooms.room(call.integer(0, "roomId"));
        if (r == null) {
            return Reply.fail(102, "房间不存在");
        }
        String code = call.str("productCode");
        String url = null;
        synchronized (store) {
            for (String[] bg : backgrounds(user)) {
                if (bg[0].equals(code)) {
                    url = bg[2];
                }
            }
        }
        synchronized (r) {
            if (r.role(user.userId) == 0) {
                return Reply.fail("没有权限");
            }
            if (url == null) {
                return Reply.fail("请先购买该背景");
            }
            r.backgroundUrl = url;
        }
        return Reply.ok(null);
    }

    /** {productCode, name, url} of each background user may put on a room. */
    private java.util.List<String[]> backgrounds(User user) {
        java.util.List<String[]> list = new java.util.ArrayList<>();
        synchronized (store.rooms) {
            for (RoomState.Background b : store.rooms.backgrounds) {
                if (b.ownerId == 0) {
                    list.add(new String[]{"BG" + b.id, b.name, b.url});
                }
            }
        }
        for (DecoStore.Item item : store.deco.backpack(user.userId)) {
            if (item.oneCategoryId == 110 && item.expiresAt > System.currentTimeMillis()) {
                list.add(new String[]{"P" + item.productId, item.productName, store.image(Store.ROOM_BACKGROUND) + "?product=" + item.productId});
            }
        }
        return list;
    }

    /**
     * The room activities (RoomActivityDisplay). activityType 2 opens the treasure chest (jumpUrl
     * its page), 14 the sea lottery, others their link (http: the browser; hiyin://: an app page).
     * placeList places each: 2 upper banner, 3 lower banner, 4 the top row, 5 the list of the
     * "more" sheet.
     */
    Reply activityDisplay(Call call, User user) {
        Object[][] rows = {
                {"幸运宝箱", "2", server.baseUrl() + "/h5/treasure.html", new int[]{3, 4}},
                {"海螺世界", "14", "", new int[]{2, 4}},
                {"周年庆典", "1", server.baseUrl() + "/h5/anniversary.html", new int[]{5}},
                {"加入公会", "1", "hiyin://hybrid/action/guild/enter", new int[]{5}},
        };
        JsonArray a = new JsonArray();
        for (int i = 0; i < rows.length; i++) {
            JsonObject o = new JsonObject();
            o.addProperty("activityName", (String) rows[i][0]);
            o.addProperty("activityType", (String) rows[i][1]);
            o.addProperty("jumpUrl", (String) rows[i][2]);
            o.addProperty("activityUrl", server.baseUrl() + "/files/activity" + (i + 1) + ".png");
            JsonArray place = new JsonArray();
            for (int p : (int[]) rows[i][3]) {
                place.add(p);
            }
            o.add("placeList", place);
            a.add(o);
        }
        return Reply.ok(a);
    }
}
