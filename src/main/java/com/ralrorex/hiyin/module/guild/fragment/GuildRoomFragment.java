/*
 * The room list page: the same text list as GuildListFragment, pointed at the rooms endpoint, with
 * rows of room name and ID. It reloads on RefreshGuideDataEvent while it is registered with
 * EventBus, from initData until onDestroyFragment.
 */
package com.ralrorex.hiyin.module.guild.fragment;

import android.os.Bundle;

import com.google.gson.JsonObject;
import com.ralrorex.hiyin.event.RefreshGuideDataEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The guild's rooms (房间); reloads on RefreshGuideDataEvent.
 */
public class GuildRoomFragment extends GuildListFragment {

    public static GuildRoomFragment newInstance(String id) {
        GuildRoomFragment fragment = new GuildRoomFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String path() {
        return "/userApi/guild/room/list";
    }

    @Override
    protected String rowText(JsonObject row) {
        // Example: roomName R and roomId 100 give "R  ID:100".
        return str(row, "roomName") + "  ID:" + str(row, "roomId");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Registering only after super.initData means an event can trigger load only once the list
        // container has been found.
        super.initData(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyFragment() {
        // Unregistering here stops events from reloading a fragment that is being torn down.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(RefreshGuideDataEvent event) {
        load();
    }
}
