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
        public int isBanScreen;
        public boolean isHide;
        public final Seat[] seats = new Seat[SEATS];
        public final List<Integer> queue = new ArrayList<>();
        public final Set<Integer> managers = new LinkedHashSet<>();
        public final Set<Integer> black = new LinkedHashSet<>();
        public final Set<Integer> muted = new LinkedHashSet<>();
        public final Set<Integer> followers = new LinkedHashSet<>();
        public final Set<Integer> online = new LinkedHashSet<>();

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

    public final Map<Integer, Room> rooms = new LinkedHashMap<>();
    private int nextRoomId = 10001;

    public synchronized Room create(int ownerId, String name) {
        Room r = new Room();
        r.roomId = nextRoomId++;
        r.ownerId = ownerId;
        r.name = name;
        rooms.put(r.roomId, r);
        return r;
    }

    public synchronized Room room(int roomId) {
        return rooms.get(roomId);
    }
}
