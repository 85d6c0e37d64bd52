/*
 * Lists record entries from RoomWheelListBean.DataBean in item_sea_recorder_all rows, pairing each
 * gift with the user in the entry's userInfo. Every bind loads the gift image and the user's
 * circular thumbnail, then fills the nickname, creation time, gift name and count from the entry.
 */
package com.ralrorex.hiyin.module.room.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.network.bean.RoomWheelListBean;

import java.util.ArrayList;
import java.util.List;

public class SeaRecorderAllAdapter extends RecyclerView.Adapter<SeaRecorderAllAdapter.GiftViewHolder> {
  private Context mContext;

  private List<RoomWheelListBean.DataBean> mGiftListBean = new ArrayList<>();

  public SeaRecorderAllAdapter(Context context, List<RoomWheelListBean.DataBean> listBeans) {
    mContext = context;
    mGiftListBean = listBeans;
  }

  @Override
  public GiftViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new GiftViewHolder(
        LayoutInflater.from(mContext).inflate(R.layout.item_sea_recorder_all, parent, false));
  }

  @Override
  public void onBindViewHolder(GiftViewHolder holder, int position) {
    ImageLoad.loadImage(mContext, mGiftListBean.get(position).giftUrl, holder.mIvIcon, -1);
    // userInfo is read for both the thumbnail and the nickname, so every entry needs a non-null
    // userInfo or binding throws a NullPointerException.
    ImageLoad.loadImageCircle(
        mContext, mGiftListBean.get(position).userInfo.thumbIconUrl, holder.iv_icon, -1);
    // Despite its name, mTvGiftName holds the user's nickname; the gift name goes to tv_gift_name
    // below.
    holder.mTvGiftName.setText(mGiftListBean.get(position).userInfo.nickName);
    holder.tv_time.setText(mGiftListBean.get(position).createTime);
    holder.tv_gift_name.setText(mGiftListBean.get(position).giftName);
    // The count gets a leading space and an x, e.g. giftNum 4 gives " x4".
    holder.mTvGiftNum.setText(" x" + mGiftListBean.get(position).giftNum);
    holder.iv_icon.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {}
        });
  }

  @Override
  public int getItemCount() {
    return mGiftListBean == null ? 0 : mGiftListBean.size();
  }

  class GiftViewHolder extends RecyclerView.ViewHolder {
    private ImageView mIvIcon;
    /**
     * iv_icon shows the user's thumbnail, while mIvIcon shows the gift image.
     */
    private ImageView iv_icon;
    private TextView mTvGiftName;
    private TextView tv_time;
    private TextView mTvGiftNum;
    private TextView tv_gift_name;

    public GiftViewHolder(View itemView) {
      super(itemView);
      mIvIcon = itemView.findViewById(R.id.iv_award_icon);
      iv_icon = itemView.findViewById(R.id.iv_icon);
      mTvGiftName = itemView.findViewById(R.id.tv_name);
      tv_time = itemView.findViewById(R.id.tv_time);
      mTvGiftNum = itemView.findViewById(R.id.tv_num);
      tv_gift_name = itemView.findViewById(R.id.tv_gift_name);
    }
  }
}
