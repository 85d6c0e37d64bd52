// Part of the local server replacement (stubs/), which stands in for the app's own server.
package com.ralrorex.hiyin.server;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Families (Store.families): each with its owner, members, pending join requests and invitations. A user is
 * in one family at a time. Guarded by the Store's lock.
 */
public class FamilyStore {

    /** memberRole of the owner; members have 0. */
    public static final int OWNER = 1;

    public static class Family {
        public int id;
        public String name;
        public String icon;
        public String introduce;
        public int ownerId;
        public final Set<Integer> members = new LinkedHashSet<>();
        public final Set<Integer> joinRequests = new LinkedHashSet<>();
        public final Set<Integer> invitations = new LinkedHashSet<>();
    }

    public final Map<Integer, Family> families = new LinkedHashMap<>();
    int nextId = 1;

    public Family familyOf(int userId) {
        for (Family f : families.values()) {
            if (f.members.contains(userId)) {
                return f;
            }
        }
        return null;
    }
}
