/*
 * Shows game choices as fixed-width tiles, sized so four fit across the screen, with the tile at
 * selectPos highlighted. Clicks are only reported to the OnItemClick listener as a position. The
 * adapter never changes selectPos itself, so the caller must set it and refresh the list to move
 * the highlight.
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
import com.ralrorex.hiyin.network.bean.RoomGameBean;
import com.ralrorex.hiyin.utils.PXUtil;
import com.ralrorex.hiyin.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class RoomGameSelectAdapter extends RecyclerView.Adapter<RoomGameSelectAdapter.GiftViewHolder> {
    private Context mContext;
    private List<RoomGameBean> list = new ArrayList<>();
    public OnItemClick onItemClick;
    /**
     * Defaults to 0, so the first game appears selected until the caller changes this value.
     */
    public int selectPos = 0;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public RoomGameSelectAdapter(Context mContext, List<RoomGameBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public GiftViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GiftViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_room_game_select, parent, false));
    }

    @Override
    public void onBindViewHolder(GiftViewHolder holder, final int position) {
        ViewGroup.LayoutParams params = holder.ll_item.getLayoutParams();
        // Takes 56 dp of horizontal space off the screen width and splits the rest four ways; for
        // a 1080 px screen where 56 dp converts to 168 px, each tile is 228 px wide.
        params.width = (int) ((ScreenUtils.getScreenWidth(mContext) - PXUtil.dip2px(56)) / 4.0);
        holder.ll_item.setLayoutParams(params);

        ImageLoad.loadImage(mContext, list.get(position).thumbIconURL, holder.mIvIcon);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read when the click happens, so one set after binding still
                // receives clicks.
                if (onItemClick != null) {
                    onItemClick.onItemClick(position);
                }
            }
        });
        holder.tv_name.setText(list.get(position).gameName);
        // The selected game's name is fully opaque; the others are drawn at 0.7 alpha.
        if (selectPos == position) {
            holder.tv_name.setAlpha(1.0f);
        } else {
            holder.tv_name.setAlpha(0.7f);
        }
        holder.ll_item.setSelected(selectPos == position);

    }

    @Override
    public int getItemCount() {
        // A null list yields zero items.
        return null == list ? 0 : list.size();
    }


    class GiftViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIvIcon;
        private TextView tv_name;
        private LinearLayout ll_item;

        public GiftViewHolder(View itemView) {
            super(itemView);
            mIvIcon = itemView.findViewById(R.id.iv);
            tv_name = itemView.findViewById(R.id.tv_name);
            ll_item = itemView.findViewById(R.id.ll_item);

        }

    }

    public interface OnItemClick {
        public void onItemClick(int position);
    }
}
