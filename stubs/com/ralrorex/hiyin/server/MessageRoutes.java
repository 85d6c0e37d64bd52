// Part of the local server replacement (stubs/), which stands in for the app's own server.
package com.ralrorex.hiyin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralrorex.hiyin.server.MessageData.ChatMessage;
import com.ralrorex.hiyin.server.MessageData.ChatSetting;
import com.ralrorex.hiyin.server.MessageData.Group;
import com.ralrorex.hiyin.server.MessageData.Notice;
import com.ralrorex.live.proto.c10001msg.C10001;
import com.ralrorex.live.proto.c10002msg.C10002;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Messages, chat and contacts: the conversation list with its boxes and settings, chat records,
 * system and interaction notices, friends (follow), remarks, the blacklist and recommendations.
 * Private and group messages arrive on the socket (10002/1), are kept, answered with their record
 * id and pushed to the receivers (10002/2) with an unread warn (10001/2). The hot chat hall is a group
 * of whoever is in it; a guild's group chat, of the guild's members.
 */
public class MessageRoutes implements StubServer.SocketArea {

    public static final int CH_CHAT = 10002;
    public static final int CH_WARN = 10001;

    private StubServer server;
    private Store store;
    private MessageData d;
    private RoomChatSocket socket;

    @Override
    public void register(StubServer server) {
        this.server = server;
        store = server.store();
        d = store.messageData;
        server.userRoute("/chatApi/chat/getChatList", this::chatList);
        server.userRoute("/chatApi/notice/getNoticeBox", this::noticeBox);
        server.userRoute("/chatApi/chat/getStrangerBox", this::strangerBox);
        server.userRoute("/chatApi/chat/clearUnread", this::clearUnread);
        server.userRoute("/chatApi/chat/whisperUnread", this::whisperUnread);
        server.userRoute("/chatApi/notice/updateNoticeSetting", this::updateSetting);
        server.userRoute("/chatApi/chat/getUserChatSetting", this::getSetting);
        server.userRoute("/chatApi/chat/getChatMessage", this::chatMessages);
        server.userRoute("/chatApi/chat/emptyChatMessage", this::emptyChat);
        server.userRoute("/chatApi/notice/getSystemNoticeList", this::noticeList);
        server.userRoute("/chatApi/notice/getInteractNoticeList", this::interactList);
        server.userRoute("/chatApi/notice/deleteNotice", this::deleteNotice);
        server.userRoute("/userApi/friend/roster", this::roster);
        server.userRoute("/userApi/friend/makeFriend", this::makeFriend);
        server.userRoute("/userApi/friend/unFriend", this::unFriend);
        server.userRoute("/userApi/friend/updateFriend", this::updateFriend);
        server.userRoute("/userApi/blacklist/pullBlack", this::pullBlack);
        server.userRoute("/userApi/blacklist/unBlack", this::unBlack);
        server.userRoute("/userApi/user/getStrangerDetail", this::strangerDetail);
        server.userRoute("/userApi/recommend/getUser", this::recommend);
        server.userRoute("/userApi/friend/getFansFollow", this::fansFollowCounts);
        server.userRoute("/userApi/friend/followFansList", this::followFansList);
        server.userRoute("/chatApi/hotSquare/getHeadline", this::headline);
        server.userRoute("/chatApi/group/getGroupInfo", this::groupInfo);
        server.userRoute("/chatApi/hotSquare/sendHeadline", this::sendHeadline);
        server.userRoute("/chatApi/emoticon/get", this::emoticons);
    }

    @Override
    public void registerSocket(StubServer server, RoomChatSocket socket) {
        this.socket = socket;
        socket.on(CH_CHAT, 0, this::enterChat);
        socket.on(CH_CHAT, 1, this::sendChat);
        socket.on(CH_CHAT, 4, this::playedVoice);
        socket.on(CH_CHAT, 7, this::leaveChat);
    }

    // ---- conversations ----

    /** One row per peer or group the user has messages with (stranger=1: peers they don't follow). */
    private Reply chatList(Call call, User user) {
        boolean stranger = call.integer(0, "stranger") == 1;
        int pageNum = Math.max(call.integer(1, "pageNum"), 1);
        int pageSize = Math.max(call.integer(30, "pageSize"), 1);
        synchronized (store) {
            List<JsonObject> rows = conversations(user.userId, stranger);
            int unread = 0;
            for (JsonObject r : rows) {
                unread += r.get("unreadNum").getAsInt();
            }
            JsonObject data = page(rows, pageNum, pageSize);
            // the message tab reads chatList, the stranger box list
            data.add("chatList", data.get("list"));
            data.addProperty("unRead", unread);
            return Reply.ok(data);
        }
    }

