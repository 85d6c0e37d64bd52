// Part of the local server replacement (stubs/), which stands in for the app's own server.
package com.ralrorex.hiyin.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * GameRoutes' state (guarded by the Store's lock): the lottery's prize pool and redeemable gifts
 * (seeded at start, each a gift of the catalogue), each player's tickets, fragments, luck and records,
 * all wins, PKs, auctions and room games per room.
 */
public class GameState {

    /** Diamonds per draw ticket. */
    public static final int TICKET_PRICE = 20;
    /** Luck points that give the top prize. */
    public static final int MAX_LUCK = 120;
    static final int[] LUCK_STEPS = {30, 60, MAX_LUCK};

    /** A gift of the pool or of the redeem list. */
    public static class Prize {
        public final String giftCode;
        /** The catalogue gift a lottery prize is: won and redeemed ones go to the user's gift package. */
        public int giftId;
        public final String giftName;
        public final int giftPrice;
        /** Draw weight in the pool. */
        public final int weight;
        /** Fragments one costs to redeem. */
        public final int fragmentPrice;
        /** Redeemable stock. */
        public int stock;

        Prize(String giftCode, String giftName, int giftPrice, int weight, int fragmentPrice, int stock) {
            this.giftCode = giftCode;
            this.giftName = giftName;
            this.giftPrice = giftPrice;
            this.weight = weight;
            this.fragmentPrice = fragmentPrice;
            this.stock = stock;
        }

        /** In the shape of RoomGiftListBean.DataBean; its pictures are the server's gift placeholder. */
        JsonObject json(Store store) {
            JsonObject o = new JsonObject();
            o.addProperty("giftCode", giftCode);
            o.addProperty("giftName", giftName);
            o.addProperty("giftPrice", giftPrice);
            o.addProperty("giftUrl", store.image(Store.GIFT));
            o.addProperty("giftType", 1);
            o.addProperty("fragmentPrice", fragmentPrice);
            o.addProperty("fragmentUrl", store.image(Store.GIFT));
            o.addProperty("residualVal", stock);
            o.addProperty("timeLimit", -1);
            if (weight > 0) {
                o.addProperty("drawNum", weight + "%");
            }
            return o;
        }
    }

    public static class Record {
        public final int userId;
        public final Prize prize;
        public final int num;
        public final String time;

        Record(int userId, Prize prize, int num, String time) {
            this.userId = userId;
            this.prize = prize;
            this.num = num;
            this.time = time;
        }
    }

    public static class Player {
        public int tickets;
        public int fragments;
        public int luck;
        /** Newest first. */
        public final List<Record> records = new ArrayList<>();
    }

    public final List<Prize> pool = new ArrayList<>();
    public final List<Prize> redeemable = new ArrayList<>();
    /** Every win, newest first. */
    public final List<Record> winners = new ArrayList<>();
    private final Map<Integer, Player> players = new HashMap<>();

    public GameState(GiftState gifts) {
        pool.add(new Prize("sea_shell", "小海螺", 10, 50, 0, 0));
        pool.add(new Prize("sea_star", "海星", 30, 30, 0, 0));
        pool.add(new Prize("sea_pearl", "珍珠", 100, 15, 0, 0));
        pool.add(new Prize("sea_ship", "帆船", 1000, 5, 0, 0));
        redeemable.add(new Prize("sea_pearl", "珍珠", 100, 0, 10, 50));
        redeemable.add(new Prize("sea_ship", "帆船", 1000, 0, 80, 5));
        redeemable.add(new Prize("sea_castle", "海底城堡", 5000, 0, 300, 1));
        List<Prize> prizes = new ArrayList<>(pool);
        prizes.addAll(redeemable);
        for (Prize p : prizes) {
            p.giftId = gifts.prizeGift(p.giftName, p.giftPrice);
        }
    }

    public Player player(int userId) {
        Player p = players.get(userId);
        if (p == null) {
            p = new Player();
            players.put(userId, p);
        }
        return p;
    }

    /** The pool's dearest gift. */
    Prize topPrize() {
        Prize top = pool.get(0);
        for (Prize p : pool) {
            if (p.giftPrice > top.giftPrice) {
                top = p;
            }
        }
        return top;
    }

    Prize prize(String giftCode) {
        for (Prize p : pool) {
            if (p.giftCode.equals(giftCode)) {
                return p;
            }
        }
        return null;
    }

    // ---- PK, auction and room games, per room id ----

