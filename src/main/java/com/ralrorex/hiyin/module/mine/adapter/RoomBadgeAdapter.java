/*
 * Shows a row of badge images, where each item is a URL string that ImageLoad loads into the row's
 * ImageView from item_badge_wear. The list is kept by reference, so changes to it appear only
 * after the caller notifies the adapter.
 */
package com.ralrorex.hiyin.module.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.glide.ImageLoad;

import java.util.List;

public class RoomBadgeAdapter extends RecyclerView.Adapter<RoomBadgeAdapter.AchievementViewHolder> {

    private Context mActivity;
    /**
     * Each entry is one image URL for one row; a null list gives zero rows.
     */
    private List<String> mAchievementUrlBean;

    public RoomBadgeAdapter(Context activity, List<String> data) {
        this.mActivity = activity;
        this.mAchievementUrlBean = data;
    }

    @NonNull
    @Override
    public AchievementViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AchievementViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_badge_wear, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AchievementViewHolder holder, int position) {
        // No size is set here, unlike in the member interest adapter, so each badge keeps the size
        // its layout gives it.
        ImageLoad.loadImage(mActivity, mAchievementUrlBean.get(position), holder.mIvIcon);
    }

    @Override
    public int getItemCount() {
        return mAchievementUrlBean == null ? 0 : mAchievementUrlBean.size();
    }

    class AchievementViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_icon)
        ImageView mIvIcon;

        public AchievementViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
