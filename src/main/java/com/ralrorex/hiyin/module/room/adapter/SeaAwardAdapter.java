/*
 * Shows award entries from RoomWheelListBean.DataBean items, one item_sea_award row per entry,
 * each with a circular gift image, the gift name and a count. The caller's list is kept by
 * reference from the constructor. Every bind also sizes the rl_icon frame to a third of the screen
 * width less a margin, and the image to two thirds of that frame.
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
import com.ralrorex.hiyin.network.bean.RoomWheelListBean;
import com.module.tools.util.ChangeImgUrlRule;
import com.module.tools.util.DeviceUtil;
import com.module.tools.util.PXUtil;
import com.module.tools.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class SeaAwardAdapter extends RecyclerView.Adapter<SeaAwardAdapter.GiftViewHolder> {
  private Context mContext;

  /**
   * The constructor replaces this with its argument, so the adapter reads the caller's list
   * directly; a null list gives a count of zero.
   */
  private List<RoomWheelListBean.DataBean> mGiftListBean = new ArrayList<>();

  public SeaAwardAdapter(Context context, List<RoomWheelListBean.DataBean> listBeans) {
    mContext = context;
    mGiftListBean = listBeans;
  }

  @Override
  public GiftViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new GiftViewHolder(
        LayoutInflater.from(mContext).inflate(R.layout.item_sea_award, parent, false));
  }

  @Override
  public void onBindViewHolder(GiftViewHolder holder, int position) {
    // When DeviceUtil.isEmulator() is true, the gift URL is first passed through ChangeImgUrlRule
    // with the rule value "100"; otherwise the URL is used unchanged.
    ImageLoad.loadImageCircle(
        mContext,
        DeviceUtil.isEmulator()
            ? ChangeImgUrlRule.ChangeUrlWithRule(mGiftListBean.get(position).giftUrl, "100")
            : mGiftListBean.get(position).giftUrl,
        holder.mIvIcon,
        -1);
    holder.mTvGiftName.setText(mGiftListBean.get(position).giftName);
    // The count gets a leading space and an x, e.g. giftNums 3 gives " x3".
    holder.tv_award_number.setText(" x" + mGiftListBean.get(position).giftNums);
    ViewGroup.LayoutParams layoutParams = holder.rl_icon.getLayoutParams();
    // Frame side is (screen width minus dip2px(50)) / 3; for a 1080 px screen where dip2px(50) is
    // 150, that is 930 / 3 = 310 px, and the height is set equal to make a square.
    layoutParams.width =
        (int)((ScreenUtils.getScreenWidth(mContext) - PXUtil.dip2px(50.0F)) / 3.0);
    layoutParams.height = layoutParams.width;
    holder.rl_icon.setLayoutParams(layoutParams);
    ViewGroup.LayoutParams layoutParams1 = holder.mIvIcon.getLayoutParams();

    // Image side is two thirds of the frame side, truncated: with a 310 px frame, 310 / 3 * 2 =
    // 206.67 becomes 206.
    layoutParams1.width = (int)((layoutParams.width / 3.0) * 2.0);
    layoutParams1.height = layoutParams1.width;
    holder.mIvIcon.setLayoutParams(layoutParams1);
    // ll_type is hidden on every bind, so these rows never show it.
    holder.ll_type.setVisibility(View.GONE);
  }

  @Override
  public int getItemCount() {
    return mGiftListBean == null ? 0 : mGiftListBean.size();
  }

  class GiftViewHolder extends RecyclerView.ViewHolder {
    private ImageView mIvIcon;
    private TextView mTvGiftName;
    private TextView tv_award_number;
    private LinearLayout ll_type;
    private TextView tv_num;

    private RelativeLayout rl_icon;

    public GiftViewHolder(View itemView) {
      super(itemView);
      mIvIcon = itemView.findViewById(R.id.iv_award_icon);
      mTvGiftName = itemView.findViewById(R.id.tv_award);
      tv_award_number = itemView.findViewById(R.id.tv_award_number);
      ll_type = itemView.findViewById(R.id.ll_type);
      tv_num = itemView.findViewById(R.id.tv_num);
      rl_icon = itemView.findViewById(R.id.rl_icon);
    }
  }
}
