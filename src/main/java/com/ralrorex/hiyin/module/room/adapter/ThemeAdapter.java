/*
 * Shows room themes from RoomThemeBean.DataBean as item_theme cells and keeps track of one
 * selection. mThemeId holds the selected theme's id and pos holds the position last selected. Each
 * bind shows iv_select only when the entry's id equals mThemeId. Tapping a different theme updates
 * both fields and refreshes the old and new cells.
 */
package com.ralrorex.hiyin.module.room.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.network.bean.RoomThemeBean;

import java.util.List;

public class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ThemeViewHolder> {

  private Context mContext;
  private List<RoomThemeBean.DataBean> mRoomTheme;
  /**
   * Selected theme id; every entry whose id equals it shows iv_select.
   */
  public int mThemeId;
  /**
   * Position refreshed as the old selection on the next change; it starts at 0.
   */
  public int pos;

  public ThemeAdapter(Context context, List<RoomThemeBean.DataBean> list) {
    mContext = context;
    mRoomTheme = list;
  }

  @Override
  public ThemeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new ThemeViewHolder(
        LayoutInflater.from(mContext).inflate(R.layout.item_theme, parent, false));
  }

  @Override
  public void onBindViewHolder(ThemeViewHolder holder, int position) {
    holder.mTvName.setText("");
    if (!TextUtils.isEmpty(mRoomTheme.get(position).getUrl())) {
      ImageLoad.loadImage(mContext, mRoomTheme.get(position).getUrl(), holder.iv_icon, -1);
    }

    if (mThemeId == mRoomTheme.get(position).getId()) {
      holder.iv_select.setVisibility(View.VISIBLE);
    } else {
      holder.iv_select.setVisibility(View.INVISIBLE);
    }
    holder.mLll.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Tapping the theme that is already selected does nothing. Otherwise, e.g. with pos 0,
            // ids [5, 7, 9] and mThemeId 5, tapping position 2 sets mThemeId to 9, refreshes cells
            // 0 and 2 so their marks swap, and sets pos to 2.
            if (mThemeId != mRoomTheme.get(position).getId()) {
              mThemeId = mRoomTheme.get(position).getId();

              notifyItemChanged(pos);
              notifyItemChanged(position);
              pos = position;
            }
          }
        });
  }

  @Override
  public int getItemCount() {
    return mRoomTheme == null ? 0 : mRoomTheme.size();
  }

  class ThemeViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.ll)
    RelativeLayout mLll;

    @BindView(R.id.iv_icon)
    ImageView iv_icon;
    @BindView(R.id.iv_select)
    ImageView iv_select;

    public ThemeViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
