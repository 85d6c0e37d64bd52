/*
 * Lists record entries from RoomWheelListBean.DataBean in item_sea_recorder rows, one row per
 * entry in the caller's list. Each bind loads the gift image and fills the gift name, creation
 * time, count and price straight from the entry's fields. The rows keep no state of their own and
 * handle no clicks.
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

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.network.bean.RoomWheelListBean;

import java.util.ArrayList;
import java.util.List;

public class SeaRecorderAdapter extends RecyclerView.Adapter<SeaRecorderAdapter.GiftViewHolder> {
  private Context mContext;

  /**
   * The constructor replaces this with the caller's list, which is read by reference; a null list
   * counts as zero rows.
   */
  private List<RoomWheelListBean.DataBean> mGiftListBean = new ArrayList<>();

  public SeaRecorderAdapter(Context context, List<RoomWheelListBean.DataBean> listBeans) {
    mContext = context;
    mGiftListBean = listBeans;
  }

  @Override
  public GiftViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new GiftViewHolder(
        LayoutInflater.from(mContext).inflate(R.layout.item_sea_recorder, parent, false));
  }

  @Override
  public void onBindViewHolder(GiftViewHolder holder, int position) {
    ImageLoad.loadImage(mContext, mGiftListBean.get(position).giftUrl, holder.mIvIcon, -1);
    holder.mTvGiftName.setText(mGiftListBean.get(position).giftName);
    // createTime and giftPrice are shown exactly as the entry holds them; no formatting is applied
    // here.
    holder.tv_time.setText(mGiftListBean.get(position).createTime);
    // The count is prefixed with "x ", so giftNum 2 reads "x 2".
    holder.mTvGiftNum.setText("x " + mGiftListBean.get(position).giftNum);
    holder.tv_price.setText(mGiftListBean.get(position).giftPrice);
  }

  @Override
  public int getItemCount() {
    return mGiftListBean == null ? 0 : mGiftListBean.size();
  }

  class GiftViewHolder extends RecyclerView.ViewHolder {
    private ImageView mIvIcon;
    private TextView mTvGiftName;
    private TextView tv_time;
    private TextView mTvGiftNum;
    private RelativeLayout rl_item;
    private TextView tv_price;

    public GiftViewHolder(View itemView) {
      super(itemView);
      mIvIcon = itemView.findViewById(R.id.iv_award_icon);
      mTvGiftName = itemView.findViewById(R.id.tv_name);
      tv_time = itemView.findViewById(R.id.tv_time);
      mTvGiftNum = itemView.findViewById(R.id.tv_num);
      rl_item = itemView.findViewById(R.id.rl_item);
      tv_price = itemView.findViewById(R.id.tv_price);
    }
  }
}
