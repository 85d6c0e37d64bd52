/*
 * Lists nearby people in a RecyclerView, with each row showing avatar, nickname, sex icon and
 * distance in meters, plus an add-friend button. ButterKnife fills the holder's views from the row
 * layout when a holder is created, and onBindViewHolder fills them from the DataBean at that
 * position. Row taps and add-friend taps go to one OnClickListener set through setListener; with
 * none set, taps do nothing.
 */
package com.ralrorex.hiyin.activity.adapter;

import android.app.Activity;
import android.text.TextUtils;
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
import com.ralrorex.hiyin.network.bean.PeopleNearbyBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class NearbyAdapter extends RecyclerView.Adapter<NearbyAdapter.NearbyViewHolder> {

    /**
     * The empty list is replaced by the constructor's argument, so the adapter shows the caller's
     * own list, and changes to it need a notify call to appear.
     */
    private List<PeopleNearbyBean.DataBean> mPeopleNearby = new ArrayList<>();
    private Activity mContext;
    private OnClickListener mListener;

    public NearbyAdapter(Activity activity, List<PeopleNearbyBean.DataBean> peopleNearby) {
        mContext = activity;
        mPeopleNearby = peopleNearby;
    }

    @NonNull
    @Override
    public NearbyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_nearby, parent, false);
        return new NearbyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NearbyViewHolder holder, final int position) {
        final PeopleNearbyBean.DataBean dataBean = mPeopleNearby.get(position);
        String icon = dataBean.getThumbIconUrl();
        double distance = dataBean.getDistance();
        int sex = dataBean.getSex();
        String nickName = dataBean.getNickName();
        // 千米换算为米
        BigDecimal b1 = new BigDecimal(String.valueOf(distance));
        BigDecimal b2 = new BigDecimal("1000");
        distance = b1.multiply(b2).doubleValue();
        // 四舍五入保留小数点后0位
        long round = Math.round(distance);
        // With no icon URL the image view is left untouched.
        if (icon != null) {
            ImageLoad.loadImageCircle(mContext, icon, holder.mIvIcon);
        }
        holder.mTvDistance.setText(round + " m");
        // 1 为男，其余为女
        if (sex == 1) {
            holder.mIvSex.setBackgroundResource(R.mipmap.ic_sex_man);
        } else {
            holder.mIvSex.setBackgroundResource(R.mipmap.ic_sex_woman);
        }
        // An empty nickname leaves the name view as it was.
        if (!TextUtils.isEmpty(nickName)) {
            holder.mTvName.setText(nickName);
        }
        // The row tap passes the DataBean read at bind time, while the add tap reads the list
        // again at the captured position when it is clicked.
        holder.itemView.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.friendItemClick(position, dataBean);
            }
        });
        holder.mTvAddFriend.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.friendAddClick(position, mPeopleNearby.get(position));
            }
        });

    }

    @Override
    public int getItemCount() {
        return mPeopleNearby.size();
    }

    public void setListener(OnClickListener listener) {
        mListener = listener;
    }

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


        /**
         * Binding in the constructor means each holder finds its views once, when it is created,
         * not on every bind.
         */
        public NearbyViewHolder(@NonNull final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnClickListener {
        void friendItemClick(int position, PeopleNearbyBean.DataBean dataBean);

        void friendAddClick(int position, PeopleNearbyBean.DataBean dataBean);
    }
}
