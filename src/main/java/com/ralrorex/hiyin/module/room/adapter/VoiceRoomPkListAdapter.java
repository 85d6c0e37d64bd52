/*
 * Shows RoomListBean rooms as cards in a RecyclerView, each with a cover, an optional room image,
 * nickname, room name, an ID line and a tv_invate view. onCreateViewHolder inflates the row
 * layout, and the holder binds its views through ButterKnife. onBindViewHolder then fills those
 * views from the bean at that position. Taps on tv_invate go to an OnInvateListener the caller
 * sets, which may be left null.
 */
package com.ralrorex.hiyin.module.room.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.model.bean.room.RoomListBean;
import com.ralrorex.hiyin.utils.PXUtil;
import com.module.tools.util.ChangeImgUrlRule;
import com.module.tools.util.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

public class VoiceRoomPkListAdapter extends RecyclerView.Adapter<VoiceRoomPkListAdapter.VoiceRoomListViewHolder> {

    private static final String TAG = "VoiceRoomPkListAdapter";

    private Context mContext;
    private List<RoomListBean> mBeanList = new ArrayList<>();
    OnInvateListener onInvateListener;

    public void setOnInvateListener(OnInvateListener onInvateListener) {
        this.onInvateListener = onInvateListener;
    }

    /**
     * Keeps the caller's list object itself, not a copy, so later changes to it show only after
     * the adapter is notified; a null list yields zero items.
     */
    public VoiceRoomPkListAdapter(Context context, List<RoomListBean> list) {
        this.mContext = context;
        this.mBeanList = list;
    }

    @Override
    public VoiceRoomListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VoiceRoomListViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_voice_room_pk_list_search, parent, false));
    }

    @Override
    public void onBindViewHolder(VoiceRoomListViewHolder holder, int position) {
        Glide.with(mContext).load(mBeanList.get(position).getCoverUrl()).into(holder.mIvCover);
        // With no room URL the second image is set GONE, which also stops a recycled row from
        // showing the previous room's image.
        if (!TextUtils.isEmpty(mBeanList.get(position).getRoomUrl())) {
            holder.mIvCover2.setVisibility(View.VISIBLE);
            // On an emulator the room URL is first passed through
            // ChangeImgUrlRule.ChangeUrlWithRule with "100"; other devices load it unchanged.
            if (DeviceUtil.isEmulator()) {
                Glide.with(mContext).load(ChangeImgUrlRule.ChangeUrlWithRule(mBeanList.get(position).getRoomUrl(), "100")).into(holder.mIvCover2);
            } else {
                Glide.with(mContext).load(mBeanList.get(position).getRoomUrl()).into(holder.mIvCover2);
            }
        } else {
            holder.mIvCover2.setVisibility(View.GONE);
        }
        // Radius and elevation are reset on every bind; an elevation of 0 leaves the card with no
        // shadow.
        holder.mCardView.setRadius(PXUtil.dip2px(10));
        holder.mCardView.setCardElevation(0);
        holder.mTvName.setText(mBeanList.get(position).getNickName());
        holder.mTvRoomName.setText(mBeanList.get(position).getName());
        // A roomNum of 0 falls back to roomId: roomNum 0 with roomId 123 shows "ID: 123", while
        // roomNum 456 shows "ID: 456".
        holder.tv_id.setText("ID: "+(mBeanList.get(position).getRoomNum()==0? mBeanList.get(position).getRoomId():mBeanList.get(position).getRoomNum()));
        // A new listener is set on each bind, replacing the one left from the row's previous item;
        // it reports the position captured at bind time and does nothing while no OnInvateListener
        // is set.
        holder.tv_invate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onInvateListener!=null){
                    onInvateListener.invate(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list, so no rows are bound.
        return null == mBeanList ? 0 : mBeanList.size();
    }

    class VoiceRoomListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_cover)
        ImageView mIvCover;
        @BindView(R.id.iv_cover2)
        ImageView mIvCover2;
        @BindView(R.id.tv_room_name)
        TextView mTvRoomName;
        @BindView(R.id.card_view)
        CardView mCardView;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_id)
        TextView tv_id;
        @BindView(R.id.ll_item)
        RelativeLayout ll_item;
        @BindView(R.id.tv_invate)
        TextView tv_invate;

        public VoiceRoomListViewHolder(View view) {
            super(view);
            // Fills the annotated fields from this row view; they stay null until this call.
            ButterKnife.bind(this, view);
        }
    }
    /**
     * Receives the adapter position of the row whose tv_invate was tapped.
     */
    public interface OnInvateListener {
        void invate(int position);
    }
}
