/*
 * Shows voice rooms from a list of RoomListBean as cards, three across the screen width, and opens
 * a room when a card is tapped. The Activity and the list are handed to the constructor and held
 * as they are, and getItemCount reads the list's current size. onCreateViewHolder inflates
 * item_voice_room_list, and the holder's constructor binds its views through ButterKnife.
 * onBindViewHolder fills those views from the bean at the given position. A tap looks the bean up
 * again by the holder's current adapter position and passes its room id to RoomInManager.
 */
package com.ralrorex.hiyin.module.voice.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.model.bean.room.RoomListBean;
import com.ralrorex.hiyin.tools.RoomInManager;
import com.ralrorex.hiyin.utils.PXUtil;
import com.module.tools.util.ChangeImgUrlRule;
import com.module.tools.util.DeviceUtil;
import com.module.tools.util.ScreenUtils;

import java.util.List;

/**
 * 房间列表适配器
 */

public class MineVoiceRoomListAdapter extends RecyclerView.Adapter<MineVoiceRoomListAdapter.VoiceRoomListViewHolder> {

    /**
     * Passed as the first argument to attemptEnterRoom on every tap.
     */
    private final static String TAG = "HomeVoiceRoomListAdapter";

    /**
     * Shared with the caller, not copied; a null list yields zero rows.
     */
    private List<RoomListBean> mBeanList;
    private Activity mContext;

    public MineVoiceRoomListAdapter(Activity context, List<RoomListBean> beanList) {
        mContext = context;
        mBeanList = beanList;
    }

    @NonNull
    @Override
    public VoiceRoomListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView adds the row itself, while parent still supplies
        // the layout params read during binding.
        return new VoiceRoomListViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_voice_room_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VoiceRoomListViewHolder holder, int position) {
        // On an emulator the cover URL first goes through ChangeUrlWithRule with "200"; on a
        // device the raw URL is loaded.
        ImageLoad.loadImage(mContext, DeviceUtil.isEmulator() ? ChangeImgUrlRule.ChangeUrlWithRule(mBeanList.get(position).getCoverUrl(), "200") : mBeanList.get(position).getCoverUrl(), holder.mIvCover);
        // The second cover shows only when the bean has a room URL; otherwise it is hidden, so a
        // recycled row doesn't keep the previous room's image.
        if (!TextUtils.isEmpty(mBeanList.get(position).getRoomUrl())) {
            holder.mIvCover2.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(DeviceUtil.isEmulator() ? ChangeImgUrlRule.ChangeUrlWithRule(mBeanList.get(position).getRoomUrl(), "100") : mBeanList.get(position).getRoomUrl()).into(holder.mIvCover2);
        } else {
            holder.mIvCover2.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(mBeanList.get(position).getRoomTypeUrl())){
            Glide.with(mContext).load(mBeanList.get(position).getRoomTypeUrl()).into(holder.ivTheme);
        }
        holder.mCardView.setRadius(PXUtil.dip2px(10));
        holder.mCardView.setCardElevation(0);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.mCardView.getLayoutParams();
        // The card width is the screen minus 35dp, split three ways; on a 1080 px screen where
        // dip2px(35) is 105, that gives (1080 - 105) / 3 = 325 px.
        layoutParams.width = ((int) (ScreenUtils.getScreenWidth(mContext) * 1d - com.module.tools.util.PXUtil.dip2px(35))) / 3;
        // The height keeps a 110:79 ratio to the width: 325 / 110 * 79 = 233.4, truncated to 233.
        layoutParams.height = (int) (((layoutParams.width * 1d) / 110) * 79);
        holder.mCardView.setLayoutParams(layoutParams);
        holder.mTvRoomName.setText(mBeanList.get(position).getName());
        holder.tv_nick_name.setText(mBeanList.get(position).getNickName());
        holder.mTvNumber.setText(mBeanList.get(position).getHeat() + "");
        // A room number of 0 falls back to the room id.
        holder.ID.setText("ID：" + (mBeanList.get(position).getRoomNum() == 0 ?
                mBeanList.get(position).getRoomId() : mBeanList.get(position).getRoomNum()));
        ImageLoad.loadImageCircle(mContext, mBeanList.get(position).getThumbIconUrl(), holder.iv_thumb);
        // Sex 1 shows the male icon; any other value, including 0, shows the female icon.
        ImageLoad.loadImage(mContext, mBeanList.get(position).getSex() == 1 ? R.mipmap.ic_sex_man : R.mipmap.ic_sex_woman,
                holder.iv_sex);
        // The lock icon shows only when isLock is exactly 1.
        if (mBeanList.get(position).getIsLock() == 1) {
            holder.mIvLock.setVisibility(View.VISIBLE);
        } else {
            holder.mIvLock.setVisibility(View.GONE);
        }
        // The new badge shows only when isNewHall is 1.
        holder.iv_new.setVisibility(mBeanList.get(position).getIsNewHall() == 1 ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list may change after this row was bound; the guard avoids get() at a
                // position the list no longer has.
                int pos = holder.getAdapterPosition();
                if (mBeanList == null || pos == RecyclerView.NO_POSITION || pos >= mBeanList.size()) return;
                int roomId = mBeanList.get(pos).getRoomId();
                // Only the room id and TAG are passed; the third argument is null.
                RoomInManager.getInstance(mContext).attemptEnterRoom(TAG, roomId, null);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list reports no items, so no row binds against it.
        return mBeanList == null ? 0 : mBeanList.size();
    }

    /**
     * Each field must match an id in item_voice_room_list; its binding class fills them when the
     * constructor calls ButterKnife.bind.
     */
    class VoiceRoomListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_cover)
        ImageView mIvCover;
        @BindView(R.id.iv_cover2)
        ImageView mIvCover2;
        @BindView(R.id.iv_lock)
        ImageView mIvLock;
        @BindView(R.id.tv_room_name)
        TextView mTvRoomName;
        @BindView(R.id.card_view)
        CardView mCardView;
        @BindView(R.id.tv_number)
        TextView mTvNumber;
        @BindView(R.id.ID)
        TextView ID;
        @BindView(R.id.tv_nick_name)
        TextView tv_nick_name;
        @BindView(R.id.iv_theme)
        ImageView ivTheme;
        @BindView(R.id.iv_new)
        ImageView iv_new;
        @BindView(R.id.iv_thumb)
        ImageView iv_thumb;
        @BindView(R.id.iv_sex)
        ImageView iv_sex;

        public VoiceRoomListViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
