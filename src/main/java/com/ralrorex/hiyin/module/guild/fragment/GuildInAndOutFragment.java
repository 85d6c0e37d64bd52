/*
 * Shows one guild's pending requests and lets a manager answer them. doSetPresenter builds a
 * FamilyInPresenter from the "id" and "type" arguments and starts loading with getIn.
 * refreshInvite replaces the whole list, and removeData drops one row by position. Each row's
 * agree and refuse buttons call joinAction with 1 or 2, the row's userId and the row's position,
 * so the answered row can later be removed by index.
 */
package com.ralrorex.hiyin.module.guild.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.BaseNewFragment;
import com.ralrorex.hiyin.model.bean.guild.Guild;
import com.ralrorex.hiyin.module.family.presenter.FamilyInPresenter;
import com.ralrorex.hiyin.module.family.view.IViewFamilyIn;

import java.util.List;

/**
 * A manager's pending requests of the guild: type 1 to join, type 2 to leave; each row is
 * agreed (1) or refused (2) through FamilyInPresenter.joinAction.
 */
public class GuildInAndOutFragment extends BaseNewFragment<FamilyInPresenter> implements IViewFamilyIn {

    /**
     * Rows are Guild beans; only nickName is shown, and userId is what gets sent when a row is
     * answered.
     */
    private BaseQuickAdapter<Guild, BaseViewHolder> mAdapter;

    /**
     * type reaches the presenter unchanged: 1 for join requests, 2 for leave requests.
     */
    public static GuildInAndOutFragment newInstance(String id, int type) {
        GuildInAndOutFragment fragment = new GuildInAndOutFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View doInflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_guild_in_out, container, false);
    }

    @Override
    public void doInitViews() {
        RecyclerView rv = root.findViewById(R.id.rv_guild_in_out);
        rv.setLayoutManager(new LinearLayoutManager(getActivity_()));
        mAdapter = new BaseQuickAdapter<Guild, BaseViewHolder>(R.layout.item_guild_in_out) {
            @Override
            protected void convert(BaseViewHolder helper, Guild item) {
                helper.setText(R.id.tv_name, item.nickName);
                // Registering the two buttons makes their taps reach the child-click listener
                // below rather than counting as whole-row clicks.
                helper.addOnClickListener(R.id.btn_agree);
                helper.addOnClickListener(R.id.btn_refuse);
            }
        };
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                showProgress();
                // Any child click other than btn_agree counts as refuse (2). Only the two buttons
                // are registered, so that case is btn_refuse. The position is passed along so the
                // answered row can be removed by index.
                getPresenter().joinAction(view.getId() == R.id.btn_agree ? 1 : 2, mAdapter.getItem(position).userId, position);
            }
        });
        rv.setAdapter(mAdapter);
    }

    @Override
    public void doRegisterSubViews() {
    }

    @Override
    public void doSetPresenter() {
        FamilyInPresenter presenter = new FamilyInPresenter(getActivity_(), this);
        presenter.id = getArguments().getString("id");
        // Defaults to 1, the join requests, when the arguments carry no type.
        presenter.type = getArguments().getInt("type", 1);
        setPresenter(presenter);
        // Loading starts as soon as the presenter is set, not on every resume.
        presenter.getIn();
    }

    @Override
    public void refreshInvite(List<Guild> list) {
        mAdapter.setNewData(list);
    }

    @Override
    public void removeData(int position) {
        // Removes by index, so the position must still point at the answered row when this runs.
        mAdapter.remove(position);
    }
}
