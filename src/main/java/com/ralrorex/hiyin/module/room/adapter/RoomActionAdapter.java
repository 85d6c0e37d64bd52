/*
 * Shows the room's bottom action buttons. Each icon is loaded from ButtomBean.resId through
 * ImageLoad, faded by the entry's alpha and labelled with its name. A tap reports the row position
 * to the OnItemClick set through setOnItemClick. For an entry whose name contains "麦克风", the alpha
 * is replaced according to NewRoomManager's isSuperMute state.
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
import com.ralrorex.hiyin.model.bean.room.ButtomBean;
import com.ralrorex.hiyin.module.room.NewRoomManager;

import java.util.ArrayList;
import java.util.List;

public class RoomActionAdapter extends RecyclerView.Adapter<RoomActionAdapter.GiftViewHolder> {
    public OnItemClick onItemClick;
    /**
     * The constructor replaces this list with the one it is given, which may be null; getItemCount
     * then reports 0.
     */
    private List<ButtomBean> list = new ArrayList<>();
    private Context mContext;

    public RoomActionAdapter(Context context, List<ButtomBean> data) {
        mContext = context;
        list = data;
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    public GiftViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new GiftViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_room_bottom, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(GiftViewHolder giftViewHolder, int i) {
        // Any exception while binding is caught and its message printed, so a bad entry leaves
        // only that row partly filled and the rest of the list still binds.
        try {
            ImageLoad.loadImage(mContext, list.get(i).resId, giftViewHolder.mIvIcon);
            giftViewHolder.mIvIcon.setAlpha(list.get(i).alpha);
            giftViewHolder.mTvGiftName.setText(list.get(i).name);
            // The listener captures the bind position i. With no onItemClick set, the tap does
            // nothing.
            giftViewHolder.itemView.setOnClickListener(v -> {
                if (onItemClick != null) {
                    onItemClick.onItemClick(i);
                }
            });
            // For this entry the alpha is 0.3 when superMute is on and 1.0 otherwise, overriding
            // the alpha set above.
            if (list.get(i).name.contains("麦克风")) {
                if (NewRoomManager.getInstance().isSuperMute()) {
                    giftViewHolder.mIvIcon.setAlpha(0.3f);
                } else {
                    giftViewHolder.mIvIcon.setAlpha(1.0f);
                }
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        return (list == null) ? 0 : list.size();
    }

    class GiftViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIvIcon;
        private TextView mTvGiftName;

        /**
         * Views are looked up by id once per holder and reused on every later bind.
         */
        public GiftViewHolder(View view) {
            super(view);

            mIvIcon = view.findViewById(R.id.iv);
            mTvGiftName = view.findViewById(R.id.name);
        }
    }

    public interface OnItemClick {
        void onItemClick(int position);
    }
}
