// Part of the local server replacement (stubs/), which stands in for the app's own server.
package com.ralrorex.hiyin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralrorex.live.proto.c20001msg.C20001;
import com.ralrorex.live.proto.c20002msg.C20002;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The voice room core: create a room, room info and entry (password, black list), seats (take,
 * leave, lock, manager moves), the mic queue, managers, room settings and background, the voice
 * token, clearing the screen; on the websocket (channel 20001) entering and leaving a room, room
 * chat and room info / seat / queue pushes, each sent to every client in the room.
 */
public class RoomRoutes implements StubServer.SocketArea {
    private Store store;
    private StubServer server;

    @Override
    public void register(StubServer server) {
        this.server = server;
        store = server.store();
        server.userRoute("/voiceApi/room/save", this::save);
        server.userRoute("/voiceApi/room/info", this::info);
        server.userRoute("/voiceApi/room/in", this::in);
        server.userRoute("/voiceApi/room/getRoomSeatList", this::seatList);
        server.userRoute("/voiceApi/room/joinSeat", this::joinSeat);
        server.userRoute("/voiceApi/room/seatPerson", this::seatPerson);
        server.userRoute("/voiceApi/room/seat", this::seat);
        server.userRoute("/voiceApi/room/setting", this::setting);
        server.userRoute("/voiceApi/room/token/createToken", this::createToken);
        server.userRoute("/voiceApi/room/getRoomRoleUserList", this::roleUserList);
        server.userRoute("/voiceApi/room/role", this::role);
        server.userRoute("/voiceApi/room/relation", this::relation);
        server.userRoute("/voiceApi/room/getMicList", this::micList);
        server.userRoute("/voiceApi/room/getRoomUserList", this::roomUserList);
        server.userRoute("/voiceApi/room/auction/user", this::roomUserList);
        server.userRoute("/voiceApi/room/reset/screen", this::resetScreen);
        server.userRoute("/voiceApi/room/userInfo", this::userInfo);
        server.userRoute("/voiceApi/room/user/setting", this::userSetting);
        server.userRoute("/voiceApi/room/background/list", this::backgroundList);
        server.userRoute("/voiceApi/room/background/upload", this::backgroundUpload);
        server.userRoute("/voiceApi/music/list", this::musicList);
        server.userRoute("/voiceApi/music/roomList", this::roomMusicList);
        server.userRoute("/voiceApi/music/addMusic", this::addMusic);
        server.userRoute("/voiceApi/music/upMusic", this::upMusic);
        // The library's songs are kept as stored files, served where their musicUrl points.
        for (RoomState.Music m : store.rooms.music.values()) {
            // In this stub each library song is stored with an empty body, so its musicUrl serves
            // a zero-byte audio/mpeg file rather than playable audio.
            store.putObject(m.musicUrl.substring(1), "audio/mpeg", new byte[0]);
        }
    }

    @Override
    public void registerSocket(StubServer server, RoomChatSocket socket) {
        socket.on(20001, 1, (s, f) -> enterRoom(s, C20001.C200011c2s.parseFrom(f.body).getRoomId()));
        socket.on(20001, 2, (s, f) -> chat(s, C20001.C200012c2s.parseFrom(f.body)));
        socket.on(20001, 4, (s, f) -> pushInfo((int) C20001.C200014c2s.parseFrom(f.body).getRoomId()));
        socket.on(20001, 8, (s, f) -> leaveRoom(s, (int) C20001.C200018c2s.parseFrom(f.body).getRoomId()));
        socket.on(20001, 9, (s, f) -> pushQueue((int) C20001.C200019c2s.parseFrom(f.body).getRoomId()));
        socket.on(20002, 11, (s, f) -> answerMicRequest(s, C20002.C2000211c2s.parseFrom(f.body)));
    }

    /** Pending requests for the host seat: roomId -> applicant -> seat. */
    private final Map<Integer, Map<Integer, Integer>> micRequests = new HashMap<>();

    // ---- HTTP

