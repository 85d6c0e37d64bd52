// Part of the local server replacement (stubs/), which stands in for the app's own server.
package com.ralrorex.hiyin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The mine area: profile edits (seen by later getBase reads), the sex change allowance, the
 * notification and privacy settings, feedback, reports, the daily sign-in and diamond transfers.
 */
public class MineRoutes implements Area {

    /** How often a user may change the sex of the profile. */
    static final int SEX_CHANGES = 2;
    /** The sign-in gifts, one a day of the streak (day 7 and on get the last). */
    static final String[] SIGN_GIFTS = {"玫瑰", "棒棒糖", "爱心", "香吻", "咖啡", "蛋糕", "跑车"};
    static final String[] REPORT_CAUSES = {"色情低俗", "政治敏感", "广告骚扰", "诈骗", "人身攻击", "其他"};
    /** The causes offered for cancelling an account (getCauseList type 2). */
    static final String[] CANCEL_CAUSES = {"不想玩了", "账号不安全", "换了新账号", "其他"};

    private Store store;
    private StubServer server;
    /** The fee on exchanging earnings into diamonds: exchanging n diamonds costs n * (1 + ratio). */
    static final double[] CONVERT_RATIO = {0.05, 0.1};
    static final String[] VIP_SWITCHES = {"hideShow", "rankingShow", "forbidFollow", "shieldWhisper", "giftTips", "drawNotice"};
    /** Per user: the VIP privilege switches (VipInfo). */
    private final Map<Integer, JsonObject> vipSwitches = new HashMap<>();
    /** Per user: diamonds got by exchange, per kind of earnings. */
    private final Map<Integer, long[]> converted = new HashMap<>();
    /** Per user: the settings of UserSetBean. */
    private final Map<Integer, JsonObject> settings = new HashMap<>();
    private final Map<Integer, Integer> sexLeft = new HashMap<>();
    private final Map<Integer, LocalDate> lastSign = new HashMap<>();
    private final Map<Integer, Integer> signStreak = new HashMap<>();
    /** Feedback and reports received, in order: {userId, content ...}. */
    public final List<JsonObject> advices = new ArrayList<>();
    public final List<JsonObject> reports = new ArrayList<>();

