/*
 * Shows a contribution ranking from RoomContributeBean.DataBean entries. Positions 0 to 2 use the
 * rl_top block with a medal image and rank background, and later positions use rl_normal with a
 * numeric rank. The row layout depends on whether the Context is a RoomActivity. The public
 * currentGuildMember switches the figure shown: 0 shows each entry's difference string (blank for
 * first place) with the cha labels, and any other value shows the charm value and hides those
 * labels. Tapping an avatar opens UserInfoActivity unless the entry is a mystery user.
 */
package com.ralrorex.hiyin.module.room.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.custom_view.CommIconsView;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.module.mine.UserInfoActivity;
import com.ralrorex.hiyin.module.room.RoomActivity;
import com.ralrorex.hiyin.network.bean.RoomContributeBean;
import com.ralrorex.hiyin.utils.StringUtils;
import com.module.tools.util.GetResourcesUtils;

import java.util.List;

public class RoomRankAdapter extends RecyclerView.Adapter<RoomRankAdapter.RoomContributeViewHolder> {
    private Context mActivity;
    private List<RoomContributeBean.DataBean> mBeanList;
    /**
     * 0 selects difference mode. Any other value selects charm-value mode and hides tv_cha and
     * tv_cha_top.
     */
    public int currentGuildMember;

    public RoomRankAdapter(Context mContext, List<RoomContributeBean.DataBean> beanList) {
        this.mBeanList = beanList;
        this.mActivity = mContext;
    }

    @NonNull
    @Override
    public RoomContributeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // item_contribute_room and item_contribute must both contain every id the holder binds, or
        // binding fails.
        return new RoomContributeViewHolder(LayoutInflater.from(mActivity).inflate((mActivity instanceof RoomActivity) ? R.layout.item_contribute_room : R.layout.item_contribute, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RoomContributeViewHolder holder, int position) {
        // The top three load into mIvIconTop and the rest into mIvIcon. An empty URL loads
        // nothing and clears that avatar.
        if (!TextUtils.isEmpty(mBeanList.get(position).getThumbIconUrl()))
            ImageLoad.loadImageCircle(mActivity, mBeanList.get(position).getThumbIconUrl(), position < 3 ? holder.mIvIconTop : holder.mIvIcon);
        else
            ImageLoad.clearMemoryView(position < 3 ? holder.mIvIconTop : holder.mIvIcon);
        // Index 3 and on is a normal row, for example position 3 shows rank "4".
        if (position > 2) {
            holder.mTvRank.setText(String.valueOf(position + 1));
            holder.mTvRank.setVisibility(View.VISIBLE);
            holder.iv_rank.setVisibility(View.GONE);
            holder.rl_normal.setVisibility(View.VISIBLE);
            holder.rl_top.setVisibility(View.GONE);
            // Only the normal branch sets tv_cha when the mode is 0; in top rows tv_cha sits
            // inside the hidden rl_normal.
            if (currentGuildMember == 0) {
                holder.tv_cha.setVisibility(View.VISIBLE);
            } else {
                holder.tv_cha.setVisibility(View.GONE);
            }
        } else {
            holder.mTvRank.setVisibility(View.GONE);
            holder.iv_rank.setVisibility(View.VISIBLE);
            holder.rl_normal.setVisibility(View.GONE);
            holder.rl_top.setVisibility(View.VISIBLE);
            // The drawable is looked up by a name built from the rank, for example position 1
            // looks up "room_rank_top_2_bg".
            holder.rl_top.setBackgroundResource(GetResourcesUtils.getDrawableId(mActivity, "room_rank_top_" + (position + 1) + "_bg"));
            // Positions 0, 1 and 2 load the one, two and three medal images.
            ImageLoad.loadImage(mActivity, position == 0 ? R.drawable.ic_contribute_one : position == 1 ? R.drawable.ic_contribute_two : R.drawable.ic_contribute_three, holder.iv_rank);

        }
        // First place has nobody ranked above it, so its difference label is hidden.
        if (currentGuildMember == 0) {
            if (position == 0) {
                holder.tv_cha_top.setVisibility(View.GONE);
            } else {
                holder.tv_cha_top.setVisibility(View.VISIBLE);
            }
        } else {
            // Both labels are hidden in charm-value mode for every row, whichever block is
            // visible.
            holder.tv_cha_top.setVisibility(View.GONE);
            holder.tv_cha.setVisibility(View.GONE);
        }
        (position > 2 ? holder.icons : holder.icons_top).setIconData(mBeanList.get(position).getAge(), mBeanList.get(position).getSex(), mBeanList.get(position).getPlutocratLevel(), mBeanList.get(position).getVip(), mBeanList.get(position).getWealthLevel(), mBeanList.get(position).getCharmLevel(),mBeanList.get(position).getIsAuthentication());
        (position > 2 ? holder.mTvContributeNumber : holder.mTvContributeNumberTop).setText(currentGuildMember == 0 ? (position == 0 ? "" : mBeanList.get(position).getDifferenceStr()) : mBeanList.get(position).getCharmValue());
        (position > 2 ? holder.mTvName : holder.tv_name_top).setText(mBeanList.get(position).getNickName());
        // The icons, number and name above go to the normal views from position 3 on and to the
        // top views for ranks 1 to 3. The nickname style is then applied to that same name view
        // from the entry's vip value.
        StringUtils.setNickNameStyle((position > 2 ? holder.mTvName : holder.tv_name_top), mBeanList.get(position).getVip());
        (position > 2 ? holder.mIvIcon : holder.mIvIconTop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mystery users have no viewable profile
                if (!mBeanList.get(position).isMysteryMan()) {
                    // A giveUserId of 0 falls back to userId. The id is turned into a String by
                    // concatenating it with "".
                    UserInfoActivity.start(mActivity, (mBeanList.get(position).getGiveUserId() == 0 ? mBeanList.get(position).getUserId() : mBeanList.get(position).getGiveUserId()) + "");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return null == mBeanList ? 0 : mBeanList.size();
    }

    /**
     * Fields are filled by ButterKnife through
     * RoomRankAdapter$RoomContributeViewHolder_ViewBinding; each bind shows only one block of each
     * pair of views.
     */
    class RoomContributeViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_rank)
        TextView mTvRank;
        @BindView(R.id.iv_icon)
        ImageView mIvIcon;
        @BindView(R.id.iv_icon_top)
        ImageView mIvIconTop;
        @BindView(R.id.iv_rank)
        ImageView iv_rank;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_name_top)
        TextView tv_name_top;
        @BindView(R.id.tv_contribute_number)
        TextView mTvContributeNumber;
        @BindView(R.id.tv_contribute_number_top)
        TextView mTvContributeNumberTop;
        @BindView(R.id.rl_normal)
        RelativeLayout rl_normal;
        @BindView(R.id.rl_top)
        RelativeLayout rl_top;
        @BindView(R.id.tv_cha_top)
        TextView tv_cha_top;
        @BindView(R.id.tv_cha)
        TextView tv_cha;
        @BindView(R.id.icons_top)
        CommIconsView icons_top;
        @BindView(R.id.icons)
        CommIconsView icons;

        public RoomContributeViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
