/*
 * Shows recommended voice rooms as square cards, two or three per row depending on the type passed
 * in, and opens a room when a card is tapped. onCreateViewHolder inflates
 * item_rmd_voice_room_list. onBindViewHolder fills each card from the RoomListBean at its
 * position, cycling through six background drawables and setting a processed hot icon. A type of 0
 * gives two columns with the room ID shown; any other value gives three columns with the ID
 * hidden. The list from the constructor replaces the empty initial list and is held without
 * copying.
 */
package com.ralrorex.hiyin.module.voice.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.model.bean.room.RoomListBean;
import com.ralrorex.hiyin.module.message.ChatGroupActivity;
import com.ralrorex.hiyin.tools.RoomInManager;
import com.ralrorex.hiyin.utils.PXUtil;
import com.mobile.auth.gatewayauth.utils.ReflectionUtils;
import com.module.tools.util.ChangeImgUrlRule;
import com.module.tools.util.DeviceUtil;
import com.module.tools.util.GetResourcesUtils;
import com.module.tools.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间列表适配器
 */

public class VoiceRmdRoomListAdapter extends RecyclerView.Adapter<VoiceRmdRoomListAdapter.VoiceRoomListViewHolder> {

    private final static String TAG = "VoiceRmdRoomListAdapter";

    /**
     * The constructor overwrites this; a null list passed in gives zero rows.
     */
    private List<RoomListBean> mBeanList = new ArrayList<>();
    private Context mContext;

    /**
     * 0 selects two columns with the ID shown; any other value selects three columns with the ID
     * hidden.
     */
    private int type;
    public VoiceRmdRoomListAdapter(Context context, int type, List<RoomListBean> beanList) {
        mContext = context;
        mBeanList = beanList;
        this.type = type;
    }

    @NonNull
    @Override
    public VoiceRoomListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VoiceRoomListViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_rmd_voice_room_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VoiceRoomListViewHolder holder, int pos) {
        // The click listener below reads the bean at this index, fixed when the row was bound.
        final int position = pos;
        // The cover is loaded as a circle; on an emulator the URL first goes through
        // ChangeUrlWithRule with "200".
        ImageLoad.loadImageCircle(mContext,DeviceUtil.isEmulator() ? ChangeImgUrlRule.ChangeUrlWithRule(mBeanList.get(position).getCoverUrl(), "200") : mBeanList.get(position).getCoverUrl(), holder.mIvCover);
        if (!TextUtils.isEmpty(mBeanList.get(position).getRoomTypeUrl())){
            ImageLoad.loadImage(mContext, mBeanList.get(position).getRoomTypeUrl(), holder.ivTheme);
        } else {
            // Clears the theme image so a recycled holder doesn't keep the last room's icon.
            holder.ivTheme.setImageDrawable(null);
        }
        holder.mCardView.setRadius(PXUtil.dip2px(10));
        holder.mCardView.setCardElevation(0);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.mCardView.getLayoutParams();
        if(type == 0){
            // Two columns: on a 1080 px screen where dip2px(35) is 105, this gives (1080 - 105) /
            // 2 = 487 px after integer division.
            layoutParams.width = ((int) (ScreenUtils.getScreenWidth(mContext) * 1d - com.module.tools.util.PXUtil.dip2px(35))) / 2;
        }else{
            // Three columns with a wider margin: (1080 - 135) / 3 = 315 px when dip2px(45) is 135.
            layoutParams.width = ((int) (ScreenUtils.getScreenWidth(mContext) * 1d - com.module.tools.util.PXUtil.dip2px(45))) / 3;
        }
        // Height equals width, so every card is square in both modes.
        layoutParams.height = layoutParams.width;
        holder.mCardView.setLayoutParams(layoutParams);
        // position % 6 + 1 runs from 1 to 6, so the backgrounds repeat every six rows; position 7
        // gives shape_voice_bg_r_10_2.
        int res = GetResourcesUtils.getDrawableId(mContext,"shape_voice_bg_r_10_"+(position%6+1));
        holder.mCardView.setBackgroundResource(res);
        holder.mTvRoomName.setText(mBeanList.get(position).getName());
        holder.mTvNumber.setText(mBeanList.get(position).getHeat() + "");
        if(type == 0){
            holder.ID.setVisibility(View.VISIBLE);
            holder.ID.setText("ID：" + (mBeanList.get(position).getRoomNum() == 0 ?
                    mBeanList.get(position).getRoomId() : mBeanList.get(position).getRoomNum()));
        }else {
            holder.ID.setVisibility(View.GONE);
        }
        // The hot icon is decoded from resources and passed through
        // ChatGroupActivity.getAlphaBitmap with a fixed color on each bind.
        Bitmap out = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.hot_ic);
        Bitmap outAlphaBitmap = ChatGroupActivity.getAlphaBitmap(out, Color.parseColor("#ffa8a5ff"));
        holder.iv_hot.setImageBitmap(outAlphaBitmap);
        // The lock icon shows only when isLock is 1 and is hidden otherwise, which resets recycled
        // rows.
        if (mBeanList.get(position).getIsLock() == 1) {
            holder.mIvLock.setVisibility(View.VISIBLE);
        } else {
            holder.mIvLock.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns on a null or empty list before reading the bean.
                if (mBeanList == null || mBeanList.size() == 0) return;
                int roomId = mBeanList.get(position).getRoomId();
                // RoomInManager is obtained with ReflectionUtils.getActivity() rather than with
                // the adapter's Context.
                RoomInManager.getInstance(ReflectionUtils.getActivity()).attemptEnterRoom(TAG, roomId, null);


            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder never reads it.
        return mBeanList == null ? 0 : mBeanList.size();
    }

    /**
     * Field ids must exist in item_rmd_voice_room_list; its binding class fills them through
     * ButterKnife.bind in the constructor.
     */
    class VoiceRoomListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_cover)
        ImageView mIvCover;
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
        @BindView(R.id.iv_theme)
        ImageView ivTheme;
        @BindView(R.id.iv_hot)
        ImageView iv_hot;

        public VoiceRoomListViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
