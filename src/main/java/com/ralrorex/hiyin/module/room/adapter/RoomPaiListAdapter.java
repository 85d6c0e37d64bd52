/*
 * Shows AuctionMicBean entries as numbered rows, one row per element of the list passed to the
 * constructor. onBindViewHolder fills the avatar, nickname, auction name and timeout text from
 * each bean. The public type field picks the rank prefix and the background of the type label.
 * Rows whose user id equals the "user_id" stored in SharedPreferenceUtil show ll_update instead of
 * ll_time_desc. A tap on ll_update sends the row position to the registered listener, and a tap on
 * the avatar asks a RoomActivity's presenter for that user's info.
 */
package com.ralrorex.hiyin.module.room.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.module.room.RoomActivity;
import com.ralrorex.hiyin.network.bean.AuctionMicBean;
import com.ralrorex.hiyin.utils.StringUtils;
import com.module.tools.util.SharedPreferenceUtil;

import java.util.List;

public class RoomPaiListAdapter extends RecyclerView.Adapter<RoomPaiListAdapter.RoomContributeViewHolder> {
    private Context mActivity;
    private List<AuctionMicBean> mBeanList;
    /**
     * 0 gives the normal type background. Any other value gives the vip background, and only 1
     * also puts a "v" before the rank number.
     */
    public int type = 0;

    public RoomPaiListAdapter(Context mContext, List<AuctionMicBean> beanList) {
        this.mBeanList = beanList;
        this.mActivity = mContext;
    }

    @NonNull
    @Override
    public RoomContributeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the row's layout params are resolved.
        return new RoomContributeViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_contribute_room_pai, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RoomContributeViewHolder holder, int position) {
        // An empty avatar URL clears the image view.
        if (!TextUtils.isEmpty(mBeanList.get(position).userInfo.thumbIconUrl))
            ImageLoad.loadImageCircle(mActivity, mBeanList.get(position).userInfo.thumbIconUrl, holder.mIvIconTop);
        else
            holder.mIvIconTop.setImageDrawable(null);

        // The rank is 1-based. Position 0 shows "v1" when type is 1 and "1" otherwise.
        holder.mTvRank.setText((type == 1 ? "v" : "") + (position + 1));
        holder.tv_type.setText(mBeanList.get(position).auctionName);
        holder.tv_type.setBackgroundResource(type == 0 ? R.drawable.shape_auction_pai_type_normal : R.drawable.shape_auction_pai_type_vip);
        holder.tv_time.setText(mBeanList.get(position).timeoutDesc);

        holder.mTvNameTop.setText(mBeanList.get(position).userInfo.nickName);
        // The nickname is styled from the user's vip value after its text is set.
        StringUtils.setNickNameStyle(holder.mTvNameTop, mBeanList.get(position).userInfo.vip);

        // Each bean's userInfo and userId must be non-null here. The stored "user_id" is read
        // again for every bound row.
        if (mBeanList.get(position).userInfo.userId.equals(SharedPreferenceUtil.getString("user_id"))){
            // Both views are set in each branch because holders are recycled, and a row could
            // otherwise keep the visibility of the user it showed before.
            holder.ll_update.setVisibility(View.VISIBLE);
            holder.ll_time_desc.setVisibility(View.GONE);
        }else{
            holder.ll_time_desc.setVisibility(View.VISIBLE);
            holder.ll_update.setVisibility(View.GONE);
        }
        // A new listener is set on every bind. It captures this bind's position, so the callback
        // reports the index the row had when it was last bound.
        holder.ll_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClick  != null)
                    onItemClick .onItemClick( position);
            }
        });
        holder.mIvIconTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any other Context makes the avatar tap do nothing.
                if (mActivity instanceof RoomActivity)
                    ((RoomActivity) mActivity).getPresenter().roomUserInfo(mBeanList.get(position).userInfo.userId);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows instead of an exception.
        return null == mBeanList ? 0 : mBeanList.size();
    }

    /**
     * ButterKnife.bind fills these fields through the generated
     * RoomPaiListAdapter$RoomContributeViewHolder_ViewBinding, so every id must exist in
     * item_contribute_room_pai.
     */
    class RoomContributeViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_rank)
        TextView mTvRank;
        @BindView(R.id.iv_icon)
        ImageView mIvIconTop;
        @BindView(R.id.tv_name)
        TextView mTvNameTop;
        @BindView(R.id.tv_type)
        TextView tv_type;
        @BindView(R.id.ll_update)
        LinearLayout ll_update;
        @BindView(R.id.ll_time_desc)
        LinearLayout ll_time_desc;
        @BindView(R.id.tv_time)
        TextView tv_time;

        public RoomContributeViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
    /**
     * Typed as RoomPaiSetAdapter.OnItemClick, so setOnItemClick takes that interface. It may stay
     * null, in which case update taps do nothing.
     */
    public RoomPaiSetAdapter.OnItemClick onItemClick;
    public void setOnItemClick(RoomPaiSetAdapter.OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }
    public interface OnItemClick{
        void onItemClick(int position);
    }
}
