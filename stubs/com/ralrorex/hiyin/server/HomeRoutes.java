// Part of the local server replacement (stubs/), which stands in for the app's own server.
package com.ralrorex.hiyin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The home area: the home room lists, categories, followed rooms, campaign banners, the hot chat
 * hall's barrage, fate-match and paper counts, search, rankings, the room check and real-name
 * authentication. State lives in Store.home; the start data is made in register.
 */
public class HomeRoutes implements Area {

    /** How many fate matches a user gets a day. */
    static final int FATE_MATCHES_PER_DAY = 10;
    /** How many paper notes a user may throw a day (PaperActivity shows sent today / this). */
    static final int PAPERS_PER_DAY = 10;

    private Store store;
    private HomeStore home;

    @Override
    public void register(StubServer server) {
        store = server.store();
        home = store.home;
        home.seed(store);
        server.userRoute("/voiceApi/room/homeList", this::homeList);
        server.userRoute("/voiceApi/room/getList", this::getList);
        server.userRoute("/voiceApi/room/chatList", this::getList);
        server.userRoute("/userApi/common/label", this::label);
        server.userRoute("/manageApi/homeMessage/getCampaign", this::campaign);
        server.userRoute("/chatApi/hotSquare/barrage", this::barrage);
        server.userRoute("/voiceApi/fateMatch/num", this::paperNum);
        server.userRoute("/voiceApi/battle/paper/num", this::paperNum);
        server.userRoute("/voiceApi/battle/paper/send", this::paperSend);
        server.userRoute("/voiceApi/battle/paper/record", this::paperRecord);
        server.userRoute("/voiceApi/battle/paper/wall", this::paperWall);
        server.userRoute("/voiceApi/battle/paper/receive", this::paperReceive);
        server.userRoute("/voiceApi/battle/paper/reply", this::paperReply);
        server.userRoute("/voiceApi/room/getTypes", this::roomTypes);
        server.userRoute("/voiceApi/fateMatch/user", this::fateUsers);
        server.userRoute("/voiceApi/fateMatch/start", this::fateStart);
        server.userRoute("/voiceApi/room/search", this::search);
        server.userRoute("/voiceApi/rank/list", this::rank);
        server.userRoute("/voiceApi/room/check", this::check);
        server.userRoute("/userApi/user/certify", this::certify);
    }

    /** A room in the shape of RoomListBean. */
    private JsonObject roomJson(RoomState.Room r) {
        JsonObject o = new JsonObject();
        o.addProperty("roomId", r.roomId);
        o.addProperty("roomNum", r.roomId);
        o.addProperty("name", r.name);
        o.addProperty("coverUrl", r.coverUrl);
        o.addProperty("heat", r.heat);
        o.addProperty("isLock", r.password.isEmpty() ? 0 : 1);
        o.addProperty("isBroadcast", r.isBroadcast);
        o.addProperty("userId", r.ownerId);
        User owner = store.user(r.ownerId);
        if (owner != null) {
            synchronized (store) {
                o.addProperty("nickName", owner.nickName);
                o.addProperty("thumbIconUrl", owner.thumbIconUrl);
                o.addProperty("sex", owner.sex);
                o.addProperty("age", owner.age());
                o.addProperty("vip", owner.vip);
            }
        }
        return o;
    }

    /** Rooms by heat, hottest first. */
    private List<RoomState.Room> roomsByHeat() {
        List<RoomState.Room> list;
        synchronized (store.rooms) {
            list = new ArrayList<>(store.rooms.rooms.values());
        }
        Collections.sort(list, new Comparator<RoomState.Room>() {
            @Override
            public int compare(RoomState.Room a, RoomState.Room b) {
                return Integer.compare(b.heat, a.heat);
            }
        });
        return list;
    }

    private Reply homeList(Call call, User user) {
        JsonArray list = new JsonArray();
        for (RoomState.Room r : roomsByHeat()) {
            list.add(roomJson(r));
        }
        return Reply.ok(list);
    }

