/*
 * Lists recommended friends in a RecyclerView, showing avatar, nickname and sex icon with an
 * add-friend button, while the row's distance view stays hidden. Rows are inflated from
 * item_recommd_men_new and their views found by ButterKnife in the holder constructor.
 * onBindViewHolder fills them from the ListBean at each position. Row and add-friend taps are
 * passed to the OnClickListener set through setListener.
 */
package com.ralrorex.hiyin.activity.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.network.bean.CommendFriendBean;

import java.util.ArrayList;
import java.util.List;

public class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.NearbyViewHolder> {

    /**
     * Replaced by the constructor's argument, so the adapter displays the caller's own list.
     */
    private List<CommendFriendBean.DataBean.ListBean> mPeopleNearby = new ArrayList<>();
    private Activity mContext;
    private OnClickListener mListener;


    public RecommendAdapter(Activity activity, List<CommendFriendBean.DataBean.ListBean> peopleNearby) {
        mContext = activity;
        mPeopleNearby = peopleNearby;
    }

    @NonNull
    @Override
    public NearbyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_recommd_men_new, parent, false);
        return new NearbyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NearbyViewHolder holder, final int position) {
        final CommendFriendBean.DataBean.ListBean dataBean = mPeopleNearby.get(position);
        String icon = dataBean.getThumbIconUrl();
        String nickName = dataBean.getNickName();
        int sex = dataBean.getSex();
        // Hidden on every bind because these rows carry no distance.
        holder.mTvDistance.setVisibility(View.GONE);
        // A missing icon loads the default avatar and an empty nickname clears the name, so a
        // recycled row keeps nothing of the previous person.
        ImageLoad.loadImageCircle(mContext, icon, holder.mIvIcon);
        // 1 为男，其余为女
        if (sex == 1) {
            holder.mIvSex.setBackgroundResource(R.mipmap.ic_sex_man);
        } else {
            holder.mIvSex.setBackgroundResource(R.mipmap.ic_sex_woman);
        }
        holder.mTvName.setText(nickName);
        holder.itemView.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.friendItemClick(position, dataBean);
            }
        });
        // Reads the list again at the captured position when tapped and calls mListener directly,
        // so a listener must be set before this button can be tapped.
        holder.mTvAddFriend.setOnClickListener(v -> mListener.friendAddClick(position, mPeopleNearby.get(position)));

    }

    @Override
    public int getItemCount() {
        return mPeopleNearby.size();
    }

    public void setListener(OnClickListener listener) {
        mListener = listener;
    }

    /**
     * Holds the same five fields as NearbyAdapter's holder, filled through
     * RecommendAdapter$NearbyViewHolder_ViewBinding.
     */
    class NearbyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_icon)
        ImageView mIvIcon;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.iv_sex)
        ImageView mIvSex;
        @BindView(R.id.tv_distance)
        TextView mTvDistance;
        @BindView(R.id.tv_add_friend)
        TextView mTvAddFriend;


        public NearbyViewHolder(@NonNull final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnClickListener {
        void friendItemClick(int position, CommendFriendBean.DataBean.ListBean dataBean);

        void friendAddClick(int position, CommendFriendBean.DataBean.ListBean dataBean);
    }
}
