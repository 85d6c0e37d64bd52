/*
 * Shows a room's contribution ranking: each row gets a circular avatar, a rank marker, level and
 * identity icons, the charm value and the nickname with VIP styling. Rank comes from list position
 * alone, so the list must arrive sorted. The first three places get medal images and later places
 * a number. Tapping the avatar opens that user's profile unless the entry is a mystery user.
 */
package com.ralrorex.hiyin.module.room.adapter;

import android.content.Context;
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
import com.ralrorex.hiyin.custom_view.CommIconsView;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.module.mine.UserInfoActivity;
import com.ralrorex.hiyin.network.bean.RoomContributeBean;
import com.ralrorex.hiyin.utils.StringUtils;

import java.util.List;

public class RoomContributeAdapter extends RecyclerView.Adapter<RoomContributeAdapter.RoomContributeViewHolder>{

    private List<RoomContributeBean.DataBean> mBeanList;
    private Context mActivity;
    /**
     * Keeps the caller's list as given; getItemCount reports 0 when it is null, and later changes
     * to it show once the adapter is notified.
     */
    public RoomContributeAdapter(Context activity, List<RoomContributeBean.DataBean> beanList) {
        this.mBeanList = beanList;
        this.mActivity = activity;
    }

    @Override
    public RoomContributeAdapter.RoomContributeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RoomContributeViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_contribute_room2, parent, false));
    }

    @Override
    public void onBindViewHolder(RoomContributeAdapter.RoomContributeViewHolder holder, final int position) {

        ImageLoad.loadImageCircle(mActivity, mBeanList.get(position).getThumbIconUrl(), holder.mIvIcon);
        // Positions 0, 1 and 2 map to the first, second and third medal images with the number
        // hidden; position 3 instead shows the text 4.
        if(position < 3){
            holder.mTvRank.setVisibility(View.GONE);
            holder.iv_rank.setVisibility(View.VISIBLE);
            holder.iv_rank.setImageResource(position == 0 ? R.drawable.ic_contribute_one : position == 1 ? R.drawable.ic_contribute_two : R.drawable.ic_contribute_three);
        }else{
            holder.mTvRank.setText(String.valueOf(position + 1));
            holder.mTvRank.setVisibility(View.VISIBLE);
            holder.iv_rank.setVisibility(View.GONE);
        }
        holder.rl_normal.setVisibility(View.VISIBLE);

        holder.icons.setIconData(mBeanList.get(position).getAge(),mBeanList.get(position).getSex(),
                                 mBeanList.get(position).getPlutocratLevel(),mBeanList.get(position).getVip(),
                                 mBeanList.get(position).getWealthLevel(),mBeanList.get(position).getCharmLevel(),0);
        holder.mTvContributeNumber.setText(mBeanList.get(position).getCharmValue());
        holder.mTvName.setText(mBeanList.get(position).getNickName());
        // Styling is applied after the text is set and depends on the entry's VIP value.
        StringUtils.setNickNameStyle(holder.mTvName, mBeanList.get(position).getVip());
        holder.mIvIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a mystery entry does nothing, so no profile is opened for it.
                if(mBeanList.get(position).isMysteryMan()) return;
                // A non-zero giving user id takes priority; only when it is 0 does the profile
                // fall back to the entry's user id. For example, giveUserId 0 and userId 123 opens
                // profile 123.
                UserInfoActivity.start(mActivity,(mBeanList.get(position).getGiveUserId() == 0 ? mBeanList.get(position).getUserId() : mBeanList.get(position).getGiveUserId())+"");
            }
        });
    }

    @Override
    public int getItemCount() {
        return mBeanList == null ? 0 : mBeanList.size();
    }

    class RoomContributeViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.tv_rank)
        TextView mTvRank;

        @BindView(R.id.iv_icon)
        ImageView mIvIcon;

        @BindView(R.id.iv_rank)
        ImageView iv_rank;

        @BindView(R.id.tv_name)
        TextView mTvName;

        @BindView(R.id.icons)
        CommIconsView icons;

        @BindView(R.id.tv_contribute_number)
        TextView mTvContributeNumber;

        @BindView(R.id.rl_normal)
        RelativeLayout rl_normal;

        public RoomContributeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
