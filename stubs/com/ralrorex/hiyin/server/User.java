// Part of the local server replacement (stubs/), which stands in for the app's own server.
package com.ralrorex.hiyin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One account and its profile. Field names follow the JSON the app reads (UserBaseInfoBean).
 * Later areas add their fields here. Guarded by the Store's lock.
 */
public class User {

    public int userId;
    /** The session's token; a new login replaces it. */
    public String token;

    // sign-in identities
    public String phone;
    public String password;
    /** Transfer (operation) password, set apart from the login password. */
    public String opPassword;
    public String qqOpenId;
    public String wxUnionId;
    public String wxOpenId;
    /** deviceNumber values this account has signed in from, for the new-device check. */
    public final Set<String> devices = new LinkedHashSet<>();
    /** Set when the phone was confirmed (account/bind): the next login may come from a new device. */
    public boolean deviceConfirmed;
    public int invitedBy;

    // profile
    public String nickName;
    public int sex;
    public String birth;
    public String iconUrl;
    public String thumbIconUrl;
    public String area;
    public String signature;
    public String content;
    public final List<String> hobbiesCodes = new ArrayList<>();
    public int teenModel;
    public String teenPassword;
    public int level;
    public int vip;
    public int diamond;
    /** 1: the account may give pearls (diamonds) to other users (room user card, wallet). */
    public int openSend;
    public int gold;
    public int role;
    public int prettyId;
    public int roomId;
    /** Earnings that may be exchanged into diamonds: [0] userConvert1, [1] userConvert2 (mine area). */
    public final double[] earnings = new double[2];
    /** Wealth (diamonds spent) and charm (gifts received) experience, for the levels (mine area). */
    public int wealthExp;
    public int charmExp;
    /** The red-dot tip categories that are on (mine area, /userApi/tip/isTip). */
    public final Set<Integer> tips = new LinkedHashSet<>();
    /** The users who guard this one and when each became a guard, in that order (mine area, /userApi/user/guard). */
    public final Map<Integer, Long> guardedBy = new LinkedHashMap<>();

    /** The profile in the shape of UserBaseInfoBean. */
    public JsonObject baseInfo(Store store) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", userId);
        o.addProperty("nickName", nickName);
        o.addProperty("sex", sex);
        o.addProperty("birth", birth);
        o.addProperty("age", age());
        o.addProperty("constellation", constellation());
        o.addProperty("iconUrl", iconUrl);
        o.addProperty("thumbIconUrl", thumbIconUrl);
        o.addProperty("area", area);
        o.addProperty("signature", signature);
        o.addProperty("content", content);
        o.addProperty("level", level);
        o.addProperty("vip", vip);
        o.addProperty("diamond", diamond);
        o.addProperty("gold", gold);
        o.addProperty("TeenModel", teenModel);
        o.addProperty("role", role);
        o.addProperty("prettyId", prettyId);
        o.addProperty("roomId", roomId);
        o.addProperty("isGuildMember", store.guilds.guildOf(userId) != null ? 1 : 0);
        JsonArray tags = new JsonArray();
        for (String code : hobbiesCodes) {
            JsonObject tag = store.hobbyTag(code);
            if (tag != null) {
                tags.add(tag);
            }
        }
        o.add("hobbiesTags", tags);
        return o;
    }

    /** Whole years since birth ("yyyy-MM-dd"); 0 when unknown. */
    public int age() {
        int[] d = birthParts();
        if (d == null) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - d[0];
        int month = now.get(Calendar.MONTH) + 1;
        if (month < d[1] || (month == d[1] && now.get(Calendar.DAY_OF_MONTH) < d[2])) {
            age--;
        }
        return Math.max(age, 0);
    }

    public String constellation() {
        int[] d = birthParts();
        if (d == null) {
            return null;
        }
        String[] names = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座",
                "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
        int[] firstDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int month = d[1];
        return d[2] < firstDays[month - 1] ? names[month - 1] : names[month];
    }

    private int[] birthParts() {
        if (birth == null) {
            return null;
        }
        String[] p = birth.trim().split("[-/.年月日 ]+");
        if (p.length < 3) {
            return null;
        }
        try {
            int[] d = {Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2])};
            return d[1] >= 1 && d[1] <= 12 ? d : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