    /**
     * One page of rooms of a category: 1 (or empty) all rooms, 2 the rooms the user follows,
     * another id the rooms of that category.
     */
    private Reply getList(Call call, User user) {
        String type = call.str("roomType");
        int pageSize = Math.max(1, call.integer(30, "pageSize"));
        int pageNum = Math.max(1, call.integer(1, "pageNum"));
        List<RoomState.Room> rooms = new ArrayList<>();
        Set<Integer> followed;
        synchronized (home) {
            followed = new java.util.HashSet<>(home.followed(user.userId));
        }
        for (RoomState.Room r : roomsByHeat()) {
            if (type == null || type.isEmpty() || "0".equals(type) || "1".equals(type)
                    || ("2".equals(type) && followed.contains(r.roomId))
                    || String.valueOf(r.labelId).equals(type)) {
                rooms.add(r);
            }
        }
        return Reply.ok(page(rooms, pageNum, pageSize));
    }

    private JsonObject page(List<RoomState.Room> rooms, int pageNum, int pageSize) {
        JsonObject page = new JsonObject();
        page.addProperty("pageNum", pageNum);
        page.addProperty("pages", (rooms.size() + pageSize - 1) / pageSize);
        JsonArray list = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(rooms.size(), pageNum * pageSize); i++) {
            list.add(roomJson(rooms.get(i)));
        }
        page.add("list", list);
        return page;
    }

    private Reply label(Call call, User user) {
        JsonObject o = new JsonObject();
        JsonArray types = new JsonArray();
        synchronized (home) {
            for (HomeStore.Label l : home.labels) {
                JsonObject t = new JsonObject();
                t.addProperty("id", l.id);
                t.addProperty("name", l.name);
                types.add(t);
            }
        }
        o.add("roomType", types);
        // The durations a manager picks for a mute or a kick (RoomStopSaidPopup); the id is sent as the type.
        JsonArray banned = new JsonArray();
        String[] durations = {"10分钟", "1小时", "1天", "永久"};
        for (int i = 0; i < durations.length; i++) {
            JsonObject b = new JsonObject();
            b.addProperty("id", i + 1);
            b.addProperty("name", durations[i]);
            banned.add(b);
        }
        o.add("roomBannedType", banned);
        return Reply.ok(o);
    }

    private Reply campaign(Call call, User user) {
        JsonObject o = new JsonObject();
        JsonArray list = new JsonArray();
        synchronized (home) {
            for (HomeStore.Campaign c : home.campaigns) {
                JsonObject b = new JsonObject();
                b.addProperty("fileUrl", c.fileUrl);
                b.addProperty("linkUrl", c.linkUrl);
                list.add(b);
            }
        }
        o.add("list", list);
        return Reply.ok(o);
    }

    /** The hot chat hall: its channel, the newest line on top and all lines scrolling. */
    private Reply barrage(Call call, User user) {
        JsonObject o = new JsonObject();
        JsonArray top = new JsonArray();
        JsonArray lines = new JsonArray();
        synchronized (home) {
            o.addProperty("channelId", home.hallChannelId);
            for (int i = 0; i < home.hallLines.size(); i++) {
                String[] line = home.hallLines.get(i);
                User sender = store.user(Integer.parseInt(line[0]));
                JsonObject b = new JsonObject();
                b.addProperty("message", line[1]);
                b.addProperty("thumbIconURL", sender == null ? null : sender.thumbIconUrl);
                lines.add(b);
                if (i == home.hallLines.size() - 1 && sender != null) {
                    JsonObject t = new JsonObject();
                    t.addProperty("type", 1);
                    t.addProperty("userId", sender.userId);
                    t.addProperty("nickName", sender.nickName);
                    t.addProperty("sex", sender.sex);
                    t.addProperty("message", line[1]);
                    top.add(t);
                }
            }
        }
        o.add("topList", top);
        o.add("barrageList", lines);
        return Reply.ok(o);
    }

    /** The fate matches left today and the paper counts (PaperNumber). */
    private Reply paperNum(Call call, User user) {
        JsonObject o = new JsonObject();
        synchronized (home) {
            Integer used = home.fateMatchesUsed.get(user.userId);
            o.addProperty("fateMatchNum", FATE_MATCHES_PER_DAY - (used == null ? 0 : used));
        }
        synchronized (store) {
            o.addProperty("sex", user.sex);
        }
        int sent = papersSentToday(user);
        synchronized (home) {
            int received = 0;
            int waiting = 0;
            for (HomeStore.Paper p : home.papers) {
                if (p.receiverId == user.userId) {
                    received++;
                } else if (receivable(p, user)) {
                    waiting++;
                }
            }
            o.addProperty("userReceiveNum", received);
            o.addProperty("receiveNum", received + waiting);
            o.addProperty("totalBattlePaper", home.papers.size());
            o.addProperty("sendNum", PAPERS_PER_DAY);
            o.addProperty("userSendNum", sent);
        }
        return Reply.ok(o);
    }

    /** The notes the user threw today. */
    private int papersSentToday(User user) {
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        int sent = 0;
        synchronized (home) {
            for (HomeStore.Paper p : home.papers) {
                if (p.userId == user.userId && p.ctime != null && p.ctime.startsWith(today)) {
                    sent++;
                }
            }
        }
        return sent;
    }

    private int fateMatchesLeft(User user) {
        synchronized (home) {
            Integer used = home.fateMatchesUsed.get(user.userId);
            return FATE_MATCHES_PER_DAY - (used == null ? 0 : used);
        }
    }

    /** The users matching, whom the tag cloud shows and a match picks from (everyone but the caller), and their number. */
    private Reply fateUsers(Call call, User user) {
        JsonObject o = new JsonObject();
        JsonArray list = new JsonArray();
        for (User u : store.users()) {
            if (u.userId == user.userId) {
                continue;
            }
            JsonObject t = new JsonObject();
            synchronized (store) {
                t.addProperty("userId", String.valueOf(u.userId));
                t.addProperty("nickName", u.nickName);
                t.addProperty("iconUrl", u.iconUrl);
                t.addProperty("sex", u.sex);
                t.addProperty("age", u.age());
                t.addProperty("signature", u.signature);
            }
            list.add(t);
        }
        o.add("matchUserList", list);
        o.addProperty("matchNum", list.size());
        return Reply.ok(o);
    }

    /** Uses one of today's matches on a random other user, whose profile is the answer. */
    private Reply fateStart(Call call, User user) {
        if (fateMatchesLeft(user) <= 0) {
            return Reply.fail("今日匹配次数已用完");
        }
        List<User> others = new ArrayList<>();
        for (User u : store.users()) {
            if (u.userId != user.userId) {
                others.add(u);
            }
        }
        if (others.isEmpty()) {
            return Reply.fail("暂时没有可匹配的用户");
        }
        User match = others.get(new java.util.Random().nextInt(others.size()));
        synchronized (home) {
            Integer used = home.fateMatchesUsed.get(user.userId);
            home.fateMatchesUsed.put(user.userId, (used == null ? 0 : used) + 1);
        }
        synchronized (store) {
            return Reply.ok(match.baseInfo(store));
        }
    }

    /** Throws a paper note to users of the given sex. */
    private Reply paperSend(Call call, User user) {
        String content = call.str("content");
        if (content == null || content.trim().isEmpty()) {
            return Reply.fail("请输入纸条内容");
        }
        if (papersSentToday(user) >= PAPERS_PER_DAY) {
            return Reply.fail("今日纸条已发完，明天再来吧");
        }
        HomeStore.Paper p = new HomeStore.Paper();
        p.userId = user.userId;
        p.content = content;
        p.sex = call.integer(0, "sex");
        p.ctime = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
        synchronized (home) {
            home.papers.add(p);
        }
        return Reply.ok("发送成功", null);
    }

    /** A note the user may pick up: thrown by someone else to the user's sex (1 male, 2 female), not yet picked up. */
    private boolean receivable(HomeStore.Paper p, User user) {
        return p.receiverId == 0 && p.userId != user.userId && p.sex == (user.sex == 1 ? 1 : 2);
    }

    /** The newest notes' texts, for the wall behind the paper screen. */
    private Reply paperWall(Call call, User user) {
        JsonArray wall = new JsonArray();
        synchronized (home) {
            for (int i = home.papers.size() - 1; i >= 0 && wall.size() < 30; i--) {
                wall.add(home.papers.get(i).content);
            }
        }
        JsonObject o = new JsonObject();
        o.add("wallList", wall);
        return Reply.ok(o);
    }

    /** Picks up the oldest note waiting for the user: its sender's profile with the note's content. */
    private Reply paperReceive(Call call, User user) {
        HomeStore.Paper picked = null;
        synchronized (home) {
            for (HomeStore.Paper p : home.papers) {
                if (receivable(p, user)) {
                    picked = p;
                    p.receiverId = user.userId;
                    break;
                }
            }
        }
        if (picked == null) {
            return Reply.fail("暂时没有纸条，稍后再来吧");
        }
        synchronized (store) {
            JsonObject o = store.user(picked.userId).baseInfo(store);
            o.addProperty("content", picked.content);
            return Reply.ok(o);
        }
    }

    /** {targetId, content}: the reply reaches the note's sender as a private message. */
    private Reply paperReply(Call call, User user) {
        int target = call.integer(0, "targetId");
        synchronized (store) {
            if (store.user(target) == null) {
                return Reply.fail("用户不存在");
            }
            MessageData.ChatMessage m = new MessageData.ChatMessage();
            m.fromId = user.userId;
            m.toId = target;
            m.message = call.str("content");
            store.messageData.add(m);
        }
        return Reply.ok(null);
    }

    /** The room themes RoomStartActivity offers (id 77: the auction room). */
    private Reply roomTypes(Call call, User user) {
        JsonArray list = new JsonArray();
        synchronized (home) {
            for (int id : home.roomThemes) {
                JsonObject o = new JsonObject();
                o.addProperty("id", id);
                o.addProperty("url", "/files/room_theme_" + id + ".png");
                list.add(o);
            }
        }
        return Reply.ok(list);
    }

    /** One page of the user's own paper notes, newest first. */
    private Reply paperRecord(Call call, User user) {
        int pageSize = Math.max(1, call.integer(30, "pageSize"));
        int pageNum = Math.max(1, call.integer(1, "pageNum"));
        List<HomeStore.Paper> mine = new ArrayList<>();
        synchronized (home) {
            for (int i = home.papers.size() - 1; i >= 0; i--) {
                if (home.papers.get(i).userId == user.userId) {
                    mine.add(home.papers.get(i));
                }
            }
        }
        JsonObject page = new JsonObject();
        page.addProperty("pages", (mine.size() + pageSize - 1) / pageSize);
        JsonArray list = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(mine.size(), pageNum * pageSize); i++) {
            JsonObject o = new JsonObject();
            o.addProperty("userId", mine.get(i).userId);
            o.addProperty("content", mine.get(i).content);
            o.addProperty("ctime", mine.get(i).ctime);
            list.add(o);
        }
        page.add("list", list);
        return Reply.ok(page);
    }

    /** Rooms whose name contains the text or whose number is it; users likewise by nickname or id. */
    private Reply search(Call call, User user) {
        String keyword = call.str("keyword");
        if (keyword == null || keyword.trim().isEmpty()) {
            return Reply.fail("请输入搜索内容");
        }
        keyword = keyword.trim();
        JsonArray rooms = new JsonArray();
        for (RoomState.Room r : roomsByHeat()) {
            if ((r.name != null && r.name.contains(keyword)) || String.valueOf(r.roomId).equals(keyword)) {
                rooms.add(roomJson(r));
            }
        }
        JsonArray users = new JsonArray();
        for (User u : store.users()) {
            synchronized (store) {
                if (u.userId == user.userId) {
                    continue;
                }
                if ((u.nickName != null && u.nickName.contains(keyword)) || String.valueOf(u.userId).equals(keyword)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("userId", String.valueOf(u.userId));
                    o.addProperty("nickName", u.nickName);
                    o.addProperty("thumbIconUrl", u.thumbIconUrl);
                    o.addProperty("sex", u.sex);
                    o.addProperty("age", u.age());
                    o.addProperty("vip", u.vip);
                    o.addProperty("isFollow", store.messageData.follows(user.userId, u.userId) ? 1 : 0);
                    o.addProperty("isFans", store.messageData.follows(u.userId, user.userId) ? 1 : 0);
                    users.add(o);
                }
            }
        }
        JsonObject o = new JsonObject();
        o.add("roomList", rooms);
        o.add("userList", users);
        return Reply.ok(o);
    }

    /** Users by gift value received (type 1, charm) or sent (type 2, contribution), highest first. */
    private Reply rank(Call call, User user) {
        int type = call.integer(1, "type");
        final Map<Integer, Long> values;
        synchronized (home) {
            values = new java.util.HashMap<>(type == 2 ? home.contribution : home.charm);
        }
        synchronized (store) {
            // and every gift given on this server, in rooms and chats
            for (GiftState.Given g : store.gifts.given) {
                values.merge(type == 2 ? g.fromId : g.toId, (long) (type == 2 ? g.value : g.charm), Long::sum);
            }
        }
        List<Integer> ids = new ArrayList<>(values.keySet());
        Collections.sort(ids, new Comparator<Integer>() {
            @Override
            public int compare(Integer a, Integer b) {
                return Long.compare(values.get(b), values.get(a));
            }
        });
        JsonArray list = new JsonArray();
        for (Integer id : ids) {
            User u = store.user(id);
            if (u == null) {
                continue;
            }
            JsonObject o = new JsonObject();
            synchronized (store) {
                o.addProperty("userId", u.userId);
                o.addProperty("nickName", u.nickName);
                o.addProperty("thumbIconUrl", u.thumbIconUrl);
                o.addProperty("sex", u.sex);
                o.addProperty("age", u.age());
            }
            o.addProperty("showValue", values.get(id));
            list.add(o);
        }
        return Reply.ok(list);
    }

    /**
     * Whether the user may go to a room of their own: 0 with its id when they have one, 1032 when
     * they are not verified by real name yet, 202 when they may create one.
     */
    private Reply check(Call call, User user) {
        if (user.roomId > 0) {
            JsonObject o = new JsonObject();
            o.addProperty("roomId", user.roomId);
            return Reply.ok(o);
        }
        synchronized (home) {
            if (!home.realNames.containsKey(user.userId)) {
                return Reply.fail(1032, "请先完成实名认证");
            }
        }
        return Reply.fail(202, "您还没有房间，去创建一个吧");
    }

    /** Real-name authentication: a name and an 18-character identity card number. */
    private Reply certify(Call call, User user) {
        String name = call.str("realName");
        String idCard = call.str("idCard");
        if (name == null || name.trim().isEmpty()) {
            return Reply.fail("请输入真实姓名");
        }
        if (idCard == null || !idCard.trim().matches("\\d{17}[\\dXx]")) {
            return Reply.fail("身份证号格式不正确");
        }
        synchronized (home) {
            home.realNames.put(user.userId, new String[]{name.trim(), idCard.trim()});
        }
        return Reply.ok("认证成功", null);
    }
}