    @Override
    public void register(StubServer server) {
        store = server.store();
        this.server = server;
        // The membership rule picture (MemberActivity's rule icon): a plain one-colour placeholder.
        store.putObject("rule/member.png", "image/png", java.util.Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4/PI/AAWuAtxba0/PAAAAAElFTkSuQmCC"));
        server.userRoute("/userApi/user/getDetail", this::getDetail);
        server.userRoute("/userApi/user/modify", this::modify);
        server.userRoute("/userApi/user/background/modify", this::background);
        server.userRoute("/userApi/user/sexLeft", this::sexLeft);
        server.userRoute("/userApi/user/getUserSet", this::getUserSet);
        server.userRoute("/userApi/user/modifyUserSet", this::modifyUserSet);
        server.userRoute("/userApi/user/advice", this::advice);
        server.route("/manageApi/tip-offs/getCauseList", this::causeList);
        server.userRoute("/manageApi/tip-offs/commit", this::report);
        server.userRoute("/userApi/account/logout", this::cancelAccount);
        server.userRoute("/giftApi/gift/bulletin", this::giftBulletin);
        server.userRoute("/giftApi/user/clock/menu", this::clockMenu);
        server.userRoute("/giftApi/user/clock/in", this::clockIn);
        server.userRoute("/orderApi/convert/send", this::send);
        server.userRoute("/orderApi/convert/info", this::convertInfo);
        server.userRoute("/orderApi/convert/currency", this::convertCurrency);
        server.userRoute("/orderApi/convert/withdrawAmountList", this::withdrawAmounts);
        server.userRoute("/orderApi/convert/withdraw", this::withdraw);
        server.userRoute("/userApi/weChat/bindPay", this::bindWxPay);
        server.userRoute("/userApi/bankCard/bind", this::bindCard);
        server.userRoute("/userApi/member/info", this::vipInfo);
        server.userRoute("/userApi/level/v2/info", this::levelInfo);
        server.userRoute("/userApi/member/update/switch", this::vipSwitch);
        server.userRoute("/userApi/tip/isTip", this::isTip);
        server.userRoute("/userApi/v1/visitor/save", this::visitorSave);
        server.userRoute("/userApi/v1/visitor/list", this::visitorList);
        server.userRoute("/orderApi/v1/payment/channel", this::payChannel);
        server.userRoute("/orderApi/payment/sand-pay/unionpay/app", this::unionPay);
        server.userRoute("/userApi/user/guard", this::guards);
        server.userRoute("/userApi/user/guard/cancel", this::cancelGuard);
        server.userRoute("/userApi/v4/gift/package/collect", this::atlasCollect);
        server.userRoute("/userApi/v4/gift/overall", this::giftWall);
        server.userRoute("/userApi/v4/gift/package/overall", this::atlasOverall);
        server.userRoute("/userApi/v3/gift/package/info", this::atlasInfo);
        server.userRoute("/userApi/v3/gift/collect/homepage", this::giftHomepage);
        server.userRoute("/orderApi/product/trade-pay-type", this::tradePayType);
        server.userRoute("/userApi/member/center", this::memberCenter);
        server.userRoute("/userApi/member/interests", this::memberInterests);
        server.userRoute("/orderApi/v1/payment/nobility", this::buyNobility);
        server.userRoute("/userApi/member/hallOfFame", this::hallOfFame);
        server.userRoute("/userApi/plutocrat/center", this::plutocratCenter);
        rechargeProducts();
    }

    /** The nobility levels (code 1 on), as the app's vip_name array names them, and their diamond prices. */
    static final String[] NOBILITY = {"骑士", "男爵", "子爵", "伯爵", "侯爵"};
    static final int NOBILITY_PRICE = 1000;
    /** Failure code that sends the buyer to the wallet. */
    static final int NO_DIAMONDS = 10000;

    /** Opening a level costs 1000 x its code diamonds a month; renewing (productType 2) 80 % of that. */
    static int nobilityPrice(int code, int productType) {
        int open = NOBILITY_PRICE * code;
        return productType == 2 ? open * 4 / 5 : open;
    }

    Reply memberCenter(Call call, User u) {
        synchronized (store) {
            JsonObject o = new JsonObject();
            o.addProperty("userId", u.userId);
            o.addProperty("nickName", u.nickName);
            o.addProperty("thumbIconUrl", u.thumbIconUrl);
            o.addProperty("vip", u.vip);
            o.addProperty("expiration", u.vip > 0 ? extra(u).has("vipUntil") ? extra(u).get("vipUntil").getAsString() : "" : "");
            JsonArray levels = new JsonArray();
            for (int code = 1; code <= NOBILITY.length; code++) {
                JsonObject l = new JsonObject();
                l.addProperty("code", code);
                l.addProperty("name", NOBILITY[code - 1]);
                l.addProperty("url", store.image(Store.BANNER));
                l.addProperty("refillPeriod", code == u.vip ? 1 : 0);
                JsonArray combos = new JsonArray();
                for (int type = 1; type <= 2; type++) {
                    JsonObject c = new JsonObject();
                    c.addProperty("productId", code * 10 + type);
                    c.addProperty("productType", type);
                    c.addProperty("productPrice", String.valueOf(nobilityPrice(code, type)));
                    c.addProperty("number", 1);
                    combos.add(c);
                }
                l.add("comboList", combos);
                levels.add(l);
            }
            o.add("levelList", levels);
            o.add("interestsList", new JsonArray());
            o.addProperty("shipUrl", server.baseUrl() + "/rule/member.png");
            return Reply.ok(o);
        }
    }

    /** Plutocrat tiers: the money (yuan) paid in orders that reaches each. */
    static final String[] PLUTOCRAT = {"一星", "二星", "三星", "四星", "五星", "至尊"};
    static final int[] PLUTOCRAT_THRESHOLD = {1000, 5000, 10000, 50000, 100000, 500000};

    /** The money (yuan) userId paid so far (paid orders only). */
    static int plutocratPaid(Store store, int userId) {
        int paid = 0;
        for (JsonObject order : store.orders) {
            if (order.get("userId").getAsInt() == userId && order.get("paid").getAsBoolean()) {
                paid += Integer.parseInt(order.get("totalAmount").getAsString());
            }
        }
        return paid;
    }

    /** The plutocrat tier (0 none) userId's paid orders reach. */
    static int plutocratLevel(Store store, int userId) {
        int paid = plutocratPaid(store, userId);
        int level = 0;
        for (int i = 0; i < PLUTOCRAT.length; i++) {
            level = paid >= PLUTOCRAT_THRESHOLD[i] ? i + 1 : level;
        }
        return level;
    }

    /** The tiers, the user's tier and the money paid so far (paid orders only). */
    Reply plutocratCenter(Call call, User u) {
        int paid = plutocratPaid(store, u.userId);
        int level = plutocratLevel(store, u.userId);
        JsonArray tiers = new JsonArray();
        for (int i = 0; i < PLUTOCRAT.length; i++) {
            JsonObject t = new JsonObject();
            t.addProperty("code", i + 1);
            t.addProperty("name", PLUTOCRAT[i]);
            t.addProperty("url", store.image(Store.BANNER));
            t.addProperty("threshold", PLUTOCRAT_THRESHOLD[i]);
            t.addProperty("isFirst", 0);
            JsonArray interests = new JsonArray();
            JsonObject in = new JsonObject();
            in.addProperty("interest", PLUTOCRAT[i] + "神豪标识");
            in.addProperty("iconUrl", store.image(Store.GIFT));
            interests.add(in);
            t.add("interestList", interests);
            tiers.add(t);
        }
        JsonObject o = new JsonObject();
        o.addProperty("userId", u.userId);
        o.addProperty("plutocratLevel", level);
        o.addProperty("rechargeAmount", paid);
        o.add("plutocratCategoryList", tiers);
        return Reply.ok(o);
    }

    /** The nobles, highest level first (then in order of account). */
    Reply hallOfFame(Call call, User me) {
        synchronized (store) {
            List<User> nobles = new ArrayList<>();
            for (User u : store.users()) {
                if (u.vip > 0) {
                    nobles.add(u);
                }
            }
            nobles.sort((a, b) -> b.vip - a.vip);
            JsonArray list = new JsonArray();
            for (User u : nobles) {
                JsonObject o = new JsonObject();
                o.addProperty("userId", u.userId);
                o.addProperty("nickName", u.nickName);
                o.addProperty("thumbIconUrl", u.thumbIconUrl);
                o.addProperty("sex", u.sex);
                o.addProperty("age", u.age());
                o.addProperty("vip", u.vip);
                list.add(o);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return Reply.ok(data);
        }
    }

    /** {codeVal}: the privileges of a level; each level adds one to those below it. */
    Reply memberInterests(Call call, User u) {
        int code = call.integer(0, "codeVal");
        if (code < 1 || code > NOBILITY.length) {
            return Reply.fail("贵族等级不存在");
        }
        String[] names = {"贵族标识", "进房特效", "防踢", "隐身", "专属礼物"};
        JsonArray list = new JsonArray();
        for (int i = 0; i < code; i++) {
            JsonObject o = new JsonObject();
            o.addProperty("interest", names[i]);
            o.addProperty("description", names[i]);
            o.addProperty("iconUrl", store.image(Store.GIFT));
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("interestsList", list);
        return Reply.ok(data);
    }

    /**
     * {productId: code x 10 + productType, productCount months, productType 1 open, 2 renew}: paid
     * in diamonds, the first month at the product's price and each further one at the renewal price
     * (as MemberBuyPopup shows it); the level becomes the user's and lasts 30 days a month from now or
     * from its end.
     */
    Reply buyNobility(Call call, User u) {
        int productId = call.integer(0, "productId");
        int code = productId / 10;
        int type = productId % 10;
        int months = call.integer(1, "productCount");
        synchronized (store) {
            if (code < 1 || code > NOBILITY.length || (type != 1 && type != 2) || months < 1) {
                return Reply.fail("商品不存在");
            }
            if (type == 2 && u.vip != code) {
                return Reply.fail("只能续费当前贵族等级");
            }
            if (code < u.vip) {
                return Reply.fail("不能开通低于当前等级的贵族");
            }
            int cost = nobilityPrice(code, type) + nobilityPrice(code, 2) * (months - 1);
            if (u.diamond < cost) {
                return Reply.fail(NO_DIAMONDS, "钻石余额不足，是否去充值？");
            }
            u.diamond -= cost;
            LocalDate from = LocalDate.now();
            if (type == 2 && extra(u).has("vipUntil")) {
                from = LocalDate.parse(extra(u).get("vipUntil").getAsString());
            }
            u.vip = code;
            extra(u).addProperty("vipUntil", from.plusDays(30L * months).toString());
            return Reply.ok(null);
        }
    }

    /** How many kinds of the catalogue's gifts userId has in tally (lit on the wall). */
    private int lit(Map<Integer, Map<Integer, Integer>> tally, int userId) {
        Map<Integer, Integer> counts = tally.getOrDefault(userId, new HashMap<>());
        int lit = 0;
        for (Integer giftId : store.gifts.gifts.keySet()) {
            lit += counts.getOrDefault(giftId, 0) > 0 ? 1 : 0;
        }
        return lit;
    }

    /**
     * {toUserId, collectType 0: received, 1: sent}: every gift of the catalogue with how many the
     * user got or gave, how many kinds are lit, and the user's place among all users by that.
     */
    Reply giftWall(Call call, User me) {
        synchronized (store) {
            User u = store.user(call.integer(0, "toUserId"));
            if (u == null) {
                return Reply.fail("用户不存在");
            }
            Map<Integer, Map<Integer, Integer>> tally = call.integer(0, "collectType") == 1 ? store.gifts.sent : store.gifts.received;
            Map<Integer, Integer> counts = tally.getOrDefault(u.userId, new HashMap<>());
            JsonArray list = new JsonArray();
            for (GiftState.Gift g : store.gifts.gifts.values()) {
                int num = counts.getOrDefault(g.giftId, 0);
                JsonObject o = new JsonObject();
                o.addProperty("giftId", g.giftId);
                o.addProperty("giftName", g.giftName);
                o.addProperty("giftPrice", g.giftPrice);
                o.addProperty("giftUrl", g.iconUrl);
                o.addProperty("giftNum", num);
                list.add(o);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            int lit = lit(tally, u.userId);
            data.addProperty("lightUpNum", lit);
            data.addProperty("collectNum", lit);
            data.addProperty("giftSumNum", store.gifts.gifts.size());
            int rank = 1;
            for (User other : store.users()) {
                rank += lit(tally, other.userId) > lit ? 1 : 0;
            }
            data.addProperty("rankNumber", String.valueOf(rank));
            return Reply.ok(data);
        }
    }

    /**
     * The gift atlases of a user: one a gift tab (GiftState.types) with that tab's gifts, how many
     * of them the user received (lit) and, once all are lit, lightStatus 1 (collected).
     */
    private JsonArray atlases(int userId) {
        Map<Integer, Integer> got = store.gifts.received.getOrDefault(userId, new HashMap<>());
        JsonArray list = new JsonArray();
        for (Map.Entry<Integer, String> type : store.gifts.types.entrySet()) {
            int sum = 0;
            int lit = 0;
            for (GiftState.Gift g : store.gifts.gifts.values()) {
                if (g.type == type.getKey()) {
                    sum++;
                    lit += got.getOrDefault(g.giftId, 0) > 0 ? 1 : 0;
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("packageCode", String.valueOf(type.getKey()));
            o.addProperty("packageName", type.getValue());
            o.addProperty("packageUrl", store.image(Store.GIFT));
            o.addProperty("giftGetNum", lit);
            o.addProperty("giftSumNum", sum);
            o.addProperty("lightStatus", lit == sum ? 1 : 0);
            list.add(o);
        }
        return list;
    }

    private static int collected(JsonArray atlases) {
        int n = 0;
        for (JsonElement a : atlases) {
            n += a.getAsJsonObject().get("lightStatus").getAsInt();
        }
        return n;
    }

    /** {toUserId}: the user's atlases and how many of them are collected. */
    Reply atlasOverall(Call call, User me) {
        return atlasPage(call, -1);
    }

    /** {toUserId, collectType 0: the atlases collected, 1: those still collecting}, with atlasOverall's counts. */
    Reply atlasCollect(Call call, User me) {
        return atlasPage(call, call.integer(0, "collectType") == 0 ? 1 : 0);
    }

    /** The user's atlases of lightStatus (all when -1), how many of all of them are collected, and the user's place by that. */
    private Reply atlasPage(Call call, int lightStatus) {
        synchronized (store) {
            User u = store.user(call.integer(0, "toUserId"));
            if (u == null) {
                return Reply.fail("用户不存在");
            }
            JsonArray all = atlases(u.userId);
            JsonArray list = new JsonArray();
            for (JsonElement a : all) {
                if (lightStatus < 0 || a.getAsJsonObject().get("lightStatus").getAsInt() == lightStatus) {
                    list.add(a);
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            int collected = collected(all);
            data.addProperty("lightUpNum", collected);
            data.addProperty("giftSumNum", all.size());
            int rank = 1;
            for (User other : store.users()) {
                rank += collected(atlases(other.userId)) > collected ? 1 : 0;
            }
            data.addProperty("rankNumber", String.valueOf(rank));
            return Reply.ok(data);
        }
    }

    /** {toUserId, packageCode}: the gifts of one atlas, each lit (received by the user) or not. */
    Reply atlasInfo(Call call, User me) {
        synchronized (store) {
            User u = store.user(call.integer(0, "toUserId"));
            int type = call.integer(-1, "packageCode");
            if (u == null || !store.gifts.types.containsKey(type)) {
                return Reply.fail("图鉴不存在");
            }
            Map<Integer, Integer> got = store.gifts.received.getOrDefault(u.userId, new HashMap<>());
            JsonArray gifts = new JsonArray();
            for (GiftState.Gift g : store.gifts.gifts.values()) {
                if (g.type == type) {
                    JsonObject o = g.json();
                    o.addProperty("lightStatus", got.getOrDefault(g.giftId, 0) > 0 ? 1 : 0);
                    gifts.add(o);
                }
            }
            JsonObject data = new JsonObject();
            data.add("giftAtlasList", gifts);
            return Reply.ok(data);
        }
    }

    /** {toUserId}: the profile's gift summary: kinds received, atlases collected and the gifts received. */
    Reply giftHomepage(Call call, User me) {
        synchronized (store) {
            User u = store.user(call.integer(0, "toUserId"));
            if (u == null) {
                return Reply.fail("用户不存在");
            }
            Map<Integer, Integer> got = store.gifts.received.getOrDefault(u.userId, new HashMap<>());
            JsonArray received = new JsonArray();
            for (Map.Entry<Integer, Integer> e : got.entrySet()) {
                JsonObject o = store.gifts.gifts.get(e.getKey()).json();
                o.addProperty("giftNum", e.getValue());
                received.add(o);
            }
            JsonObject gifts = new JsonObject();
            gifts.addProperty("giftGetNum", got.size());
            gifts.addProperty("giftSumNum", store.gifts.gifts.size());
            JsonArray list = atlases(u.userId);
            JsonObject atlas = new JsonObject();
            atlas.addProperty("atlasLightNum", collected(list));
            atlas.addProperty("atlasLightSum", list.size());
            JsonObject data = new JsonObject();
            data.add("giftCollect", gifts);
            data.add("atlasCollect", atlas);
            data.add("collectList", received);
            return Reply.ok(data);
        }
    }

    /**
     * {targetId, guardType 1: who guards the target, 2: whom the target guards; pageNum, pageSize}:
     * a page of guards and whether I guard the target. Each row has the days guarded, when the guard
     * began (guardTime; a guard here lasts until cancelled) and the diamonds the guard has given the
     * guarded one in gifts (guardValue).
     */
    Reply guards(Call call, User me) {
        int pageNum = Math.max(1, call.integer(1, "pageNum"));
        int pageSize = Math.max(1, call.integer(30, "pageSize"));
        synchronized (store) {
            User target = store.user(call.integer(0, "targetId"));
            if (target == null) {
                return Reply.fail("用户不存在");
            }
            List<User> all = new ArrayList<>();
            int guardType = call.integer(1, "guardType");
            if (guardType == 1) {
                for (int id : target.guardedBy.keySet()) {
                    all.add(store.user(id));
                }
            } else {
                for (User u : store.users()) {
                    if (u.guardedBy.containsKey(target.userId)) {
                        all.add(u);
                    }
                }
            }
            JsonArray list = new JsonArray();
            for (int i = (pageNum - 1) * pageSize; i < Math.min(all.size(), pageNum * pageSize); i++) {
                User u = all.get(i);
                JsonObject o = new JsonObject();
                o.addProperty("userId", u.userId);
                o.addProperty("nickName", u.nickName);
                o.addProperty("thumbIconUrl", u.thumbIconUrl);
                o.addProperty("sex", u.sex);
                o.addProperty("age", u.age());
                o.addProperty("vip", u.vip);
                o.addProperty("wealthLevel", level(u.wealthExp));
                o.addProperty("charmLevel", level(u.charmExp));
                User guard = guardType == 1 ? u : target;
                User guarded = guardType == 1 ? target : u;
                long since = guarded.guardedBy.get(guard.userId);
                o.addProperty("guardDay", (System.currentTimeMillis() - since) / (24 * 3600 * 1000L) + 1);
                o.addProperty("guardTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(since)));
                int value = 0;
                for (GiftState.Given g : store.gifts.given) {
                    value += g.fromId == guard.userId && g.toId == guarded.userId ? g.value : 0;
                }
                o.addProperty("guardValue", String.valueOf(value));
                list.add(o);
            }
            JsonObject page = new JsonObject();
            page.addProperty("total", all.size());
            page.addProperty("pageNum", pageNum);
            page.addProperty("pageSize", pageSize);
            page.addProperty("pages", (all.size() + pageSize - 1) / pageSize);
            page.add("list", list);
            JsonObject data = new JsonObject();
            data.addProperty("isGuard", target.guardedBy.containsKey(me.userId) ? 1 : 0);
            data.add("guardList", page);
            return Reply.ok(data);
        }
    }

    /** {targetId}: I stop guarding the target. */
    Reply cancelGuard(Call call, User me) {
        synchronized (store) {
            User target = store.user(call.integer(0, "targetId"));
            if (target == null || target.guardedBy.remove(me.userId) == null) {
                return Reply.fail("未守护该用户");
            }
            return Reply.ok(null);
        }
    }

    /** Diamond packs: category 1 of the product list, paid in money (payType 1) through a pay SDK. */
    static final int[][] RECHARGE = {{60, 6}, {300, 30}, {980, 98}, {1980, 198}};

    private void rechargeProducts() {
        for (int i = 0; i < RECHARGE.length; i++) {
            DecoStore.Product p = new DecoStore.Product();
            p.productId = 100 + i + 1;
            p.oneCategoryId = 1;
            p.productName = RECHARGE[i][0] + "钻石";
            DecoStore.Price price = new DecoStore.Price();
            price.priceId = p.productId * 10 + 1;
            price.price = RECHARGE[i][1];
            price.payType = 1;
            p.prices.add(price);
            store.deco.products.put(p.productId, p);
        }
    }

    /** The pay ways offered (TradeType): 2 Alipay, 1 WeChat, 3 UnionPay (SAND); paymentIdent picks the SDK path. */
    Reply payChannel(Call call, User u) {
        JsonArray list = new JsonArray();
        String[][] ways = {{"2", "ALI_APP"}, {"1", "WX_APP"}, {"3", "SAND"}};
        for (String[] w : ways) {
            JsonObject o = new JsonObject();
            o.addProperty("type", Integer.parseInt(w[0]));
            o.addProperty("ident", w[1]);
            o.addProperty("channelMd5", Integer.toHexString(w[1].hashCode()));
            o.addProperty("paymentIdent", w[1]);
            list.add(o);
        }
        return Reply.ok(list);
    }

    /** {orderNo}: the SAND cashier's UnionPay order, one of the user's; it stays unpaid (no pay SDK here). */
    Reply unionPay(Call call, User u) {
        for (JsonObject order : store.orders) {
            if (order.get("orderNo").getAsString().equals(call.str("orderNo")) && order.get("userId").getAsInt() == u.userId) {
                return Reply.ok(order);
            }
        }
        return Reply.fail("订单不存在");
    }

    /** The pay ways MemberBuyPopup offers, as RechargeType reads them: ALIPAY, WECHAT. */
    Reply tradePayType(Call call, User u) {
        JsonArray list = new JsonArray();
        list.add("ALIPAY");
        list.add("WECHAT");
        return Reply.ok(list);
    }

    /** {categoryList}: {"9": false, ...}, one entry a requested category. */
    Reply isTip(Call call, User u) {
        JsonObject data = new JsonObject();
        JsonElement cats = call.args.get("categoryList");
        if (cats == null || !cats.isJsonArray()) {
            return Reply.fail("参数错误");
        }
        synchronized (store) {
            for (JsonElement c : cats.getAsJsonArray()) {
                data.addProperty(c.getAsString(), u.tips.contains(c.getAsInt()));
            }
        }
        return Reply.ok(data.toString());
    }

    /** Per visited user: {visitor id, time} in order of the latest visit. */
    private final Map<Integer, List<long[]>> visits = new HashMap<>();

    Reply visitorSave(Call call, User u) {
        int to = call.integer(0, "toUserId");
        synchronized (store) {
            if (store.user(to) == null) {
                return Reply.fail("用户不存在");
            }
            if (to == u.userId) {
                return Reply.ok(null);
            }
            List<long[]> list = visits.computeIfAbsent(to, k -> new ArrayList<>());
            list.removeIf(v -> v[0] == u.userId);
            list.add(0, new long[]{u.userId, System.currentTimeMillis()});
            return Reply.ok(null);
        }
    }

    /** {pageNum, pageSize}: my visitors, latest first; members only. */
    Reply visitorList(Call call, User u) {
        int pageNum = Math.max(1, call.integer(1, "pageNum"));
        int pageSize = Math.max(1, call.integer(20, "pageSize"));
        synchronized (store) {
            if (u.vip <= 0) {
                return Reply.fail("开通贵族后才能查看访客");
            }
            List<long[]> all = visits.getOrDefault(u.userId, new ArrayList<>());
            JsonArray list = new JsonArray();
            java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm");
            for (int i = (pageNum - 1) * pageSize; i < Math.min(all.size(), pageNum * pageSize); i++) {
                User v = store.user((int) all.get(i)[0]);
                JsonObject o = new JsonObject();
                o.addProperty("userId", String.valueOf(v.userId));
                o.addProperty("nickName", v.nickName);
                o.addProperty("thumbIconUrl", v.thumbIconUrl);
                o.addProperty("sex", v.sex);
                o.addProperty("age", v.age());
                o.addProperty("vip", v.vip);
                o.addProperty("wealthLevel", level(v.wealthExp));
                o.addProperty("charmLevel", level(v.charmExp));
                o.addProperty("visitorTime", f.format(new java.util.Date(all.get(i)[1])));
                list.add(o);
            }
            JsonObject page = new JsonObject();
            page.addProperty("total", all.size());
            page.addProperty("pageNum", pageNum);
            page.addProperty("pageSize", pageSize);
            page.addProperty("pages", (all.size() + pageSize - 1) / pageSize);
            page.add("list", list);
            return Reply.ok(page);
        }
    }

    /** The signed-in user's own profile with balances, as UserBaseInfoBean reads it. */
    Reply getDetail(Call call, User u) {
        synchronized (store) {
            JsonObject o = u.baseInfo(store);
            for (Map.Entry<String, JsonElement> e : extra(u).entrySet()) {
                o.add(e.getKey(), e.getValue());
            }
            o.addProperty("followNum", store.messageData.following(u.userId).size());
            o.addProperty("fansNum", store.messageData.fans(u.userId).size());
            o.addProperty("visitNumEnUs", String.valueOf(visits.getOrDefault(u.userId, new ArrayList<>()).size()));
            o.addProperty("wealthLevel", level(u.wealthExp));
            o.addProperty("charmLevel", level(u.charmExp));
            o.addProperty("openSend", u.openSend);
            o.addProperty("plutocratLevel", plutocratLevel(store, u.userId));
            return Reply.ok(o);
        }
    }

    /** Any of nickName, sex, birth, area, signature, iconUrl, thumbIconUrl, heartVoice. */
    Reply modify(Call call, User u) {
        synchronized (store) {
            String nick = call.str("nickName");
            if (nick != null) {
                if (nick.trim().isEmpty()) {
                    return Reply.fail("昵称不能为空");
                }
                u.nickName = nick.trim();
            }
            if (call.str("sex") != null) {
                int sex = call.integer(0, "sex");
                if (sex != u.sex) {
                    int left = sexLeftOf(u);
                    if (left == 0) {
                        return Reply.fail("性别修改次数已用完,无法修改");
                    }
                    sexLeft.put(u.userId, left - 1);
                    u.sex = sex;
                }
            }
            if (call.str("birth") != null) {
                u.birth = call.str("birth");
            }
            if (call.str("area") != null) {
                u.area = call.str("area");
            }
            if (call.str("signature") != null) {
                u.signature = call.str("signature");
            }
            if (call.str("iconUrl") != null) {
                u.iconUrl = call.str("iconUrl");
                u.thumbIconUrl = call.str("thumbIconUrl");
            }
            JsonElement voice = call.args.get("heartVoice");
            if (voice != null && voice.isJsonObject()) {
                extra(u).add("heartVoice", voice);
            }
            JsonObject data = new JsonObject();
            data.addProperty("nickName", u.nickName);
            data.addProperty("thumbIconUrl", u.thumbIconUrl);
            data.addProperty("sex", u.sex);
            return Reply.ok(data);
        }
    }

    /** {actionType: 0 add, 1 delete, 2 replace; fileId, fileUrl}: the profile's background photos. */
    Reply background(Call call, User u) {
        synchronized (store) {
            JsonArray list = extra(u).getAsJsonArray("backgroundList");
            int action = call.integer(-1, "actionType");
            int fileId = call.integer(0, "fileId");
            int at = -1;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getAsJsonObject().get("fileId").getAsInt() == fileId) {
                    at = i;
                }
            }
            if (action == 0) {
                JsonObject photo = new JsonObject();
                photo.addProperty("fileId", fileId);
                photo.addProperty("backgroundUrl", call.str("fileUrl"));
                photo.addProperty("fileStatus", 0);
                list.add(photo);
            } else if ((action == 1 || action == 2) && at >= 0) {
                if (action == 1) {
                    list.remove(at);
                } else {
                    list.get(at).getAsJsonObject().addProperty("backgroundUrl", call.str("fileUrl"));
                }
            } else {
                return Reply.fail("图片不存在");
            }
            JsonObject data = new JsonObject();
            data.addProperty("nickName", u.nickName);
            data.addProperty("thumbIconUrl", u.thumbIconUrl);
            data.addProperty("sex", u.sex);
            return Reply.ok(data);
        }
    }

    private JsonObject extra(User u) {
        JsonObject o = store.profileExtras.get(u.userId);
        if (o == null) {
            o = new JsonObject();
            o.add("backgroundList", new JsonArray());
            store.profileExtras.put(u.userId, o);
        }
        return o;
    }

    private int sexLeftOf(User u) {
        Integer left = sexLeft.get(u.userId);
        return left == null ? SEX_CHANGES : left;
    }

    Reply sexLeft(Call call, User u) {
        synchronized (store) {
            JsonObject data = new JsonObject();
            data.addProperty("sexIndex", sexLeftOf(u));
            return Reply.ok(data);
        }
    }

    private JsonObject settingsOf(User u) {
        JsonObject s = settings.get(u.userId);
        if (s == null) {
            s = new JsonObject();
            s.addProperty("id", u.userId);
            s.addProperty("userId", u.userId);
            for (String k : new String[]{"chatNotice", "systemNotice", "roomNotice", "sound", "shock", "position", "friendRecommend"}) {
                s.addProperty(k, 1);
            }
            s.addProperty("notReceiveNotice", 0);
            settings.put(u.userId, s);
        }
        s.addProperty("teensModel", u.teenModel); // set by the teenager-mode routes
        return s;
    }

    Reply getUserSet(Call call, User u) {
        synchronized (store) {
            return Reply.ok(settingsOf(u).deepCopy());
        }
    }

    Reply modifyUserSet(Call call, User u) {
        synchronized (store) {
            JsonObject s = settingsOf(u);
            for (String k : new String[]{"chatNotice", "systemNotice", "roomNotice", "sound", "shock", "position",
                    "friendRecommend", "notReceiveNotice"}) {
                if (call.str(k) != null) {
                    int v = call.integer(0, k);
                    if (v != 0 && v != 1) {
                        return Reply.fail("参数错误");
                    }
                    s.addProperty(k, v);
                }
            }
            return Reply.ok(s.deepCopy());
        }
    }

    Reply advice(Call call, User u) {
        String content = call.str("content");
        if (content == null || content.trim().isEmpty()) {
            return Reply.fail("请输入反馈内容");
        }
        JsonObject o = new JsonObject();
        o.addProperty("userId", u.userId);
        o.addProperty("content", content.trim());
        synchronized (advices) {
            advices.add(o);
        }
        return Reply.ok(null);
    }

    Reply causeList(Call call) {
        String[] causes = call.integer(1, "type") == 2 ? CANCEL_CAUSES : REPORT_CAUSES;
        JsonArray list = new JsonArray();
        for (int i = 0; i < causes.length; i++) {
            JsonObject o = new JsonObject();
            o.addProperty("id", i + 1);
            o.addProperty("cause", causes[i]);
            list.add(o);
        }
        return Reply.ok(list);
    }

    /** The gift bulletin (GiftBulletinFragment): the gifts I received, the kind first received last first. */
    Reply giftBulletin(Call call, User u) {
        List<JsonObject> rows = new ArrayList<>();
        synchronized (store) {
            Map<Integer, Integer> got = store.gifts.received.get(u.userId);
            if (got != null) {
                for (Map.Entry<Integer, Integer> e : got.entrySet()) {
                    GiftState.Gift g = store.gifts.gifts.get(e.getKey());
                    JsonObject o = new JsonObject();
                    o.addProperty("giftId", g.giftId);
                    o.addProperty("giftName", g.giftName);
                    o.addProperty("giftPrice", g.giftPrice);
                    o.addProperty("giftNum", e.getValue());
                    rows.add(o);
                }
            }
        }
        JsonArray list = new JsonArray();
        for (int i = rows.size() - 1; i >= 0; i--) {
            list.add(rows.get(i));
        }
        return Reply.ok(list);
    }

    /** {userId, cause, content}: the account goes, and its token with it. */
    Reply cancelAccount(Call call, User u) {
        if (!java.util.Arrays.asList(CANCEL_CAUSES).contains(call.str("cause"))) {
            return Reply.fail("请选择注销原因");
        }
        store.remove(u);
        return Reply.ok(null);
    }

    Reply report(Call call, User u) {
        String cause = call.str("reportCause");
        boolean known = false;
        for (String c : REPORT_CAUSES) {
            known |= c.equals(cause);
        }
        if (!known) {
            return Reply.fail("请选择举报原因");
        }
        if (call.str("targetId") == null) {
            return Reply.fail("举报对象不存在");
        }
        JsonObject o = call.args.deepCopy();
        o.addProperty("userId", u.userId);
        synchronized (reports) {
            reports.add(o);
        }
        return Reply.ok(null);
    }

    /** The streak as it stands today: it lapses when yesterday had no sign-in. */
    private int streak(User u, LocalDate today) {
        LocalDate last = lastSign.get(u.userId);
        if (last == null || last.isBefore(today.minusDays(1))) {
            return 0;
        }
        return signStreak.getOrDefault(u.userId, 0);
    }

    Reply clockMenu(Call call, User u) {
        synchronized (store) {
            LocalDate today = LocalDate.now();
            JsonObject data = new JsonObject();
            data.addProperty("userContinuousClock", streak(u, today));
            data.addProperty("isClock", today.equals(lastSign.get(u.userId)) ? 1 : 0);
            return Reply.ok(data);
        }
    }

    Reply clockIn(Call call, User u) {
        synchronized (store) {
            LocalDate today = LocalDate.now();
            if (today.equals(lastSign.get(u.userId))) {
                return Reply.fail("今日已签到");
            }
            int day = streak(u, today) + 1;
            lastSign.put(u.userId, today);
            signStreak.put(u.userId, day);
            JsonObject gift = new JsonObject();
            gift.addProperty("giftName", SIGN_GIFTS[Math.min(day, SIGN_GIFTS.length) - 1]);
            gift.addProperty("giftNum", 1);
            gift.addProperty("giftUrl", "");
            JsonArray list = new JsonArray();
            list.add(gift);
            return Reply.ok(list);
        }
    }

    /** {toUserId, num}: moves diamonds from the user to another, and records the transfer. */
    Reply send(Call call, User u) {
        synchronized (store) {
            User to = store.user(call.integer(0, "toUserId"));
            int num = call.integer(0, "num");
            if (to == null || to == u) {
                return Reply.fail("用户不存在");
            }
            if (num <= 0) {
                return Reply.fail("请输入正确的数量");
            }
            if (u.diamond < num) {
                return Reply.fail("钻石余额不足");
            }
            u.diamond -= num;
            to.diamond += num;
            store.addTransfer(u, to, num, "钻石");
            return Reply.ok(null);
        }
    }

    private JsonObject convertInfoOf(User u) {
        long[] got = converted.computeIfAbsent(u.userId, k -> new long[2]);
        JsonObject o = new JsonObject();
        o.addProperty("userId", u.userId);
        o.addProperty("nickName", u.nickName);
        o.addProperty("thumbIconUrl", u.thumbIconUrl);
        o.addProperty("level", u.level);
        o.addProperty("sex", u.sex);
        String[] realName = store.home.realNames.get(u.userId);
        o.addProperty("verifiedCompleteness", realName == null ? 0 : 1);
        if (realName != null) {
            o.addProperty("userName", realName[0]);
            o.addProperty("iDCard", realName[1]);
        }
        o.addProperty("isBindWeChatPay", wxPay.containsKey(u.userId) ? 1 : 0);
        o.addProperty("weChatNickName", wxPay.get(u.userId));
        o.addProperty("isBindBankCard", cards.containsKey(u.userId) ? 1 : 0);
        o.add("bankInfo", cards.get(u.userId));
        for (int i = 0; i < 2; i++) {
            JsonObject c = new JsonObject();
            c.addProperty("convertRatio", CONVERT_RATIO[i]);
            c.addProperty("userConvert", u.earnings[i]);
            c.addProperty("consumeConvert", got[i]);
            c.addProperty("withdrawRmb", withdrawn.computeIfAbsent(u.userId, k -> new long[2])[i]);
            o.add("userConvert" + (i + 1), c);
        }
        return o;
    }

    Reply convertInfo(Call call, User u) {
        synchronized (store) {
            return Reply.ok(convertInfoOf(u));
        }
    }

    /** {convertNum, withdrawalObject: 1 the first earnings, else the second}: earnings into diamonds. */
    Reply convertCurrency(Call call, User u) {
        synchronized (store) {
            int num = call.integer(0, "convertNum");
            int kind = call.integer(1, "withdrawalObject") == 1 ? 0 : 1;
            if (num <= 0) {
                return Reply.fail("请输入兑换数量");
            }
            double cost = num * (1 + CONVERT_RATIO[kind]);
            if (cost > u.earnings[kind] + 1e-9) {
                return Reply.fail("可兑换余额不足");
            }
            u.earnings[kind] -= cost;
            u.diamond += num;
            converted.computeIfAbsent(u.userId, k -> new long[2])[kind] += num;
            return Reply.ok(convertInfoOf(u));
        }
    }

    /** The amounts (yuan) one may withdraw: withdrawType 1 to WeChat, 3 to the bank card. */
    static final int[] WITHDRAW_WX = {1, 5, 10, 50};
    static final int[] WITHDRAW_CARD = {10, 50, 100, 500};
    /** Withdrawing n yuan takes 10 n of the earnings (the popup's tv_need_bin). */
    static final int WITHDRAW_RATE = 10;
    /** Per user: the WeChat nickname withdrawals go to, and the bound bank card {bankNo, bankName}. */
    private final Map<Integer, String> wxPay = new HashMap<>();
    private final Map<Integer, JsonObject> cards = new HashMap<>();
    /** Per user: yuan withdrawn, per kind of earnings. */
    private final Map<Integer, long[]> withdrawn = new HashMap<>();

    Reply withdrawAmounts(Call call, User u) {
        JsonObject o = new JsonObject();
        JsonArray list = new JsonArray();
        for (int a : call.integer(1, "type") == 3 ? WITHDRAW_CARD : WITHDRAW_WX) {
            list.add(a);
        }
        o.add("amountList", list);
        return Reply.ok(o);
    }

    /** {withdrawNum yuan, withdrawalObject: 1 the first earnings, else the second; withdrawType 1 WeChat, 3 card}. */
    Reply withdraw(Call call, User u) {
        synchronized (store) {
            int num = call.integer(0, "withdrawNum");
            int kind = call.integer(1, "withdrawalObject") == 1 ? 0 : 1;
            int type = call.integer(0, "withdrawType");
            if (type == 3 ? !cards.containsKey(u.userId) : !wxPay.containsKey(u.userId)) {
                return Reply.fail(type == 3 ? "请先绑定银行卡" : "请先绑定微信");
            }
            boolean listed = false;
            for (int a : type == 3 ? WITHDRAW_CARD : WITHDRAW_WX) {
                listed |= a == num;
            }
            if (!listed) {
                return Reply.fail("请选择提现金额");
            }
            if (num * WITHDRAW_RATE > u.earnings[kind] + 1e-9) {
                return Reply.fail("可提现余额不足");
            }
            u.earnings[kind] -= num * WITHDRAW_RATE;
            withdrawn.computeIfAbsent(u.userId, k -> new long[2])[kind] += num;
            return Reply.ok(null);
        }
    }

    Reply bindWxPay(Call call, User u) {
        if (call.str("openId") == null) {
            return Reply.fail("微信授权失败");
        }
        synchronized (store) {
            wxPay.put(u.userId, call.str("weChatNickName"));
        }
        return Reply.ok(null);
    }

    /** {bankName, bankNo}: binds (or replaces) the card withdrawals go to. */
    Reply bindCard(Call call, User u) {
        String name = call.str("bankName");
        String no = call.str("bankNo");
        if (name == null || name.trim().isEmpty()) {
            return Reply.fail("请输入开户银行");
        }
        if (no == null || !no.matches("\\d{12,19}")) {
            return Reply.fail("请输入正确的银行卡号");
        }
        JsonObject card = new JsonObject();
        card.addProperty("bankName", name.trim());
        card.addProperty("bankNo", no);
        synchronized (store) {
            cards.put(u.userId, card);
        }
        return Reply.ok(null);
    }

    private JsonObject vipInfoOf(User u) {
        JsonObject s = vipSwitches.computeIfAbsent(u.userId, k -> {
            JsonObject o = new JsonObject();
            for (String name : VIP_SWITCHES) {
                o.addProperty(name, 0);
            }
            return o;
        });
        JsonObject o = s.deepCopy();
        o.addProperty("userId", u.userId);
        o.addProperty("nickName", u.nickName);
        o.addProperty("thumbIconUrl", u.thumbIconUrl);
        o.addProperty("sex", u.sex);
        o.addProperty("level", u.level);
        o.addProperty("vip", u.vip);
        return o;
    }

    Reply vipInfo(Call call, User u) {
        synchronized (store) {
            return Reply.ok(vipInfoOf(u));
        }
    }

    /** One of VIP_SWITCHES set to 0 or 1; members only, the lottery notice from vip 5 on. */
    Reply vipSwitch(Call call, User u) {
        synchronized (store) {
            if (u.vip <= 0) {
                return Reply.fail("开通贵族后才能使用该特权");
            }
            vipInfoOf(u);
            JsonObject s = vipSwitches.get(u.userId);
            for (String name : VIP_SWITCHES) {
                if (call.str(name) != null) {
                    if ("drawNotice".equals(name) && u.vip <= 4) {
                        return Reply.fail("贵族等级不足");
                    }
                    s.addProperty(name, call.integer(0, name) == 1 ? 1 : 0);
                }
            }
            return Reply.ok(vipInfoOf(u));
        }
    }

    /** The level reached with exp experience: level n needs 100 * n * n. */
    static int level(int exp) {
        int n = 0;
        while (100 * (n + 1) * (n + 1) <= exp) {
            n++;
        }
        return n;
    }

    /** {levelType: 2 wealth, 3 charm}: the level, its experience and what the next level needs. */
    Reply levelInfo(Call call, User u) {
        synchronized (store) {
            int type = call.integer(0, "levelType");
            if (type != 2 && type != 3) {
                return Reply.fail("等级类型错误");
            }
            int exp = type == 2 ? u.wealthExp : u.charmExp;
            int level = level(exp);
            String name = type == 2 ? "财富" : "魅力";
            JsonObject o = new JsonObject();
            o.addProperty("userId", u.userId);
            o.addProperty("levelType", type);
            o.addProperty("experience", exp);
            o.addProperty("level", level);
            o.addProperty("levelName", name + level + "级");
            o.addProperty("threshold", 100 * (level + 1) * (level + 1));
            o.addProperty("nextLevel", level + 1);
            o.addProperty("nextName", name + (level + 1) + "级");
            o.addProperty("nickName", u.nickName);
            o.addProperty("iconURL", u.iconUrl);
            o.addProperty("wealthLevel", level(u.wealthExp));
            o.addProperty("charmLevel", level(u.charmExp));
            return Reply.ok(o);
        }
    }
}
