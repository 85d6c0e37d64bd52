/*
 * Lists profile visitors in a RecyclerView. Each row shows the visitor's round avatar, a nickname
 * styled by VIP status, a relative visit time and a strip of level icons, and tapping the avatar
 * opens that visitor's profile. The adapter reads rows straight from the list handed to its
 * constructor.
 */
package com.ralrorex.hiyin.module.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.custom_view.CommIconsView;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.module.mine.UserInfoActivity;
import com.ralrorex.hiyin.network.bean.RoomWheelListBean;
import com.ralrorex.hiyin.utils.StringUtils;
import com.module.tools.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class VisitorAdapter extends RecyclerView.Adapter<VisitorAdapter.GiftViewHolder> {

    /**
     * The empty list is only a default; the constructor overwrites it with the caller's list,
     * which may be null.
     */
    private List<RoomWheelListBean.DataBean> mVisitorList = new ArrayList<>();
    private Context mContext;

    public VisitorAdapter(Context mContext, List<RoomWheelListBean.DataBean> mVisitorList) {
        this.mContext = mContext;
        // Stores the caller's list itself, so changes the caller makes to it are what the adapter
        // shows once notified.
        this.mVisitorList = mVisitorList;
    }

    @NonNull
    @Override
    public GiftViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the row itself.
        return new GiftViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_visitor_record, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GiftViewHolder holder, int position) {
        ImageLoad.loadImageCircle(mContext, mVisitorList.get(position).thumbIconUrl, holder.iv_icon);
        holder.mTvName.setText(mVisitorList.get(position).nickName);
        holder.tv_time.setText(TimeUtils.formatRelativeChat(mContext,mVisitorList.get(position).visitorTime));
        // Style is applied after the text and picks the look from the visitor's vip value.
        StringUtils.setNickNameStyle(holder.mTvName, mVisitorList.get(position).vip);
        // Passes age, sex and five level fields in a fixed order, with 0 as the last argument for
        // every row.
        holder.icons.setIconData(
                mVisitorList.get(position).age,
                mVisitorList.get(position).sex,
                mVisitorList.get(position).plutocratLevel,
                mVisitorList.get(position).vip,
                mVisitorList.get(position).wealthLevel,
                mVisitorList.get(position).charmLevel,
                0
        );
        // A new listener is set on each bind, so a reused row opens the profile of the visitor it
        // is now showing.
        holder.iv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfoActivity.start(mContext, mVisitorList.get(position).userId);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return mVisitorList == null ? 0 : mVisitorList.size();
    }

    class GiftViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvName;
        private ImageView iv_icon;
        private CommIconsView icons;
        private TextView tv_time;

        public GiftViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            icons = itemView.findViewById(R.id.icons);
            mTvName = itemView.findViewById(R.id.tv_name);
            tv_time = itemView.findViewById(R.id.tv_time);
        }

    }
}
