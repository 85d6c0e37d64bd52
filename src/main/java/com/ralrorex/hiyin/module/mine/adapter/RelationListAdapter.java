/*
 * Lists auction relation groups. Each row shows the group's auctionName and fills a nested
 * RecyclerView with a RelationListDetailAdapter over that group's member list. The userId given to
 * the constructor is passed unchanged to every nested adapter, which uses it when an avatar is
 * tapped.
 */
package com.ralrorex.hiyin.module.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.custom_view.MyLinearLayoutManager;
import com.ralrorex.hiyin.network.bean.AuctionRelation;
import com.mobile.auth.gatewayauth.utils.ReflectionUtils;

import java.util.ArrayList;
import java.util.List;

public class RelationListAdapter extends RecyclerView.Adapter<RelationListAdapter.GuardListHolder> {

    private Context mContext;
    /**
     * The empty ArrayList is replaced by the constructor's list, which may be null; getItemCount
     * treats null as empty.
     */
    private List<AuctionRelation> mBeanList = new ArrayList<>();
    int userId;

    public RelationListAdapter(Context context, List<AuctionRelation> list,int userId) {
        this.mContext = context;
        this.mBeanList = list;
        this.userId = userId;
    }

    @NonNull
    @Override
    public GuardListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GuardListHolder(LayoutInflater.from(mContext).inflate(R.layout.item_relation_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GuardListHolder holder, int position) {
        holder.tv_name.setText(mBeanList.get(position).auctionName);
        // A new layout manager and a new nested adapter are made on each bind. A recycled row
        // therefore shows only the members of the group now at this position.
        holder.ry_data.setLayoutManager(new MyLinearLayoutManager(mContext));
        // The nested adapter gets ReflectionUtils.getActivity() as its context, not mContext.
        RelationListDetailAdapter relationListDetailAdapter = new RelationListDetailAdapter(ReflectionUtils.getActivity(), mBeanList.get(position).list,userId);
        holder.ry_data.setAdapter(relationListDetailAdapter);
    }

    @Override
    public int getItemCount() {
        return mBeanList == null ? 0 : mBeanList.size();
    }

    class GuardListHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView     tv_name;
        @BindView(R.id.ry_data)
        RecyclerView ry_data;

        public GuardListHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
