/*
 * Binds a ranking list of RankInfo entries to rows in a RecyclerView. Each row carries two
 * layouts: rl_top for the first three positions and rl_normal for the rest. onBindViewHolder picks
 * one layout per position and fills its avatar, name, VIP badge, plutocrat badge and title image,
 * and the holder's views are injected through Butter Knife. Tapping the avatar opens
 * UserInfoActivity for that entry's user.
 */
package com.ralrorex.hiyin.module.mine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.custom_view.LevelCharmView;
import com.ralrorex.hiyin.custom_view.LevelWorthView;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.model.bean.user.RankInfo;
import com.ralrorex.hiyin.module.mine.UserInfoActivity;
import com.ralrorex.hiyin.utils.StringUtils;
import com.module.tools.util.GetResourcesUtils;

import java.util.ArrayList;
import java.util.List;

public class CelebrityListAdapter extends RecyclerView.Adapter<CelebrityListAdapter.GuardListHolder> {

    /**
     * The constructor replaces this empty list with the caller's list, which may be null.
     * getItemCount treats null as zero rows.
     */
    private List<RankInfo> mBeanList = new ArrayList<>();
    private Context mContext;
    public int type = 1;

    public CelebrityListAdapter(Context context, List<RankInfo> list) {
        this.mContext = context;
        this.mBeanList = list;
    }

