/*
 * Fills a RecyclerView with one gift card per RoomGiftListBean.DataBean, read by position from the
 * list given to the constructor. Each bind sets an optional label, the name and the price. It then
 * picks one of two looks by the gift count: a count above zero shows "x" plus the count in dark
 * text with unfiltered icons, and zero or below blanks the count and greys the text and both
 * icons. The gift image is loaded last through ImageLoad.
 */
package com.ralrorex.hiyin.module.mine.adapter;

import android.content.Context;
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

public class GiftWallAdapterNew extends RecyclerView.Adapter<GiftWallAdapterNew.GiftViewHolder> {
    /**
     * Replaced by the constructor argument and not copied. It may be null, in which case
     * getItemCount reports no rows and onBindViewHolder is never reached.
     */
    private List<RoomGiftListBean.DataBean> mGiftListBean = new ArrayList<>();
    private Context mContext;
    int type;

    public boolean grayColor;

    public GiftWallAdapterNew(Context context, List<RoomGiftListBean.DataBean> mGiftListBean) {
        mContext = context;
        this.mGiftListBean = mGiftListBean;
    }

    public GiftWallAdapterNew(Context context, List<RoomGiftListBean.DataBean> mGiftListBean, int type) {
        mContext = context;
        this.mGiftListBean = mGiftListBean;
        this.type = type;
    }

    @Override
    public GiftViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new GiftViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_wall_gift2, parent, false));
    }

    @Override
    public void onBindViewHolder(GiftViewHolder holder, int position) {
        // The label is hidden with GONE when its name is empty, so a recycled row never keeps the
        // label of the gift it showed before.
        if (!TextUtils.isEmpty(mGiftListBean.get(position).getLabelName())) {
            holder.tv_label.setVisibility(View.VISIBLE);
            holder.tv_label.setText(mGiftListBean.get(position).getLabelName());
        } else {
            holder.tv_label.setVisibility(View.GONE);
        }

        // Both branches set every styled view: text colours, count text and both colour filters. A
        // reused holder needs this. For example, a row that showed a greyed gift with count 0 and
        // is rebound to a gift with count 3 gets its filters cleared to null and its count set to
        // "x3".
        if (mGiftListBean.get(position).getGiftNum() > 0) {
            holder.mTvGiftName.setText(mGiftListBean.get(position).getGiftName());
            holder.mTvGiftName.setTextColor(Color.parseColor("#333333"));
            holder.tv_price.setTextColor(Color.parseColor("#ff6993ff"));
            holder.mTvGiftNum.setText("x" + mGiftListBean.get(position).getGiftNum());
            holder.mIvIcon.setColorFilter(null);
            holder.iv_price.setColorFilter(null);


            holder.tv_price.setText(mGiftListBean.get(position).getGiftPrice() + "");
        } else {
            // Gifts not yet received are shown greyed out
            holder.mTvGiftName.setText(mGiftListBean.get(position).getGiftName());
            holder.mTvGiftName.setTextColor(Color.parseColor("#999999"));
            holder.tv_price.setTextColor(Color.parseColor("#999999"));
            holder.mTvGiftNum.setText("");
            // Saturation 0 turns every pixel of the icon grey, and the price badge gets a second
            // matrix and filter built the same way.
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0f);
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
            holder.mIvIcon.setColorFilter(filter);
            ColorMatrix matrix1 = new ColorMatrix();
            matrix1.setSaturation(0f);
            ColorMatrixColorFilter filter1 = new ColorMatrixColorFilter(matrix1);
            holder.iv_price.setColorFilter(filter1);
            holder.tv_price.setText(mGiftListBean.get(position).getGiftPrice() + "");
        }

        // Runs after the filter is chosen, so the loaded image is drawn through whichever filter
        // this bind set.
        ImageLoad.loadImage(mContext, mGiftListBean.get(position).getGiftUrl(),
                holder.mIvIcon);
    }

    @Override
    public int getItemCount() {
        return mGiftListBean == null ? 0 : mGiftListBean.size();
    }

    /**
     * Looks up the six views of item_wall_gift2 once per inflated row, so each bind reuses them
     * without searching the view tree.
     */
    class GiftViewHolder extends RecyclerView.ViewHolder {

        private ImageView mIvIcon,iv_price;
        private TextView mTvGiftName;
        private TextView mTvGiftNum;
        private TextView tv_price, tv_label;

        public GiftViewHolder(View itemView) {
            super(itemView);
            mIvIcon = itemView.findViewById(R.id.iv_icon);
            mTvGiftName = itemView.findViewById(R.id.tv_gift_name);
            mTvGiftNum = itemView.findViewById(R.id.tv_gift_num);
            tv_label = itemView.findViewById(R.id.tv_label);
            tv_price = itemView.findViewById(R.id.tv_price);
            iv_price = itemView.findViewById(R.id.iv_price);
        }
    }
}
