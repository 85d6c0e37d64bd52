// Part of the local server replacement (stubs/), which stands in for the app's own server.
package com.ralrorex.hiyin.server;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Guilds (Store.guilds): each with its president, members and their roles, invitations, rooms, join
 * requests and leave requests (a leave takes effect after a cool-down). A user is in one guild at a
 * time. Guarded by the Store's lock.
 */
public class GuildStore {

    /** memberRole values as the guild page reads them: 2 the president, 1 a manager, 0 a member. */
    public static final int PRESIDENT = 2;
    public static final int MANAGER = 1;
    public static final int MEMBER = 0;
    /** Not in this guild. */
    public static final int NONE = -1;

    public static class Guild {
        public int id;
        public String name;
        public String icon;
        public String introduce;
        public int ownerId;
        /** userId to memberRole. */
        public final Map<Integer, Integer> members = new LinkedHashMap<>();
        public final Set<Integer> invitations = new LinkedHashSet<>();
        /** The ids of the rooms opened under the guild. */
        public final Set<Integer> rooms = new LinkedHashSet<>();
        /** userId to the time of the request (ms). */
        public final Map<Integer, Long> joinRequests = new LinkedHashMap<>();
        public final Map<Integer, Long> quitRequests = new LinkedHashMap<>();
    }

    public final Map<Integer, Guild> guilds = new LinkedHashMap<>();
    int nextId = 1001;

    public Guild guildOf(int userId) {
        for (Guild g : guilds.values()) {
            if (g.members.containsKey(userId)) {
                return g;
            }
        }
        return null;
    }
}