    @Override
    public GuardListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same item_celebrity layout, because the top-three versus normal split
        // is done by visibility during binding, not by view type.
        return new GuardListHolder(LayoutInflater.from(mContext).inflate(R.layout.item_celebrity, parent, false));
    }

    @Override
    public void onBindViewHolder(GuardListHolder holder, int position) {
        // When the avatar URL is empty, no load is made, and any pending load is cancelled and the
        // avatar view cleared.
        if (!TextUtils.isEmpty(mBeanList.get(position).thumbIconUrl)) {
            // Positions 0 to 2 load into the top avatar and the rest into the normal avatar. For
            // example, position 2 (rank 3) uses mIvIconTop and position 3 (rank 4) uses mIvIcon.
            ImageLoad.loadImageCircle(mContext, mBeanList.get(position).thumbIconUrl, position < 3 ? holder.mIvIconTop : holder.mIvIcon);
        } else {
            ImageLoad.clearMemoryView(position < 3 ? holder.mIvIconTop : holder.mIvIcon);
        }
        // The rank text is 1-based, so position 0 shows "1".
        holder.mTvRank.setText(String.valueOf(position + 1));
        holder.mTvRank.setVisibility(View.VISIBLE);
        // The top three ranks are drawn in opaque white, and the rest in light grey with alpha
        // 0x66, about 40% opacity.
        holder.mTvRank.setTextColor(Color.parseColor(position < 3 ? "#ffffff" : "#66cccccc"));

        // position > 2 is the same split as position < 3 above. Both branches set both layouts, so
        // a recycled holder never shows both layouts or neither.
        if (position > 2) {
            holder.rl_normal.setVisibility(View.VISIBLE);
            holder.rl_top.setVisibility(View.GONE);
        } else {
            holder.rl_normal.setVisibility(View.GONE);
            holder.rl_top.setVisibility(View.VISIBLE);
        }

        if (mBeanList.get(position).vip > 0) {
            // The drawable is found by name from the VIP level, so vip 3 looks up "vip_leavel_3".
            // A drawable must exist for every level the server can send.
            int vipLevel = GetResourcesUtils.getDrawableId(mContext, "vip_leavel_" + mBeanList.get(position).vip);
            (position > 2 ? holder.iv_vip : holder.iv_vip_top).setImageResource(vipLevel);
            (position > 2 ? holder.iv_vip : holder.iv_vip_top).setVisibility(View.VISIBLE);
        } else {
            (position > 2 ? holder.iv_vip : holder.iv_vip_top).setVisibility(View.GONE);
        }

        (position > 2 ? holder.mTvName : holder.tv_name_top).setText(mBeanList.get(position).nickName);
        // The nickname style depends on the VIP level and is applied to whichever name view
        // belongs to the chosen layout.
        StringUtils.setNickNameStyle((position > 2 ? holder.mTvName : holder.tv_name_top), mBeanList.get(position).vip);
        // The VIP badge is set again with the same name lookup and visibility rule as above, so
        // its final state matches the first block.
        if (mBeanList.get(position).vip > 0) {
            int vipLevel = GetResourcesUtils.getDrawableId(mContext, "vip_leavel_" + mBeanList.get(position).vip);
            (position > 2 ? holder.iv_vip : holder.iv_vip_top).setImageResource(vipLevel);
            (position > 2 ? holder.iv_vip : holder.iv_vip_top).setVisibility(View.VISIBLE);
        } else {
            (position > 2 ? holder.iv_vip : holder.iv_vip_top).setVisibility(View.GONE);
        }
        // The plutocrat badge follows the same pattern with "vip_shen_" plus the level, so level 2
        // looks up "vip_shen_2". Level 0 or less hides it.
        if (mBeanList.get(position).plutocratLevel > 0) {
            int vipLevel = GetResourcesUtils.getDrawableId(mContext, "vip_shen_" + mBeanList.get(position).plutocratLevel);
            (position > 2 ? holder.iv_vip_shen : holder.iv_vip_shen_top).setImageResource(vipLevel);
            (position > 2 ? holder.iv_vip_shen : holder.iv_vip_shen_top).setVisibility(View.VISIBLE);
        } else {
            (position > 2 ? holder.iv_vip_shen : holder.iv_vip_shen_top).setVisibility(View.GONE);
        }
        // exclusiveName holds an image URL for a title badge. An empty value hides the badge
        // instead of loading.
        if (!TextUtils.isEmpty(mBeanList.get(position).exclusiveName)) {
            ImageLoad.loadImage(mContext, mBeanList.get(position).exclusiveName, position > 2 ? holder.iv_cheng : holder.iv_cheng_top);
            (position > 2 ? holder.iv_cheng : holder.iv_cheng_top).setVisibility(View.VISIBLE);
        } else {
            (position > 2 ? holder.iv_cheng : holder.iv_cheng_top).setVisibility(View.GONE);
        }

        (position > 2 ? holder.mIvIcon : holder.mIvIconTop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures the position it was bound with, and each rebind installs a
                // new one. The numeric userId is turned into a string by concatenation.
                UserInfoActivity.start(mContext, mBeanList.get(position).userId + "");
            }
        });
    }


    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return mBeanList == null ? 0 : mBeanList.size();
    }

    /**
     * Fields are filled by ButterKnife.bind in the constructor. Both the normal and the _top
     * variant of each view must be present in item_celebrity.
     */
    class GuardListHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_rank)
        TextView mTvRank;
        @BindView(R.id.iv_icon)
        ImageView mIvIcon;
        @BindView(R.id.iv_icon_top)
        ImageView mIvIconTop;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.iv_sex)
        ImageView mIvSex;
        @BindView(R.id.iv_sex_top)
        ImageView iv_sex_top;
        @BindView(R.id.level_worth_view)
        LevelWorthView level_worth_view;
        @BindView(R.id.level_charm_view)
        LevelCharmView level_charm_view;
        @BindView(R.id.level_worth_view_top)
        LevelWorthView level_worth_view_top;
        @BindView(R.id.level_charm_view_top)
        LevelCharmView level_charm_view_top;
        @BindView(R.id.tv_name_top)
        TextView tv_name_top;
        @BindView(R.id.rl_normal)
        RelativeLayout rl_normal;
        @BindView(R.id.rl_top)
        RelativeLayout rl_top;

        @BindView(R.id.iv_vip)
        ImageView iv_vip;
        @BindView(R.id.iv_vip_top)
        ImageView iv_vip_top;
        @BindView(R.id.iv_cheng)
        ImageView iv_cheng;
        @BindView(R.id.iv_cheng_top)
        ImageView iv_cheng_top;
        @BindView(R.id.iv_vip_shen)
        ImageView iv_vip_shen;
        @BindView(R.id.iv_vip_shen_top)
        ImageView iv_vip_shen_top;

        public GuardListHolder(View itemView) {
            super(itemView);
            // Binding here, once per holder, means onBindViewHolder can use every field without a
            // lookup.
            ButterKnife.bind(this, itemView);
        }
    }
}
