/*
 * Shows room activity banners, loading each RoomActivityDisplay.activityUrl through ImageLoad into
 * the row's single image inflated from item_room_bottom_top. A tap passes the bound position to
 * the OnItemClick registered with setOnItemClick, if one is set. The adapter keeps no selection or
 * other per-row state.
 */
package com.ralrorex.hiyin.module.room.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.network.bean.RoomActivityDisplay;

import java.util.ArrayList;
import java.util.List;

public class RoomActionTopAdapter extends RecyclerView.Adapter<RoomActionTopAdapter.GiftViewHolder> {
    public OnItemClick onItemClick;
    /**
     * The constructor replaces this list with the one it is given, which may be null; getItemCount
     * then reports 0.
     */
    private List<RoomActivityDisplay> list = new ArrayList<>();
    private Context mContext;

    public RoomActionTopAdapter(Context context, List<RoomActivityDisplay> data) {
        mContext = context;
        list = data;
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    public GiftViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new GiftViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_room_bottom_top, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(GiftViewHolder giftViewHolder, int i) {
        // The list is indexed directly, so it must not change size without the adapter being told.
        ImageLoad.loadImage(mContext, list.get(i).activityUrl, giftViewHolder.mIvIcon);
        // The listener captures the position i at bind time. With no onItemClick set, taps do
        // nothing.
        giftViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick != null) {
                    onItemClick.onItemClick(i);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (list == null) ? 0 : list.size();
    }

    class GiftViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIvIcon;

        /**
         * The image view is looked up by id once per holder and reused on every later bind.
         */
        public GiftViewHolder(View view) {
            super(view);

            mIvIcon = view.findViewById(R.id.iv);
        }
    }

    public interface OnItemClick {
        void onItemClick(int position);
    }
}
