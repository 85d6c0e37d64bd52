// Part of the local server replacement (stubs/), which stands in for the app's own server.
package com.ralrorex.hiyin.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The feed's state (Store.feed): posts, comments and replies, praises, hidden posts, topics, and
 * the follow and blacklist relations the feed shows. Guarded by the Store's lock.
 */
public class FeedStore {

    public static class Post {
        public int id;
        public int userId;
        public String content;
        public String topicId;
        public String atMap;
        public String forwardMap;
        public int rootId;
        public com.google.gson.JsonArray resourceList = new com.google.gson.JsonArray();
        public long createTime;
        public final Set<Integer> praisedBy = new LinkedHashSet<>();
    }

    public static class Comment {
        public int id;
        public int postId;
        /** 0 for a comment on the post; else the comment this reply answers. */
        public int commentId;
        public int userId;
        public int toUserId;
        public String content;
        public long createTime;
        public final Set<Integer> praisedBy = new LinkedHashSet<>();
    }

    public static class Topic {
        public int topicId;
        public String topicName;
        public String description;
    }

    public final Map<Integer, Post> posts = new LinkedHashMap<>();
    public final Map<Integer, Comment> comments = new LinkedHashMap<>();
    public final Map<Integer, Topic> topics = new LinkedHashMap<>();
    /** userId -> posts that user hid from their feeds. */
    public final Map<Integer, Set<Integer>> hidden = new LinkedHashMap<>();
    /** userId -> users that user follows. */
    public final Map<Integer, Set<Integer>> follows = new LinkedHashMap<>();
    /** userId -> users that user blocked. */
    public final Map<Integer, Set<Integer>> blacklist = new LinkedHashMap<>();
    /** userId -> authors whose posts that user hid from their feeds (不看TA的动态). */
    public final Map<Integer, Set<Integer>> shielded = new LinkedHashMap<>();
    int nextPostId = 1;
    int nextCommentId = 1;

    public FeedStore() {
        topic(1, "今日份心情", "记录今天的心情");
        topic(2, "晒晒我的歌单", "分享你最近循环的歌");
        topic(3, "周末去哪儿", "周末的好去处");
    }

    private void topic(int id, String name, String description) {
        Topic t = new Topic();
        t.topicId = id;
        t.topicName = name;
        t.description = description;
        topics.put(id, t);
    }

    public static Set<Integer> of(Map<Integer, Set<Integer>> map, int userId) {
        Set<Integer> s = map.get(userId);
        if (s == null) {
            s = new LinkedHashSet<>();
            map.put(userId, s);
        }
        return s;
    }

    public List<Post> postsNewestFirst() {
        List<Post> list = new ArrayList<>(posts.values());
        java.util.Collections.reverse(list);
        return list;
    }
}