    /** {name ...}: the caller's own room (one per user), created on first call. -> {roomId} */
    Reply save(Call call, User user) {
        RoomState.Room r;
        synchronized (store.rooms) {
            r = user.roomId > 0 ? store.rooms.room(user.roomId) : null;
            if (r == null) {
                String name = call.str("name", "roomName");
                r = store.rooms.create(user.userId, name == null || name.isEmpty() ? user.nickName + "的房间" : name);
                r.roomType = call.integer(r.roomType, "roomType");
                user.roomId = r.roomId;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("roomId", String.valueOf(r.roomId));
        return Reply.ok(o);
    }

    /** {roomId}: the room as the caller sees it (role, follow, seat). Code 102: no such room. */
    Reply info(Call call, User user) {
        RoomState.Room r = room(call);
        if (r == null) {
            return Reply.fail(102, "房间不存在");
        }
        synchronized (r) {
            return Reply.ok(infoJson(r, user.userId));
        }
    }

    /** {roomId, password}: entry check. */
    Reply in(Call call, User user) {
        RoomState.Room r = room(call);
        if (r == null) {
            return Reply.fail(102, "房间不存在");
        }
        synchronized (r) {
            if (r.black.contains(user.userId)) {
                return Reply.fail("你已被房主拉黑，无法进入房间");
            }
            if (!r.password.isEmpty() && r.role(user.userId) == 0 && !r.password.equals(call.str("password"))) {
                // RoomInManager.CODE_ROOM_PASSWORD: the app asks for the password.
                return Reply.fail(1041, call.str("password") == null ? "请输入房间密码" : "房间密码错误");
            }
            r.online.add(user.userId);
        }
        return Reply.ok(null);
    }

    Reply seatList(Call call, User user) {
        RoomState.Room r = room(call);
        if (r == null) {
            return Reply.fail(102, "房间不存在");
        }
        synchronized (r) {
            return Reply.ok(seatsJson(r));
        }
    }

    /** SerMicIndexInfo {roomId, userId, seatId, isJoin 1 take / 0 leave}. */
    Reply joinSeat(Call call, User user) {
        RoomState.Room r = room(call);
        if (r == null) {
            return Reply.fail(102, "房间不存在");
        }
        synchronized (r) {
            int seatId = call.integer(-1, "seatId");
            if (call.integer(0, "isJoin") == 1) {
                if (seatId < 0 || seatId >= RoomState.SEATS) {
                    return Reply.fail("座位不存在");
                }
                if (seatId == 0 && r.role(user.userId) == 0 && r.seats[0].userId == 0 && r.seats[0].isLock == 0) {
                    // The host seat (seat 0): a listener asks the owner and managers (20002/10, type 1).
                    micRequests.computeIfAbsent(r.roomId, k -> new HashMap<>()).put(user.userId, seatId);
                    askManagers(r, user, seatId);
                    return Reply.fail("已申请上麦，请等待房主同意");
                }
                Reply bad = take(r, seatId, user.userId);
                if (bad != null) {
                    return bad;
                }
            } else {
                int at = r.seatOf(user.userId);
                if (at >= 0) {
                    r.seats[at].userId = 0;
                }
            }
        }
        pushSeats(r);
        return Reply.ok(null);
    }

    /** Manager moves {roomId, seatId, type 2 up / 3 down, targetUserId}. */
    Reply seatPerson(Call call, User user) {
        RoomState.Room r = room(call);
        if (r == null) {
            return Reply.fail(102, "房间不存在");
        }
        synchronized (r) {
            if (r.role(user.userId) == 0) {
                return Reply.fail("没有权限");
            }
            int target = call.integer(0, "targetUserId");
            if (call.integer(0, "type") == 2) {
                int seatId = call.integer(-1, "seatId");
                if (seatId < 0) {
                    for (int i = 1; i < RoomState.SEATS && seatId < 0; i++) {
                        if (r.seats[i].userId == 0 && r.seats[i].isLock == 0) {
                            seatId = i;
                        }
                    }
                    if (seatId < 0) {
                        return Reply.fail("没有空闲的座位");
                    }
                }
                Reply bad = take(r, seatId, target);
                if (bad != null) {
                    return bad;
                }
                r.queue.remove(Integer.valueOf(target));
            } else {
                int at = r.seatOf(target);
                if (at < 0) {
                    return Reply.fail("该用户不在麦上");
                }
                r.seats[at].userId = 0;
            }
        }
        pushSeats(r);
        return Reply.ok(null);
    }

    /** {roomId, seatId, isLock, isBanMic}: a manager locks or mutes a seat. */
    Reply seat(Call call, User user) {
        RoomState.Room r = room(call);
        if (r == null) {
            return Reply.fail(102, "房间不存在");
        }
        synchronized (r) {
            if (r.role(user.userId) == 0) {
                return Reply.fail("没有权限");
            }
            int seatId = call.integer(-1, "seatId");
            if (seatId < 0 || seatId >= RoomState.SEATS) {
                return Reply.fail("座位不存在");
            }
            RoomState.Seat s = r.seats[seatId];
            s.isLock = call.integer(s.isLock, "isLock");
            s.isBanMic = call.integer(s.isBanMic, "isBanMic", "mic");
            if (s.isLock == 1) {
                s.userId = 0;
            }
        }
        pushSeats(r);
        return Reply.ok(null);
    }

    /** {roomId, name, password, notice, liveTopic, coverUrl, backgroundUrl, isBanScreen, isHide}: owner or manager. */
    Reply setting(Call call, User user) {
        RoomState.Room r = room(call);
        boolean hidden = false;
        if (r == null) {
            return Reply.fail(102, "房间不存在");
        }
        synchronized (r) {
            if (r.role(user.userId) == 0) {
                return Reply.fail("没有权限");
            }
            String name = call.str("name", "roomName");
            if (name != null) {
                if (name.trim().isEmpty()) {
                    return Reply.fail("房间名称不能为空");
                }
                r.name = name;
            }
            String v;
            if ((v = call.str("password")) != null) {
                r.password = v;
            }
            if ((v = call.str("notice", "noticeContent")) != null) {
                r.notice = v;
            }
            if ((v = call.str("liveTopic")) != null) {
                r.liveTopic = v;
            }
            if ((v = call.str("coverUrl")) != null) {
                r.coverUrl = v;
            }
            if ((v = call.str("backgroundUrl")) != null) {
                r.backgroundUrl = v;
            }
            r.isBanScreen = call.integer(r.isBanScreen, "isBanScreen");
            if ((v = call.str("isHide")) != null) {
                hidden = !r.isHide && ("1".equals(v) || "true".equals(v));
                r.isHide = "1".equals(v) || "true".equals(v);
            }
        }
        if (hidden) {
            sendListenersOut(r);
        }
        pushInfo(r.roomId);
        synchronized (r) {
            return Reply.ok(infoJson(r, user.userId));
        }
    }

    /** {channelId "R_" + roomId, userId} -> the voice token. */
    Reply createToken(Call call, User user) {
        String channel = call.str("channelId");
        if (channel == null || channel.isEmpty()) {
            return Reply.fail("频道不存在");
        }
        JsonObject o = new JsonObject();
        o.addProperty("channelId", channel);
        o.addProperty("userId", String.valueOf(user.userId));
        o.addProperty("timestamp", System.currentTimeMillis());
        // The token is a random 32-hex-digit string made here from a UUID with its dashes removed.
        // No voice service issues or signs it, and nothing in this stub checks it later.
        o.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        return Reply.ok(o);
    }

    /** {roomId, role}: the room's users holding that role (2 managers). */
    Reply roleUserList(Call call, User user) {
        RoomState.Room r = room(call);
        if (r == null) {
            return Reply.fail(102, "房间不存在");
        }
        JsonArray a = new JsonArray();
        synchronized (r) {
            int role = call.integer(2, "role");
            for (int id : role == 1 ? java.util.Collections.singleton(r.ownerId) : r.managers) {
                User u = store.user(id);
                if (u != null) {
                    JsonObject o = userJson(u);
                    o.addProperty("role", role);
                    o.addProperty("roomId", r.roomId);
                    o.addProperty("isInRoom", r.online.contains(id) ? 1 : 0);
                    o.addProperty("isOnSeat", r.seatOf(id) >= 0 ? 1 : 0);
                    a.add(o);
                }
            }
        }
        return Reply.ok(a);
    }

    /**
     * RoomRelationWriteBean. Relation 0: the user follows (type 1) or unfollows (type 0) room toId, from
     * the room or the home lists. Relation 2 mutes (type: duration id) or unmutes (type 0) user toId in
     * room fromId; relation 3 kicks them out (type: duration id) or lifts the kick (type 0). Owner or
     * manager only.
     */
    Reply relation(Call call, User user) {
        int relation = call.integer(0, "relation");
        int type = call.integer(0, "type");
        if (relation == 0) {
            int roomId = call.integer(0, "toId");
            RoomState.Room r = store.rooms.room(roomId);
            if (r == null) {
                return Reply.fail("房间不存在");
            }
            HomeStore home = store.home;
            synchronized (home) {
                if (type == 1) {
                    home.followed(user.userId).add(roomId);
                } else {
                    home.followed(user.userId).remove(roomId);
                }
            }
            synchronized (r) {
                if (type == 1) {
                    r.followers.add(user.userId);
                } else {
                    r.followers.remove(user.userId);
                }
            }
            return Reply.ok(type == 1 ? "关注成功" : "已取消关注", null);
        }
        RoomState.Room r = store.rooms.room(call.integer(0, "fromId"));
        if (r == null) {
            return Reply.fail("房间不存在");
        }
        int target = call.integer(0, "toId");
        synchronized (r) {
            if (r.role(user.userId) == 0 || r.role(target) == 1) {
                return Reply.fail("没有权限");
            }
            if (relation == 2) {
                if (type == 0) {
                    r.muted.remove(target);
                } else {
                    r.muted.add(target);
                }
            } else if (relation == 3) {
                if (type == 0) {
                    r.black.remove(target);
                } else {
                    r.black.add(target);
                    r.online.remove(target);
                    int seat = r.seatOf(target);
                    if (seat >= 0) {
                        r.seats[seat].userId = 0;
                    }
                }
            }
        }
        if (relation == 3 && type != 0) {
            // The kicked user's client leaves (20001/10); the room hears them go and sees the seats.
            for (RoomChatSocket.Session s : server.socket().sessions()) {
                if (s.userId == target && String.valueOf(r.roomId).equals(String.valueOf(s.attrs.get("roomId")))) {
                    server.socket().send(s, 20001, 10, new byte[0]);
                    leaveCurrent(s);
                }
            }
            pushSeats(r);
        }
        return Reply.ok(null);
    }

    /** {roomId, targetUserId, role 2, type 1 add / 0 remove}: only the owner. */
    Reply role(Call call, User user) {
        RoomState.Room r = room(call);
        if (r == null) {
            return Reply.fail(102, "房间不存在");
        }
        synchronized (r) {
            if (call.integer(0, "type") == 2) {
                // 2 lifts a block: the owner or a manager takes the user off the black list.
                if (r.role(user.userId) == 0) {
                    return Reply.fail("没有权限");
                }
                r.black.remove(call.integer(0, "targetUserId"));
                return Reply.ok(null);
            }
            if (r.ownerId != user.userId) {
                return Reply.fail("只有房主可以设置管理员");
            }
            int target = call.integer(0, "targetUserId");
            if (store.user(target) == null || target == r.ownerId) {
                return Reply.fail("用户不存在");
            }
            if (call.integer(0, "type") == 1) {
                r.managers.add(target);
            } else {
                r.managers.remove(target);
            }
        }
        return Reply.ok(null);
    }

    /** {roomId, key, pageNum, pageSize}: the users in the room (name or id containing key), one page. */
    Reply roomUserList(Call call, User user) {
        RoomState.Room r = room(call);
        if (r == null) {
            return Reply.fail(102, "房间不存在");
        }
        String key = call.str("key");
        int pageNum = Math.max(1, call.integer(1, "pageNum"));
        int pageSize = Math.max(1, call.integer(20, "pageSize"));
        JsonArray list = new JsonArray();
        int total = 0;
        synchronized (r) {
            // type 3 lists the room's black list; any other type the users in the room.
            boolean black = call.integer(0, "type") == 3;
            for (int id : black ? r.black : r.online) {
                User u = store.user(id);
                if (u == null || (key != null && !key.isEmpty()
                        && !String.valueOf(id).contains(key) && (u.nickName == null || !u.nickName.contains(key)))) {
                    continue;
                }
                if (total >= (pageNum - 1) * pageSize && total < pageNum * pageSize) {
                    JsonObject o = userJson(u);
                    o.addProperty("role", r.role(id));
                    o.addProperty("roomId", r.roomId);
                    o.addProperty("isInRoom", r.online.contains(id) ? 1 : 0);
                    o.addProperty("seatId", r.seatOf(id));
                    o.addProperty("isOnSeat", r.seatOf(id) >= 0 ? 1 : 0);
                    list.add(o);
                }
                total++;
            }
        }
        JsonObject page = new JsonObject();
        page.add("list", list);
        page.addProperty("total", total);
        page.addProperty("pages", (total + pageSize - 1) / pageSize);
        return Reply.ok(page);
    }

    /** {roomId}: the mic queue, oldest first. */
    Reply micList(Call call, User user) {
        RoomState.Room r = room(call);
        if (r == null) {
            return Reply.fail(102, "房间不存在");
        }
        JsonArray a = new JsonArray();
        synchronized (r) {
            for (int id : r.queue) {
                User u = store.user(id);
                if (u != null) {
                    a.add(userJson(u));
                }
            }
        }
        return Reply.ok(a);
    }

    /** {roomId}: a manager clears the public screen of every client in the room (20001/12). */
    Reply resetScreen(Call call, User user) {
        RoomState.Room r = room(call);
        if (r == null) {
            return Reply.fail(102, "房间不存在");
        }
        if (r.role(user.userId) == 0) {
            return Reply.fail("没有权限");
        }
        toRoom(r.roomId, 12, new byte[0]);
        return Reply.ok(null);
    }

    /** {quickWelcome}: the caller's quick welcome text, in later room info. */
    Reply userSetting(Call call, User user) {
        String text = call.str("quickWelcome");
        if (text != null) {
            synchronized (store.rooms) {
                store.rooms.quickWelcome.put(user.userId, text);
            }
        }
        return Reply.ok(null);
    }

    /** {roomId, targetId}: the user card of targetId in the room (RoomUserInfo). */
    Reply userInfo(Call call, User user) {
        RoomState.Room r = room(call);
        User t = store.user(call.integer(0, "targetId"));
        if (r == null || t == null) {
            return Reply.fail("用户不存在");
        }
        JsonObject o = userJson(t);
        o.addProperty("userId", String.valueOf(t.userId));
        synchronized (r) {
            int seat = r.seatOf(t.userId);
            o.addProperty("role", r.role(t.userId));
            o.addProperty("isOnSeat", seat >= 0 ? 1 : 0);
            if (seat >= 0) {
                o.addProperty("seatId", seat);
                o.addProperty("isBanMic", r.seats[seat].isBanMic);
            }
            o.addProperty("isInRoom", r.online.contains(t.userId) ? 1 : 0);
            JsonObject banned = new JsonObject();
            banned.addProperty("isBanned", r.muted.contains(t.userId) ? 1 : 0);
            o.add("isBanned", banned);
        }
        o.addProperty("charm", store.gifts.charm(r.roomId, t.userId));
        // The card's pearl gift (InputDiamondPopup) reads the viewer's balance and permission.
        o.addProperty("diamond", user.diamond);
        o.addProperty("openSend", user.openSend);
        return Reply.ok(o);
    }

    /** {roomId, type 1 system / 2 mine}: RoomBg list; the user's own are usable (isStatus 1). */
    Reply backgroundList(Call call, User user) {
        int type = call.integer(1, "type");
        JsonArray a = new JsonArray();
        synchronized (store.rooms) {
            for (RoomState.Background b : store.rooms.backgrounds) {
                if (type == 2 ? b.ownerId == user.userId : b.ownerId == 0) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", b.id);
                    o.addProperty("name", b.name);
                    o.addProperty("picUrl", b.url);
                    o.addProperty("backgroundUrl", b.url);
                    o.addProperty("isStatus", 1);
                    a.add(o);
                }
            }
        }
        return Reply.ok(a);
    }

    /** {roomId, backgroundUrl}: an uploaded picture becomes one of the user's backgrounds. */
    Reply backgroundUpload(Call call, User user) {
        String url = call.str("backgroundUrl");
        if (url == null || url.isEmpty()) {
            return Reply.fail("请选择图片");
        }
        synchronized (store.rooms) {
            RoomState.Background b = new RoomState.Background();
            b.id = store.rooms.backgrounds.size() + 1;
            b.name = user.nickName;
            b.url = url;
            b.ownerId = user.userId;
            store.rooms.backgrounds.add(b);
        }
        return Reply.ok(null);
    }

    /** {roomId, musicName, pageNum, pageSize}: the library, names containing musicName. */
    Reply musicList(Call call, User user) {
        RoomState.Room r = room(call);
        String name = call.str("musicName");
        java.util.List<RoomState.Music> found = new java.util.ArrayList<>();
        synchronized (store.rooms) {
            for (RoomState.Music m : store.rooms.music.values()) {
                if (m.uploaderId == 0 && (name == null || m.musicName.contains(name))) {
                    found.add(m);
                }
            }
        }
        return musicPage(call, r, found);
    }

    /** {roomId, pageNum, pageSize}: the room's songs. */
    Reply roomMusicList(Call call, User user) {
        RoomState.Room r = room(call);
        if (r == null) {
            return Reply.fail(102, "房间不存在");
        }
        java.util.List<RoomState.Music> found = new java.util.ArrayList<>();
        synchronized (store.rooms) {
            for (int id : r.music) {
                found.add(store.rooms.music.get(id));
            }
        }
        return musicPage(call, r, found);
    }

    /** {roomId, musicId}: adds a library song to the room's songs. */
    Reply addMusic(Call call, User user) {
        RoomState.Room r = room(call);
        if (r == null) {
            return Reply.fail(102, "房间不存在");
        }
        int id = call.integer(0, "musicId");
        synchronized (store.rooms) {
            if (!store.rooms.music.containsKey(id)) {
                return Reply.fail("歌曲不存在");
            }
            if (!r.music.contains(id)) {
                r.music.add(id);
            }
        }
        return Reply.ok(null);
    }

    /** {roomId, userName, musicName, musicUrl, duration}: an uploaded song joins the room's songs. */
    Reply upMusic(Call call, User user) {
        RoomState.Room r = room(call);
        if (r == null) {
            return Reply.fail(102, "房间不存在");
        }
        String url = call.str("musicUrl");
        if (url == null || url.isEmpty()) {
            return Reply.fail("上传失败");
        }
        synchronized (store.rooms) {
            RoomState.Music m = new RoomState.Music();
            m.musicId = store.rooms.nextMusicId++;
            m.musicName = call.str("musicName");
            m.musicSinger = "";
            m.musicUrl = url;
            m.userName = call.str("userName");
            m.duration = call.integer(0, "duration");
            m.uploaderId = user.userId;
            store.rooms.music.put(m.musicId, m);
            r.music.add(m.musicId);
        }
        return Reply.ok(null);
    }

    private Reply musicPage(Call call, RoomState.Room r, java.util.List<RoomState.Music> found) {
        int size = Math.max(1, call.integer(20, "pageSize"));
        int page = Math.max(1, call.integer(1, "pageNum"));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            RoomState.Music m = found.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("musicId", m.musicId);
            o.addProperty("musicName", m.musicName);
            o.addProperty("musicSinger", m.musicSinger);
            o.addProperty("musicUrl", m.musicUrl.startsWith("/") ? server.baseUrl() + m.musicUrl : m.musicUrl);
            o.addProperty("userName", m.userName);
            o.addProperty("duration", m.duration);
            o.addProperty("durationTime", String.format("%02d:%02d", m.duration / 60, m.duration % 60));
            o.addProperty("isAdd", r != null && r.music.contains(m.musicId) ? 1 : 0);
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("pages", Math.max(1, (found.size() + size - 1) / size));
        o.add("list", list);
        return Reply.ok(o);
    }

    // ---- websocket

    private void enterRoom(RoomChatSocket.Session s, long roomId) {
        RoomState.Room r = store.rooms.room((int) roomId);
        User u = store.user(s.userId);
        if (r == null || u == null || r.black.contains(u.userId)) {
            return;
        }
        leaveCurrent(s);
        int online;
        synchronized (r) {
            r.online.add(u.userId);
            online = r.online.size();
        }
        s.attrs.put("roomId", r.roomId);
        C20001.C200011s2c.Builder b = C20001.C200011s2c.newBuilder()
                .setRoomId(r.roomId).setUserId(u.userId).setRole(r.role(u.userId))
                .setSex(u.sex).setVip(u.vip).setLevel(u.level).setOnlineNum(online)
                .setPlutocratLevel(MineRoutes.plutocratLevel(store, u.userId));
        if (u.nickName != null) {
            b.setAlias(u.nickName);
        }
        if (u.thumbIconUrl != null) {
            b.setThumbIconURL(u.thumbIconUrl);
        }
        toRoom(r.roomId, 1, b.build().toByteArray());
        User owner = store.user(r.ownerId);
        if (owner != null && owner.userId != u.userId) {
            // The room master's welcome of the newcomer (20001/14): the chat's welcome row.
            String nick = u.nickName == null ? String.valueOf(u.userId) : u.nickName;
            String text;
            synchronized (store.rooms) {
                text = store.rooms.quickWelcome.get(owner.userId);
            }
            C20001.C2000114s2c.Builder w = C20001.C2000114s2c.newBuilder().setRoomId(r.roomId)
                    .setUserId(owner.userId).setSex(owner.sex).setVip(owner.vip).setLevel(owner.level).setRole(1)
                    .setMessage("欢迎@" + nick + " " + (text == null || text.isEmpty() ? "来到房间" : text))
                    .setWelcomeUserId(u.userId).setWelcomeNickname(nick);
            if (owner.nickName != null) {
                w.setAlias(owner.nickName);
            }
            if (owner.thumbIconUrl != null) {
                w.setThumbIconURL(owner.thumbIconUrl);
            }
            toRoom(r.roomId, 14, w.build().toByteArray());
        }
    }

    private void chat(RoomChatSocket.Session s, C20001.C200012c2s m) {
        RoomState.Room r = store.rooms.room((int) m.getRoomId());
        User u = store.user(s.userId);
        String error = null;
        if (r == null || u == null || !String.valueOf(r.roomId).equals(String.valueOf(s.attrs.get("roomId")))) {
            error = "你不在该房间";
        } else if (r.isBanScreen == 1 && r.role(u.userId) == 0) {
            error = "公屏已关闭";
        } else if (r.muted.contains(u.userId)) {
            error = "你已被禁言";
        }
        C20001.C200012s2c.Builder result = C20001.C200012s2c.newBuilder()
                .setResult(error == null ? 0 : 1).setMessageId(m.getMessageId());
        if (error != null) {
            result.setErrorMsg(error);
        }
        server.socket().send(s, 20001, 2, result.build().toByteArray());
        if (error != null) {
            return;
        }
        C20001.C200013s2c.Builder b = C20001.C200013s2c.newBuilder()
                .setRoomId(r.roomId).setUserId(u.userId).setAlias(m.getAlias())
                .setThumbIconURL(m.getThumbIconURL()).setSex(m.getSex()).setMessage(m.getMessage())
                .setMessageType(m.getMessageType()).setMessageId(m.getMessageId())
                .setRole(r.role(u.userId)).setVip(m.getVip()).setLevel(m.getLevel())
                .setNovice(m.getNovice()).setNameplate(m.getNameplate()).setPrettyId(m.getPrettyId())
                .setWealthLevel(m.getWealthLevel()).setCharmLevel(m.getCharmLevel())
                .setPlutocratLevel(m.getPlutocratLevel()).setWelcomeUserId(m.getWelcomeUserId())
                .setWelcomeNickname(m.getWelcomeNickname());
        for (C20001.ESRImageInfo image : m.getImageInfoList()) {
            // A picture is kept as a file: the room gets its address, not its bytes.
            String url = image.getImageURL();
            if (url.isEmpty() && !image.getImageFile().isEmpty()) {
                String name = "room." + image.getImageExt();
                url = server.baseUrl() + "/files/" + store.putFile(name, null, image.getImageFile().toByteArray()).id + Store.extension(name);
            }
            b.addImageInfo(image.toBuilder().clearImageFile().setImageURL(url).setLitimg(url));
        }
        if (m.hasEmojiInfo()) {
            b.setEmojiInfo(m.getEmojiInfo());
        }
        toRoom(r.roomId, 3, b.build().toByteArray());
    }

    /** 20002/10 to the owner and managers in the room: user asks for seatId. */
    private void askManagers(RoomState.Room r, User user, int seatId) {
        C20002.C2000210s2c.Builder b = C20002.C2000210s2c.newBuilder().setSendUserId(user.userId)
                .setSendUserSex(user.sex).setSeatId(seatId).setType(1);
        if (user.nickName != null) {
            b.setSendNickName(user.nickName);
        }
        if (user.thumbIconUrl != null) {
            b.setThumbIconURL(user.thumbIconUrl);
        }
        for (RoomChatSocket.Session s : server.socket().sessions()) {
            if (s.loggedIn() && String.valueOf(r.roomId).equals(String.valueOf(s.attrs.get("roomId"))) && r.role(s.userId) != 0) {
                server.socket().send(s, 20002, 10, b.build().toByteArray());
            }
        }
    }

    /**
     * 20002/11 {roomId, seatId, action 1 agree / 0 refuse, applyId}: an owner or manager answers a
     * pending request; the applicant is seated (if the seat is still free) and gets the tip.
     */
    private void answerMicRequest(RoomChatSocket.Session s, C20002.C2000211c2s m) {
        RoomState.Room r = store.rooms.room((int) m.getRoomId());
        int applicant = (int) m.getApplyId();
        String tips;
        if (r == null) {
            return;
        }
        synchronized (r) {
            Map<Integer, Integer> pending = micRequests.get(r.roomId);
            if (pending == null || r.role(s.userId) == 0 || pending.remove(applicant) == null) {
                return;
            }
            if (m.getAction() != 1) {
                tips = "房主拒绝了你的上麦申请";
            } else if (!r.online.contains(applicant) || take(r, m.getSeatId(), applicant) != null) {
                tips = "该座位已有人";
            } else {
                tips = "房主同意了你的上麦申请";
            }
        }
        if (tips.startsWith("房主同意")) {
            pushSeats(r);
        }
        server.socket().sendToUser(applicant, 20002, 11,
                C20002.C2000211s2c.newBuilder().setResult(1).setTips(tips).build().toByteArray());
    }

    private void leaveRoom(RoomChatSocket.Session s, int roomId) {
        if (String.valueOf(roomId).equals(String.valueOf(s.attrs.get("roomId")))) {
            leaveCurrent(s);
        }
    }

    /** Takes the session out of its room: off the seat and the queue, 20001/8 to the others. */
    private void leaveCurrent(RoomChatSocket.Session s) {
        Object current = s.attrs.remove("roomId");
        if (current == null) {
            return;
        }
        RoomState.Room r = store.rooms.room(Integer.parseInt(current.toString()));
        if (r == null) {
            return;
        }
        boolean seatChanged;
        int online;
        synchronized (r) {
            r.online.remove(s.userId);
            r.queue.remove(Integer.valueOf(s.userId));
            int at = r.seatOf(s.userId);
            seatChanged = at >= 0;
            if (seatChanged) {
                r.seats[at].userId = 0;
            }
            online = r.online.size();
        }
        toRoom(r.roomId, 8, C20001.C200018s2c.newBuilder().setRoomId(r.roomId).setUserId(s.userId)
                .setOnlineNum(online).build().toByteArray());
        if (seatChanged) {
            pushSeats(r);
        }
    }

    private void pushInfo(int roomId) {
        RoomState.Room r = store.rooms.room(roomId);
        if (r == null) {
            return;
        }
        C20001.C200014s2c.Builder b;
        synchronized (r) {
            b = C20001.C200014s2c.newBuilder().setRoomId(r.roomId).setName(r.name)
                    .setCoverUrl(r.coverUrl).setBackgroundUrl(r.backgroundUrl).setNotice(r.notice)
                    .setNoticeContent(r.notice).setIsLock(r.password.isEmpty() ? 0 : 1)
                    .setIsBanScreen(r.isBanScreen).setIsHide(r.isHide ? 1 : 0);
        }
        toRoom(roomId, 4, b.build().toByteArray());
    }

    void pushSeats(RoomState.Room r) {
        C20001.C200015s2c.Builder b = C20001.C200015s2c.newBuilder().setRoomId(r.roomId);
        synchronized (r) {
            for (int i = 0; i < RoomState.SEATS; i++) {
                RoomState.Seat seat = r.seats[i];
                C20001.ESRSeatInfo.Builder si = C20001.ESRSeatInfo.newBuilder().setSeatId(i)
                        .setUserId(seat.userId).setIsLock(seat.isLock).setIsBanMic(seat.isBanMic);
                User u = seat.userId == 0 ? null : store.user(seat.userId);
                if (u != null) {
                    si.setRole(r.role(u.userId)).setSex(u.sex).setVip(u.vip);
                    if (u.nickName != null) {
                        si.setNickName(u.nickName);
                    }
                    if (u.thumbIconUrl != null) {
                        si.setThumbIconUrl(u.thumbIconUrl);
                    }
                }
                b.addSeatInfo(si);
            }
        }
        toRoom(r.roomId, 5, b.build().toByteArray());
    }

    private void pushQueue(int roomId) {
        RoomState.Room r = store.rooms.room(roomId);
        if (r == null) {
            return;
        }
        C20001.C200019s2c.Builder b = C20001.C200019s2c.newBuilder().setRoomId(roomId);
        synchronized (r) {
            for (int id : r.queue) {
                User u = store.user(id);
                if (u != null) {
                    b.addUserInfo(C20001.ESRUserInfo.newBuilder().setUserId(id)
                            .setNickName(u.nickName == null ? "" : u.nickName)
                            .setThumbIconUrl(u.thumbIconUrl == null ? "" : u.thumbIconUrl));
                }
            }
        }
        toRoom(roomId, 9, b.build().toByteArray());
    }

    /** Sends 20001/child to every client in the room. */
    /** A room just hidden sends its ordinary listeners out (20002/12). */
    private void sendListenersOut(RoomState.Room r) {
        RoomChatSocket socket = server.socket();
        if (socket == null) {
            return;
        }
        byte[] body = C20002.C2000212s2c.newBuilder().setTips("房间已隐藏，您已退出房间").build().toByteArray();
        for (RoomChatSocket.Session s : socket.sessions()) {
            if (s.loggedIn() && String.valueOf(r.roomId).equals(String.valueOf(s.attrs.get("roomId"))) && r.role(s.userId) == 0) {
                socket.send(s, 20002, 12, body);
                s.attrs.remove("roomId");
                synchronized (r) {
                    r.online.remove(s.userId);
                }
            }
        }
    }

    void toRoom(int roomId, int child, byte[] body) {
        RoomChatSocket socket = server.socket();
        if (socket == null) {
            return;
        }
        for (RoomChatSocket.Session s : socket.sessions()) {
            if (s.loggedIn() && String.valueOf(roomId).equals(String.valueOf(s.attrs.get("roomId")))) {
                socket.send(s, 20001, child, body);
            }
        }
    }

    // ---- helpers

    private RoomState.Room room(Call call) {
        return store.rooms.room(call.integer(0, "roomId"));
    }

    /** Takes seatId for userId (leaving any other seat): null, or the refusal. */
    private Reply take(RoomState.Room r, int seatId, int userId) {
        RoomState.Seat seat = r.seats[seatId];
        if (seat.userId == userId) {
            return null;
        }
        if (seat.isLock == 1) {
            return Reply.fail("该座位已上锁");
        }
        if (seat.userId != 0) {
            return Reply.fail("该座位已有人");
        }
        int at = r.seatOf(userId);
        if (at >= 0) {
            r.seats[at].userId = 0;
        }
        seat.userId = userId;
        if (r.roomType == 77 && seatId == 1) {
            store.games.auctionOnSeat(String.valueOf(r.roomId), userId);
        }
        return null;
    }

    private JsonObject infoJson(RoomState.Room r, int userId) {
        JsonObject o = new JsonObject();
        o.addProperty("roomId", r.roomId);
        o.addProperty("name", r.name);
        o.addProperty("coverUrl", r.coverUrl);
        o.addProperty("backgroundUrl", r.backgroundUrl);
        o.addProperty("notice", r.notice);
        o.addProperty("noticeContent", r.notice);
        o.addProperty("liveTopic", r.liveTopic);
        o.addProperty("roomType", r.roomType);
        o.addProperty("isBanScreen", r.isBanScreen);
        o.addProperty("isHide", r.isHide);
        o.addProperty("isLock", r.password.isEmpty() ? 0 : 1);
        int role = r.role(userId);
        if (role != 0) {
            o.addProperty("password", r.password);
        }
        o.addProperty("role", role);
        o.addProperty("isFollow", r.followers.contains(userId) ? 1 : 0);
        o.addProperty("onNum", r.online.size());
        o.addProperty("heat", r.heat);
        o.addProperty("isOnSeat", r.seatOf(userId) >= 0 ? 1 : 0);
        o.addProperty("roomNum", r.roomId);
        o.add("seatList", seatsJson(r));
        o.add("charmRanking", charmRanking(r.roomId));
        User owner = store.user(r.ownerId);
        if (owner != null) {
            o.add("roomMaster", userJson(owner));
        }
        o.add("charmRanking", charmRanking(r.roomId));
        o.add("seatList", seatsJson(r));
        synchronized (store.rooms) {
            o.addProperty("quickWelcome", store.rooms.quickWelcome.get(userId));
            o.addProperty("recommendStatus", store.rooms.recommended.containsKey(r.roomId) ? 1 : 0);
        }
        return o;
    }

    /** The room's users by the charm their gifts earned here, highest first. */
    JsonArray charmRanking(int roomId) {
        List<Map.Entry<Integer, Integer>> list = new ArrayList<>(store.gifts.roomCharm.getOrDefault(roomId, new HashMap<>()).entrySet());
        list.sort((a, b) -> b.getValue() - a.getValue());
        JsonArray a = new JsonArray();
        for (Map.Entry<Integer, Integer> e : list) {
            User u = store.user(e.getKey());
            if (u != null) {
                JsonObject o = userJson(u);
                o.addProperty("charmValue", String.valueOf(e.getValue()));
                a.add(o);
            }
        }
        return a;
    }

    private JsonArray seatsJson(RoomState.Room r) {
        JsonArray a = new JsonArray();
        for (int i = 0; i < RoomState.SEATS; i++) {
            RoomState.Seat seat = r.seats[i];
            JsonObject o = new JsonObject();
            o.addProperty("seatId", String.valueOf(i));
            o.addProperty("userId", String.valueOf(seat.userId));
            o.addProperty("isLock", seat.isLock);
            o.addProperty("isBanMic", seat.isBanMic);
            User u = seat.userId == 0 ? null : store.user(seat.userId);
            if (u != null) {
                o.addProperty("nickName", u.nickName);
                o.addProperty("thumbIconUrl", u.thumbIconUrl);
                o.addProperty("sex", u.sex);
                o.addProperty("vip", u.vip);
                o.addProperty("role", r.role(u.userId));
            }
            a.add(o);
        }
        return a;
    }

    private static JsonObject userJson(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", u.userId);
        o.addProperty("nickName", u.nickName);
        o.addProperty("thumbIconUrl", u.thumbIconUrl);
        o.addProperty("sex", u.sex);
        o.addProperty("level", u.level);
        o.addProperty("vip", u.vip);
        return o;
    }
}
