// Part of the local server replacement (stubs/), which stands in for the app's own server.
package com.ralrorex.hiyin.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Gifts: the catalogue (made at start), each user's package, the charm each room's users got and
 * the love-wall messages. Guarded by the Store's lock.
 */
public class GiftState {

    public static class Gift {
        public int giftId;
        public int type;
        public String giftName;
        public int giftPrice;
        /** Paid from gold ("fragment") when above 0, else from diamonds. */
        public int fragmentPrice;
        public int charmValue;
        /** A love-wall gift: giving it answers a giveId to post a message with. */
        public boolean declare;
        /** Only a guard of the room may give it (else 10003, which offers the guard). */
        public boolean guard;
        /** The gift's picture: the server's gift placeholder (Store.listening). */
        public String iconUrl = "";

        JsonObject json() {
            JsonObject o = new JsonObject();
            o.addProperty("giftId", giftId);
            o.addProperty("giftName", giftName);
            o.addProperty("giftPrice", giftPrice);
            o.addProperty("fragmentPrice", fragmentPrice);
            o.addProperty("priceType", fragmentPrice > 0 ? 1 : 2);
            o.addProperty("charmValue", charmValue);
            o.addProperty("giftType", type);
            o.addProperty("giftUrl", iconUrl);
            o.addProperty("dynamicPicture", "https://gift.example/gift/" + giftId + ".svga");
            o.addProperty("isStatus", 1);
            if (declare) {
                o.addProperty("introduce", "赠送后可在表白墙留言");
            }
            return o;
        }
    }

    /** Tab id and name, in order. */
    public final Map<Integer, String> types = new LinkedHashMap<>();
    public final Map<Integer, Gift> gifts = new LinkedHashMap<>();
    /** userId -> giftId -> count owned. */
    public final Map<Integer, Map<Integer, Integer>> packages = new LinkedHashMap<>();
    /** For the gift wall: userId -> giftId -> how many received, and how many sent. */
    public final Map<Integer, Map<Integer, Integer>> received = new LinkedHashMap<>();
    public final Map<Integer, Map<Integer, Integer>> sent = new LinkedHashMap<>();

    /** Counts num of a gift into the tally of userId (received or sent). */
    public static void tally(Map<Integer, Map<Integer, Integer>> tally, int userId, int giftId, int num) {
        tally.computeIfAbsent(userId, k -> new LinkedHashMap<>()).merge(giftId, num, Integer::sum);
    }

    /** Users whose starting package was handed out. */
    public final List<Integer> packageGiven = new ArrayList<>();
    /** roomId -> userId -> charm got in the room. */
    public final Map<Integer, Map<Integer, Integer>> roomCharm = new LinkedHashMap<>();
    /** giveId -> the give record (sender, receivers, gift) and, once posted, its message. */
    public final Map<Integer, JsonObject> gives = new LinkedHashMap<>();
    public int nextGiveId = 1;

    /** A sent red packet: what is left of it and who grabbed how much. */
    public static class RedPacket {
        public long no;
        public int roomId;
        public int sendUserId;
        public int amount;
        public int num;
        public int method;
        public String text;
        public int left;
        public int leftNum;
        public final Map<Integer, Integer> grabbed = new LinkedHashMap<>();
    }

    public final Map<Long, RedPacket> redPackets = new LinkedHashMap<>();

    /** Guard levels 1-4 (青铜, 白银, 黄金, 星耀): diamonds for 30 days. */
    public static final int[] GUARD_PRICES = {0, 300, 1000, 3000, 10000};
    public static final long GUARD_DAYS_MS = 30L * 24 * 3600 * 1000;

    /** A room guard: its level and when it ends. */
    public static class Guard {
        public int userId;
        public int level;
        public long until;
    }

    /** roomId -> userId -> guard. */
    public final Map<Integer, Map<Integer, Guard>> guards = new LinkedHashMap<>();

