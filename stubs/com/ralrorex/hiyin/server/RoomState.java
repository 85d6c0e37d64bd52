// Part of the local server replacement (stubs/), which stands in for the app's own server.
package com.ralrorex.hiyin.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Voice rooms (RoomRoutes): settings, seats, the mic queue, managers, black list, mutes and who is
 * in the room.
 */
public class RoomState {
    public static final int SEATS = 9;

    public static class Seat {
        public int userId;
        public int isLock;
        public int isBanMic;
    }

    public static class Room {
        public int roomId;
        public int ownerId;
        public String name;
        public String coverUrl = "";
        public String backgroundUrl = "";
        public String notice = "";
        public String password = "";
        public String liveTopic = "";
        public int roomType = 40;
        /** The home lists' category (HomeStore.labels), heat and broadcast mark. */
        public int labelId;
        public int heat;
        public int isBroadcast = 1;
        public int isBanScreen;
        public boolean isHide;
        public final Seat[] seats = new Seat[SEATS];
        public final List<Integer> queue = new ArrayList<>();
        public final Set<Integer> managers = new LinkedHashSet<>();
        public final Set<Integer> black = new LinkedHashSet<>();
        public final Set<Integer> muted = new LinkedHashSet<>();
        public final Set<Integer> followers = new LinkedHashSet<>();
        public final Set<Integer> online = new LinkedHashSet<>();
        /** The room's songs (music ids), from the library or uploaded. */
        public final List<Integer> music = new ArrayList<>();

        Room() {
            for (int i = 0; i < SEATS; i++) {
                seats[i] = new Seat();
            }
        }

        /** 1 owner, 2 manager, 0 anyone else (the app's UserCache roles). */
        public int role(int userId) {
            return userId == ownerId ? 1 : managers.contains(userId) ? 2 : 0;
        }

        public int seatOf(int userId) {
            for (int i = 0; i < SEATS; i++) {
                if (seats[i].userId == userId) {
                    return i;
                }
            }
            return -1;
        }
    }

    /** A song: in the library, or uploaded into a room (then uploaderId is set). */
    public static class Music {
        public int musicId;
        public String musicName;
        public String musicSinger;
        public String musicUrl;
        public String userName;
        public int duration;
        public int uploaderId;
    }

    /** A room background: a system one (ownerId 0) or one a user uploaded. */
    public static class Background {
        public int id;
        public String name;
        public String url;
        public int ownerId;
    }

    public final Map<Integer, Room> rooms = new LinkedHashMap<>();
    private int nextRoomId = 10001;
    /** Every song by id; library songs are those without an uploader (musicUrl a path on the server). */
    public final Map<Integer, Music> music = new LinkedHashMap<>();
    public int nextMusicId = 1;
    public final List<Background> backgrounds = new ArrayList<>();
    /** The placeholder cover and background of a room that has none of its own (pictures). */
    private String cover = "";
    private String background = "";
    /** userId -> the user's quick welcome text in rooms. */
    public final Map<Integer, String> quickWelcome = new LinkedHashMap<>();
    /** roomId -> the plutocrat who recommends it (RoomPopupRoutes), read back as the room's recommendStatus. */
    public final Map<Integer, Integer> recommended = new LinkedHashMap<>();

    RoomState() {
        String[] singers = {"晴天乐队", "小夜曲", "南风"};
        for (int i = 1; i <= 25; i++) {
            Music m = new Music();
            m.musicId = nextMusicId++;
            m.musicName = "曲目" + i;
            m.musicSinger = singers[i % singers.length];
            m.musicUrl = "/song/" + m.musicId + ".mp3";
            m.userName = "官方";
            m.duration = 150 + i * 7;
            music.put(m.musicId, m);
        }
        String[] names = {"星空", "海边", "森林", "城市夜景"};
        for (int i = 0; i < names.length; i++) {
            Background b = new Background();
            b.id = i + 1;
            b.name = names[i];
            backgrounds.add(b);
        }
    }

    /**
     * The placeholder pictures (Store.listening): the rooms that have no cover or background take
     * them, now and when created, and the seeded backgrounds show the background one.
     */
    synchronized void pictures(String cover, String background) {
        this.cover = cover;
        this.background = background;
        for (Room r : rooms.values()) {
            if (r.coverUrl.isEmpty()) {
                r.coverUrl = cover;
            }
            if (r.backgroundUrl.isEmpty()) {
                r.backgroundUrl = background;
            }
        }
        for (Background b : backgrounds) {
            if (b.ownerId == 0) {
                b.url = background + "?id=" + b.id;
            }
        }
    }

    public synchronized Room create(int ownerId, String name) {
        Room r = new Room();
        r.roomId = nextRoomId++;
        r.ownerId = ownerId;
        r.name = name;
        r.coverUrl = cover;
        r.backgroundUrl = background;
        rooms.put(r.roomId, r);
        return r;
    }

    public synchronized Room room(int roomId) {
        return rooms.get(roomId);
    }
}
