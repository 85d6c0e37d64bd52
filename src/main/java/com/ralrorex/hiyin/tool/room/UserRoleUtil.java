/*
 * Answers role questions by comparing the static UserCache.role with one UserCache constant per
 * check; the combined checks OR two of them.
 */
package com.ralrorex.hiyin.tool.room;

import com.ralrorex.hiyin.base.UserCache;

/**
 * The signed-in user's role in the current room (UserCache.role, set from the room info).
 */
public class UserRoleUtil {

    public static boolean isMaster() {
        return UserCache.role == UserCache.MEMBER_MASTER;
    }

    public static boolean isAdmin() {
        return UserCache.role == UserCache.MEMBER_MANAGER;
    }

    public static boolean isSystem() {
        return UserCache.role == UserCache.MEMBER_SYSTEM;
    }

    public static boolean isNormal() {
        return UserCache.role == UserCache.MEMBER_NORMAL;
    }

    public static boolean isMasterOrManager() {
        return isMaster() || isAdmin();
    }

    /**
     * True for the system or manager role but not for the master, unlike isMasterOrManager.
     */
    public static boolean isSystemOrManager() {
        return isSystem() || isAdmin();
    }
}
