// Part of the local server replacement (stubs/), which stands in for the app's own server.
package com.ralrorex.hiyin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The server's state, in memory: accounts and tokens, SMS codes, stored files. Areas keep their
 * own state beside it and lock on this object (synchronized (store)) when they touch accounts.
 */
public class Store {

    /** Told when a user's token is replaced or dropped (e.g. so the socket can kick the old session). */
    public interface TokenListener {
        void tokenDropped(int userId, String oldToken);
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, User> byToken = new ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** Phones whose SMS code was checked and that have no account yet: registration may use them. */
    private final Map<String, Boolean> verifiedPhones = new ConcurrentHashMap<>();
    private final Map<String, StoredFile> files = new ConcurrentHashMap<>();
    private final List<TokenListener> tokenListeners = new CopyOnWriteArrayList<>();
    /** Gifts, packages, room charm (RoomPopupRoutes). */
    public final GiftState gifts = new GiftState();
    private final Map<String, JsonObject> hobbyTags = new LinkedHashMap<>();
    private final JsonArray hobbyCategories = new JsonArray();
    /** GameRoutes' state: lottery, PK, auction, room games. */
    public final GameState games = new GameState(gifts);
    /** The feed area's state: posts, comments, praises, topics, follows, blacklists. */
    public final FeedStore feed = new FeedStore();
    /** The message area's state (chats, notices); follows and blacklists are the feed's maps. */
    public final MessageData messageData = new MessageData(feed);
    /** The decoration store's catalogue and the users' backpacks. */
    public final DecoStore deco = new DecoStore();
    /** Families, their members and join requests. */
    public final FamilyStore families = new FamilyStore();
    /** Guilds, their members, invitations, join and leave requests. */
    public final GuildStore guilds = new GuildStore();
    private int nextUserId = 100001;
    /** The home area's state (room categories, follows ...). */
    public final HomeStore home = new HomeStore();
    private int nextFileId = 1;

    /** Orders paid in money, as MemberPayOrderBean reads them; they stay unpaid (no pay SDK here). */
    public final List<JsonObject> orders = new CopyOnWriteArrayList<>();

    public JsonObject newOrder(int userId, String productName, int yuan) {
        JsonObject o = new JsonObject();
        o.addProperty("orderNo", "HY" + System.nanoTime());
        o.addProperty("userId", userId);
        o.addProperty("productName", productName);
        o.addProperty("totalAmount", String.valueOf(yuan));
        o.addProperty("paid", false);
        orders.add(o);
        return o;
    }

    /** Diamond (pearl) transfers between users, oldest first: {fromId, toId, num, unit, time}. */
    public final List<JsonObject> transfers = new CopyOnWriteArrayList<>();

    public void addTransfer(User from, User to, int num, String unit) {
        JsonObject o = new JsonObject();
        o.addProperty("fromId", from.userId);
        o.addProperty("toId", to.userId);
        o.addProperty("num", num);
        o.addProperty("unit", unit);
        o.addProperty("time", System.currentTimeMillis());
        transfers.add(o);
    }

    /** Voice rooms (RoomRoutes). */
    public final RoomState rooms = new RoomState();
    /** Per user: the profile's photos (backgroundList), voice intro (heartVoice) and vipUntil (MineRoutes). */
    public final Map<Integer, JsonObject> profileExtras = new ConcurrentHashMap<>();

    public static class StoredFile {
        public int id;
        public String name;
        public String contentType;
        public byte[] bytes;
    }

    public Store() {
        category("character", "性格", "温柔", "开朗", "安静", "幽默", "高冷", "可爱");
        category("hobby", "爱好", "唱歌", "听歌", "游戏", "电影", "读书", "旅行", "美食", "摄影");
        category("sport", "运动", "跑步", "篮球", "足球", "健身", "游泳", "羽毛球");
    }

    private void category(String code, String name, String... tags) {
        JsonObject c = new JsonObject();
        c.addProperty("categoryCode", code);
        c.addProperty("categoryName", name);
        JsonArray list = new JsonArray();
        for (int i = 0; i < tags.length; i++) {
            JsonObject t = new JsonObject();
            t.addProperty("hobbiesCode", code + "_" + (i + 1));
            t.addProperty("hobbiesName", tags[i]);
            list.add(t);
            hobbyTags.put(code + "_" + (i + 1), t);
        }
        c.add("hobbiesTagList", list);
        hobbyCategories.add(c);
    }

    /** The hobby tag catalogue, as /userApi/v1/hobbies/tag answers it. */
    public JsonArray hobbyCategories() {
        return hobbyCategories.deepCopy();
    }

    public JsonObject hobbyTag(String code) {
        JsonObject t = hobbyTags.get(code);
        return t == null ? null : t.deepCopy();
    }

    public void addTokenListener(TokenListener l) {
        tokenListeners.add(l);
    }

    // ---- accounts ----

    public synchronized User newUser() {
        User u = new User();
        u.userId = nextUserId++;
        u.iconUrl = u.thumbIconUrl = image(AVATAR);
        users.put(u.userId, u);
        return u;
    }

    public synchronized User user(int userId) {
        return users.get(userId);
    }

