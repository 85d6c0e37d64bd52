/*
 * Binds RoomGiftListBean.DataBean entries into item_sea_exchange rows, showing the gift image, a
 * second image from getFragmentUrl, the name, a fixed quantity of 1 and the remaining value.
 * Entries with a null gift name keep their slot but are drawn invisible. Taps on a row go through
 * the StringUtils.isNotFastClick() check and are then forwarded, as the bound position, to the
 * listener set through setListener.
 */
package com.ralrorex.hiyin.module.room.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.network.bean.RoomGiftListBean;
import com.ralrorex.hiyin.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SeaExchangeAdapter extends RecyclerView.Adapter<SeaExchangeAdapter.GiftViewHolder> {
  private Context mContext;
  /**
   * Receives row taps; while it is null, taps are ignored.
   */
  public onListener mListener;

  private List<RoomGiftListBean.DataBean> mGiftListBean = new ArrayList<>();

  public SeaExchangeAdapter(Context context, List<RoomGiftListBean.DataBean> listBeans) {
    mContext = context;
    mGiftListBean = listBeans;
  }

  @Override
  public GiftViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new GiftViewHolder(
        LayoutInflater.from(mContext).inflate(R.layout.item_sea_exchange, parent, false));
  }

  @Override
  public void onBindViewHolder(GiftViewHolder holder, int position) {
    // INVISIBLE rather than GONE keeps the empty entry's space, so neighbouring rows do not shift
    // into it; its images and texts are not rebound in that case.
    if ((mGiftListBean.get(position).getGiftName() == null)) {
      holder.ll_item.setVisibility(View.INVISIBLE);
    } else {
      holder.ll_item.setVisibility(View.VISIBLE);
      ImageLoad.loadImage(mContext, mGiftListBean.get(position).getGiftUrl(), holder.mIvIcon, -1);
      ImageLoad.loadImage(mContext, mGiftListBean.get(position).getFragmentUrl(), holder.iv_type, -1);
      holder.mTvGiftName.setText(mGiftListBean.get(position).getGiftName());
      holder.mTvGiftNum.setText("1");
      holder.tv_left.setText("剩余: " + mGiftListBean.get(position).getResidualVal());
    }

    // Both branches set visibility because holders are reused; without the else, a holder that
    // once showed a giftType 1 entry would keep ll_type hidden for the next entry.
    if (mGiftListBean.get(position).getGiftType() == 1) {
      holder.ll_type.setVisibility(View.INVISIBLE);
    } else {
      holder.ll_type.setVisibility(View.VISIBLE);
    }
    // A new listener is attached on every bind. It reports the position given to this bind and
    // calls through only when the fast-click check passes and a listener is set.
    holder.ll_item.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (StringUtils.isNotFastClick()){
          if (mListener!=null){
            mListener.onClick(position);
          }
        }
      }
    });

  }

  public void setListener(onListener listener){
    this.mListener=listener;
  }

  @Override
  public int getItemCount() {
    return mGiftListBean == null ? 0 : mGiftListBean.size();
  }

  class GiftViewHolder extends RecyclerView.ViewHolder {
    private ImageView mIvIcon;
    private ImageView iv_type;
    private TextView mTvGiftName;
    private TextView mTvGiftNum;
    private TextView tv_left;
    private LinearLayout ll_type;

    private LinearLayout ll_item;

    public GiftViewHolder(View itemView) {
      super(itemView);
      mIvIcon = itemView.findViewById(R.id.iv_award_icon);
      mTvGiftName = itemView.findViewById(R.id.tv_name);
      mTvGiftNum = itemView.findViewById(R.id.tv_num);
      ll_item = itemView.findViewById(R.id.ll_item);
      ll_type = itemView.findViewById(R.id.ll_type);
      tv_left = itemView.findViewById(R.id.tv_left);
      iv_type = itemView.findViewById(R.id.iv_type);
    }
  }
  /**
   * Callback for row taps, given the tapped row's position.
   */
  public interface onListener{
    void onClick(int position);
  }
}
