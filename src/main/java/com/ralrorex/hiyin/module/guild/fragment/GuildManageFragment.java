/*
 * The guild management page. It inflates its layout, keeps its one text view, and gives a
 * GuildManagePresenter the guild id from the "id" argument. setGuildInfo writes a guild's name and
 * member count into that text view.
 */
package com.ralrorex.hiyin.module.guild.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.module.uiframe.view.IViewProgress;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.BaseNewFragment;
import com.ralrorex.hiyin.model.bean.guild.Guild;
import com.ralrorex.hiyin.module.guild.presenter.GuildManagePresenter;

/**
 * The guild management page (公会管理), shown to members whose role is above 0.
 */
public class GuildManageFragment extends BaseNewFragment<GuildManagePresenter> implements IViewProgress<GuildManagePresenter> {

    /**
     * Null until doInitViews runs; setGuildInfo checks for this.
     */
    private TextView tvManageInfo;

    public static GuildManageFragment newInstance(String id) {
        GuildManageFragment fragment = new GuildManageFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View doInflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_guild_manage, container, false);
    }

    @Override
    public void doInitViews() {
        tvManageInfo = root.findViewById(R.id.tv_guild_manage_info);
    }

    @Override
    public void doRegisterSubViews() {
    }

    @Override
    public void doSetPresenter() {
        setPresenter(new GuildManagePresenter(getActivity_(), this, getArguments().getString("id")));
    }

    /**
     * Does nothing before the view exists or when given no guild, so a caller need not wait for
     * the layout. Example: guildName X with guildNum 30 shows "X  30".
     */
    public void setGuildInfo(Guild guild) {
        if (tvManageInfo != null && guild != null) {
            tvManageInfo.setText(guild.guildName + "  " + guild.guildNum);
        }
    }
}