    public synchronized List<User> users() {
        return new ArrayList<>(users.values());
    }

    public synchronized User userByPhone(String phone) {
        for (User u : users.values()) {
            if (phone != null && phone.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    public synchronized User userByQq(String openId) {
        for (User u : users.values()) {
            if (openId != null && openId.equals(u.qqOpenId)) {
                return u;
            }
        }
        return null;
    }

    public synchronized User userByWeChat(String unionId) {
        for (User u : users.values()) {
            if (unionId != null && unionId.equals(u.wxUnionId)) {
                return u;
            }
        }
        return null;
    }

    /** The user a token belongs to, or null if the token is missing, unknown or replaced. */
    public User userByToken(String token) {
        return token == null || token.isEmpty() ? null : byToken.get(token);
    }

    /**
     * Starts a new session for u: a fresh token replaces the previous one, which stops working
     * (the account is signed in on one device at a time).
     */
    public String login(User u) {
        String old;
        String token = UUID.randomUUID().toString().replace("-", "");
        synchronized (this) {
            old = u.token;
            if (old != null) {
                byToken.remove(old);
            }
            u.token = token;
            byToken.put(token, u);
        }
        if (old != null) {
            for (TokenListener l : tokenListeners) {
                l.tokenDropped(u.userId, old);
            }
        }
        return token;
    }

    /** Cancels an account: it and its token are gone. */
    public synchronized void remove(User u) {
        users.remove(u.userId);
        if (u.token != null) {
            byToken.remove(u.token);
        }
    }

    // ---- SMS codes ----

    /**
     * Makes and keeps a new 4-digit code for the phone; the previous one stops matching. The phone
     * binding screen (PhoneNumberVerifyActivity) takes exactly 4 digits, the login screens any length.
     */
    public String newSmsCode(String phone) {
        String code = String.format("%04d", random.nextInt(10000));
        smsCodes.put(phone, code);
        return code;
    }

    /** The code last sent to the phone (for tests and the console), or null. */
    public String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** True when code is the one last sent to phone; a matching code is used up. */
    public boolean checkSmsCode(String phone, String code) {
        if (phone == null || code == null || !code.equals(smsCodes.get(phone))) {
            return false;
        }
        smsCodes.remove(phone);
        return true;
    }

    public void markPhoneVerified(String phone) {
        verifiedPhones.put(phone, Boolean.TRUE);
    }

    public boolean takeVerifiedPhone(String phone) {
        return phone != null && verifiedPhones.remove(phone) != null;
    }

    // ---- placeholder pictures ----

    /** The kinds of plain picture this server serves from its own files at /placeholder/KIND.png (FileRoutes). */
    public static final String AVATAR = "avatar";
    public static final String ROOM_COVER = "room_cover";
    public static final String ROOM_BACKGROUND = "room_background";
    public static final String GIFT = "gift";
    public static final String BANNER = "banner";

    private volatile String baseUrl;

    /** This server's URL of the placeholder picture of kind; null until it listens. */
    public String image(String kind) {
        return baseUrl == null ? null : baseUrl + "/placeholder/" + kind + ".png";
    }

    /**
     * The server listens at baseUrl: the accounts, rooms, gifts and campaign banners seeded before, which
     * have no picture of their own, and those made from now on show the placeholders.
     */
    public void listening(String baseUrl) {
        this.baseUrl = baseUrl;
        synchronized (this) {
            for (User u : users.values()) {
                if (u.thumbIconUrl == null || u.thumbIconUrl.isEmpty()) {
                    u.iconUrl = u.thumbIconUrl = image(AVATAR);
                }
            }
            for (GiftState.Gift g : gifts.gifts.values()) {
                g.iconUrl = image(GIFT);
            }
            for (HomeStore.Campaign c : home.campaigns) {
                c.fileUrl = image(BANNER);
            }
        }
        rooms.pictures(image(ROOM_COVER), image(ROOM_BACKGROUND));
    }

    // ---- files ----

    /** Keeps the bytes and returns the record; its path under /files/ is id + the name's extension. */
    public StoredFile putFile(String name, String contentType, byte[] bytes) {
        StoredFile f = new StoredFile();
        synchronized (this) {
            f.id = nextFileId++;
        }
        f.name = name;
        f.contentType = contentType;
        f.bytes = bytes;
        files.put("files/" + f.id + extension(name), f);
        return f;
    }

    /** Keeps bytes under an object key (a path without the leading slash), as an OSS put does. */
    public StoredFile putObject(String key, String contentType, byte[] bytes) {
        StoredFile f = new StoredFile();
        synchronized (this) {
            f.id = nextFileId++;
        }
        f.name = key.substring(key.lastIndexOf('/') + 1);
        f.contentType = contentType;
        f.bytes = bytes;
        files.put(key, f);
        return f;
    }

    public StoredFile file(String key) {
        return files.get(key);
    }

    public static String extension(String name) {
        if (name == null) {
            return "";
        }
        int dot = name.lastIndexOf('.');
        return dot >= 0 && dot > name.lastIndexOf('/') ? name.substring(dot) : "";
    }
}
