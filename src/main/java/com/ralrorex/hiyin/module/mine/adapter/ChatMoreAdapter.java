/*
 * Lists a fixed array of menu labels with one row per string. Each row shows its label and a
 * divider line, and the last row hides its divider. A click on a row is reported through an
 * optional OnCLickItemListener as the row's index into the array.
 */
package com.ralrorex.hiyin.module.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrorex.hiyin.R;

public class ChatMoreAdapter extends RecyclerView.Adapter<ChatMoreAdapter.ViewHolder> {

    /**
     * The array is shown in order, and its length is the row count.
     */
    private String[] mList;

    /**
     * May be null or set at any time, because it is read on each click, not at bind time.
     */
    OnCLickItemListener onCLickItemListener;

    public void setOnCLickItemListener(OnCLickItemListener onCLickItemListener) {
        this.onCLickItemListener = onCLickItemListener;
    }

    public ChatMoreAdapter(Context context, String[] list) {
        this.mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_more, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.name.setText(mList[position]);
        // Only the last row hides its divider. With three labels, position 2 hides it and
        // positions 0 and 1 show it. INVISIBLE keeps the divider's space, so row heights stay the
        // same.
        if (position == mList.length - 1) {
            holder.vv_line.setVisibility(View.INVISIBLE);
        } else {
            holder.vv_line.setVisibility(View.VISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, clicks do nothing.
                if (onCLickItemListener != null){
                    onCLickItemListener.onclickItem(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.length;
    }

    public interface OnCLickItemListener {
        /**
         * Receives the clicked row's index, which is also the index of its label in the array.
         */
        void onclickItem(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private View vv_line;

        public ViewHolder(View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.name);
            vv_line = itemView.findViewById(R.id.vv_line);
        }
    }
}
