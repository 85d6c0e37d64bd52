/*
 * Shows one user's guards and close-friend relations as two three-column grids, each with a header
 * that opens the full list screen. newInstance stores the user id, doInitViews reads it and builds
 * both adapters over lists the fragment owns, and onActivityCreated passes it to the presenter and
 * requests the guard list. Results arrive through refreshGuard and refreshAuctionRelation, which
 * refill those lists in place and notify the adapters.
 */
package com.ralrorex.hiyin.module.mine.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.BaseNewFragment;
import com.ralrorex.hiyin.model.bean.active.RegisterLabel;
import com.ralrorex.hiyin.model.bean.user.RankInfo;
import com.ralrorex.hiyin.model.bean.user.RankInfoGuard;
import com.ralrorex.hiyin.module.mine.GuardActivity;
import com.ralrorex.hiyin.module.mine.MyRelationActivity;
import com.ralrorex.hiyin.module.mine.adapter.GuardListMineAdapter;
import com.ralrorex.hiyin.module.mine.adapter.RelationListMineAdapter;
import com.ralrorex.hiyin.module.mine.presenter.PersionRelationPresenter;
import com.ralrorex.hiyin.module.mine.view.IViewPersionRelation;
import com.ralrorex.hiyin.network.bean.AuctionMicBean;

import java.util.ArrayList;
import java.util.List;

public class PersionRelationFragment extends BaseNewFragment<PersionRelationPresenter> implements IViewPersionRelation {


    @BindView(R.id.rv_guard)
    RecyclerView rv_guard;
    @BindView(R.id.rv_relation)
    RecyclerView rv_relation;

    private GuardListMineAdapter mAdapterGuard;
    private RelationListMineAdapter relationListMineAdapter;

    private List<RankInfo> mGuardListBean = new ArrayList<>();
    private List<AuctionMicBean> auctionMicBeanList = new ArrayList<>();
    List<RegisterLabel> hobbiesTag = new ArrayList<>();

    public static PersionRelationFragment newInstance(int userId) {
        PersionRelationFragment fragment = new PersionRelationFragment();
        Bundle args = new Bundle();
        args.putInt("userId", userId);
        fragment.setArguments(args);
        return fragment;
    }

    private int userId;

    @Override
    public View doInflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.persion_relation_fragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void doInitViews() {
        // Reads the key written by newInstance; Bundle.getInt gives 0 if it is absent.
        userId = getArguments().getInt("userId");
        //守护
        rv_guard.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mAdapterGuard = new GuardListMineAdapter(getContext(), mGuardListBean, userId);
        rv_guard.setAdapter(mAdapterGuard);
        //挚友列表
        rv_relation.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // The relation adapter shares auctionMicBeanList by reference, so refreshAuctionRelation
        // updates it in place.
        relationListMineAdapter = new RelationListMineAdapter(getContext(), auctionMicBeanList, userId);
        rv_relation.setAdapter(relationListMineAdapter);
    }


    @Override
    public void doRegisterSubViews() {
    }


    @Override
    public void doSetPresenter() {
        setPresenter(new PersionRelationPresenter(getActivity_(), this));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getPresenter().userId = userId;
        // Depends on doInitViews having already stored userId.
        getPresenter().getGuard(userId);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @OnClick({R.id.rl_guard, R.id.rl_relation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_guard:
                GuardActivity.start(getActivity(), userId);
                break;
            case R.id.rl_relation:
                // MyRelationActivity takes the id as a String, so 42 is passed as "42".
                MyRelationActivity.start(getActivity(), "" + userId);
                break;
            default:
                break;
        }
    }

    @Override
    public void refreshGuard(RankInfoGuard guard) {
        try {
            // A null or empty list is shown as three blank RankInfo placeholders, one full grid
            // row.
            if (guard.guardList.list == null || guard.guardList.list.size() <= 0) {
                List<RankInfo> list = new ArrayList<>();
                list.add(new RankInfo());
                list.add(new RankInfo());
                list.add(new RankInfo());
                mGuardListBean.clear();
                mGuardListBean.addAll(list);
                mAdapterGuard.notifyDataSetChanged();
            } else {
                mGuardListBean.clear();
                mGuardListBean.addAll(guard.guardList.list);
                mAdapterGuard.notifyDataSetChanged();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 挚友列表
     *
     * @param audioMicList
     */
    @Override
    public void refreshAuctionRelation(List<AuctionMicBean> audioMicList) {
        try {
            // A null or empty result leaves the previous entries showing; unlike the guard list,
            // no placeholders are inserted.
            if (audioMicList != null && audioMicList.size() > 0) {
                auctionMicBeanList.clear();
                auctionMicBeanList.addAll(audioMicList);
                relationListMineAdapter.notifyDataSetChanged();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
