// Part of the local server replacement (stubs/), which stands in for the app's own server.
package com.ralrorex.hiyin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralrorex.live.proto.c10001msg.C10001;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The dynamic feed: posts (publish, forward, delete, hide), the feed lists (a user's posts 0,
 * following 1, square 3, a topic 4, hot 5: media posts only), post detail, comments and replies,
 * praise toggles, topics and the newbie square. The follow and blacklist relations the feed shows are
 * set by MessageRoutes (/userApi/friend/makeFriend, /userApi/blacklist/pullBlack) in the same maps.
 * A like or comment becomes an interaction notice for the author, pushed over the socket (10001/1).
 * State lives in Store.feed; list answers are {pages, total, list}.
 */
public class FeedRoutes implements Area {

    private StubServer server;
    private Store store;
    private FeedStore feed;

    @Override
    public void register(StubServer server) {
        this.server = server;
        store = server.store();
        feed = store.feed;
        server.userRoute("/postApi/post/getPostList", this::postList);
        server.userRoute("/postApi/post/createPost", this::createPost);
        server.userRoute("/postApi/post/getPost", this::getPost);
        server.userRoute("/postApi/post/deletePost", this::deletePost);
        server.userRoute("/postApi/post/shield", this::shield);
        server.userRoute("/postApi/post/giveOrCancelPraise", this::praise);
        server.userRoute("/postApi/post/getComment", this::commentList);
        server.userRoute("/postApi/post/getReply", this::replyList);
        server.userRoute("/postApi/post/getForward", this::forwardList);
        server.userRoute("/postApi/post/createCommentOrReply", this::createComment);
        server.userRoute("/postApi/post/deleteCommentAndReply", this::deleteComment);
        server.userRoute("/postApi/post/drainage", this::drainage);
        server.userRoute("/postApi/topic/getTopic", this::getTopic);
    }

