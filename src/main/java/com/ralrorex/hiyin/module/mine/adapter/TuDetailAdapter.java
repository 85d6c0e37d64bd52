/*
 * Fills a banner with gift cards. The banner library calls onCreateHolder to inflate one full-size
 * page and onBindView to show a DataBean's name, price and icon in it. A gift whose light status
 * is not 1 has its icon drawn in grey through a colour filter, while a lit gift has the filter
 * removed.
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
import com.ralrorex.hiyin.network.bean.RoomGiftListBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class TuDetailAdapter extends BannerAdapter<RoomGiftListBean.DataBean, TuDetailAdapter.ViewHolder> {
    private static final String TAG = "TuDetailAdapter";
    private List<RoomGiftListBean.DataBean> mList;
    private Context mContext;

    public TuDetailAdapter(Context context, List<RoomGiftListBean.DataBean> datas) {
        super(datas);
        this.mList = datas;
        this.mContext = context;
    }

    //创建ViewHolder，可以用viewType这个字段来区分不同的ViewHolder
    @Override
    public ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_tu_card, parent, false);
        // Replaces the inflated layout's params so every page fills the banner in both directions.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new ViewHolder(view);
    }

    @Override
    public void onBindView(ViewHolder holder, RoomGiftListBean.DataBean data, int position, int size) {
        holder.mTvGiftName.setText(data.getGiftName());
        // The price is turned into text first, so setText receives a string rather than a number.
        holder.mTvGiftNum.setText("" + data.getGiftPrice());

        // The filter is set on both branches because pages are reused; a lit gift bound into a
        // page that last showed an unlit one would otherwise stay grey.
        if (data.getLightStatus() == 1) {
            holder.mIvIcon.setColorFilter(null);
        } else {
            // Saturation 0 removes all colour, leaving the icon in shades of grey.
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0.0f); // 设置饱和度为0，即变成灰色
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);
            holder.mIvIcon.setColorFilter(filter);
        }
        // The image loads after the filter is chosen; the filter stays on the ImageView whatever
        // drawable arrives.
        ImageLoad.loadImage(mContext, data.getGiftUrl(), holder.mIvIcon);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvGiftName;
        private TextView mTvGiftNum;
        private ImageView mIvIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            mIvIcon = itemView.findViewById(R.id.iv_icon);
            mTvGiftName = itemView.findViewById(R.id.tv_gift_name);
            mTvGiftNum = itemView.findViewById(R.id.tv_gift_num);
        }
    }

}