    /** {userId, roomId}: the unread private messages, friends' and strangers', for the room's message badge. */
    private Reply whisperUnread(Call call, User user) {
        synchronized (store) {
            int unread = 0;
            for (boolean stranger : new boolean[]{false, true}) {
                for (JsonObject r : conversations(user.userId, stranger)) {
                    unread += r.has("groupId") ? 0 : r.get("unreadNum").getAsInt();
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("unreadNum", unread);
            return Reply.ok(data);
        }
    }

    private List<JsonObject> conversations(int me, boolean stranger) {
        List<String> keys = new ArrayList<>();
        for (int i = d.messages.size() - 1; i >= 0; i--) {
            ChatMessage m = d.messages.get(i);
            String key = conversationKey(me, m);
            if (key != null && !keys.contains(key)) {
                keys.add(key);
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        for (String key : keys) {
            boolean group = key.startsWith("g:");
            int id = Integer.parseInt(key.substring(2));
            if (group ? stranger : d.follows(me, id) == stranger) {
                continue;
            }
            ChatSetting s = d.setting(me, key);
            ChatMessage last = null;
            int unread = 0;
            for (ChatMessage m : d.messages) {
                if (key.equals(conversationKey(me, m)) && m.recordId > s.hiddenUpTo) {
                    last = m;
                    if (m.fromId != me && m.recordId > s.readUpTo) {
                        unread++;
                    }
                }
            }
            if (last == null) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("sort", group ? 2 : 1);
            if (group) {
                Group g = d.groups.get(id);
                o.addProperty("groupId", id);
                o.addProperty("alias", g == null ? "" : g.groupName);
                o.addProperty("thumbIconURL", icon(g));
            } else {
                User peer = store.user(id);
                String remark = d.remarks.get(me + ":" + id);
                o.addProperty("targetId", id);
                o.addProperty("userId", id);
                o.addProperty("nickName", peer == null ? "" : peer.nickName);
                o.addProperty("alias", remark != null && !remark.isEmpty() ? remark : peer == null ? "" : peer.nickName);
                o.addProperty("thumbIconURL", peer == null ? null : peer.thumbIconUrl);
                o.addProperty("sex", peer == null ? 0 : peer.sex);
                o.addProperty("vip", peer == null ? 0 : peer.vip);
                o.addProperty("level", peer == null ? 0 : peer.level);
            }
            o.addProperty("unreadNum", unread);
            o.addProperty("messageType", last.messageType);
            o.addProperty("message", preview(last));
            o.addProperty("lastTime", last.createTime());
            o.addProperty("messageTime", last.createTime());
            o.addProperty("chatId", last.recordId);
            o.addProperty("flagTop", s.flagTop);
            o.addProperty("notDisturb", s.notDisturb);
            rows.add(o);
        }
        // pinned first; otherwise newest first (the order the keys were found in)
        List<JsonObject> pinned = new ArrayList<>();
        List<JsonObject> rest = new ArrayList<>();
        for (JsonObject o : rows) {
            (o.get("flagTop").getAsInt() == 1 ? pinned : rest).add(o);
        }
        pinned.addAll(rest);
        return pinned;
    }

    /** "u:peer" or "g:group" when the message belongs to one of me's conversations, else null. */
    private String conversationKey(int me, ChatMessage m) {
        if (m.groupId != 0) {
            Group g = d.groups.get(m.groupId);
            return g != null && g.members.contains(me) ? MessageData.groupKey(m.groupId) : null;
        }
        if (m.fromId == me) {
            return MessageData.privateKey(m.toId);
        }
        if (m.toId == me && !d.blocked(me, m.fromId)) {
            return MessageData.privateKey(m.fromId);
        }
        return null;
    }

    private static String preview(ChatMessage m) {
        switch (m.messageType) {
            case 1:
                return "[表情]";
            case 2:
                return "[图片]";
            case 3:
                return "[语音]";
            case 15:
                return "[礼物]";
            default:
                return m.message;
        }
    }

    private Reply noticeBox(Call call, User user) {
        synchronized (store) {
            int unread = 0;
            String desc = "";
            for (Notice n : d.notices) {
                if (n.userId == user.userId) {
                    desc = n.title;
                    if (!n.read) {
                        unread++;
                    }
                }
            }
            return box(unread, desc);
        }
    }

    private Reply strangerBox(Call call, User user) {
        synchronized (store) {
            List<JsonObject> rows = conversations(user.userId, true);
            int unread = 0;
            for (JsonObject r : rows) {
                unread += r.get("unreadNum").getAsInt();
            }
            String desc = rows.isEmpty() ? "" : rows.get(0).get("alias").getAsString() + "：" + rows.get(0).get("message").getAsString();
            return box(unread, desc);
        }
    }

    private static Reply box(int unread, String desc) {
        JsonObject o = new JsonObject();
        o.addProperty("unreadCount", unread);
        o.addProperty("msgDesc", desc);
        return Reply.ok(o);
    }

    private Reply clearUnread(Call call, User user) {
        boolean stranger = call.integer(0, "stranger") == 1;
        synchronized (store) {
            for (JsonObject r : conversations(user.userId, stranger)) {
                String key = r.get("sort").getAsInt() == 2 ? MessageData.groupKey(r.get("groupId").getAsInt())
                        : MessageData.privateKey(r.get("targetId").getAsInt());
                d.setting(user.userId, key).readUpTo = d.nextRecordId - 1;
            }
            if (!stranger) {
                for (Notice n : d.notices) {
                    if (n.userId == user.userId) {
                        n.read = true;
                    }
                }
            }
        }
        return Reply.ok(null);
    }

    private String settingKey(Call call) {
        int action = call.integer(1, "chatAction", "sort");
        if (action == 2) {
            return MessageData.groupKey(call.integer(0, "groupId"));
        }
        int target = call.integer(0, "targetId");
        return target == 0 ? null : MessageData.privateKey(target);
    }

    private Reply updateSetting(Call call, User user) {
        String key = settingKey(call);
        if (key == null) {
            return Reply.fail("会话不存在");
        }
        synchronized (store) {
            ChatSetting s = d.setting(user.userId, key);
            s.flagTop = call.integer(s.flagTop, "flagTop");
            s.notDisturb = call.integer(s.notDisturb, "notDisturb");
            if (call.integer(0, "flagDelete") == 1) {
                s.hiddenUpTo = d.nextRecordId - 1;
                s.readUpTo = s.hiddenUpTo;
                s.flagTop = 0;
            }
        }
        return Reply.ok(null);
    }

    private Reply getSetting(Call call, User user) {
        String key = settingKey(call);
        if (key == null) {
            return Reply.fail("会话不存在");
        }
        synchronized (store) {
            ChatSetting s = d.setting(user.userId, key);
            JsonObject o = new JsonObject();
            o.addProperty("flagTop", s.flagTop);
            o.addProperty("notDisturb", s.notDisturb);
            int target = call.integer(0, "targetId");
            o.addProperty("isPullBlack", d.blocked(user.userId, target) ? 1 : 0);
            o.addProperty("isFriend", d.follows(user.userId, target) ? 1 : 0);
            return Reply.ok(o);
        }
    }

    // ---- chat records ----

    private Reply chatMessages(Call call, User user) {
        int sort = call.integer(1, "sort");
        int pageNum = Math.max(call.integer(1, "pageNum"), 1);
        int pageSize = Math.max(call.integer(20, "pageSize"), 1);
        String key = isGroup(sort) ? MessageData.groupKey(call.integer(0, "groupId", "targetId"))
                : MessageData.privateKey(call.integer(0, "targetId"));
        synchronized (store) {
            ChatSetting s = d.setting(user.userId, key);
            List<JsonObject> list = new ArrayList<>();
            for (int i = d.messages.size() - 1; i >= 0; i--) {
                ChatMessage m = d.messages.get(i);
                if (key.equals(conversationKey(user.userId, m)) && m.recordId > s.hiddenUpTo) {
                    list.add(record(m, user.userId));
                }
            }
            s.readUpTo = d.nextRecordId - 1;
            return Reply.ok(page(list, pageNum, pageSize));
        }
    }

    /** One chat record as me sees it (isAction: a voice clip me has played). */
    private JsonObject record(ChatMessage m, int me) {
        JsonObject o = new JsonObject();
        o.addProperty("recordId", m.recordId);
        o.addProperty("messageType", m.messageType);
        o.addProperty("createTime", m.createTime());
        o.addProperty("messageId", m.messageId);
        o.addProperty("message", m.message);
        o.addProperty("groupId", m.groupId);
        o.addProperty("userId", m.fromId);
        o.addProperty("isAction", m.playedBy.contains(me) ? 1 : 0);
        User from = store.user(m.fromId);
        JsonObject owner = new JsonObject();
        owner.addProperty("userId", m.fromId);
        owner.addProperty("alias", from == null ? "" : from.nickName);
        owner.addProperty("iconURL", from == null ? null : from.thumbIconUrl);
        o.add("messageOwner", owner);
        if (m.imageUrl != null) {
            JsonObject img = new JsonObject();
            img.addProperty("imageURL", m.imageUrl);
            img.addProperty("width", m.imageWidth);
            img.addProperty("height", m.imageHeight);
            o.add("imageInfo", img);
        }
        if (m.voiceUrl != null) {
            JsonObject v = new JsonObject();
            v.addProperty("voiceURL", m.voiceUrl);
            v.addProperty("duration", m.voiceDuration);
            o.add("voiceInfo", v);
        }
        if (m.emojiName != null) {
            JsonObject e = new JsonObject();
            e.addProperty("emName", m.emojiName);
            e.addProperty("animURL", m.emojiUrl);
            o.add("emojiInfo", e);
        }
        if (m.giftName != null) {
            JsonObject g = new JsonObject();
            g.addProperty("giftName", m.giftName);
            g.addProperty("giftUrl", m.giftUrl);
            g.addProperty("giftNum", m.giftNum);
            o.add("giftInfo", g);
        }
        return o;
    }

    private Reply emptyChat(Call call, User user) {
        String key = settingKey(call);
        if (key == null) {
            return Reply.fail("会话不存在");
        }
        synchronized (store) {
            ChatSetting s = d.setting(user.userId, key);
            s.hiddenUpTo = d.nextRecordId - 1;
            s.readUpTo = s.hiddenUpTo;
        }
        return Reply.ok(null);
    }

    // ---- notices ----

    private Reply noticeList(Call call, User user) {
        synchronized (store) {
            List<JsonObject> list = new ArrayList<>();
            for (int i = d.notices.size() - 1; i >= 0; i--) {
                Notice n = d.notices.get(i);
                if (n.userId == user.userId) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", n.id);
                    o.addProperty("msgTitle", n.title);
                    o.addProperty("msgDesc", n.desc);
                    o.addProperty("msgPhotoUrl", n.photoUrl);
                    o.addProperty("msgLinkUrl", n.linkUrl);
                    o.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(n.time)));
                    list.add(o);
                    n.read = true;
                }
            }
            return Reply.ok(page(list, Math.max(call.integer(1, "pageNum"), 1), Math.max(call.integer(20, "pageSize"), 1)));
        }
    }

    private Reply interactList(Call call, User user) {
        synchronized (store) {
            List<JsonObject> list = new ArrayList<>();
            for (int i = d.interactNotices.size() - 1; i >= 0; i--) {
                Notice n = d.interactNotices.get(i);
                if (n.userId == user.userId && !n.deleted) {
                    User from = store.user(n.fromUserId);
                    JsonObject o = new JsonObject();
                    o.addProperty("id", n.id);
                    o.addProperty("noticeType", n.noticeType);
                    o.addProperty("postId", n.postId);
                    o.addProperty("userId", n.fromUserId);
                    o.addProperty("nickName", from == null ? "" : from.nickName);
                    o.addProperty("thumbIconUrl", from == null ? null : from.thumbIconUrl);
                    o.addProperty("content", n.desc);
                    o.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(n.time)));
                    list.add(o);
                    n.read = true;
                }
            }
            return Reply.ok(page(list, Math.max(call.integer(1, "pageNum"), 1), Math.max(call.integer(20, "pageSize"), 1)));
        }
    }

    private Reply deleteNotice(Call call, User user) {
        int id = call.integer(0, "noticeId");
        synchronized (store) {
            for (Notice n : d.interactNotices) {
                if (n.id == id && n.userId == user.userId && !n.deleted) {
                    n.deleted = true;
                    return Reply.ok(null);
                }
            }
        }
        return Reply.fail("通知不存在");
    }

    // ---- friends ----

    /**
     * Friends (users I follow who follow me back; type 2: the users I blacklisted, 3: those I
     * shielded) and groups whose name contains the key; no key: all.
     */
    private Reply roster(Call call, User user) {
        String key = call.str("nickName");
        int type = call.integer(1, "type");
        synchronized (store) {
            JsonArray friends = new JsonArray();
            for (int id : type == 1 ? d.following(user.userId) : FeedStore.of(type == 2 ? d.blacklist : store.feed.shielded, user.userId)) {
                User f = store.user(id);
                String remark = d.remarks.get(user.userId + ":" + id);
                if (f == null || type == 1 && !d.friends(user.userId, id) || !(matches(f.nickName, key) || matches(remark, key))) {
                    continue;
                }
                JsonObject o = new JsonObject();
                o.addProperty("userId", String.valueOf(f.userId));
                o.addProperty("nickName", f.nickName);
                o.addProperty("remark", remark);
                o.addProperty("thumbIconUrl", f.thumbIconUrl);
                o.addProperty("sex", f.sex);
                o.addProperty("age", f.age());
                o.addProperty("vip", f.vip);
                friends.add(o);
            }
            JsonArray groups = new JsonArray();
            for (Group g : d.groups.values()) {
                if (g.members.contains(user.userId) && matches(g.groupName, key)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("groupId", g.groupId);
                    o.addProperty("groupName", g.groupName);
                    o.addProperty("groupIcon", icon(g));
                    groups.add(o);
                }
            }
            JsonObject data = new JsonObject();
            data.add("friendList", friends);
            data.add("groupList", groups);
            return Reply.ok(data);
        }
    }

    private static boolean matches(String name, String key) {
        return key == null || key.isEmpty() || (name != null && name.contains(key));
    }

    private User target(Call call, String... keys) {
        int id = call.integer(0, keys);
        return store.user(id);
    }

    /** {friendId, type 1 follow / 0 unfollow} (AddFriendWriteBean); also the feed's follow button. */
    private Reply makeFriend(Call call, User user) {
        User f = target(call, "friendId", "toUserId");
        if (f == null) {
            return Reply.fail("用户不存在");
        }
        if (f.userId == user.userId) {
            return Reply.fail("不能关注自己");
        }
        synchronized (store) {
            if (call.integer(1, "type") == 1) {
                d.following(user.userId).add(f.userId);
            } else {
                d.following(user.userId).remove(f.userId);
            }
        }
        return Reply.ok(null);
    }

    private Reply unFriend(Call call, User user) {
        User f = target(call, "friendId", "toUserId");
        if (f == null) {
            return Reply.fail("用户不存在");
        }
        synchronized (store) {
            d.following(user.userId).remove(f.userId);
        }
        return Reply.ok(null);
    }

    private Reply updateFriend(Call call, User user) {
        User f = target(call, "friendId", "toUserId");
        if (f == null) {
            return Reply.fail("用户不存在");
        }
        String remark = call.str("remark");
        synchronized (store) {
            d.remarks.put(user.userId + ":" + f.userId, remark == null ? "" : remark.trim());
        }
        return Reply.ok(null);
    }

    private Reply pullBlack(Call call, User user) {
        User f = target(call, "toUserId", "friendId");
        if (f == null || f.userId == user.userId) {
            return Reply.fail("用户不存在");
        }
        synchronized (store) {
            // rating 1 (不看TA的动态) only hides their posts from my feeds; 0 blocks them
            if (call.integer(0, "rating") == 1) {
                FeedStore.of(store.feed.shielded, user.userId).add(f.userId);
                return Reply.ok(null);
            }
            Set<Integer> s = d.blacklist.get(user.userId);
            if (s == null) {
                s = new LinkedHashSet<>();
                d.blacklist.put(user.userId, s);
            }
            s.add(f.userId);
            d.following(user.userId).remove(f.userId);
        }
        return Reply.ok(null);
    }

    private Reply unBlack(Call call, User user) {
        User f = target(call, "toUserId", "friendId");
        if (f == null) {
            return Reply.fail("用户不存在");
        }
        synchronized (store) {
            Set<Integer> s = (call.integer(0, "rating") == 1 ? store.feed.shielded : d.blacklist).get(user.userId);
            if (s != null) {
                s.remove(f.userId);
            }
        }
        return Reply.ok(null);
    }

    private Reply strangerDetail(Call call, User user) {
        User f = target(call, "toUserId");
        if (f == null) {
            return Reply.fail("用户不存在");
        }
        synchronized (store) {
            JsonObject o = f.baseInfo(store);
            o.addProperty("isFriend", d.follows(user.userId, f.userId) ? 1 : 0);
            o.addProperty("isFollow", d.follows(user.userId, f.userId) ? 1 : 0);
            o.addProperty("isPullBlack", d.blocked(user.userId, f.userId) ? 1 : 0);
            o.addProperty("remark", d.remarks.get(user.userId + ":" + f.userId));
            o.addProperty("followNum", d.following(f.userId).size());
            o.addProperty("fansNum", d.fans(f.userId).size());
            o.addProperty("age", String.valueOf(f.age()));
            o.addProperty("prettyId", String.valueOf(f.prettyId));
            o.addProperty("wealthLevel", MineRoutes.level(f.wealthExp));
            o.addProperty("charmLevel", MineRoutes.level(f.charmExp));
            o.addProperty("wealthValueEnUs", String.valueOf(f.wealthExp));
            o.addProperty("charmValueEnUs", String.valueOf(f.charmExp));
            JsonObject extra = store.profileExtras.get(f.userId);
            o.add("backgroundList", extra == null ? new JsonArray() : extra.get("backgroundList").deepCopy());
            if (extra != null && extra.has("heartVoice")) {
                o.add("heartVoice", extra.get("heartVoice").deepCopy());
            }
            for (RoomState.Room r : store.rooms.rooms.values()) {
                if (r.online.contains(f.userId)) {
                    JsonObject play = new JsonObject();
                    play.addProperty("roomId", r.roomId);
                    play.addProperty("gameCode", "0");
                    play.addProperty("gameName", r.name);
                    o.add("playStatus", play);
                }
            }
            return Reply.ok(o);
        }
    }

    /** Users the caller doesn't follow yet, newest accounts first. */
    private Reply recommend(Call call, User user) {
        synchronized (store) {
            List<User> all = store.users();
            Collections.reverse(all);
            List<JsonObject> list = new ArrayList<>();
            for (User u : all) {
                if (u.userId != user.userId && !d.follows(user.userId, u.userId) && !d.blocked(user.userId, u.userId)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("userId", u.userId);
                    o.addProperty("nickName", u.nickName);
                    o.addProperty("thumbIconUrl", u.thumbIconUrl);
                    o.addProperty("sex", u.sex);
                    list.add(o);
                }
            }
            return Reply.ok(page(list, Math.max(call.integer(1, "pageNum"), 1), Math.max(call.integer(20, "pageSize"), 1)));
        }
    }

    private Reply fansFollowCounts(Call call, User user) {
        synchronized (store) {
            int friends = 0;
            for (int id : d.following(user.userId)) {
                if (d.follows(id, user.userId)) {
                    friends++;
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("friendNum", friends);
            o.addProperty("followNum", d.following(user.userId).size());
            o.addProperty("fansNum", d.fans(user.userId).size());
            return Reply.ok(o);
        }
    }

    /** type 1: the users I follow; type 2: my fans. isFollow: whether the other side is followed back; isFans: whether they follow me. */
    private Reply followFansList(Call call, User user) {
        int type = call.integer(1, "type");
        synchronized (store) {
            List<Integer> ids = new ArrayList<>(type == 2 ? d.fans(user.userId) : d.following(user.userId));
            Collections.reverse(ids);
            List<JsonObject> list = new ArrayList<>();
            for (int id : ids) {
                User u = store.user(id);
                if (u == null) {
                    continue;
                }
                JsonObject o = new JsonObject();
                o.addProperty("userId", String.valueOf(u.userId));
                o.addProperty("nickName", u.nickName);
                o.addProperty("thumbIconUrl", u.thumbIconUrl);
                o.addProperty("sex", u.sex);
                o.addProperty("age", u.age());
                o.addProperty("level", u.level);
                o.addProperty("vip", u.vip);
                o.addProperty("isFollow", (type == 2 ? d.follows(user.userId, id) : d.follows(id, user.userId)) ? 1 : 0);
                o.addProperty("isFans", d.follows(id, user.userId) ? 1 : 0);
                list.add(o);
            }
            return Reply.ok(page(list, Math.max(call.integer(1, "pageNum"), 1), Math.max(call.integer(20, "pageSize"), 1)));
        }
    }

    /** A group I belong to: name, icon, my role (2 owner, 1 manager, 0 member) and the members. */
    private Reply groupInfo(Call call, User user) {
        synchronized (store) {
            Group g = group(call.integer(0, "groupId"));
            if (g == null || !g.members.contains(user.userId)) {
                return Reply.fail("群聊不存在");
            }
            JsonObject o = new JsonObject();
            o.addProperty("groupId", g.groupId);
            o.addProperty("groupName", g.groupName);
            o.addProperty("groupIcon", icon(g));
            o.addProperty("myRole", role(g, user.userId));
            JsonArray list = new JsonArray();
            for (int id : g.members) {
                User u = store.user(id);
                if (u == null) {
                    continue;
                }
                JsonObject m = new JsonObject();
                m.addProperty("userId", u.userId);
                m.addProperty("nickName", u.nickName);
                m.addProperty("thumbIconUrl", u.thumbIconUrl);
                m.addProperty("sex", u.sex);
                m.addProperty("age", u.age());
                m.addProperty("vip", u.vip);
                m.addProperty("flagAuthority", role(g, u.userId));
                list.add(m);
            }
            o.add("userList", list);
            return Reply.ok(o);
        }
    }

    private static int role(Group g, int userId) {
        return g.ownerId == userId ? 2 : g.managers.contains(userId) ? 1 : 0;
    }

    /** The chat's animated emoticons: categoryId 0 lists the categories, any other its emoticons. */
    private Reply emoticons(Call call, User user) {
        int category = call.integer(0, "categoryId");
        JsonArray list = new JsonArray();
        for (String[] e : MessageData.EMOTICONS) {
            int c = Integer.parseInt(e[0]);
            boolean head = e[2] == null;
            if (category == 0 ? head : c == category && !head) {
                JsonObject o = new JsonObject();
                o.addProperty("categoryId", c);
                o.addProperty("emName", e[1]);
                o.addProperty("emUrl", server.baseUrl() + "/files/emoticon/" + c + "/" + e[1] + ".png");
                if (!head) {
                    o.addProperty("animUrl", server.baseUrl() + "/files/emoticon/" + c + "/" + e[2]);
                }
                list.add(o);
            }
        }
        return Reply.ok(list);
    }

    // ---- hot chat hall headline ----

    private Reply headline(Call call, User user) {
        synchronized (store) {
            JsonObject o = new JsonObject();
            o.addProperty("buyPrice", MessageData.HEADLINE_PRICE);
            MessageData.Headline h = d.headlines.get(call.integer(5, "sort"));
            if (h != null) {
                User u = store.user(h.userId);
                JsonObject t = new JsonObject();
                t.addProperty("type", 1);
                t.addProperty("userId", h.userId);
                t.addProperty("nickName", u == null ? "" : u.nickName);
                t.addProperty("sex", u == null ? 0 : u.sex);
                t.addProperty("thumbIconURL", u == null ? null : u.thumbIconUrl);
                t.addProperty("message", h.message);
                o.add("headline", t);
            }
            return Reply.ok(o);
        }
    }

    /** Grabbing the headline costs HEADLINE_PRICE diamonds; without them the answer is 10000. */
    private Reply sendHeadline(Call call, User user) {
        String message = call.str("message");
        if (message == null || message.trim().isEmpty()) {
            return Reply.fail("请输入头条内容");
        }
        synchronized (store) {
            if (user.diamond < MessageData.HEADLINE_PRICE) {
                return Reply.fail(10000, "钻石不足，请先充值");
            }
            user.diamond -= MessageData.HEADLINE_PRICE;
            MessageData.Headline h = new MessageData.Headline();
            h.userId = user.userId;
            h.message = message.trim();
            d.headlines.put(call.integer(5, "sort"), h);
        }
        return Reply.ok(null);
    }

    private static JsonObject page(List<JsonObject> all, int pageNum, int pageSize) {
        JsonArray list = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(all.size(), pageNum * pageSize); i++) {
            list.add(all.get(i));
        }
        JsonObject o = new JsonObject();
        o.addProperty("total", all.size());
        o.addProperty("pages", (all.size() + pageSize - 1) / pageSize);
        o.addProperty("pageNum", pageNum);
        o.addProperty("pageSize", pageSize);
        o.add("list", list);
        return o;
    }

    // ---- socket ----

    private void enterChat(RoomChatSocket.Session s, RoomChatSocket.Frame f) throws Exception {
        if (!s.loggedIn()) {
            return;
        }
        C10002.C100020c2s req = C10002.C100020c2s.parseFrom(f.body);
        C10002.C100020s2c.Builder b = C10002.C100020s2c.newBuilder()
                .setSort(req.getSort()).setTargetId(req.getTargetId()).setGroupId(req.getGroupId());
        synchronized (store) {
            int target = (int) req.getTargetId();
            if (isGroup(req.getSort())) {
                Group g = hall((int) req.getGroupId(), s.userId, true);
                if (g == null || !g.members.contains(s.userId)) {
                    b.setResult(1).setError("群聊不存在");
                } else {
                    for (int id : g.members) {
                        addUserInfo(b, id, role(g, id));
                    }
                }
            } else if (store.user(target) == null) {
                b.setResult(1).setError("用户不存在");
            } else {
                b.setIsFriend(d.follows(s.userId, target) ? 1 : 0)
                        .setIsBlacklist(d.blocked(s.userId, target) ? 1 : 0);
                addUserInfo(b, s.userId, 0);
                addUserInfo(b, target, 0);
            }
        }
        socket.send(s, CH_CHAT, 0, b.build().toByteArray());
    }

    /**
     * The hot chat hall (HomeStore.hallChannelId) is a group open to every signed-in user: entering
     * it (in) makes them a member, leaving it takes them out. Other groups are returned as they are.
     */
    private Group hall(int groupId, int userId, boolean in) {
        if (groupId == store.home.hallChannelId && !d.groups.containsKey(groupId)) {
            Group hall = new Group();
            hall.groupId = groupId;
            hall.groupName = "热聊大厅";
            d.groups.put(groupId, hall);
        }
        Group g = group(groupId);
        if (groupId == store.home.hallChannelId) {
            if (in) {
                g.members.add(userId);
            } else {
                g.members.remove(userId);
            }
        }
        return g;
    }

    /**
     * The group of groupId. A guild's group chat has the guild's id: it is made or brought up to
     * date from the guild (name, icon, president, managers, members) each time it is asked for.
     */
    private Group group(int groupId) {
        GuildStore.Guild guild = store.guilds.guilds.get(groupId);
        if (guild != null) {
            Group g = d.groups.computeIfAbsent(groupId, id -> new Group());
            g.groupId = groupId;
            g.groupName = guild.name;
            g.groupIcon = guild.icon;
            g.ownerId = guild.ownerId;
            g.managers.clear();
            g.members.clear();
            for (int id : guild.members.keySet()) {
                g.members.add(id);
                if (guild.members.get(id) == GuildStore.MANAGER) {
                    g.managers.add(id);
                }
            }
        }
        return d.groups.get(groupId);
    }

    private void leaveChat(RoomChatSocket.Session s, RoomChatSocket.Frame f) throws Exception {
        int groupId = (int) C10002.C100027c2s.parseFrom(f.body).getGroupId();
        synchronized (store) {
            hall(groupId, s.userId, false);
        }
    }

    /** A voice clip was played (10002/4): it stays played for its listener in the chat's record. */
    private void playedVoice(RoomChatSocket.Session s, RoomChatSocket.Frame f) throws Exception {
        if (!s.loggedIn()) {
            return;
        }
        long recordId = C10002.C100024c2s.parseFrom(f.body).getRecordId();
        synchronized (store) {
            for (ChatMessage m : d.messages) {
                if (m.recordId == recordId && m.fromId != s.userId && conversationKey(s.userId, m) != null) {
                    m.playedBy.add(s.userId);
                }
            }
        }
    }

    /** A picture or voice clip sent as bytes is kept as a file; the message carries its URL. */
    private String fileUrl(String url, com.google.protobuf.ByteString bytes, String ext) {
        if (!url.isEmpty() || bytes.isEmpty()) {
            return url;
        }
        String name = "chat." + ext;
        Store.StoredFile f = store.putFile(name, null, bytes.toByteArray());
        return server.baseUrl() + "/files/" + f.id + Store.extension(name);
    }

    /** A group's picture: the server's placeholder while it has none. */
    private String icon(Group g) {
        return g == null || g.groupIcon == null ? store.image(Store.AVATAR) : g.groupIcon;
    }

    /** Chat sorts 2 (guild group), 4 and 5 (hot chat halls) are group chats. */
    private static boolean isGroup(int sort) {
        return sort == 2 || sort == 4 || sort == 5;
    }

    /** The chat's people as the chat screens show them (name, avatar, role in a group). */
    private void addUserInfo(C10002.C100020s2c.Builder b, int userId, int role) {
        User u = store.user(userId);
        if (u != null) {
            b.addUserInfo(C10002.ESUserInfo.newBuilder().setUserId(u.userId)
                    .setAlias(u.nickName == null ? "" : u.nickName)
                    .setIconURL(u.thumbIconUrl == null ? "" : u.thumbIconUrl).setRole(role).setVip(u.vip));
        }
    }

    /** Keeps the message, answers the sender with its record id, pushes it to the receivers. */
    private void sendChat(RoomChatSocket.Session s, RoomChatSocket.Frame f) throws Exception {
        if (!s.loggedIn()) {
            return;
        }
        C10002.C100021c2s req = C10002.C100021c2s.parseFrom(f.body);
        C10002.C100021s2c.Builder result = C10002.C100021s2c.newBuilder().setMessageId(req.getMessageId());
        ChatMessage m = new ChatMessage();
        List<Integer> receivers = new ArrayList<>();
        User sender;
        synchronized (store) {
            sender = store.user(s.userId);
            String error = null;
            if (isGroup(req.getSort())) {
                Group g = group((int) req.getGroupId());
                if (g == null || !g.members.contains(s.userId)) {
                    error = "你不在该群聊中";
                } else {
                    m.groupId = g.groupId;
                    receivers.addAll(g.members);
                    receivers.remove(Integer.valueOf(s.userId));
                }
            } else {
                int target = (int) req.getTargetId();
                if (store.user(target) == null) {
                    error = "用户不存在";
                } else if (d.blocked(target, s.userId)) {
                    error = "对方已将你拉黑";
                } else if (d.blocked(s.userId, target)) {
                    error = "你已将对方拉黑";
                } else {
                    m.toId = target;
                    receivers.add(target);
                }
            }
            if (error == null && req.getMessageType() == 0 && req.getMessage().trim().isEmpty()) {
                error = "消息不能为空";
            }
            if (error != null) {
                socket.send(s, CH_CHAT, 1, result.setResult(1).setError(error).build().toByteArray());
                return;
            }
            m.fromId = s.userId;
            m.messageType = req.getMessageType();
            m.messageId = req.getMessageId();
            m.message = req.getMessage();
            if (req.hasImageInfo()) {
                m.imageUrl = fileUrl(req.getImageInfo().getImageURL(), req.getImageInfo().getImageFile(), req.getImageInfo().getImageExt());
                m.imageWidth = req.getImageInfo().getWidth();
                m.imageHeight = req.getImageInfo().getHeight();
            }
            if (req.hasVoiceInfo()) {
                m.voiceUrl = fileUrl(req.getVoiceInfo().getVoiceURL(), req.getVoiceInfo().getVoiceFile(), req.getVoiceInfo().getVoiceExt());
                m.voiceDuration = (int) req.getVoiceInfo().getDuration();
            }
            if (req.hasEmojiInfo()) {
                m.emojiName = req.getEmojiInfo().getEmName();
                m.emojiUrl = req.getEmojiInfo().getAnimURL();
            }
            keep(m);
        }
        socket.send(s, CH_CHAT, 1, result.setResult(0).setRecordId(m.recordId).build().toByteArray());
        if (m.groupId == store.home.hallChannelId && m.messageType == 0) {
            // the home page's hall barrage shows the hall's lines
            synchronized (store.home) {
                store.home.hallLines.add(new String[]{String.valueOf(m.fromId), m.message});
            }
        }
        C10002.C100022s2c.Builder push = push(m, sender);
        if (req.hasImageInfo()) {
            push.setImageInfo(req.getImageInfo().toBuilder().clearImageFile().setImageURL(m.imageUrl));
        }
        if (req.hasVoiceInfo()) {
            push.setVoiceInfo(req.getVoiceInfo().toBuilder().clearVoiceFile().setVoiceURL(m.voiceUrl));
        }
        if (req.hasEmojiInfo()) {
            push.setEmojiInfo(req.getEmojiInfo());
        }
        deliver(push.build().toByteArray(), receivers);
    }

    /** Keeps a message; its sender has read their own conversation up to it. Called holding store. */
    private void keep(ChatMessage m) {
        d.add(m);
        d.setting(m.fromId, m.groupId != 0 ? MessageData.groupKey(m.groupId) : MessageData.privateKey(m.toId)).readUpTo = m.recordId;
    }

    /** A kept message as its receivers get it (10002/2), with its sender as the chat shows them. */
    private static C10002.C100022s2c.Builder push(ChatMessage m, User sender) {
        return C10002.C100022s2c.newBuilder()
                .setSort(m.groupId != 0 ? 2 : 1).setGroupId(m.groupId).setRecordId(m.recordId)
                .setUserId(m.fromId).setMessage(m.message == null ? "" : m.message)
                .setMessageId(m.messageId == null ? "" : m.messageId).setMessageType(m.messageType)
                .setCreateTime(m.createTime())
                .setMessageOwner(C10002.ESUserInfo.newBuilder().setUserId(m.fromId)
                        .setAlias(sender.nickName == null ? "" : sender.nickName)
                        .setIconURL(sender.thumbIconUrl == null ? "" : sender.thumbIconUrl));
    }

    /** Pushes a message to each receiver, with the unread warning. */
    private void deliver(byte[] body, List<Integer> receivers) {
        byte[] warn = C10001.C100012s2c.newBuilder().build().toByteArray();
        for (int id : receivers) {
            socket.sendToUser(id, CH_CHAT, 2, body);
            socket.sendToUser(id, CH_WARN, 2, warn);
        }
    }

    /** A gift given in a private chat (giveMulti, sendSource 2): kept as a type 15 record and pushed to its receiver. */
    void chatGift(User sender, int to, GiftState.Gift gift, int num) {
        ChatMessage m = new ChatMessage();
        m.fromId = sender.userId;
        m.toId = to;
        m.messageType = 15;
        m.message = "";
        m.giftName = gift.giftName;
        m.giftUrl = gift.iconUrl;
        m.giftNum = num;
        synchronized (store) {
            keep(m);
        }
        deliver(push(m, sender).setGiftInfo(C10002.ESGiftInfo.newBuilder().setGiftName(m.giftName).setGiftUrl(m.giftUrl).setGiftNum(num))
                .build().toByteArray(), Collections.singletonList(to));
    }
}
