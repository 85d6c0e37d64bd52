/*
 * Lists gift packages as cards that show the package name, a "received/total" count and the
 * package image, greyed out unless the light status is 1. Tapping a card passes that package's
 * code to showTuGallery on the hosting activity. The activity is found by checking whether the
 * adapter's Context is a GiftWallActivity or a UserInfoActivity, and with any other Context the
 * tap does nothing.
 */
package com.ralrorex.hiyin.module.mine.adapter;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.module.mine.GiftWallActivity;
import com.ralrorex.hiyin.module.mine.UserInfoActivity;
import com.ralrorex.hiyin.network.bean.RoomGiftListBean;

import java.util.ArrayList;
import java.util.List;

public class GiftWallTuAdapter extends RecyclerView.Adapter<GiftWallTuAdapter.GiftViewHolder> {

    /**
     * Replaced by the constructor argument. A null list gives zero rows.
     */
    private List<RoomGiftListBean.DataBean> mGiftListBean = new ArrayList<>();
    private Context mContext;

    public GiftWallTuAdapter(Context context, List<RoomGiftListBean.DataBean> mGiftListBean) {
        mContext = context;
        this.mGiftListBean = mGiftListBean;
    }

    @Override
    public GiftViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GiftViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_wall_gift_tu, parent, false));
    }

    @Override
    public void onBindViewHolder(GiftViewHolder holder, int position) {
        holder.mTvGiftName.setText(mGiftListBean.get(position).getPackageName());
        // Joins the two counts with a slash, so getGiftGetNum 2 and getGiftSumNum 5 show "2/5".
        holder.mTvGiftNum.setText(mGiftListBean.get(position).getGiftGetNum() + "/" + mGiftListBean.get(position).getGiftSumNum());

        // Only status 1 clears the filter. Any other value, 0 included, applies a zero-saturation
        // grey filter. Both cases set the filter because holders are reused.
        if (mGiftListBean.get(position).getLightStatus() == 1) {
            holder.mIvIcon.setColorFilter(null);
        } else {
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0f);
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
            holder.mIvIcon.setColorFilter(filter);
        }

        ImageLoad.loadImage(mContext, mGiftListBean.get(position).getPackageUrl(),
                 holder.mIvIcon);

        // Each bind replaces the card's earlier listener. The new one reads the package code from
        // the list at click time, at the position this bind was given.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContext instanceof GiftWallActivity) {
                    ((GiftWallActivity) mContext).showTuGallery(mGiftListBean.get(position).getPackageCode());
                } else if (mContext instanceof UserInfoActivity) {
                    ((UserInfoActivity) mContext).showTuGallery(mGiftListBean.get(position).getPackageCode());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mGiftListBean == null ? 0 : mGiftListBean.size();
    }

    /**
     * Holds the three views of item_wall_gift_tu, looked up once per inflated row.
     */
    class GiftViewHolder extends RecyclerView.ViewHolder {

        private ImageView mIvIcon;
        private TextView mTvGiftName;
        private TextView mTvGiftNum;

        public GiftViewHolder(View itemView) {
            super(itemView);
            mIvIcon = itemView.findViewById(R.id.iv_icon);
            mTvGiftName = itemView.findViewById(R.id.tv_gift_name);
            mTvGiftNum = itemView.findViewById(R.id.tv_gift_num);

        }
    }
}
