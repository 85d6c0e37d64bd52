// Part of the local server replacement (stubs/), which stands in for the app's own server.
package com.ralrorex.hiyin.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * State of the home area: room categories, followed rooms, home campaign banners, the hot chat
 * hall, real-name records and the users' charm and contribution totals. Guarded by its own lock (synchronized on this object).
 */
public class HomeStore {

    /** A room category of the party page (LabelBean.RoomType). */
    public static class Label {
        public int id;
        public String name;

        Label(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    /** A home campaign banner (GetActivityBean.ListBean). */
    public static class Campaign {
        public String fileUrl;
        public String linkUrl;

        Campaign(String fileUrl, String linkUrl) {
            this.fileUrl = fileUrl;
            this.linkUrl = linkUrl;
        }
    }

    /** Category ids 1 (recommended) and 2 (followed) are the app's own tabs; these come after. */
    public final List<Label> labels = new ArrayList<>();
    /** userId -> ids of the rooms the user follows. */
    public final Map<Integer, Set<Integer>> followedRooms = new HashMap<>();
    public final List<Campaign> campaigns = new ArrayList<>();
    /** The hot chat hall's group chat channel and its recent lines (sender id, text). */
    public int hallChannelId = 5000;
    public final List<String[]> hallLines = new ArrayList<>();
    /** userId -> {real name, identity card number}. */
    public final Map<Integer, String[]> realNames = new HashMap<>();
    /** userId -> gift value received (charm) and sent (contribution) before this server's gifts (the rank adds those). */
    public final Map<Integer, Long> charm = new HashMap<>();
    public final Map<Integer, Long> contribution = new HashMap<>();
    /** A paper note thrown to users of one sex (PaperHistoryInfo's fields). */
    public static class Paper {
        public int userId;
        public String content;
        public int sex;
        public String ctime;
        /** Who picked it up; 0 while it waits. */
        public int receiverId;
    }

    /** Room theme ids offered when opening a room (77 is the auction room). */
    public final List<Integer> roomThemes = new ArrayList<>();

    /** Every paper note thrown, oldest first. */
    public final List<Paper> papers = new ArrayList<>();
    /** userId -> fate matches used today. */
    public final Map<Integer, Integer> fateMatchesUsed = new HashMap<>();

    public synchronized Set<Integer> followed(int userId) {
        Set<Integer> s = followedRooms.get(userId);
        if (s == null) {
            s = new LinkedHashSet<>();
            followedRooms.put(userId, s);
        }
        return s;
    }

    /**
     * The start data: room categories, hosts with a room each (heat and category differ), the
     * banners, the hall's lines and the hosts' gift totals.
     */
    void seed(Store store) {
        labels.add(new Label(3, "交友"));
        labels.add(new Label(4, "情感"));
        labels.add(new Label(5, "游戏"));
        String[][] hosts = {
                {"小鹿", "1", "甜甜的午后电台", "3"},
                {"阿哲", "0", "深夜情感树洞", "4"},
                {"七七", "1", "王者开黑车队", "5"},
                {"木子", "1", "小酒馆唱歌吧", "3"},
                {"老周", "0", "谈心小屋", "4"},
                {"糖糖", "1", "狼人杀大厅", "5"},
                {"夏天", "1", "交友派对", "3"}};
        for (int i = 0; i < hosts.length; i++) {
            User u = store.newUser();
            synchronized (store) {
                u.nickName = hosts[i][0];
                u.sex = Integer.parseInt(hosts[i][1]);
                u.birth = (1995 + i) + "-0" + (i + 1) + "-1" + i;
            }
            RoomState.Room r = store.rooms.create(u.userId, hosts[i][2]);
            r.labelId = Integer.parseInt(hosts[i][3]);
            r.heat = 1000 * (hosts.length - i) + 37 * i;
            r.password = i == 4 ? "123456" : ""; // PwdInputDialog takes 6 characters
            synchronized (store) {
                u.roomId = r.roomId;
            }
            realNames.put(u.userId, new String[]{u.nickName, ""});
            charm.put(u.userId, 52000L - 6100L * i);
            contribution.put(u.userId, 8800L + 4300L * i);
            hallLines.add(new String[]{String.valueOf(u.userId), "大家好，我是" + u.nickName});
        }
        roomThemes.add(40);
        roomThemes.add(41);
        roomThemes.add(42);
        roomThemes.add(77);
        campaigns.add(new Campaign("/files/campaign_1.png", "https://h5.example/activity/summer"));
        // the app's room link (the manifest's hiyin://hybrid/action/room/enter, parameters as MainActivity reads them)
        campaigns.add(new Campaign("/files/campaign_2.png", "hiyin://hybrid/action/room/enter?parameters="
                + java.net.URLEncoder.encode("{\"roomId\":" + store.rooms.rooms.keySet().iterator().next() + "}", java.nio.charset.StandardCharsets.UTF_8)));
        // shown only outside teenager mode
        campaigns.add(new Campaign("/files/campaign_3.png", "https://h5.example/activity/recharge?teensModel=0"));
    }
}