    /** The guard tab, which GuardFragment's 成为守护 opens the gift popup on. */
    public static final int GUARD_TAB = 53;

    /** A gift of the guard tab makes its giver a guard of each receiver (User.guardedBy), from its first one on. */
    public void guardGiven(Store store, Gift gift, int fromId, List<Integer> receivers) {
        if (gift.type == GUARD_TAB) {
            for (int id : receivers) {
                store.user(id).guardedBy.putIfAbsent(fromId, System.currentTimeMillis());
            }
        }
    }

    public long nextRedPacketNo = 1;

    public GiftState() {
        types.put(1, "礼物");
        types.put(36, "幸运");
        types.put(61, "贵族");
        types.put(GUARD_TAB, "守护");
        String[] hot = {"棒棒糖", "小心心", "玫瑰", "啤酒", "麦克风", "棒棒哒", "告白气球", "跑车", "城堡", "火箭"};
        int[] hotPrice = {1, 2, 10, 20, 52, 66, 99, 520, 1314, 3344};
        for (int i = 0; i < hot.length; i++) {
            Gift g = add(1, hot[i], hotPrice[i], 0);
            g.declare = "告白气球".equals(hot[i]);
        }
        add(1, "守护之心", 188, 0).guard = true;
        add(36, "幸运星", 10, 0);
        add(36, "幸运草", 50, 0);
        add(36, "幸运宝箱", 100, 0);
        add(61, "金币花束", 0, 100);
        add(61, "金币皇冠", 0, 500);
        add(GUARD_TAB, "守护之翼", 520, 0);
    }

    private Gift add(int type, String name, int price, int fragmentPrice) {
        Gift g = new Gift();
        g.giftId = gifts.size() + 1;
        g.type = type;
        g.giftName = name;
        g.giftPrice = price;
        g.fragmentPrice = fragmentPrice;
        g.charmValue = price > 0 ? price : fragmentPrice / 10;
        gifts.put(g.giftId, g);
        return g;
    }

    /** A lottery prize's gift (GameState): the catalogue's of that name, else a new one in no tab, given from a package. */
    public int prizeGift(String name, int price) {
        for (Gift g : gifts.values()) {
            if (g.giftName.equals(name)) {
                return g.giftId;
            }
        }
        return add(0, name, price, 0).giftId;
    }

    /** The user's package; a user's first look finds a small starting package in it. */
    public Map<Integer, Integer> packageOf(int userId) {
        Map<Integer, Integer> p = packages.get(userId);
        if (p == null) {
            p = new LinkedHashMap<>();
            packages.put(userId, p);
        }
        if (!packageGiven.contains(userId)) {
            packageGiven.add(userId);
            p.put(1, 3);
            p.put(2, 5);
        }
        return p;
    }

    /** One gift given in a room: charm to the receiver, value (diamonds) from the sender, and when. */
    public static class Given {
        public int roomId;
        public int fromId;
        public int toId;
        public int charm;
        public int value;
        public long time;
    }

    /** Every gift given in a room, oldest first (the room rankings sum them by period). */
    public final List<Given> given = new ArrayList<>();

    public void addGiven(int roomId, int fromId, int toId, int charm, int value) {
        Given g = new Given();
        g.roomId = roomId;
        g.fromId = fromId;
        g.toId = toId;
        g.charm = charm;
        g.value = value;
        g.time = System.currentTimeMillis();
        given.add(g);
    }

    public int charm(int roomId, int userId) {
        Map<Integer, Integer> m = roomCharm.get(roomId);
        Integer c = m == null ? null : m.get(userId);
        return c == null ? 0 : c;
    }

    public void addCharm(int roomId, int userId, int charm) {
        Map<Integer, Integer> m = roomCharm.get(roomId);
        if (m == null) {
            m = new LinkedHashMap<>();
            roomCharm.put(roomId, m);
        }
        m.put(userId, charm(roomId, userId) + charm);
    }
}
