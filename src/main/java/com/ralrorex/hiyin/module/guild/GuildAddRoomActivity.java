package com.ralrorex.hiyin.module.guild;

import android.app.Activity;
import android.content.Intent;

/**
 * A guild manager invites a member, by ID, to open their room under the guild (opened from the
 * guild page with the guild's id): the invite screen with its own path and title.
 */
public class GuildAddRoomActivity extends GuildInvateMemberActivity {

    public static void start(Activity from, String id) {
        from.startActivity(new Intent(from, GuildAddRoomActivity.class).putExtra("id", id));
    }

    @Override
    protected String path() {
        return "/userApi/guild/room/add";
    }

    @Override
    protected String title() {
        return "邀请开房";
    }
}
