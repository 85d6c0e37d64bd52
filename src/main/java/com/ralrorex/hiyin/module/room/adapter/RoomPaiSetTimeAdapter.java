/*
 * Lists AuctionTimeOut choices, one tappable label per element of the list given at construction,
 * showing each element's timeoutDesc. The row whose index equals the public selectIndex gets white
 * text and the select background; all others get the normal style. Taps only pass the position to
 * the registered listener. The caller changes selectIndex and refreshes the rows to move the
 * highlight. Context and list are final, so the adapter always shows the list object it was built
 * with.
 */
package com.ralrorex.hiyin.module.room.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.model.bean.room.AuctionTimeOut;

import java.util.List;

public class RoomPaiSetTimeAdapter extends RecyclerView.Adapter<RoomPaiSetTimeAdapter.RoomContributeViewHolder> {
    private final Context mActivity;
    private final List<AuctionTimeOut> mBeanList;
    /**
     * Starts at 0, the first row. A value outside the list's range leaves every row unhighlighted.
     */
    public int selectIndex = 0;

    public RoomPaiSetTimeAdapter(Context mContext, List<AuctionTimeOut> beanList) {
        this.mBeanList = beanList;
        this.mActivity = mContext;
    }

    @NonNull
    @Override
    public RoomContributeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RoomContributeViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_auction_room_set_time, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RoomContributeViewHolder holder, int position) {
        holder.tv_name.setText(mBeanList.get(position).timeoutDesc);
        // Style is set in both cases because holders are reused; "#FF917FF6" is ARGB with alpha
        // FF.
        holder.tv_name.setTextColor(Color.parseColor(selectIndex == position ? "#ffffff" : "#FF917FF6"));
        holder.tv_name.setBackgroundResource(selectIndex == position ? R.drawable.shape_auction_pai_set_select_15 : R.drawable.shape_auction_pai_set_normal_15);

        // Recreated per bind with the bound position. Nothing happens on tap while onItemClick is
        // null.
        holder.tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick  != null)
                    onItemClick .onItemClick( position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns zero when no list was given.
        return null == mBeanList ? 0 : mBeanList.size();
    }

    class RoomContributeViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        TextView tv_name;

        public RoomContributeViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
    public OnItemClick onItemClick;
    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }
    public interface OnItemClick{
        void onItemClick(int position);
    }
}
