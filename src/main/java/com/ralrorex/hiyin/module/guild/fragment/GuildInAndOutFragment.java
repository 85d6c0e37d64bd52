package com.ralrorex.hiyin.module.guild.fragment;

import android.os.Bundle;

import com.google.gson.JsonObject;

/**
 * The guild's join (type 1) or leave (type 2) records.
 */
public class GuildInAndOutFragment extends GuildListFragment {

    public static GuildInAndOutFragment newInstance(String id, int type) {
        GuildInAndOutFragment fragment = new GuildInAndOutFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String path() {
        return "/userApi/guild/inOut/list";
    }

    @Override
    protected void addParams(JsonObject params) {
        params.addProperty("type", getArguments().getInt("type", 1));
    }

    @Override
    protected String rowText(JsonObject row) {
        return str(row, "nickName") + "  " + str(row, "createTime");
    }
}
