/*
 * Fills room rows from a list of RoomListBean and starts room entry when a row is tapped. Each
 * bind sets every field of the recycled row, the lock icon's visibility included, and attaches a
 * click listener tied to that row's bean.
 */
package com.ralrorex.hiyin.module.voice.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrorex.hiyin.R;
import com.bumptech.glide.Glide;
import com.ralrorex.hiyin.model.bean.room.RoomListBean;
import com.ralrorex.hiyin.tools.RoomInManager;

import java.util.List;

/**
 * Rows of rooms (cover, name, room number, owner, heat) in the search results; tapping a row enters
 * the room.
 */
public class VoiceRoomAttenListAdapter extends RecyclerView.Adapter<VoiceRoomAttenListAdapter.ViewHolder> {

    /**
     * Passed to RoomInManager as the caller's tag when entering a room.
     */
    private static final String TAG = "VoiceRoomAttenListAdapter";

    private final Context mContext;
    /**
     * Held by reference, not copied, so whoever changes the list must notify the adapter.
     */
    private final List<RoomListBean> mBeanList;

    public VoiceRoomAttenListAdapter(Context context, List<RoomListBean> list) {
        mContext = context;
        mBeanList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_voice_room_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final RoomListBean bean = mBeanList.get(position);
        Glide.with(mContext).load(bean.getCoverUrl()).into(holder.ivCover);
        holder.tvRoomName.setText(bean.getName());
        holder.tvNickName.setText(bean.getNickName());
        // A room number of 1234 is shown as "ID:1234".
        holder.tvId.setText("ID:" + bean.getRoomNum());
        // Appending an empty string turns the heat into a string; an int passed to setText would
        // be read as a string resource id.
        holder.tvNumber.setText(bean.getHeat() + "");
        // Both states are set on every bind because rows are reused; only isLock 1 shows the icon.
        holder.ivLock.setVisibility(bean.getIsLock() == 1 ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context is cast to Activity here, so the adapter must be built with an
                // Activity or a tap throws ClassCastException.
                RoomInManager.getInstance((Activity) mContext).attemptEnterRoom(TAG, bean.getRoomId(), null);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mBeanList == null ? 0 : mBeanList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCover;
        ImageView ivLock;
        TextView tvRoomName;
        TextView tvNickName;
        TextView tvId;
        TextView tvNumber;

        ViewHolder(View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_cover);
            ivLock = itemView.findViewById(R.id.iv_lock);
            tvRoomName = itemView.findViewById(R.id.tv_room_name);
            tvNickName = itemView.findViewById(R.id.tv_nick_name);
            tvId = itemView.findViewById(R.id.ID);
            tvNumber = itemView.findViewById(R.id.tv_number);
        }
    }
}