    private static String time(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(t));
    }

    private void author(JsonObject o, int userId) {
        User u = store.user(userId);
        o.addProperty("userId", userId);
        if (u != null) {
            o.addProperty("nickName", u.nickName);
            o.addProperty("thumbIconUrl", u.thumbIconUrl);
            o.addProperty("sex", u.sex);
            o.addProperty("age", u.age());
            o.addProperty("vip", u.vip);
        }
    }

    private int commentCount(int postId) {
        int n = 0;
        for (FeedStore.Comment c : feed.comments.values()) {
            if (c.postId == postId && c.commentId == 0) {
                n++;
            }
        }
        return n;
    }

    private int forwardCount(int postId) {
        int n = 0;
        for (FeedStore.Post p : feed.posts.values()) {
            if (p.rootId == postId) {
                n++;
            }
        }
        return n;
    }

    /** A post as DynamicBean / DynamicDetailBean carry it, seen by viewer. */
    private JsonObject post(FeedStore.Post p, int viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("id", p.id);
        author(o, p.userId);
        o.addProperty("content", p.content);
        o.addProperty("createTime", time(p.createTime));
        o.addProperty("atMap", p.atMap);
        o.addProperty("forwardMap", p.forwardMap);
        // the chain before this post starts at its root (the app forwards to forwardIdList's first id)
        JsonArray chain = new JsonArray();
        if (p.rootId != 0) {
            chain.add(String.valueOf(p.rootId));
        }
        o.add("forwardIdList", chain);
        o.addProperty("rootId", p.rootId);
        FeedStore.Post root = feed.posts.get(p.rootId);
        if (root != null) {
            JsonObject r = new JsonObject();
            r.addProperty("id", root.id);
            r.addProperty("userId", root.userId);
            User ru = store.user(root.userId);
            r.addProperty("nickName", ru == null ? null : ru.nickName);
            r.addProperty("content", root.content);
            if (root.resourceList.size() > 0) {
                r.add("resourceList", root.resourceList.deepCopy());
            }
            o.add("rootPost", r);
        }
        // a post without media carries no list (the feed's adapters read a present list's first item)
        if (p.resourceList.size() > 0) {
            o.add("resourceList", p.resourceList.deepCopy());
        }
        FeedStore.Topic topic = p.topicId == null ? null : feed.topics.get(parse(p.topicId));
        if (topic != null) {
            o.addProperty("topicId", String.valueOf(topic.topicId));
            o.addProperty("topicName", topic.topicName);
        }
        o.addProperty("praiseNum", p.praisedBy.size());
        o.addProperty("isPraise", p.praisedBy.contains(viewer) ? 1 : 0);
        o.addProperty("commentNum", commentCount(p.id));
        o.addProperty("forwardNum", forwardCount(p.id));
        boolean follows = FeedStore.of(feed.follows, viewer).contains(p.userId);
        o.addProperty("isFollow", follows ? 1 : 0);
        o.addProperty("isFriend", follows && FeedStore.of(feed.follows, p.userId).contains(viewer) ? 1 : 0);
        JsonArray comments = new JsonArray();
        for (FeedStore.Comment c : feed.comments.values()) {
            if (c.postId == p.id && c.commentId == 0 && comments.size() < 3) {
                JsonObject co = new JsonObject();
                co.addProperty("userId", String.valueOf(c.userId));
                User cu = store.user(c.userId);
                co.addProperty("nickName", cu == null ? null : cu.nickName);
                co.addProperty("content", c.content);
                comments.add(co);
            }
        }
        o.add("commentList", comments);
        return o;
    }

    private static int parse(String s) {
        try {
            return s == null ? 0 : (int) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonObject page(List<JsonObject> all, int pageNum, int pageSize) {
        if (pageSize <= 0) {
            pageSize = 10;
        }
        if (pageNum <= 0) {
            pageNum = 1;
        }
        JsonArray list = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < all.size() && i < pageNum * pageSize; i++) {
            list.add(all.get(i));
        }
        JsonObject o = new JsonObject();
        o.addProperty("total", all.size());
        o.addProperty("pages", Math.max(1, (all.size() + pageSize - 1) / pageSize));
        o.add("list", list);
        return o;
    }

    /** {pageNum, pageSize, type, toUserId, topicId}: one page of a feed, hidden posts and blocked or shielded authors left out. */
    Reply postList(Call call, User me) {
        int type = call.integer(3, "type");
        int toUserId = call.integer(0, "toUserId");
        int topicId = call.integer(0, "topicId");
        List<JsonObject> all = new ArrayList<>();
        synchronized (store) {
            Set<Integer> hidden = FeedStore.of(feed.hidden, me.userId);
            Set<Integer> blocked = FeedStore.of(feed.blacklist, me.userId);
            Set<Integer> shielded = FeedStore.of(feed.shielded, me.userId);
            Set<Integer> following = FeedStore.of(feed.follows, me.userId);
            List<FeedStore.Post> posts = feed.postsNewestFirst();
            if (type == 5) {
                posts.sort((a, b) -> (b.praisedBy.size() + commentCount(b.id)) - (a.praisedBy.size() + commentCount(a.id)));
            }
            for (FeedStore.Post p : posts) {
                if (type == 0 && p.userId != (toUserId == 0 ? me.userId : toUserId)) {
                    continue;
                }
                if (type != 0 && (hidden.contains(p.id) || blocked.contains(p.userId) || shielded.contains(p.userId))) {
                    continue;
                }
                // the hot list is a grid of media cards: posts without photos or video stay out
                if (type == 5 && p.resourceList.size() == 0) {
                    continue;
                }
                if (type == 1 && !following.contains(p.userId)) {
                    continue;
                }
                if (type == 4 && parse(p.topicId) != topicId) {
                    continue;
                }
                all.add(post(p, me.userId));
            }
        }
        return Reply.ok(page(all, call.integer(1, "pageNum"), call.integer(10, "pageSize")));
    }

    /** {content, topicId, atMap, forwardMap, rootId, resourceList}: a new post or a forward (rootId). */
    Reply createPost(Call call, User me) {
        String content = call.str("content");
        JsonElement resources = call.args.get("resourceList");
        int rootId = call.integer(0, "rootId");
        boolean hasResources = resources != null && resources.isJsonArray() && resources.getAsJsonArray().size() > 0;
        if ((content == null || content.trim().isEmpty()) && !hasResources && rootId == 0) {
            return Reply.fail("动态内容不能为空");
        }
        synchronized (store) {
            if (rootId != 0 && !feed.posts.containsKey(rootId)) {
                return Reply.fail("该动态已删除");
            }
            FeedStore.Post p = new FeedStore.Post();
            p.id = feed.nextPostId++;
            p.userId = me.userId;
            p.content = content == null ? "" : content.trim();
            p.topicId = call.str("topicId");
            p.atMap = idMap(call.str("atMap"));
            p.forwardMap = idMap(call.str("forwardMap"));
            p.rootId = rootId;
            if (hasResources) {
                p.resourceList = resources.getAsJsonArray().deepCopy();
            }
            p.createTime = System.currentTimeMillis();
            feed.posts.put(p.id, p);
            return Reply.ok(post(p, me.userId));
        }
    }

    /**
     * An @-map ({nickName: userId}) with its ids as whole-number strings: the app reads each with
     * Integer.parseInt(value.toString()), and a JSON number would reach it as "100008.0".
     */
    private static String idMap(String json) {
        if (json == null || json.trim().isEmpty()) {
            return json;
        }
        JsonObject ids = new JsonObject();
        for (java.util.Map.Entry<String, JsonElement> e : JsonParser.parseString(json).getAsJsonObject().entrySet()) {
            ids.addProperty(e.getKey(), String.valueOf(e.getValue().getAsNumber().longValue()));
        }
        return ids.toString();
    }

    Reply getPost(Call call, User me) {
        synchronized (store) {
            FeedStore.Post p = feed.posts.get(call.integer(0, "id"));
            return p == null ? Reply.fail("该动态已删除") : Reply.ok(post(p, me.userId));
        }
    }

    /** {id}: only the author deletes a post; its comments go with it. */
    Reply deletePost(Call call, User me) {
        synchronized (store) {
            FeedStore.Post p = feed.posts.get(call.integer(0, "id"));
            if (p == null) {
                return Reply.fail("该动态已删除");
            }
            if (p.userId != me.userId) {
                return Reply.fail("只能删除自己的动态");
            }
            feed.posts.remove(p.id);
            feed.comments.values().removeIf(c -> c.postId == p.id);
            return Reply.ok(null);
        }
    }

    /** {postId}: hides a post from my feeds. */
    Reply shield(Call call, User me) {
        synchronized (store) {
            int postId = call.integer(0, "postId");
            if (!feed.posts.containsKey(postId)) {
                return Reply.fail("该动态已删除");
            }
            FeedStore.of(feed.hidden, me.userId).add(postId);
            return Reply.ok(null);
        }
    }

    /** {type 0 post / 1 comment / 2 reply, postId, commentId, replyId, giveOrCancel 1 give / 0 cancel}. */
    Reply praise(Call call, User me) {
        int type = call.integer(0, "type");
        boolean give = call.integer(1, "giveOrCancel") == 1;
        synchronized (store) {
            Set<Integer> by;
            if (type == 0) {
                FeedStore.Post p = feed.posts.get(call.integer(0, "postId"));
                if (p == null) {
                    return Reply.fail("该动态已删除");
                }
                if (give && !p.praisedBy.contains(me.userId)) {
                    interact(p.userId, me, p, "赞了你的动态");
                }
                by = p.praisedBy;
            } else {
                FeedStore.Comment c = feed.comments.get(call.integer(0, type == 2 ? "replyId" : "commentId"));
                if (c == null) {
                    return Reply.fail("该评论已删除");
                }
                by = c.praisedBy;
            }
            if (give) {
                by.add(me.userId);
            } else {
                by.remove(me.userId);
            }
            return Reply.ok(null);
        }
    }

    /** Tells userId (unless it is me) of my like or comment on post p: an interaction notice, pushed as 10001/1. */
    private void interact(int userId, User me, FeedStore.Post p, String desc) {
        if (userId == 0 || userId == me.userId) {
            return;
        }
        MessageData.Notice n = store.messageData.addNotice(store.messageData.interactNotices, userId, null, desc, null);
        n.fromUserId = me.userId;
        n.postId = p.id;
        server.socket().sendToUser(userId, MessageRoutes.CH_WARN, 1, C10001.C100011s2c.newBuilder().build().toByteArray());
    }

    private JsonObject comment(FeedStore.Comment c, int viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("postId", c.postId);
        author(o, c.userId);
        o.addProperty("content", c.content);
        o.addProperty("createTime", time(c.createTime));
        o.addProperty("praiseNum", c.praisedBy.size());
        o.addProperty("isPraise", c.praisedBy.contains(viewer) ? 1 : 0);
        return o;
    }

    /** {id (post), pageNum, pageSize}: the post's comments, oldest first, with reply counts and the latest reply. */
    Reply commentList(Call call, User me) {
        int postId = call.integer(0, "id");
        List<JsonObject> all = new ArrayList<>();
        synchronized (store) {
            for (FeedStore.Comment c : feed.comments.values()) {
                if (c.postId != postId || c.commentId != 0) {
                    continue;
                }
                JsonObject o = comment(c, me.userId);
                int replies = 0;
                FeedStore.Comment last = null;
                for (FeedStore.Comment r : feed.comments.values()) {
                    if (r.commentId == c.id) {
                        replies++;
                        last = r;
                    }
                }
                o.addProperty("replyNum", replies);
                if (last != null) {
                    o.addProperty("replyContent", last.content);
                    User ru = store.user(last.userId);
                    o.addProperty("replyNickName", ru == null ? null : ru.nickName);
                }
                all.add(o);
            }
        }
        return Reply.ok(page(all, call.integer(1, "pageNum"), call.integer(10, "pageSize")));
    }

    /** {id (comment), pageNum, pageSize}: the comment's replies. */
    Reply replyList(Call call, User me) {
        int commentId = call.integer(0, "id");
        List<JsonObject> all = new ArrayList<>();
        synchronized (store) {
            for (FeedStore.Comment r : feed.comments.values()) {
                if (r.commentId == commentId && commentId != 0) {
                    all.add(comment(r, me.userId));
                }
            }
        }
        return Reply.ok(page(all, call.integer(1, "pageNum"), call.integer(10, "pageSize")));
    }

    /** {id, pageNum, pageSize}: who forwarded the post. */
    Reply forwardList(Call call, User me) {
        int postId = call.integer(0, "id");
        List<JsonObject> all = new ArrayList<>();
        synchronized (store) {
            for (FeedStore.Post p : feed.postsNewestFirst()) {
                if (p.rootId == postId) {
                    JsonObject o = new JsonObject();
                    author(o, p.userId);
                    o.addProperty("createTime", time(p.createTime));
                    all.add(o);
                }
            }
        }
        return Reply.ok(page(all, call.integer(1, "pageNum"), call.integer(10, "pageSize")));
    }

    /** {postId, commentId (empty for a comment on the post), toUserId, content}. */
    Reply createComment(Call call, User me) {
        String content = call.str("content");
        if (content == null || content.trim().isEmpty()) {
            return Reply.fail("评论内容不能为空");
        }
        synchronized (store) {
            FeedStore.Post p = feed.posts.get(call.integer(0, "postId"));
            if (p == null) {
                return Reply.fail("该动态已删除");
            }
            int commentId = call.integer(0, "commentId");
            if (commentId != 0 && !feed.comments.containsKey(commentId)) {
                return Reply.fail("该评论已删除");
            }
            FeedStore.Comment c = new FeedStore.Comment();
            c.id = feed.nextCommentId++;
            c.postId = p.id;
            c.commentId = commentId;
            c.userId = me.userId;
            c.toUserId = call.integer(0, "toUserId");
            c.content = content.trim();
            c.createTime = System.currentTimeMillis();
            feed.comments.put(c.id, c);
            interact(commentId == 0 ? p.userId : c.toUserId, me, p, c.content);
            return Reply.ok(null);
        }
    }

    /** {id, type 1 comment / 2 reply}: the comment's author or the post's author deletes it (a comment takes its replies). */
    Reply deleteComment(Call call, User me) {
        synchronized (store) {
            FeedStore.Comment c = feed.comments.get(call.integer(0, "id"));
            if (c == null) {
                return Reply.fail("该评论已删除");
            }
            FeedStore.Post p = feed.posts.get(c.postId);
            if (c.userId != me.userId && (p == null || p.userId != me.userId)) {
                return Reply.fail("只能删除自己的评论");
            }
            feed.comments.remove(c.id);
            feed.comments.values().removeIf(r -> r.commentId == c.id);
            return Reply.ok(null);
        }
    }

    /** The newbie square: the newest accounts but me, and the seconds until the list is drawn again. */
    Reply drainage(Call call, User me) {
        JsonArray list = new JsonArray();
        synchronized (store) {
            List<User> users = store.users();
            for (int i = users.size() - 1; i >= 0 && list.size() < 20; i--) {
                User u = users.get(i);
                if (u.userId == me.userId) {
                    continue;
                }
                JsonObject o = new JsonObject();
                author(o, u.userId);
                o.addProperty("signature", u.signature);
                o.addProperty("isFriend", FeedStore.of(feed.follows, me.userId).contains(u.userId)
                        && FeedStore.of(feed.follows, u.userId).contains(me.userId) ? 1 : 0);
                list.add(o);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("time", 600);
        o.add("drainageList", list);
        return Reply.ok(o);
    }

    /** {topicId}: the topic's header; joinNum counts its authors, postNum its posts. */
    Reply getTopic(Call call, User me) {
        synchronized (store) {
            FeedStore.Topic t = feed.topics.get(call.integer(0, "topicId"));
            if (t == null) {
                return Reply.fail("话题不存在");
            }
            java.util.Set<Integer> authors = new java.util.HashSet<>();
            int posts = 0;
            for (FeedStore.Post p : feed.posts.values()) {
                if (parse(p.topicId) == t.topicId) {
                    posts++;
                    authors.add(p.userId);
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("topicName", t.topicName);
            o.addProperty("description", t.description);
            o.addProperty("joinNum", authors.size());
            o.addProperty("postNum", posts);
            return Reply.ok(o);
        }
    }
}
