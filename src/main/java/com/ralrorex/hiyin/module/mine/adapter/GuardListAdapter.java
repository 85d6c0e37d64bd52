/*
 * Shows a ranked list of guards from RankInfo entries, with two layouts inside each row. Positions
 * 0 to 2 use the rl_top views and later positions use rl_normal. Each bind shows one layout, hides
 * the other, and writes the avatar, sex badge, contribution value, nickname, age and time into the
 * visible layout's views, chosen by the same position test. The public type field decides whether
 * the rank number or the guard time is visible, and it also picks the top rows' background.
 * Tapping the avatar opens that user's UserInfoActivity.
 */
package com.ralrorex.hiyin.module.mine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.model.bean.user.RankInfo;
import com.ralrorex.hiyin.module.mine.UserInfoActivity;
import com.ralrorex.hiyin.utils.StringUtils;
import com.module.tools.util.GetResourcesUtils;

import java.util.ArrayList;
import java.util.List;

public class GuardListAdapter extends RecyclerView.Adapter<GuardListAdapter.GuardListHolder> {
    /**
     * Replaced by the constructor argument and not copied. A null list gives zero rows.
     */
    private List<RankInfo> mBeanList = new ArrayList<>();
    private Context mContext;

    // 1 shows the rank number, 2 shows the guard time
    public int type = 1;

    public GuardListAdapter(Context mContext, List<RankInfo> mBeanList) {
        this.mContext = mContext;
        this.mBeanList = mBeanList;
    }

    @Override
    public GuardListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GuardListHolder(LayoutInflater.from(mContext).inflate(R.layout.item_guard, parent, false));
    }

    @Override
    public void onBindViewHolder(GuardListHolder holder, final int position) {
        // The top three rows load into mIvIconTop and the rest into mIvIcon. Nothing loads for a
        // null or empty URL, and that avatar is cleared instead.
        if (!TextUtils.isEmpty(mBeanList.get(position).thumbIconUrl)) {
            // The checks position < 3 here and position > 2 below split rows at the same point, so
            // each avatar loads into the layout that is visible.
            ImageLoad.loadImageCircle(mContext, mBeanList.get(position).thumbIconUrl,
                    position < 3 ? holder.mIvIconTop : holder.mIvIcon);
        } else {
            ImageLoad.clearMemoryView(position < 3 ? holder.mIvIconTop : holder.mIvIcon);
        }
        // The rank is 1-based, so position 0 shows "1". It is set in both layouts' rows, and type
        // alone controls its visibility.
        holder.mTvRank.setText(String.valueOf(position + 1));
        holder.mTvRank.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        // Positions above 2, such as position 3 (the fourth row), use the normal layout with a
        // light rank colour. Positions 0, 1 and 2 use the top layout with a dark rank colour.
        if (position > 2) {
            holder.rl_normal.setVisibility(View.VISIBLE);
            holder.rl_top.setVisibility(View.GONE);
            holder.mTvRank.setTextColor(Color.parseColor("#CCCCCC"));
        } else {
            holder.rl_normal.setVisibility(View.GONE);
            holder.rl_top.setVisibility(View.VISIBLE);
            // With type 1 the background is the drawable that GetResourcesUtils finds by name. Any
            // other type uses the white colour resource.
            holder.rl_top.setBackgroundResource(type == 1 ? GetResourcesUtils.getDrawableId(mContext,"mine_guard_item_bg") : R.color.white);
            holder.mTvRank.setTextColor(Color.parseColor("#333333"));
        }
        // A sex of 1 picks the man icon and marks the badge container selected. Every other value,
        // 0 included, picks the woman icon and clears the selected state. Both branches set both,
        // so a reused row never keeps the previous user's badge.
        if (mBeanList.get(position).sex == 1) {
            (position > 2 ? holder.mIvSex : holder.iv_sex_top).setImageResource(R.mipmap.sex_man_white_ic);
            (position > 2 ? holder.ll_sex : holder.ll_sex_top).setSelected(true);
        } else {
            (position > 2 ? holder.mIvSex : holder.iv_sex_top).setImageResource(R.mipmap.sex_woman_white_ic);
            (position > 2 ? holder.ll_sex : holder.ll_sex_top).setSelected(false);
        }
        (position > 2 ? holder.mTvContributeNumber : holder.mTvContributeNumberTop).setText(mBeanList.get(position).guardValue);
        (position > 2 ? holder.mTvName : holder.tv_name_top).setText(mBeanList.get(position).nickName);
        // Applies the nickname style for the entry's vip value to whichever name view is visible
        // in this row.
        StringUtils.setNickNameStyle((position > 2 ? holder.mTvName : holder.tv_name_top),mBeanList.get(position).vip);
        (position > 2 ? holder.tv_age : holder.tv_age_top).setText(mBeanList.get(position).age + "");
        StringUtils.setNickNameStyle((position > 2 ? holder.mTvName : holder.tv_name_top),mBeanList.get(position).vip);
        (position > 2 ? holder.tv_time : holder.tv_time_top).setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        (position > 2 ? holder.tv_time : holder.tv_time_top).setText(mBeanList.get(position).guardTime);

        (position > 2 ? holder.mIvIcon : holder.mIvIconTop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Converts the int userId to a string for UserInfoActivity.start. The list is read
                // at click time, at the position captured by this bind.
                UserInfoActivity.start(mContext, mBeanList.get(position).userId + "");
            }
        });

    }



    @Override
    public int getItemCount() {
        return mBeanList == null ? 0 : mBeanList.size();
    }

    /**
     * ButterKnife.bind fills the annotated fields in the constructor, so every listed id must
     * exist in item_guard with a matching view type.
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
        @BindView(R.id.tv_name_top)
        TextView tv_name_top;
        @BindView(R.id.iv_sex)
        ImageView mIvSex;
        @BindView(R.id.iv_sex_top)
        ImageView iv_sex_top;
        @BindView(R.id.tv_contribute_number)
        TextView mTvContributeNumber;
        @BindView(R.id.tv_contribute_number_top)
        TextView mTvContributeNumberTop;
        @BindView(R.id.rl_normal)
        RelativeLayout rl_normal;
        @BindView(R.id.rl_top)
        RelativeLayout rl_top;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_time_top)
        TextView tv_time_top;
        @BindView(R.id.ll_sex)
        LinearLayout ll_sex;
        @BindView(R.id.ll_sex_top)
        LinearLayout ll_sex_top;
        @BindView(R.id.tv_age_top)
        TextView tv_age_top;
        @BindView(R.id.tv_age)
        TextView tv_age;

        public GuardListHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
