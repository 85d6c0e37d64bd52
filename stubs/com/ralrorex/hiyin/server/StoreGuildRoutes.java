// Part of the local server replacement (stubs/), which stands in for the app's own server.
package com.ralrorex.hiyin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The decoration store and backpack: categories, products with their prices, buying with the
 * in-app balance (for oneself or as a gift: the item goes to the target's backpack), and wearing
 * or taking off an owned item (one worn item a category); pretty IDs (buying one unsold, showing
 * or taking down my own, which sets the ID my profile shows); the real-name/bind state; families:
 * create, info and my role, edit, dismiss, join requests, the owner's answers and answering an
 * invitation. State lives in Store.deco and Store.families; guilds: my guild, a guild's info with
 * my role and status, join requests, a manager's invitations, answering an invitation, leaving
 * after a cool-down, the member list, the rooms a manager puts under the guild, and a manager's
 * answers to join and leave requests (the family in/out paths with the guild's id), in Store.guilds.
 */
public class StoreGuildRoutes implements Area {

    /** Not enough balance: the app offers the wallet. */
    public static final int NOT_ENOUGH = 10000;
    private static final long DAY = 24L * 3600 * 1000;

    private Store store;
    private DecoStore deco;

    @Override
    public void register(StubServer server) {
        store = server.store();
        deco = store.deco;
        server.userRoute("/orderApi/product/getCategoryList", this::categoryList);
        server.userRoute("/orderApi/product/getProductInfo", this::productInfo);
        server.userRoute("/orderApi/payment/pricePayment", this::pricePayment);
        server.userRoute("/orderApi/productBackpack/queryBackpack", this::queryBackpack);
        server.userRoute("/orderApi/productBackpack/consumption", this::consumption);
        server.userRoute("/orderApi/v1/prettyNumberStore/saleList", this::prettySaleList);
        server.userRoute("/orderApi/v1/prettyNumberStore/startBuy", this::prettyBuy);
        server.userRoute("/orderApi/v1/prettyNumberStore/knapsack", this::prettyKnapsack);
        server.userRoute("/userApi/family/create", this::familyCreate);
        server.userRoute("/userApi/family/details/info", this::familyInfo);
        server.userRoute("/userApi/family/details/update", this::familyUpdate);
        server.userRoute("/userApi/family/member/role", this::familyInfo);
        server.userRoute("/userApi/family/dismiss", this::familyDismiss);
        server.userRoute("/userApi/family/join", this::familyJoin);
        server.userRoute("/userApi/family/join/info", this::familyJoinInfo);
        server.userRoute("/userApi/family/join/action", this::familyJoinAction);
        server.userRoute("/userApi/family/quit/info", this::guildRequests);
        server.userRoute("/userApi/family/quit/action", this::guildAnswer);
        server.userRoute("/userApi/family/invitation/action", this::familyInvitationAction);
        server.userRoute("/userApi/account/bindList", this::bindList);
        server.userRoute("/userApi/guild/isJoinGuild", this::guildIsJoin);
        server.userRoute("/userApi/guild/list", this::guildList);
        server.userRoute("/userApi/guild/details/info", this::guildInfo);
        server.userRoute("/userApi/guild/join/isTip", this::guildIsTip);
        server.userRoute("/userApi/guild/join", this::guildJoin);
        server.userRoute("/userApi/guild/invitation/action", this::guildInvitationAction);
        server.userRoute("/userApi/guild/quit", this::guildQuit);
        server.userRoute("/userApi/guild/member/list", this::guildMembers);
        server.userRoute("/userApi/guild/room/list", this::guildRooms);
        server.userRoute("/userApi/guild/invitation", this::guildInvite);
        server.userRoute("/userApi/guild/room/add", this::guildAddRoom);
    }

    Reply categoryList(Call call, User me) {
        JsonArray list = new JsonArray();
        synchronized (store) {
            for (DecoStore.Category c : deco.categories.values()) {
                JsonObject o = new JsonObject();
                o.addProperty("id", c.id);
                o.addProperty("categoryName", c.categoryName);
                list.add(o);
            }
        }
        return Reply.ok(list);
    }

    /** {oneCategoryId}: the category's products with their prices and whether I own one. */
    Reply productInfo(Call call, User me) {
        int categoryId = call.integer(0, "oneCategoryId");
        JsonArray list = new JsonArray();
        synchronized (store) {
            for (DecoStore.Product p : deco.products.values()) {
                if (p.oneCategoryId != categoryId) {
                    continue;
                }
                JsonObject o = new JsonObject();
                o.addProperty("productId", p.productId);
                o.addProperty("productName", p.productName);
                o.addProperty("productCode", "P" + p.productId);
                o.addProperty("oneCategoryId", p.oneCategoryId);
                o.addProperty("picUrl", picture(p.oneCategoryId, p.productId));
                JsonArray prices = new JsonArray();
                for (DecoStore.Price pr : p.prices) {
                    JsonObject po = new JsonObject();
                    po.addProperty("priceId", pr.priceId);
                    po.addProperty("timeLimit", pr.timeLimit);
                    JsonArray priceList = new JsonArray();
                    JsonObject one = new JsonObject();
                    one.addProperty("price", String.valueOf(pr.price));
                    one.addProperty("payType", pr.payType);
                    priceList.add(one);
                    po.add("priceList", priceList);
                    prices.add(po);
                }
                o.add("prices", prices);
                o.addProperty("productPrice", String.valueOf(p.prices.get(0).price));
                o.addProperty("payType", p.prices.get(0).payType);
                boolean owned = false;
                for (DecoStore.Item item : deco.backpack(me.userId)) {
                    owned |= item.productId == p.productId;
                }
                o.addProperty("gainStatus", owned ? 1 : 0);
                list.add(o);
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return Reply.ok(data);
    }

    /**
     * {productId, priceId, payType, amount, targetId}: pays price x amount from my balance
     * (diamonds for payType 2, else gold) and puts the item, for timeLimit x amount days, into the
     * target's backpack (an item already owned is extended).
     */
    Reply pricePayment(Call call, User me) {
        int amount = Math.max(1, call.integer(1, "amount"));
        int targetId = call.integer(me.userId, "targetId");
        synchronized (store) {
            DecoStore.Product p = deco.products.get(call.integer(0, "productId"));
            if (p == null) {
                return Reply.fail("商品不存在");
            }
            DecoStore.Price price = null;
            for (DecoStore.Price pr : p.prices) {
                if (pr.priceId == call.integer(0, "priceId")) {
                    price = pr;
                }
            }
            if (price == null) {
                return Reply.fail("价格不存在");
            }
            if (price.payType == 1) {
                // Paid in money: an unpaid order for the pay SDK; nothing is credited here.
                return Reply.ok(store.newOrder(me.userId, p.productName, price.price * amount));
            }
            User target = store.user(targetId);
            if (target == null) {
                return Reply.fail("用户不存在");
            }
            int cost = price.price * amount;
            if (price.payType == 2 ? me.diamond < cost : me.gold < cost) {
                return Reply.fail(NOT_ENOUGH, price.payType == 2 ? "钻石余额不足" : "金币余额不足");
            }
            if (price.payType == 2) {
                me.diamond -= cost;
            } else {
                me.gold -= cost;
            }
            long add = price.timeLimit * DAY * amount;
            List<DecoStore.Item> backpack = deco.backpack(targetId);
            for (DecoStore.Item item : backpack) {
                if (item.productId == p.productId) {
                    item.expiresAt = Math.max(item.expiresAt, System.currentTimeMillis()) + add;
                    return Reply.ok(null);
                }
            }
            DecoStore.Item item = new DecoStore.Item();
            item.id = deco.nextItemId++;
            item.productId = p.productId;
            item.oneCategoryId = p.oneCategoryId;
            item.productName = p.productName;
            item.expiresAt = System.currentTimeMillis() + add;
            backpack.add(item);
            return Reply.ok(null);
        }
    }

    /** The placeholder picture of a product: a room background's as the room's background list gives it, else a gift's. */
    private String picture(int categoryId, int productId) {
        return categoryId == 110 ? store.image(Store.ROOM_BACKGROUND) + "?product=" + productId : store.image(Store.GIFT);
    }

    /** My backpack by category, in the store's category order; expired items are gone. */
    Reply queryBackpack(Call call, User me) {
        JsonArray data = new JsonArray();
        synchronized (store) {
            List<DecoStore.Item> backpack = deco.backpack(me.userId);
            long now = System.currentTimeMillis();
            backpack.removeIf(item -> item.expiresAt <= now);
            for (DecoStore.Category c : deco.categories.values()) {
                JsonObject o = new JsonObject();
                o.addProperty("categoryName", c.categoryName);
                JsonArray list = new JsonArray();
                for (DecoStore.Item item : backpack) {
                    if (item.oneCategoryId != c.id) {
                        continue;
                    }
                    JsonObject io = new JsonObject();
                    io.addProperty("id", item.id);
                    io.addProperty("oneCategoryId", item.oneCategoryId);
                    io.addProperty("productName", item.productName);
                    io.addProperty("picUrl", picture(item.oneCategoryId, item.productId));
                    long days = (item.expiresAt - now + DAY - 1) / DAY;
                    io.addProperty("termDescribe", "剩余" + days + "天");
                    io.addProperty("productStatus", item.productStatus);
                    list.add(io);
                }
                o.add("list", list);
                data.add(o);
            }
        }
        return Reply.ok(data);
    }

    /** {id, oneCategoryId}: wears my item (taking off the one worn in its category) or takes it off. */
    Reply consumption(Call call, User me) {
        int id = call.integer(0, "id");
        synchronized (store) {
            DecoStore.Pretty pretty = deco.pretties.get(id);
            if (pretty != null) {
                return usePretty(pretty, me);
            }
            DecoStore.Item target = null;
            for (DecoStore.Item item : deco.backpack(me.userId)) {
                if (item.id == id) {
                    target = item;
                }
            }
            if (target == null || target.expiresAt <= System.currentTimeMillis()) {
                return Reply.fail("装扮不存在或已过期");
            }
            if (target.productStatus == 2) {
                target.productStatus = 0;
            } else {
                for (DecoStore.Item item : deco.backpack(me.userId)) {
                    if (item.oneCategoryId == target.oneCategoryId) {
                        item.productStatus = 0;
                    }
                }
                target.productStatus = 2;
            }
            return Reply.ok(null);
        }
    }

    // ---- pretty IDs ----

    private JsonObject pretty(DecoStore.Pretty p, User me, long now) {
        JsonObject o = new JsonObject();
        o.addProperty("productId", p.productId);
        o.addProperty("productCode", "PN" + p.productId);
        o.addProperty("prettyNumber", p.prettyNumber);
        o.addProperty("productPrice", String.valueOf(p.price));
        o.addProperty("payType", 2);
        o.addProperty("timeLimit", p.timeLimit);
        boolean mine = p.ownerId == me.userId;
        o.addProperty("soldStatus", p.ownerId == 0 ? 0 : 1);
        o.addProperty("gainStatus", mine ? 1 : 0);
        o.addProperty("useStatus", mine ? p.useStatus : 0);
        o.addProperty("timeDescribe", p.expiresAt == Long.MAX_VALUE ? "永久"
                : "剩余" + (p.expiresAt - now + DAY - 1) / DAY + "天");
        return o;
    }

    /** Ends pretty IDs whose time is up: back on sale, and no longer shown as their owner's ID. */
    private void expirePretties(long now) {
        for (DecoStore.Pretty p : deco.pretties.values()) {
            if (p.ownerId != 0 && p.expiresAt <= now) {
                User owner = store.user(p.ownerId);
                if (owner != null && p.useStatus == 1) {
                    owner.prettyId = 0;
                }
                p.ownerId = 0;
                p.useStatus = 0;
            }
        }
    }

    private Reply prettyList(User me, boolean mineOnly) {
        JsonArray list = new JsonArray();
        long now = System.currentTimeMillis();
        synchronized (store) {
            expirePretties(now);
            for (DecoStore.Pretty p : deco.pretties.values()) {
                if (!mineOnly || p.ownerId == me.userId) {
                    list.add(pretty(p, me, now));
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return Reply.ok(data);
    }

    /** Every pretty ID with its price and whether it is sold or mine. */
    Reply prettySaleList(Call call, User me) {
        return prettyList(me, false);
    }

    /** My pretty IDs, the one in use marked. */
    Reply prettyKnapsack(Call call, User me) {
        return prettyList(me, true);
    }

    /** {prettyNumber, productCode, buyCount}: pays price x buyCount diamonds for an unsold pretty ID. */
    Reply prettyBuy(Call call, User me) {
        int number = call.integer(0, "prettyNumber");
        int count = Math.max(1, call.integer(1, "buyCount"));
        long now = System.currentTimeMillis();
        synchronized (store) {
            expirePretties(now);
            DecoStore.Pretty target = null;
            for (DecoStore.Pretty p : deco.pretties.values()) {
                if (p.prettyNumber == number) {
                    target = p;
                }
            }
            if (target == null) {
                return Reply.fail("靓号不存在");
            }
            if (target.ownerId != 0) {
                return Reply.fail("该靓号已售出");
            }
            int cost = target.price * count;
            if (me.diamond < cost) {
                return Reply.fail(NOT_ENOUGH, "钻石余额不足");
            }
            me.diamond -= cost;
            target.ownerId = me.userId;
            target.useStatus = 0;
            target.expiresAt = target.timeLimit == -1 ? Long.MAX_VALUE : now + target.timeLimit * DAY * count;
            return Reply.ok(null);
        }
    }

    /** Shows my pretty ID as my ID (the one shown before is taken down), or takes it down. */
    private Reply usePretty(DecoStore.Pretty target, User me) {
        expirePretties(System.currentTimeMillis());
        if (target.ownerId != me.userId) {
            return Reply.fail("靓号不存在或已过期");
        }
        if (target.useStatus == 1) {
            target.useStatus = 0;
            me.prettyId = 0;
        } else {
            for (DecoStore.Pretty p : deco.pretties.values()) {
                if (p.ownerId == me.userId) {
                    p.useStatus = 0;
                }
            }
            target.useStatus = 1;
            me.prettyId = target.prettyNumber;
        }
        return Reply.ok(null);
    }

    /**
     * Whether I passed the real-name check (Store.home.realNames) and set an operation password, my
     * bound phone and whether a WeChat account is bound.
     */
    Reply bindList(Call call, User me) {
        JsonObject o = new JsonObject();
        synchronized (store.home) {
            o.addProperty("isAuthentication", store.home.realNames.containsKey(me.userId) ? 1 : 0);
        }
        synchronized (store) {
            o.addProperty("isBindOpCode", me.opPassword == null ? 0 : 1);
            o.addProperty("phone", me.phone);
            o.addProperty("isBindWeChat", me.wxUnionId == null ? 0 : 1);
        }
        return Reply.ok(o);
    }

    // ---- families ----

    private JsonObject family(FamilyStore.Family f, int viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("guildId", f.id);
        o.addProperty("guildName", f.name);
        o.addProperty("guildIcon", f.icon);
        o.addProperty("guildNum", f.members.size());
        o.addProperty("introduce", f.introduce);
        o.addProperty("status", f.members.contains(viewer) ? 1 : f.joinRequests.contains(viewer) ? 2 : 0);
        o.addProperty("memberRole", f.ownerId == viewer ? FamilyStore.OWNER : 0);
        o.addProperty("userId", f.ownerId);
        return o;
    }

    /** {familyName, familyIcon}: creates a family owned by me; code -1 when refused. */
    Reply familyCreate(Call call, User me) {
        String name = call.str("familyName");
        if (name == null || name.trim().isEmpty()) {
            return Reply.fail(-1, "请输入家族名称");
        }
        synchronized (store) {
            if (store.families.familyOf(me.userId) != null) {
                return Reply.fail(-1, "你已加入家族");
            }
            FamilyStore.Family f = new FamilyStore.Family();
            f.id = store.families.nextId++;
            f.name = name.trim();
            f.icon = call.str("familyIcon");
            f.ownerId = me.userId;
            f.members.add(me.userId);
            store.families.families.put(f.id, f);
            return Reply.ok(family(f, me.userId));
        }
    }

    /** {familyId}: the family as I see it (my status and role in it). */
    Reply familyInfo(Call call, User me) {
        synchronized (store) {
            FamilyStore.Family f = store.families.families.get(call.integer(0, "familyId"));
            return f == null ? Reply.fail("家族不存在") : Reply.ok(family(f, me.userId));
        }
    }

    /** {familyId, familyName, familyIcon, introduce}: the owner edits the family. */
    Reply familyUpdate(Call call, User me) {
        synchronized (store) {
            FamilyStore.Family f = store.families.families.get(call.integer(0, "familyId"));
            if (f == null) {
                return Reply.fail("家族不存在");
            }
            if (f.ownerId != me.userId) {
                return Reply.fail("只有族长可以修改");
            }
            String name = call.str("familyName");
            if (name != null && !name.trim().isEmpty()) {
                f.name = name.trim();
            }
            if (call.str("familyIcon") != null) {
                f.icon = call.str("familyIcon");
            }
            if (call.str("introduce") != null) {
                f.introduce = call.str("introduce");
            }
            return Reply.ok(null);
        }
    }

    Reply familyDismiss(Call call, User me) {
        synchronized (store) {
            FamilyStore.Family f = store.families.families.get(call.integer(0, "familyId"));
            if (f == null || f.ownerId != me.userId) {
                return Reply.fail("只有族长可以解散家族");
            }
            store.families.families.remove(f.id);
            return Reply.ok(null);
        }
    }

    /** {familyId}: asks to join; the owner answers through join/action. */
    Reply familyJoin(Call call, User me) {
        synchronized (store) {
            FamilyStore.Family f = store.families.families.get(call.integer(0, "familyId"));
            if (f == null) {
                return Reply.fail("家族不存在");
            }
            if (store.families.familyOf(me.userId) != null) {
                return Reply.fail("你已加入家族");
            }
            f.joinRequests.add(me.userId);
            return Reply.ok(null);
        }
    }

    /** {familyId}: the owner's list of join requests. */
    Reply familyJoinInfo(Call call, User me) {
        if (inOutGuild(call) != null) {
            return guildRequests(call, me);
        }
        JsonArray list = new JsonArray();
        synchronized (store) {
            FamilyStore.Family f = store.families.families.get(call.integer(0, "familyId"));
            if (f == null || f.ownerId != me.userId) {
                return Reply.fail("只有族长可以审核");
            }
            for (int userId : f.joinRequests) {
                JsonObject o = family(f, userId);
                User u = store.user(userId);
                o.addProperty("userId", userId);
                o.addProperty("nickName", u == null ? null : u.nickName);
                o.addProperty("thumbIconUrl", u == null ? null : u.thumbIconUrl);
                o.addProperty("sex", u == null ? 0 : u.sex);
                list.add(o);
            }
        }
        return Reply.ok(list);
    }

    /** {familyId, invitationAction 1 accept / else refuse}: answers the family's invitation. */
    Reply familyInvitationAction(Call call, User me) {
        synchronized (store) {
            FamilyStore.Family f = store.families.families.get(call.integer(0, "familyId"));
            if (f == null || !f.invitations.remove(me.userId)) {
                return Reply.fail("邀请不存在");
            }
            if (call.integer(0, "invitationAction") == 1) {
                if (store.families.familyOf(me.userId) != null) {
                    return Reply.fail("你已加入家族");
                }
                f.members.add(me.userId);
                f.joinRequests.remove(me.userId);
            }
            return Reply.ok(null);
        }
    }

    /** {familyId, joinUserId, joinAction 1 agree / else refuse}. */
    Reply familyJoinAction(Call call, User me) {
        if (inOutGuild(call) != null) {
            return guildAnswer(call, me);
        }
        int userId = call.integer(0, "joinUserId");
        synchronized (store) {
            FamilyStore.Family f = store.families.families.get(call.integer(0, "familyId"));
            if (f == null || f.ownerId != me.userId) {
                return Reply.fail("只有族长可以审核");
            }
            if (!f.joinRequests.remove(userId)) {
                return Reply.fail("申请不存在");
            }
            if (call.integer(0, "joinAction") == 1 && store.families.familyOf(userId) == null) {
                f.members.add(userId);
            }
            return Reply.ok(null);
        }
    }

    /** A leave request takes effect this long after it is made. */
    static final long QUIT_COOL_DOWN = 3 * DAY;

    /**
     * The guilds a new user can find and join: made the first time a guild path is used, with a
     * president and two members.
     */
    private void seedGuilds() {
        if (!store.guilds.guilds.isEmpty()) {
            return;
        }
        String[] names = {"星光公会", "夜语公会"};
        for (String name : names) {
            GuildStore.Guild g = new GuildStore.Guild();
            g.id = store.guilds.nextId++;
            g.name = name;
            g.icon = "";
            g.introduce = name + "欢迎你";
            for (int i = 0; i < 3; i++) {
                User u = store.newUser();
                u.nickName = name.substring(0, 2) + (i == 0 ? "会长" : "成员" + i);
                u.sex = i % 2 + 1;
                if (i == 0) {
                    g.ownerId = u.userId;
                }
                g.members.put(u.userId, i == 0 ? GuildStore.PRESIDENT : GuildStore.MEMBER);
            }
            store.guilds.guilds.put(g.id, g);
        }
    }

    /** Leave requests whose cool-down has passed take effect. */
    private void settleQuits(GuildStore.Guild g) {
        long now = System.currentTimeMillis();
        for (Map.Entry<Integer, Long> e : new ArrayList<>(g.quitRequests.entrySet())) {
            if (now - e.getValue() >= QUIT_COOL_DOWN) {
                g.quitRequests.remove(e.getKey());
                g.members.remove(e.getKey());
            }
        }
    }

    private GuildStore.Guild guild(Call call) {
        seedGuilds();
        GuildStore.Guild g = store.guilds.guilds.get(call.integer(0, "guildId"));
        if (g != null) {
            settleQuits(g);
        }
        return g;
    }

    private boolean manages(GuildStore.Guild g, int userId) {
        Integer role = g.members.get(userId);
        return role != null && role > 0;
    }

    private JsonObject guildJson(GuildStore.Guild g, int userId) {
        JsonObject o = new JsonObject();
        o.addProperty("guildId", g.id);
        o.addProperty("guildName", g.name);
        o.addProperty("guildIcon", g.icon);
        o.addProperty("guildNum", g.members.size());
        o.addProperty("introduce", g.introduce);
        User owner = store.user(g.ownerId);
        o.addProperty("userId", g.ownerId);
        o.addProperty("nickName", owner == null ? null : owner.nickName);
        o.addProperty("thumbIconUrl", owner == null ? null : owner.thumbIconUrl);
        o.addProperty("sex", owner == null ? 0 : owner.sex);
        Integer role = g.members.get(userId);
        o.addProperty("memberRole", role == null ? GuildStore.NONE : role);
        o.addProperty("status", g.ownerId == userId ? 2 : g.invitations.contains(userId) ? 3 : 0);
        Long quit = g.quitRequests.get(userId);
        o.addProperty("remainingTime", quit == null ? -1 : (QUIT_COOL_DOWN - (System.currentTimeMillis() - quit)) / 1000);
        return o;
    }

    /** My guild's id, 0 when I am in none. */
    Reply guildIsJoin(Call call, User me) {
        synchronized (store) {
            seedGuilds();
            GuildStore.Guild g = store.guilds.guildOf(me.userId);
            if (g != null) {
                settleQuits(g);
                g = store.guilds.guildOf(me.userId);
            }
            JsonObject o = new JsonObject();
            o.addProperty("guildId", g == null ? 0 : g.id);
            return Reply.ok(o);
        }
    }

    /** The guilds to pick from (GuildActivity), each as guildInfo answers it. */
    Reply guildList(Call call, User me) {
        JsonArray list = new JsonArray();
        synchronized (store) {
            seedGuilds();
            for (GuildStore.Guild g : store.guilds.guilds.values()) {
                list.add(guildJson(g, me.userId));
            }
        }
        return Reply.ok(list);
    }

    /** {guildId}: the guild with my memberRole, status and the seconds left of my leave request. */
    Reply guildInfo(Call call, User me) {
        synchronized (store) {
            GuildStore.Guild g = guild(call);
            return g == null ? Reply.fail("公会不存在") : Reply.ok(guildJson(g, me.userId));
        }
    }

    /** {guildId}: whether a manager has requests to answer. */
    Reply guildIsTip(Call call, User me) {
        synchronized (store) {
            GuildStore.Guild g = guild(call);
            return Reply.ok(g != null && manages(g, me.userId) && !(g.joinRequests.isEmpty() && g.quitRequests.isEmpty()));
        }
    }

    /** {guildId}: asks to join. */
    Reply guildJoin(Call call, User me) {
        synchronized (store) {
            GuildStore.Guild g = guild(call);
            if (g == null) {
                return Reply.fail("公会不存在");
            }
            if (store.guilds.guildOf(me.userId) != null) {
                return Reply.fail("你已加入公会");
            }
            if (g.joinRequests.containsKey(me.userId)) {
                return Reply.fail("已申请,请等待审核");
            }
            g.joinRequests.put(me.userId, System.currentTimeMillis());
            return Reply.ok(null);
        }
    }

    /** {guildId, invitationAction 1 accept / else refuse}: answers the guild's invitation. */
    Reply guildInvitationAction(Call call, User me) {
        synchronized (store) {
            GuildStore.Guild g = guild(call);
            if (g == null || !g.invitations.remove(me.userId)) {
                return Reply.fail("邀请不存在");
            }
            if (call.integer(0, "invitationAction") == 1) {
                if (store.guilds.guildOf(me.userId) != null) {
                    return Reply.fail("你已加入公会");
                }
                g.members.put(me.userId, GuildStore.MEMBER);
                g.joinRequests.remove(me.userId);
            }
            return Reply.ok(null);
        }
    }

    /** {guildId}: starts my leave request; it takes effect after the cool-down. */
    Reply guildQuit(Call call, User me) {
        synchronized (store) {
            GuildStore.Guild g = guild(call);
            if (g == null || !g.members.containsKey(me.userId)) {
                return Reply.fail("你不是该公会成员");
            }
            if (g.ownerId == me.userId) {
                return Reply.fail("会长不能退出公会");
            }
            if (g.quitRequests.containsKey(me.userId)) {
                return Reply.fail("退出申请已提交");
            }
            g.quitRequests.put(me.userId, System.currentTimeMillis());
            return Reply.ok(null);
        }
    }

    private JsonObject userRow(int userId) {
        User u = store.user(userId);
        JsonObject o = new JsonObject();
        o.addProperty("userId", userId);
        o.addProperty("nickName", u == null ? null : u.nickName);
        o.addProperty("thumbIconUrl", u == null ? null : u.thumbIconUrl);
        o.addProperty("sex", u == null ? 0 : u.sex);
        return o;
    }

    /** {guildId}: the members with their roles. */
    Reply guildMembers(Call call, User me) {
        JsonArray list = new JsonArray();
        synchronized (store) {
            GuildStore.Guild g = guild(call);
            if (g == null) {
                return Reply.fail("公会不存在");
            }
            for (Map.Entry<Integer, Integer> e : g.members.entrySet()) {
                JsonObject o = userRow(e.getKey());
                o.addProperty("memberRole", e.getValue());
                list.add(o);
            }
        }
        return Reply.ok(list);
    }

    /** {guildId}: the rooms opened under the guild. */
    Reply guildRooms(Call call, User me) {
        JsonArray list = new JsonArray();
        List<Integer> rooms;
        synchronized (store) {
            GuildStore.Guild g = guild(call);
            if (g == null) {
                return Reply.fail("公会不存在");
            }
            rooms = new ArrayList<>(g.rooms);
        }
        for (int roomId : rooms) {
            RoomState.Room r = store.rooms.room(roomId);
            if (r != null) {
                JsonObject o = new JsonObject();
                o.addProperty("roomId", r.roomId);
                o.addProperty("roomName", r.name);
                o.addProperty("userId", r.ownerId);
                list.add(o);
            }
        }
        return Reply.ok(list);
    }

    /**
     * {guildId, inviteUserId}: a manager invites a user who is in no guild; the user answers
     * through invitation/action.
     */
    Reply guildInvite(Call call, User me) {
        int userId = call.integer(0, "inviteUserId");
        synchronized (store) {
            GuildStore.Guild g = guild(call);
            if (g == null || !manages(g, me.userId)) {
                return Reply.fail("只有管理员可以邀请");
            }
            if (store.user(userId) == null) {
                return Reply.fail("用户不存在");
            }
            if (store.guilds.guildOf(userId) != null) {
                return Reply.fail("对方已加入公会");
            }
            g.invitations.add(userId);
            return Reply.ok("邀请已发送", null);
        }
    }

    /** {guildId, inviteUserId}: a manager puts a member's room under the guild. */
    Reply guildAddRoom(Call call, User me) {
        int userId = call.integer(0, "inviteUserId");
        GuildStore.Guild g;
        synchronized (store) {
            g = guild(call);
            if (g == null || !manages(g, me.userId)) {
                return Reply.fail("只有管理员可以邀请");
            }
            if (!g.members.containsKey(userId)) {
                return Reply.fail("对方不是该公会成员");
            }
        }
        int roomId = 0;
        synchronized (store.rooms) {
            for (RoomState.Room r : store.rooms.rooms.values()) {
                if (r.ownerId == userId) {
                    roomId = r.roomId;
                }
            }
        }
        if (roomId == 0) {
            return Reply.fail("对方还没有房间");
        }
        synchronized (store) {
            g.rooms.add(roomId);
        }
        return Reply.ok("房间已加入公会", null);
    }

    /** The guild named by familyId: the guild's in/out screen sends the guild's id under that name. */
    private GuildStore.Guild inOutGuild(Call call) {
        synchronized (store) {
            seedGuilds();
            GuildStore.Guild g = store.guilds.guilds.get(call.integer(0, "familyId"));
            if (g != null) {
                settleQuits(g);
            }
            return g;
        }
    }

    /** {familyId}: a manager's pending join (join/info) or leave (quit/info) requests. */
    Reply guildRequests(Call call, User me) {
        JsonArray list = new JsonArray();
        synchronized (store) {
            GuildStore.Guild g = inOutGuild(call);
            if (g == null || !manages(g, me.userId)) {
                return Reply.fail("只有管理员可以审核");
            }
            Map<Integer, Long> requests = call.path.endsWith("/quit/info") ? g.quitRequests : g.joinRequests;
            for (int userId : requests.keySet()) {
                list.add(userRow(userId));
            }
        }
        return Reply.ok(list);
    }

    /**
     * {familyId, joinUserId, joinAction} or {familyId, quitUserId, quitStatus}: 1 agrees, else
     * refuses; an agreed join makes a member, an agreed leave takes effect now.
     */
    Reply guildAnswer(Call call, User me) {
        boolean quit = call.path.endsWith("/quit/action");
        int userId = call.integer(0, quit ? "quitUserId" : "joinUserId");
        boolean agree = call.integer(0, quit ? "quitStatus" : "joinAction") == 1;
        synchronized (store) {
            GuildStore.Guild g = inOutGuild(call);
            if (g == null || !manages(g, me.userId)) {
                return Reply.fail("只有管理员可以审核");
            }
            if ((quit ? g.quitRequests.remove(userId) : g.joinRequests.remove(userId)) == null) {
                return Reply.fail("申请不存在");
            }
            if (agree && quit) {
                g.members.remove(userId);
            } else if (agree) {
                if (store.guilds.guildOf(userId) != null) {
                    return Reply.fail("对方已加入公会");
                }
                g.members.put(userId, GuildStore.MEMBER);
            }
            return Reply.ok(null);
        }
    }
}