    /** A team PK: scores of team A (red: seats 1, 2, 5, 6) and B (blue: seats 3, 4, 7, 8), end time in ms. */
    public static class TeamPk {
        public long teamA;
        public long teamB;
        public long endsAt;
        /** 1 running, 2 ended. */
        public int status = 1;
        public int winner;
    }

    /** One entry of a room's auction queue. */
    public static class AuctionEntry {
        public int userId;
        public String auctionCode;
        public int timeoutId;
        public boolean vip;
    }

    public static class Room {
        public TeamPk teamPk;
        /** seat index 1..8 -> battleStatus (0 none, 1 in PK, 2 waiting, 3 ended). */
        public final int[] micBattle = new int[9];
        public final List<AuctionEntry> queue = new ArrayList<>();
        /** bidder userId -> value bid on the user now auctioned. */
        public final Map<Integer, Integer> bids = new LinkedHashMap<>();
        public int auctionedUserId;
        /** Rooms this room invited to a cross-room PK. */
        public final List<String> invited = new ArrayList<>();
        /** The room's side in its cross-room PK: worth of the gifts given in the room while it runs. */
        public long crossValue;
        public long gameId;
        public int gameThresholdStatus;
        public int gameThresholdSetting;
    }

    /** Auction relation made by a deal: bidder, auctioned user, auction, value. */
    public static class Relation {
        public int userId;
        public int toUserId;
        public String auctionCode;
        public int value;
    }

    public final List<Relation> relations = new ArrayList<>();

    /** A cross-room PK: the inviting room, the invited one, and how it stands. */
    public static class CrossPk {
        public long invitedId;
        public int roomId;
        public int invitedRoomId;
        public int inviterUserId;
        /** 0 invited, 1 running, 2 ended (winRoomId), 5 refused. */
        public int status;
        public long endsAt;
        public int winRoomId;
    }

    public final List<CrossPk> crossPks = new ArrayList<>();

    /** The newest running or ended cross-room PK the room takes part in, or null. */
    public CrossPk crossPkOf(int roomId) {
        for (int i = crossPks.size() - 1; i >= 0; i--) {
            CrossPk pk = crossPks.get(i);
            if ((pk.status == 1 || pk.status == 2) && (pk.roomId == roomId || pk.invitedRoomId == roomId)) {
                return pk;
            }
        }
        return null;
    }
    private final Map<String, Room> rooms = new HashMap<>();

    public Room room(String roomId) {
        Room r = rooms.get(roomId);
        if (r == null) {
            r = new Room();
            rooms.put(roomId, r);
        }
        return r;
    }

    /** The user on the auction seat is now being auctioned: bids go to them (for the seat routes to call). */
    public void auctionOnSeat(String roomId, int userId) {
        Room r = room(roomId);
        r.auctionedUserId = userId;
        r.bids.clear();
    }

    /** The catalogue gift that buys an auction queue entry its place in the VIP queue (上位). */
    public int vipGiftId;

    /**
     * A gift given in a room (for the gift routes to call): a bid when it goes to the auctioned user,
     * a VIP place when a queued user gives the VIP gift, and its worth to the receiver's team (seats
     * 1, 2, 5, 6 team A, 3, 4, 7, 8 team B) in a team PK and to the room's side in a cross-room PK.
     */
    public void gift(String roomId, int fromUserId, int toUserId, int toSeat, int giftId, int value) {
        Room r = room(roomId);
        if (r.teamPk != null && r.teamPk.status == 1 && toSeat >= 1) {
            if ((toSeat - 1) % 4 < 2) {
                r.teamPk.teamA += value;
            } else {
                r.teamPk.teamB += value;
            }
        }
        if (toUserId == r.auctionedUserId) {
            bid(roomId, fromUserId, value);
        }
        for (AuctionEntry e : r.queue) {
            if (e.userId == fromUserId && giftId == vipGiftId) {
                e.vip = true;
            }
        }
        CrossPk pk = crossPkOf(Integer.parseInt(roomId));
        if (pk != null && pk.status == 1) {
            r.crossValue += value;
        }
        if (afterGift != null) {
            afterGift.accept(roomId);
        }
    }

    /** Told the room of each gift given in it (GameRoutes sends the new bids and PK values to the rooms). */
    public java.util.function.Consumer<String> afterGift;

    /**
     * A bid in the room's running auction: what a gift to the auctioned user is worth (for the gift
     * routes to call).
     */
    public void bid(String roomId, int bidderUserId, int value) {
        Room r = room(roomId);
        if (r.auctionedUserId != 0 && r.auctionedUserId != bidderUserId) {
            r.bids.merge(bidderUserId, value, Integer::sum);
        }
    }
}
