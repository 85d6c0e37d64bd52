/*
 * Supplies RecyclerView rows, inflating one item_gift_bulletin_list view per bean in the list it
 * is given. onBindViewHolder fills nothing, so the rows show the layout as inflated and the data
 * affects only how many rows there are.
 */
package com.ralrorex.hiyin.module.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.network.bean.RoomGiftListBean;

import java.util.ArrayList;
import java.util.List;

public class GiftBulletinListAdapter extends RecyclerView.Adapter<GiftBulletinListAdapter.GuardListHolder> {

    private Context mContext;
    private List<RoomGiftListBean.DataBean> mBeanList = new ArrayList<>();

    public GiftBulletinListAdapter(Context mContext, List<RoomGiftListBean.DataBean> mBeanList) {
        this.mContext = mContext;
        // Keeps the caller's list object itself, so the owner changes that list and then calls
        // notifyDataSetChanged to refresh the row count.
        this.mBeanList = mBeanList;
    }

    @Override
    public GuardListHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new GuardListHolder(LayoutInflater.from(mContext).inflate(R.layout.item_gift_bulletin_list, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(GuardListHolder guardListHolder, int i) {

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mBeanList == null ? 0 : mBeanList.size();
    }

    class GuardListHolder extends RecyclerView.ViewHolder {

        public GuardListHolder(View itemView) {
            super(itemView);
            // Binds any annotated views in the row layout to this holder.
            ButterKnife.bind(this, itemView);
        }
    }
}
