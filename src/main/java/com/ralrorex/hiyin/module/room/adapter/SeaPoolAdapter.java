/*
 * Binds RoomGiftListBean.DataBean entries into item_sea_pool cells, showing gift image, name and
 * price. Cell and icon sizes are worked out from the screen width on every bind. Entries with a
 * null gift name keep their cell but are drawn invisible, and ll_type is shown for every giftType
 * except 1.
 */
package com.ralrorex.hiyin.module.room.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.network.bean.RoomGiftListBean;
import com.module.tools.util.PXUtil;
import com.module.tools.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class SeaPoolAdapter extends RecyclerView.Adapter<SeaPoolAdapter.GiftViewHolder> {
  private Context mContext;

  private List<RoomGiftListBean.DataBean> mGiftListBean = new ArrayList<>();

  public SeaPoolAdapter(Context context, List<RoomGiftListBean.DataBean> listBeans) {
    mContext = context;
    mGiftListBean = listBeans;
  }

  @Override
  public GiftViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new GiftViewHolder(
        LayoutInflater.from(mContext).inflate(R.layout.item_sea_pool, parent, false));
  }

  @Override
  public void onBindViewHolder(GiftViewHolder holder, int position) {
    // mWidth scales the screen width by 1100 / 750, then subtracts dip2px(54) and a 100 / 1100
    // share of the scaled value; for a 1080 px screen the scaled value is 1584 and the share is
    // 144, so with dip2px(54) at 162 the result is 1584 - 162 - 144 = 1278.
    int mWidth =
        (int) (ScreenUtils.getScreenWidth(mContext) * 1100 / 750.0)
            - PXUtil.dip2px(54.0F)
            - (int) (((int) (ScreenUtils.getScreenWidth(mContext) * 1100 / 750.0))
                * (100.0 / 1100.0));

    ViewGroup.LayoutParams layoutParams = holder.ll_item.getLayoutParams();
    // Cell width is a third of (screen width minus dip2px(40)), less dip2px(10); with 1080 px and
    // those calls giving 120 and 30, (1080 - 120) / 3 - 30 = 290.
    layoutParams.width =
        (int)
            ((ScreenUtils.getScreenWidth(mContext) - PXUtil.dip2px(40.0F)) / 3.0
                - PXUtil.dip2px(10.0F));
    // Height comes from mWidth, not from the cell width: 1278 / 4 - 30 = 289.5, truncated to 289.
    layoutParams.height = (int) ((mWidth / 4.0) - PXUtil.dip2px(10.0F));
    holder.ll_item.setLayoutParams(layoutParams);
    ViewGroup.LayoutParams layoutParams1 = holder.mIvIcon.getLayoutParams();
    // Icon width is the cell width less dip2px(20), 290 - 60 = 230 in the same example; its height
    // is left as the layout gives it.
    layoutParams1.width = layoutParams.width - PXUtil.dip2px(20.0F);
    holder.mIvIcon.setLayoutParams(layoutParams1);
    if ((mGiftListBean.get(position).getGiftName() == null)) {
      holder.ll_item.setVisibility(View.INVISIBLE);
    } else {
      holder.ll_item.setVisibility(View.VISIBLE);
      ImageLoad.loadImage(mContext, mGiftListBean.get(position).getGiftUrl(), holder.mIvIcon, -1);
      holder.mTvGiftName.setText(mGiftListBean.get(position).getGiftName());
      holder.mTvGiftNum.setText(mGiftListBean.get(position).getGiftPrice() + "");
    }
    // Set in both branches so a reused holder never keeps the previous entry's ll_type state.
    if (mGiftListBean.get(position).getGiftType() == 1) {
      holder.ll_type.setVisibility(View.INVISIBLE);
    } else {
      holder.ll_type.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public int getItemCount() {
    return mGiftListBean == null ? 0 : mGiftListBean.size();
  }

  class GiftViewHolder extends RecyclerView.ViewHolder {
    private ImageView mIvIcon;
    private TextView mTvGiftName;
    private TextView mTvGiftNum;
    private LinearLayout ll_type;

    private RelativeLayout ll_item;
    private LinearLayout ll_content;

    public GiftViewHolder(View itemView) {
      super(itemView);
      mIvIcon = itemView.findViewById(R.id.iv_award_icon);
      mTvGiftName = itemView.findViewById(R.id.tv_name);
      mTvGiftNum = itemView.findViewById(R.id.tv_num);
      ll_content = itemView.findViewById(R.id.ll_content);
      ll_item = itemView.findViewById(R.id.ll_item);
      ll_type = itemView.findViewById(R.id.ll_type);
    }
  }
}
