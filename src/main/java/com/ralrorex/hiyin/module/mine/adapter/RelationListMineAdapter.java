/*
 * Shows a user's relation slots as cards. Each card loads the slot's auctionThumbUrl into a
 * background image sized to a third of the screen width and shows the slot's description. It also
 * shows the occupant's round avatar and styled nickname, or, when there is no avatar, a
 * placeholder image with the name hidden. Taps depend on who is viewing. The list's owner opens
 * the occupant's profile from the avatar. Inside UserInfoActivity, any other tap opens
 * MyRelationActivity for userId.
 */
package com.ralrorex.hiyin.module.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.module.mine.MyRelationActivity;
import com.ralrorex.hiyin.module.mine.UserInfoActivity;
import com.ralrorex.hiyin.network.bean.AuctionMicBean;
import com.ralrorex.hiyin.utils.StringUtils;
import com.module.tools.util.PXUtil;
import com.module.tools.util.ScreenUtils;
import com.module.tools.util.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class RelationListMineAdapter extends RecyclerView.Adapter<RelationListMineAdapter.GuardListHolder> {

    private Context mContext;
    private List<AuctionMicBean> mBeanList = new ArrayList<>();
    int userId;

    public RelationListMineAdapter(Context context, List<AuctionMicBean> list, int userId) {
        this.mContext = context;
        this.mBeanList = list;
        this.userId = userId;
    }

    @NonNull
    @Override
    public GuardListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GuardListHolder(LayoutInflater.from(mContext).inflate(R.layout.item_relation_mine, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GuardListHolder holder, int position) {
        // A slot counts as filled only when userInfo exists and has a non-empty thumbIconUrl. A
        // user with a nickname but no avatar goes to the placeholder branch.
        if (mBeanList.get(position).userInfo != null && !TextUtils.isEmpty(mBeanList.get(position).userInfo.thumbIconUrl)) {
            ImageLoad.loadImageCircle(mContext, mBeanList.get(position).userInfo.thumbIconUrl, holder.mIvIcon);
            holder.tv_name.setText(mBeanList.get(position).userInfo.nickName);
            // Both views are made visible again, because a recycled holder may come from an empty
            // slot that hid the name.
            holder.mIvIcon.setVisibility(View.VISIBLE);
            holder.tv_name.setVisibility(View.VISIBLE);
            StringUtils.setNickNameStyle(holder.tv_name, mBeanList.get(position).userInfo.vip);
        } else {
            holder.mIvIcon.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the name's space, so filled and empty cards keep the same height.
            holder.tv_name.setVisibility(View.INVISIBLE);
            holder.mIvIcon.setImageResource(R.mipmap.guanxi_k);
        }


        // The cast needs iv_bg's parent in item_relation_mine to be a RelativeLayout; any other
        // parent type throws ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.iv_bg.getLayoutParams();
        // With a 1080px screen where 44dp is 132px, the width is (1080 - 132) / 3 = 316. The
        // height is 316 * 130 / 110 = 373 after integer division, a 110:130 portrait card.
        layoutParams.width = (ScreenUtils.getScreenWidth(mContext) - PXUtil.dip2px(44)) / 3;
        layoutParams.height = layoutParams.width * 130 / 110;
        holder.iv_bg.setLayoutParams(layoutParams);

        holder.tv_days.setText(mBeanList.get(position).auctionDesc);
        ImageLoad.loadImage(mContext, mBeanList.get(position).auctionThumbUrl, holder.iv_bg);
        holder.mIvIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An item with userId 0 does nothing on an avatar tap.
                if (mBeanList.get(position).userId != 0) {
                    if (String.valueOf(userId).equals(SharedPreferenceUtil.getString("user_id"))) {
                        UserInfoActivity.start(mContext, mBeanList.get(position).userId + "");
                    } else {
                        // A viewer who is not the owner goes to the relation list of userId, but
                        // only when this list is shown inside UserInfoActivity.
                        if (mContext instanceof UserInfoActivity)
                            MyRelationActivity.start((AppCompatActivity) mContext, userId + "");
                    }
                }
            }
        });
        // A tap on the card outside the avatar acts like a non-owner avatar tap for every viewer,
        // again only inside UserInfoActivity.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContext instanceof UserInfoActivity)
                    MyRelationActivity.start((AppCompatActivity) mContext, userId + "");
            }
        });

    }

    @Override
    public int getItemCount() {
        return mBeanList == null ? 0 : mBeanList.size();
    }

    class GuardListHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_icon)
        ImageView mIvIcon;
        @BindView(R.id.tv_name)
        TextView  tv_name;
        @BindView(R.id.tv_days)
        TextView  tv_days;
        @BindView(R.id.iv_bg)
        ImageView iv_bg;

        public GuardListHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
