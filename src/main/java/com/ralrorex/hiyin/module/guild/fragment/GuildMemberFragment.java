/*
 * The member list page. It supplies GuildListFragment's path and rowText for the members endpoint
 * and reloads through load whenever either refresh event is posted. It registers with EventBus in
 * initData, after the first load has started, and unregisters in onDestroyFragment.
 */
package com.ralrorex.hiyin.module.guild.fragment;

import android.os.Bundle;

import com.google.gson.JsonObject;
import com.ralrorex.hiyin.event.RefreshGuideDataEvent;
import com.ralrorex.hiyin.event.RefreshGuideMemberEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The guild's members (成员); reloads on RefreshGuideDataEvent and RefreshGuideMemberEvent (a
 * request answered).
 */
public class GuildMemberFragment extends GuildListFragment {

    public static GuildMemberFragment newInstance(String id) {
        GuildMemberFragment fragment = new GuildMemberFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String path() {
        return "/userApi/guild/member/list";
    }

    @Override
    protected String rowText(JsonObject row) {
        // Example: nickName A and userId 7 give "A  ID:7". A missing field shows as empty text.
        return str(row, "nickName") + "  ID:" + str(row, "userId");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The check keeps a second initData on the same instance from registering twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyFragment() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN delivers the event on the UI thread, so load starts there whichever thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(RefreshGuideDataEvent event) {
        load();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMembersChanged(RefreshGuideMemberEvent event) {
        load();
    }
}
