/*
 * Shows one membership tier: its level icon and, only when it is the user's current tier, a
 * description. newInstance puts the tier, the current level and the text into the arguments
 * Bundle. doInitViews reads them back after the views are bound and passes them to setUserData.
 */
package com.ralrorex.hiyin.module.mine.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.BaseNewFragment;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.model.bean.member.VipCategory;
import com.ralrorex.hiyin.module.mine.adapter.GiftWallAdapter;
import com.ralrorex.hiyin.network.bean.RoomGiftListBean;

import java.util.ArrayList;
import java.util.List;

public class MemberTypeFragment extends BaseNewFragment {
    @BindView(R.id.ll_desc)
    LinearLayout ll_desc;
    @BindView(R.id.tv_desc)
    TextView tv_desc;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.iv_icon)
    ImageView iv_icon;
    @BindView(R.id.iv_level_icon)
    ImageView iv_level_icon;

    private GiftWallAdapter mAdapter;
    private List<RoomGiftListBean.DataBean> mGiftListBean = new ArrayList<>();

    /**
     * The category is stored as a Serializable. doInitViews checks for the "vipCategory" key to
     * decide whether there is anything to show.
     */
    public static MemberTypeFragment newInstance(VipCategory category, int currentVip, String desc) {
        MemberTypeFragment fragment = new MemberTypeFragment();
        Bundle args = new Bundle();
        args.putSerializable("vipCategory", category);
        args.putInt("currentVip", currentVip);
        args.putString("desc", desc);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void doRegisterSubViews() {

    }

    @Override
    public void doSetPresenter() {

    }

    @Override
    public View doInflateContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_member_type, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    int currentVip;
    String desc;

    /**
     * Needs the views to be bound, because it touches them first. ll_desc is hidden on every call.
     * A null category or missing UserCache.userInfo returns early, leaving the icon and text
     * unchanged.
     */
    public void setUserData(VipCategory category, int currentVip, String desc) {
        ll_desc.setVisibility(View.GONE);
        this.currentVip = currentVip;
        this.desc = desc;
        if (category == null || UserCache.userInfo == null) {
            return;
        } else {
            ImageLoad.loadImage(getContext(), category.url, iv_level_icon);
            // The description appears only when the current level equals this tier's code; a
            // higher or lower level clears the text.
            if (currentVip == category.code) {
                tv_desc.setText(desc);
            } else if (currentVip > category.code) {
                tv_desc.setText("");
            } else {
                tv_desc.setText("");
            }
        }

    }

    @Override
    public void doInitViews() {
        // Without a "vipCategory" argument, setUserData is never called and the views keep their
        // layout defaults.
        if (getArguments() != null && getArguments().containsKey("vipCategory")) {
            VipCategory category = (VipCategory) getArguments().getSerializable("vipCategory");
            int currentVip = getArguments().getInt("currentVip");
            String desc = getArguments().getString("desc");
            setUserData(category, currentVip, desc);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void onStop() {
        super.onStop();
    }
}
