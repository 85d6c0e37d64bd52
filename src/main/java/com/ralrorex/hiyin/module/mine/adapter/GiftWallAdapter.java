/*
 * Shows gifts from RoomGiftListBean.DataBean in a grid of icons with counts. The type field
 * chooses between two layouts and two ways of binding. Type 1 shows only an "x N" count, and any
 * other type shows the name, an optional label and the count, greying gifts the user has none of.
 * The public grayColor flag then greys every item on top of either mode. Icons load last through
 * ImageLoad.
 */
package com.ralrorex.hiyin.module.mine.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.network.bean.RoomGiftListBean;

import java.util.ArrayList;
import java.util.List;

public class GiftWallAdapter extends RecyclerView.Adapter<GiftWallAdapter.GiftViewHolder> {

    private List<RoomGiftListBean.DataBean> mGiftListBean = new ArrayList<>();
    private Context mContext;
    /**
     * When true, every item is greyed after the per-type binding, whatever its count.
     */
    public boolean grayColor;
    /**
     * Only the three-argument constructor sets this field, so the two-argument constructor leaves
     * it at 0 and gets the item_wall_gift2 mode.
     */
    int type;

    public GiftWallAdapter(Context context, List<RoomGiftListBean.DataBean> list) {
        this.mContext = context;
        this.mGiftListBean = list;
    }

    public GiftWallAdapter(Context context, List<RoomGiftListBean.DataBean> list, int type) {
        this.mContext = context;
        this.mGiftListBean = list;
        this.type = type;
    }

    @Override
    public GiftViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type is read per holder creation, so changing it after rows exist does not change the
        // layouts already inflated.
        return new GiftViewHolder(LayoutInflater.from(mContext).inflate(type == 1 ? R.layout.item_wall_gift : R.layout.item_wall_gift2, parent, false));
    }

    @Override
    public void onBindViewHolder(GiftViewHolder holder, int position) {
        if (type == 1) {
            // In type 1 the count goes into the name view, so a count of 5 shows "x 5".
            holder.mTvGiftName.setText("x " + mGiftListBean.get(position).getGiftNum());
        } else {
            if (!TextUtils.isEmpty(mGiftListBean.get(position).getLabelName())) {
                holder.tv_label.setVisibility(View.VISIBLE);
                holder.tv_label.setText(mGiftListBean.get(position).getLabelName());
            } else {
                holder.tv_label.setVisibility(View.GONE);
            }
            // A count above zero shows the name and "x N", and restores the layout's original name
            // colours and an unfiltered icon. Recycled holders may carry the grey state from an
            // earlier item, so this reset is needed.
            if (mGiftListBean.get(position).getGiftNum() > 0) {
                holder.mTvGiftName.setText(mGiftListBean.get(position).getGiftName());
                holder.mTvGiftNum.setText("x " + mGiftListBean.get(position).getGiftNum());
                holder.mTvGiftName.setTextColor(holder.mNameColors);
                holder.mIvIcon.setColorFilter(null);
            } else {
                // A count of zero or less greys the entry: grey name, empty count and a
                // desaturated icon.
                holder.mTvGiftName.setText(mGiftListBean.get(position).getGiftName());
                holder.mTvGiftName.setTextColor(Color.parseColor("#999999"));
                holder.mTvGiftNum.setText("");
                ColorMatrix cm = new ColorMatrix();
                cm.setSaturation(0); //饱和度 0 为灰色
                ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);
                holder.mIvIcon.setColorFilter(filter);
            }
        }

        // This runs after the per-type branch, so it overrides the colours set there. It leaves
        // the name text as already set.
        if (grayColor) {
            holder.mTvGiftName.setTextColor(Color.parseColor("#999999"));
            holder.mTvGiftNum.setText("");
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0); //饱和度 0 为灰色
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);
            holder.mIvIcon.setColorFilter(filter);
        }

        // The colour filter belongs to the ImageView, not the image, so the grey or cleared state
        // set above still applies once the icon loads.
        ImageLoad.loadImage(mContext, mGiftListBean.get(position).getGiftUrl(), holder.mIvIcon);
    }


    public int getItemCount() {
        // A null list counts as zero items.
        return mGiftListBean == null ? 0 : mGiftListBean.size();
    }


    class GiftViewHolder extends RecyclerView.ViewHolder {

        private ImageView mIvIcon;
        private TextView mTvGiftName, mTvGiftNum;
        private TextView tv_label;
        /**
         * Captured once from the inflated layout, so a recycled holder can return the name to its
         * original colours after being greyed.
         */
        private ColorStateList mNameColors;

        public GiftViewHolder(View itemView) {
            super(itemView);

            mIvIcon = itemView.findViewById(R.id.iv_icon);
            mTvGiftName = itemView.findViewById(R.id.tv_gift_name);
            mTvGiftNum = itemView.findViewById(R.id.tv_gift_num);
            tv_label = itemView.findViewById(R.id.tv_label);
            mNameColors = mTvGiftName.getTextColors();
        }
    }
}
