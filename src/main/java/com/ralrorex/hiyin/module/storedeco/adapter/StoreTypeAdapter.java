/*
 * Shows store category tabs from a string array and colors the row at currrentPos differently from
 * the rest. A tap only reports the row index to the registered listener. The adapter never moves
 * currrentPos itself, so the host has to update it and refresh the rows for the highlight to
 * follow.
 */
package com.ralrorex.hiyin.module.storedeco.adapter;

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

public class StoreTypeAdapter extends RecyclerView.Adapter<StoreTypeAdapter.DecorateIconViewHolder> {

    Context mActivity;
    String[] list;

    public StoreTypeAdapter(Context mActivity, String[] list, int currrentPos) {
        this.mActivity = mActivity;
        this.list = list;
        this.currrentPos = currrentPos;
    }


    @NonNull
    @Override
    public DecorateIconViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DecorateIconViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_store_type, parent, false));
    }

    public int currrentPos;

    @Override
    public void onBindViewHolder(@NonNull final DecorateIconViewHolder holder, final int position) {
        holder.tv_title.setText(list[position]);

        // The selected tab gets the text_333333 color, and every other tab gets the theme purple
        // color.
        if (position == currrentPos) {
            holder.tv_title.setTextColor(mActivity.getResources().getColor(R.color.text_333333));
        } else {
            holder.tv_title.setTextColor(mActivity.getResources().getColor(R.color.text_theme_purple));
        }

        /**
         * item的点击事件
         */
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, taps are ignored. The index passed on is the one captured
                // when the row was bound.
                if (mListener != null)
                    mListener.onClickTab(position);
            }
        });

    }

    private onListener mListener;

    public void setListener(onListener mListener) {
        this.mListener = mListener;
    }

    public interface onListener {
        void onClickTab(int position);
    }

    @Override
    public int getItemCount() {
        // A null array counts as an empty list.
        return list == null ? 0 : list.length;
    }

    @Override
    public long getItemId(int position) {
        // The item id equals the row index, so ids change whenever rows shift.
        return position;
    }

    class DecorateIconViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tv_title;

        public DecorateIconViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }


}
