// Part of the local server replacement (stubs/), which stands in for the app's own server.
package com.ralrorex.hiyin.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The message area's state, kept in the Store: follows and remarks, the blacklist, private and
 * group chat records, per-conversation settings and read marks, system and interaction notices.
 * Guarded by the Store's lock (synchronized (store)).
 */
public class MessageData {

    /** One chat record (private: toId set; group: groupId set). */
    public static class ChatMessage {
        public long recordId;
        public int fromId;
        public int toId;
        public int groupId;
        public int messageType;
        public String messageId;
        public String message;
        public String imageUrl;
        public int imageWidth;
        public int imageHeight;
        public String voiceUrl;
        public int voiceDuration;
        public String emojiName;
        public String emojiUrl;
        /** A gift given in a private chat (type 15). */
        public String giftName;
        public String giftUrl;
        public int giftNum;
        /** The receivers who played this voice clip (10002/4). */
        public final Set<Integer> playedBy = new LinkedHashSet<>();
        public long time;

        public String createTime() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
        }
    }

    /** A user's settings for one conversation (key: "u:peer" or "g:groupId"). */
    public static class ChatSetting {
        public int flagTop;
        public int notDisturb;
        /** Records up to this id are hidden (deleted conversation or emptied history). */
        public long hiddenUpTo;
        /** Records up to this id are read. */
        public long readUpTo;
    }

    public static class Notice {
        public int id;
        public int userId;
        public String title;
        public String desc;
        public String photoUrl;
        public String linkUrl;
        public long time;
        public boolean read;
        /** For interaction notices: who liked or commented, and on what. */
        public int fromUserId;
        public int noticeType;
        public int postId;
        public boolean deleted;
    }

    public static class Group {
        public int groupId;
        public String groupName;
        public String groupIcon;
        public int ownerId;
        public final Set<Integer> managers = new LinkedHashSet<>();
        public final Set<Integer> members = new LinkedHashSet<>();
    }

    /** The hot chat hall's current headline (per hall sort). */
    public static class Headline {
        public int userId;
        public String message;
    }

    /** The emoticon catalogue: {categoryId, name, animation file}; no file marks a category. */
    public static final String[][] EMOTICONS = {
            {"1", "日常", null}, {"1", "开心", "happy.svga"}, {"1", "比心", "heart.svga"},
            {"2", "游戏", null}, {"2", "骰子", "dice.svga"}, {"2", "猜拳", "rps.svga"}};

    /** Diamonds it costs to grab a hall's headline. */
    public static final int HEADLINE_PRICE = 100;

    public final Map<Integer, Headline> headlines = new HashMap<>();
    /** userId -> the users they follow (makeFriend); both ways means friends. */
    public final Map<Integer, Set<Integer>> follows;
    /** "userId:friendId" -> remark. */
    public final Map<String, String> remarks = new HashMap<>();
    public final Map<Integer, Set<Integer>> blacklist;
    public final List<ChatMessage> messages = new ArrayList<>();
    public final Map<String, ChatSetting> settings = new HashMap<>();
    public final List<Notice> notices = new ArrayList<>();
    public final List<Notice> interactNotices = new ArrayList<>();
    public final Map<Integer, Group> groups = new HashMap<>();
    public long nextRecordId = 1;
    public int nextNoticeId = 1;

    /** Follows and blacklists are one state with the feed's (FeedStore), which shows them too. */
    public MessageData(FeedStore feed) {
        follows = feed.follows;
        blacklist = feed.blacklist;
    }

    public Set<Integer> following(int userId) {
        Set<Integer> s = follows.get(userId);
        if (s == null) {
            s = new LinkedHashSet<>();
            follows.put(userId, s);
        }
        return s;
    }

    public boolean follows(int userId, int other) {
        return following(userId).contains(other);
    }

    public Set<Integer> fans(int userId) {
        Set<Integer> s = new LinkedHashSet<>();
        for (Map.Entry<Integer, Set<Integer>> e : follows.entrySet()) {
            if (e.getValue().contains(userId)) {
                s.add(e.getKey());
            }
        }
        return s;
    }

    public boolean friends(int a, int b) {
        return follows(a, b) && follows(b, a);
    }

    public boolean blocked(int userId, int other) {
        Set<Integer> s = blacklist.get(userId);
        return s != null && s.contains(other);
    }

    public ChatSetting setting(int userId, String key) {
        String k = userId + "|" + key;
        ChatSetting s = settings.get(k);
        if (s == null) {
            s = new ChatSetting();
            settings.put(k, s);
        }
        return s;
    }

    public static String privateKey(int peer) {
        return "u:" + peer;
    }

    public static String groupKey(int groupId) {
        return "g:" + groupId;
    }

    /** Keeps a private (groupId 0) or group message and returns it with its record id. */
    public ChatMessage add(ChatMessage m) {
        m.recordId = nextRecordId++;
        if (m.time == 0) {
            m.time = System.currentTimeMillis();
        }
        messages.add(m);
        return m;
    }

    public Notice addNotice(List<Notice> list, int userId, String title, String desc, String linkUrl) {
        Notice n = new Notice();
        n.id = nextNoticeId++;
        n.userId = userId;
        n.title = title;
        n.desc = desc;
        n.linkUrl = linkUrl;
        n.time = System.currentTimeMillis();
        list.add(n);
        return n;
    }
}
