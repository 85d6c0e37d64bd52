// Part of the local server replacement (stubs/), which stands in for the app's own server.
package com.ralrorex.hiyin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Room games: the sea / phonograph lottery (tickets bought with diamonds, draws from a weighted
 * prize pool into the backpack, fragments redeemed for gifts, luck progress, records), team and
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

    @Override
    public void register(StubServer server) {
        store = server.store();
        games = store.games;
        server.userRoute("/giftApi/v2/phonograph/infos", this::seaInfos);
        server.userRoute("/giftApi/v2/phonograph/buys", this::seaBuys);
        server.userRoute("/giftApi/v2/phonograph/turn", this::seaTurn);
        server.userRoute("/giftApi/v2/phonograph/drawRecord", this::seaDrawRecord);
        server.userRoute("/giftApi/v2/phonograph/winners", this::seaWinners);
        server.userRoute("/giftApi/v2/phonograph/infos/progress", this::seaProgress);
        server.userRoute("/giftApi/v2/phonograph/infos/redeem", this::seaRedeemInfos);
        server.userRoute("/giftApi/v2/phonograph/redeem", this::seaRedeem);
    }

    // ---- sea / phonograph lottery ----

    /** RoomWheelNumBean.DataBean: the user's tickets, price, luck progress and the prize pool. */
    Reply seaInfos(Call call, User user) {
        synchronized (store) {
            GameState.Player p = games.player(user.userId);
            JsonObject o = seaState(user, p);
            JsonArray pool = new JsonArray();
            for (GameState.Prize prize : games.pool) {
                pool.add(prize.json());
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
        o.addProperty("giftBitmapUrl", "sea/pan.png");
        o.addProperty("descUrl", "sea/rule.html");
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
     * its weight (drawNum), puts it in the backpack, adds a fragment and a luck point. A full luck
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
                p.backpack.merge(prize.giftCode, e.getValue(), Integer::sum);
                GameState.Record r = new GameState.Record(user.userId, prize, e.getValue(), time);
                p.records.add(0, r);
                games.winners.add(0, r);
                JsonObject g = prize.json();
                g.addProperty("giftNum", e.getValue());
                g.addProperty("giftNums", e.getValue());
                list.add(g);
            }
            JsonObject o = seaState(user, p);
            o.add("giftList", list);
            o.addProperty("totalFragment", n);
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
            o.addProperty("giftUrl", "gifts/" + r.prize.giftCode + ".png");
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
        gift.addProperty("fragmentUrl", "sea/fragment.png");
        gift.addProperty("fragmentName", "海螺碎片");
        r.add("giftInfo", gift);
        return r;
    }

    /** {redeemGiftList}: the gifts fragments can be redeemed for, with price and stock. */
    Reply seaRedeemInfos(Call call, User user) {
        synchronized (store) {
            JsonArray list = new JsonArray();
            for (GameState.Prize prize : games.redeemable) {
                list.add(prize.json());
            }
            JsonObject o = new JsonObject();
            o.add("redeemGiftList", list);
            o.addProperty("totalFragment", games.player(user.userId).fragments);
            return Reply.ok(o);
        }
    }

    /** {giftCode, redeemNum}: pays fragmentPrice fragments each, from the gift's stock, into the backpack. */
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
            p.backpack.merge(prize.giftCode, num, Integer::sum);
            JsonObject o = new JsonObject();
            o.addProperty("totalFragment", p.fragments);
            return Reply.ok(o);
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
