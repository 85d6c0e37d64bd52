/*
 * Shows one circular avatar for each mic seat in the list, and passes taps to an optional
 * listener. A seat counts as occupied only when its thumbIconUrl is not empty. Empty seats have
 * their image cleared, so a recycled holder never shows the previous seat's avatar. A null seat
 * list is shown as no rows.
 */
package com.ralrorex.hiyin.module.room.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.model.bean.room.MicStatus;

import java.util.List;

public class PartakeListAdapter extends RecyclerView.Adapter<PartakeListAdapter.ThemeViewHolder> {
    /**
     * Callback that receives the adapter position of the tapped seat.
     */
    public interface onItemClick{
        void onItemClick(int posttion);
    }
    private Context mContext;
    private List<MicStatus> mSeats;
    /**
     * Optional tap listener. It may be left null, in which case taps are ignored.
     */
    public onItemClick onItemClick;



    public void setOnItemClick(PartakeListAdapter.onItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public PartakeListAdapter(Context context, List<MicStatus> seats) {
        this.mContext = context;
        this.mSeats = seats;
    }

    @Override
    public ThemeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThemeViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_partake_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ThemeViewHolder holder, final int position) {

        //判断麦位时候有人
        if (!TextUtils.isEmpty(mSeats.get(position).thumbIconUrl)) {
            ImageLoad.loadImageCircle(mContext, mSeats.get(position).thumbIconUrl, holder.iv_icon,-1);
        } else {
            holder.iv_icon.setImageDrawable(null);
        }

        // A new listener is attached on every bind, and it captures this bind's position. That
        // position is what the callback receives.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (onItemClick != null) {
                    onItemClick.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mSeats == null ? 0 : mSeats.size();
    }

    /**
     * The icon field is filled by ButterKnife.bind through the matching view binding class.
     */
    class ThemeViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_icon)
        ImageView iv_icon;

        public ThemeViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
